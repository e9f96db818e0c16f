/*
 * Sends account bind-or-change-bind and unbind requests to the account server and exposes each
 * result as LiveData of Resource. One Retrofit instance is built in the constructor against
 * BSDK_SERVER_URL and shared by both methods. Each method wraps its API call in a
 * NetworkOnlyBoundResource, so results come only from the network and nothing is cached locally.
 */
package obladex;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.framework.module.network.IRetrofit;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.network.livedata.NetworkOnlyBoundResource;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.sdk.module.account.api.AccountManagementApi;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.HashMap;

public final class AccountManagementRepositoryImpl implements AccountManagementRepository {
    
    /**
     * Built once per repository, so all requests from it target the same base URL.
     */
    final IRetrofit retrofit;

    public AccountManagementRepositoryImpl() {
        retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.BSDK_SERVER_URL);
    }
    
    @Override
    public final LiveData<Resource<UserInfoResponse>> bindOrChangeBind(HashMap<String, Object> params) {
        // A new resource, and so a new request, is created on every call. Callers observe the
        // returned LiveData for loading, success or error.
        return new NetworkOnlyBoundResource<UserInfoResponse>() {
            @NonNull
            @Override
            protected final LiveData<ApiResponse<UserInfoResponse>> createCall() {
                // The caller's params map is handed to the API as-is. The literal true is passed
                // as the first API argument, as in unBind.
                return retrofit.create(AccountManagementApi.class).bindOrChangeBind(true, params);
            }
        }.asLiveData();
    }

    @Override
    public final LiveData<Resource<UserInfoResponse>> unBind(HashMap<String, Object> params) {
        return new NetworkOnlyBoundResource<UserInfoResponse>() {
            @NonNull
            @Override
            protected final LiveData<ApiResponse<UserInfoResponse>> createCall() {
                return retrofit.create(AccountManagementApi.class).unBind(true, params);
            }
        }.asLiveData();
    }

}
