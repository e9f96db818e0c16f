// Stand-in for the game-SDK base library's cached resource: the local copy first, fetched from the network when asked.
package g.base;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.framework.module.network.Resource;

import java.util.concurrent.Executor;

public abstract class NetworkBoundResource<ResultType, RequestType> {
    private final Executor diskIO;
    private final Executor mainThread;
    private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();

    /** Starts on mainThread; saving a fetched result runs on diskIO. */
    public NetworkBoundResource(Executor diskIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.mainThread = mainThread;
        mainThread.execute(this::start);
    }

    private void start() {
        result.setValue(Resource.loading(null));
        final LiveData<ResultType> dbSource = loadFromDb();
        result.addSource(dbSource, data -> {
            result.removeSource(dbSource);
            if (shouldFetch(data)) {
                fetchFromNetwork(dbSource);
            } else {
                result.addSource(dbSource, newData -> result.setValue(Resource.success(newData)));
            }
        });
    }

    private void fetchFromNetwork(final LiveData<ResultType> dbSource) {
        final LiveData<ApiResponse<RequestType>> apiResponse = createCall();
        result.addSource(dbSource, newData -> result.setValue(Resource.loading(newData)));
        result.addSource(apiResponse, response -> {
            result.removeSource(apiResponse);
            result.removeSource(dbSource);
            if (response.isSuccessful()) {
                diskIO.execute(() -> {
                    saveCallResult(response.body);
                    mainThread.execute(() -> result.addSource(loadFromDb(),
                            newData -> result.setValue(Resource.success(newData))));
                });
            } else {
                result.addSource(dbSource, newData -> result.setValue(Resource.error(response.errorMessage, newData)));
            }
        });
    }

    protected abstract boolean shouldFetch(ResultType data);

    protected abstract void saveCallResult(RequestType item);

    protected abstract LiveData<ResultType> loadFromDb();

    protected abstract LiveData<ApiResponse<RequestType>> createCall();

    public LiveData<Resource<ResultType>> asLiveData() {
        return result;
    }
}
