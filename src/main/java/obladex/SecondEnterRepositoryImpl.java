/*
 * Logs a stored account back in through AccountApi's secondLogin or secondLoginCn, wrapped in a
 * NetworkOnlyBoundResource. Each request sends the account's token, user type and user id, plus
 * login_id and ui_flag from the SDK config service. The standard variant also sends is_sc_login
 * and runs the visitor manager step for user type 1. The constructor looks up the user-info DAO,
 * only logging a failure, then builds the Retrofit instance both methods share.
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
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoDao;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.AccountApi;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.HashMap;

import timber.log.Timber;

public final class SecondEnterRepositoryImpl implements SecondEnterRepository {
    final IRetrofit retrofit;

    private UserInfoDao userInfoDao;

    public SecondEnterRepositoryImpl() {

        try {
            // A failure here is only logged, which leaves userInfoDao null, and construction goes
            // on.
            this.userInfoDao = ModuleManager.INSTANCE.getService(IDatabaseService.class).getUserInfoDao();
        } catch (Exception e) {
            e.printStackTrace();
            Timber.tag("gsdk").e(e);
        }
        // Assigned after the try, so the final field is set even when the DAO lookup throws; a
        // failure here propagates out of the constructor.
        retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.BSDK_SERVER_URL);
    }

    @Override
    public final LiveData<Resource<UserInfoResponse>> secondEnterGame(UserInfoData accountInfo) {
        return new NetworkOnlyBoundResource<UserInfoResponse>() {
            @NonNull
            protected final LiveData<ApiResponse<UserInfoResponse>> createCall() {
                HashMap hashMap = new HashMap();
                // A null accountInfo throws NullPointerException here, inside createCall.
                hashMap.put("token", accountInfo.token);
                hashMap.put("user_type", Integer.valueOf(accountInfo.userType));
                hashMap.put("user_id", accountInfo.userId);
                hashMap.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
                hashMap.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
                hashMap.put("is_sc_login", accountInfo.isScLogin);
                // Only user type 1 triggers the visitor manager step, through its one-argument
                // overload; other types go straight to the request.
                if (accountInfo.userType == 1) {
                    MultiVisitorManager.handleUUIDStuff(accountInfo);
                }
                return SecondEnterRepositoryImpl.this.retrofit.create(AccountApi.class).secondLogin(true, hashMap);
            }
        }.asLiveData();
    }

    @Override
    public final LiveData<Resource<UserInfoResponse>> secondEnterGameCn(UserInfoData accountInfo) {
        return new NetworkOnlyBoundResource<UserInfoResponse>() {

            @NonNull
            protected final LiveData<ApiResponse<UserInfoResponse>> createCall() {
                HashMap hashMap = new HashMap();
                // Same fields as secondEnterGame minus is_sc_login, with no visitor manager step,
                // before calling secondLoginCn.
                hashMap.put("token", accountInfo.token);
                hashMap.put("user_type", Integer.valueOf(accountInfo.userType));
                hashMap.put("user_id", accountInfo.userId);
                hashMap.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
                hashMap.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
                return SecondEnterRepositoryImpl.this.retrofit.create(AccountApi.class).secondLoginCn(true, hashMap);
            }
        }.asLiveData();
    }
}
