/*
 * Sends a bind-visitor request through MobileBindVisitorApi and returns the result as LiveData of
 * a Resource. It uses a Retrofit instance created per repository for the SDK server URL.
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
import com.bytedance.ttgame.sdk.module.account.api.MobileBindVisitorApi;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.HashMap;

public final class BindVisitorRepository implements VisitorBinder {
    /**
     * Created when the repository is constructed and reused for every bindVisitor call.
     */
    IRetrofit retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.BSDK_SERVER_URL);

    @Override
    public final LiveData<Resource<UserInfoResponse >> bindVisitor(int userType) {
        return new NetworkOnlyBoundResource<UserInfoResponse >() {
            @NonNull
            protected final LiveData<ApiResponse<UserInfoResponse >> createCall() {
                // The only request field is user_type, boxed from the caller's int; for example,
                // bindVisitor(2) sends user_type=2.
                HashMap hashMap = new HashMap();
                hashMap.put("user_type", Integer.valueOf(userType));
                return BindVisitorRepository.this.retrofit.create(MobileBindVisitorApi.class).bindVisitor(true, hashMap);
            }
        }.asLiveData();
    }
}
