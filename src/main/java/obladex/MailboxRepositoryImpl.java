/*
 * Makes the network calls for binding an email to the signed-in account: one requests a code for
 * an address, the other submits that code. Each builds a NetworkOnlyBoundResource whose createCall
 * puts the request fields and the current user's token into a map. It then calls
 * AssociatedMailboxApi through a Retrofit client for the BSDK server, which is created once per
 * repository.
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
import com.bytedance.ttgame.sdk.module.account.api.AssociatedMailboxApi;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.HashMap;

public final class MailboxRepositoryImpl implements MailboxRepository {
    final IRetrofit retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.BSDK_SERVER_URL);

    @Override
    public final LiveData<Resource<UserInfoResponse>> sendEmailCode(final String email) {
        return new NetworkOnlyBoundResource<UserInfoResponse>() {

            @NonNull
            protected final LiveData<ApiResponse<UserInfoResponse>> createCall() {
                HashMap hashMap = new HashMap();
                hashMap.put("email", email);
                // The token is read inside createCall, so it comes from the login state at the
                // moment the request is built.
                hashMap.put("token", LoginResultHandler.getInstance().getTTUserInfo().getToken());
                return MailboxRepositoryImpl.this.retrofit.create(AssociatedMailboxApi.class).sendEmailCode(true, hashMap);
            }
        }.asLiveData();
    }

    @Override
    public final LiveData<Resource<UserInfoResponse>> bindEmail(final String code) {
        return new NetworkOnlyBoundResource<UserInfoResponse>() {

            @NonNull
            protected final LiveData<ApiResponse<UserInfoResponse>> createCall() {
                HashMap hashMap = new HashMap();
                // Same token source as sendEmailCode; this map carries only the token and the
                // code, not the email.
                hashMap.put("token", LoginResultHandler.getInstance().getTTUserInfo().getToken());
                hashMap.put("code", code);
                return MailboxRepositoryImpl.this.retrofit.create(AssociatedMailboxApi.class).bindEmail(true, hashMap);
            }
        }.asLiveData();
    }
}
