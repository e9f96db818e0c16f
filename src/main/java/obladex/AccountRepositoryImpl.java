/*
 * Implements the account repository over one Retrofit instance built for the SDK server URL. Each
 * network method wraps an AccountApi call in a NetworkOnlyBoundResource and returns its LiveData.
 * The request is built inside createCall. saveLoginAccount instead writes a clone of the account
 * to the database service's user-info DAO on the AsyncTask thread pool.
 */
package obladex;

import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.framework.module.network.IRetrofit;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.network.livedata.NetworkOnlyBoundResource;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.AccountApi;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.VisitorStatusResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.HashMap;

import timber.log.Timber;

public final class AccountRepositoryImpl implements AccountRepository {
    /**
     * Built once per repository instance at field initialization and shared by every method, each
     * of which creates a fresh AccountApi proxy per call.
     */
    final IRetrofit retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.BSDK_SERVER_URL);

    public AccountRepositoryImpl() {
    }

    @Override
    public final LiveData<Resource<UserInfoResponse>> visitorLogin(boolean isCreate, @Nullable UserInfoData visitorInfo) {
        return new NetworkOnlyBoundResource<UserInfoResponse>() {
            @NonNull
            protected final LiveData<ApiResponse<UserInfoResponse>> createCall() {
                // Raw HashMap of request fields; user_type is fixed to 1 here, while login_id and
                // ui_flag come from the SDK config service on each call.
                HashMap hashMap = new HashMap();
                hashMap.put("user_type", Integer.valueOf(1));
                hashMap.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
                hashMap.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
                hashMap.put("is_create", Integer.valueOf(isCreate ? 1 : 0));
                // Runs the visitor manager step with the same isCreate flag and user info, inside
                // createCall and before the API request object is created.
                MultiVisitorManager.handleUUIDStuff(isCreate, visitorInfo);
                // The leading true argument is passed to every AccountApi call in this class.
                return AccountRepositoryImpl.this.retrofit.create(AccountApi.class).visitorLogin(true, hashMap);
            }
        }.asLiveData();
    }

    @Override
    public final void saveLoginAccount(UserInfoData accountInfo) {
        // The insert runs on the shared AsyncTask executor, so this method returns before the row
        // is written and gives no completion signal.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    // Inserts a clone rather than the caller's object. Any exception, including a
                    // failed service lookup or a null accountInfo, is printed and logged under the
                    // gsdk tag and otherwise swallowed.
                    ModuleManager.INSTANCE.getService(IDatabaseService.class).getUserInfoDao().insertUserInfo(accountInfo.clone());
                } catch (Exception e) {
                    e.printStackTrace();
                    Timber.tag("gsdk").e(e);
                }
            }
        });
    }

    @Override
    public final LiveData<Resource<UserInfoResponse>> accountLogin(HashMap<String, Object> params) {
        return new NetworkOnlyBoundResource<UserInfoResponse>() {
            @NonNull
            protected final LiveData<ApiResponse<UserInfoResponse>> createCall() {
                // The caller's params map is sent as is, without the login_id or ui_flag fields
                // that visitorLogin adds.
                return AccountRepositoryImpl.this.retrofit.create(AccountApi.class).login(true, params);
            }
        }.asLiveData();
    }

    @Override
    public final LiveData<Resource<UserInfoResponse>> accountLoginCn(HashMap<String, Object> params) {
        return new NetworkOnlyBoundResource<UserInfoResponse>() {
            @NonNull
            protected final LiveData<ApiResponse<UserInfoResponse>> createCall() {
                // Same as accountLogin, but through the loginCn endpoint.
                return AccountRepositoryImpl.this.retrofit.create(AccountApi.class).loginCn(true, params);
            }
        }.asLiveData();
    }

    @Override
    public final LiveData<Resource<VisitorStatusResponse>> visitorStatus() {
        return new NetworkOnlyBoundResource<VisitorStatusResponse>() {
            @NonNull
            protected final LiveData<ApiResponse<VisitorStatusResponse>> createCall() {
                // No request fields; only the leading flag is passed.
                return AccountRepositoryImpl.this.retrofit.create(AccountApi.class).visitorStatus(true);
            }
        }.asLiveData();
    }
}
