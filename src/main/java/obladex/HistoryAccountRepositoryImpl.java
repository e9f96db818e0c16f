/*
 * Implements account history on the local user database; the DAO is fetched from the module
 * manager at construction. Loading and deleting are NetworkBoundResource objects whose shouldFetch
 * returns false and whose createCall returns null, so no network request is built and results come
 * from loadFromDb. Logging back in is handed to a new SecondEnterRepositoryImpl, with its CN or
 * non-CN method chosen by flavor.
 */
package obladex;

import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.framework.module.network.IRetrofit;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoDao;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.List;

import g.base.NetworkBoundResource;
import timber.log.Timber;

public final class HistoryAccountRepositoryImpl implements HistoryAccountRepository {
    UserInfoDao userInfoDao;
    private final IRetrofit retrofit;

    public HistoryAccountRepositoryImpl() {
        this.userInfoDao = ModuleManager.INSTANCE.getService(IDatabaseService.class).getUserInfoDao();
        this.retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.BSDK_SERVER_URL);
    }

    @Override
    public final LiveData<Resource<List<UserInfoData>>> loadHistoryAccounts() {
        final IMainInternalService mainService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        return new NetworkBoundResource<List<UserInfoData>, List<UserInfoData>>(mainService.getExecutor(0), mainService.getExecutor(3)) {
            @Override
            protected final boolean shouldFetch(@Nullable List<UserInfoData> list) {
                return false;
            }

            @Override
            protected final void saveCallResult(@NonNull List<UserInfoData> list) {
            }

            @NonNull
            @Override
            protected final LiveData<List<UserInfoData>> loadFromDb() {
                try {
                    return HistoryAccountRepositoryImpl.this.userInfoDao.getHistoryAccount();

                } catch (Exception e) {
                    // If the query throws, an empty MutableLiveData is returned that never
                    // receives a value, so observers get no list rather than a crash.
                    e.printStackTrace();
                    return new MutableLiveData<>();

                }
            }

            @NonNull
            @Override
            protected final LiveData<ApiResponse<List<UserInfoData>>> createCall() {
                // Returns null; this resource depends on shouldFetch staying false so that no
                // network call is made.
                return null;
            }

        }.asLiveData();
    }

    @Override
    public final LiveData<Resource<UserInfoData>> deleteUserAccount(final UserInfoData userInfoData) {

        final IMainInternalService mainService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        return new NetworkBoundResource<UserInfoData, UserInfoData>(mainService.getExecutor(0), mainService.getExecutor(3)) {
            @Override
            protected final boolean shouldFetch(@Nullable UserInfoData data) {
                return false;
            }

            @Override
            protected final void saveCallResult(@NonNull UserInfoData data) {
            }

            @NonNull
            @Override
            protected final LiveData<UserInfoData> loadFromDb() {
                // Starts with no value and gets the result from the background task.
                final MutableLiveData<UserInfoData> deletedData = new MutableLiveData<>();
                // The database work runs off the main thread, so results are posted
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            // Checked before the delete, while the account is still stored.
                            boolean isFirstUserInfo = AccountLoginState.isDeleteFirstUserInfo(HistoryAccountRepositoryImpl.this.userInfoDao, userInfoData);
                            // The login flag is cleared only when deleteAccount reports a positive
                            // count and the account was the first stored one.
                            if (HistoryAccountRepositoryImpl.this.userInfoDao.deleteAccount(userInfoData) > 0) {
                                if (isFirstUserInfo) {
                                    AccountLoginState.setGsdkAccountIsLogin(false);
                                }
                                // Both outcomes post the same account object, so observers cannot
                                // tell a real delete from a miss by the value alone.
                                deletedData.postValue(userInfoData);
                            } else {
                                deletedData.postValue(userInfoData);
                            }
                        } catch (final Exception e) {
                            // On failure nothing is posted, so the returned LiveData keeps no
                            // value.
                            e.printStackTrace();
                            Timber.tag("gsdk").e(e);
                        }
                    }
                });
                // Returned at once, before the background task has run; the value arrives later
                // through postValue, which delivers on the main thread.
                return deletedData;
            }

            @NonNull
            @Override
            protected final LiveData<ApiResponse<UserInfoData>> createCall() {
                return null;
            }
        }.asLiveData();
    }

    @Override
    public final LiveData<Resource<UserInfoResponse>> secondEnterGame(final UserInfoData userInfoData) {
        // Non-CN flavors use secondEnterGame and the CN flavor uses secondEnterGameCn, each on a
        // new repository instance per call.
        if (!FlavorUtilKt.isCnFlavor()) {
            return new SecondEnterRepositoryImpl().secondEnterGame(userInfoData);
        }
        return new SecondEnterRepositoryImpl().secondEnterGameCn(userInfoData);
    }
}
