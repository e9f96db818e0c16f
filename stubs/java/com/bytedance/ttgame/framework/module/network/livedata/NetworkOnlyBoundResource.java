// Stand-in for the game-SDK framework's network-only resource: one request, no local cache.
package com.bytedance.ttgame.framework.module.network.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.framework.module.network.Resource;

public abstract class NetworkOnlyBoundResource<T> {

    @NonNull
    protected abstract LiveData<ApiResponse<T>> createCall();

    /** Starts the request (createCall runs here) and gives LOADING, then SUCCESS or ERROR. */
    public LiveData<Resource<T>> asLiveData() {
        final MediatorLiveData<Resource<T>> result = new MediatorLiveData<>();
        result.postValue(Resource.<T>loading(null));
        final LiveData<ApiResponse<T>> call = createCall();
        result.addSource(call, response -> {
            result.removeSource(call);
            Resource<T> resource = response.isSuccessful()
                    ? Resource.success(response.body)
                    : Resource.error(response.errorMessage, response.body);
            resource.logId = response.logId;
            result.setValue(resource);
        });
        return result;
    }
}
