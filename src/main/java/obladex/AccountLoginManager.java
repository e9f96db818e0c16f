/*
 * Runs the automatic login through one process-wide instance. lasterAccountLogin loads the history
 * accounts. An empty list leads to a visitor login with the first visitor account, watched by
 * VisitorLoginObserver. A non-empty list leads to a second-enter request for the first history
 * account, watched by an anonymous observer. Both observers detach on the first SUCCESS or ERROR
 * status. On success they publish the user to LoginResultHandler, save it, update headers, set
 * is_auto_login and is_guest_entrance and report elapsed time. On failure they clear the user and
 * headers, set is_auto_login false and report a failure code.
 */
package obladex;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import g.base.LoginPrefs;

public class AccountLoginManager{
    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static volatile AccountLoginManager instance;
    /**
     * Used here only to start the visitor login; the success branches save the account through a
     * fresh AccountRepositoryImpl instead.
     */
    AccountRepositoryImpl accountRepository = new AccountRepositoryImpl();
    /**
     * Starts the second-enter request for a stored history account.
     */
    SecondEnterRepositoryImpl secondEnterRepository = new SecondEnterRepositoryImpl();

    public static AccountLoginManager getInstance() {
        // Double-checked creation; the field is volatile, so the instance is published whole.
        if (instance == null) {
            synchronized (AccountLoginManager.class) {
                if (instance == null) {
                    instance = new AccountLoginManager();
                }
            }
        }
        return instance;
    }

    private AccountLoginManager(){
    }

    /**
     * startTime is captured before any async work, so the durations reported later cover the
     * history lookup, the network request and the callback. The caller's callback is never invoked
     * if the account service is missing or the first history entry is null.
     */
    public void lasterAccountLogin(final ICallback<TTUserInfoResult> callback){
        final long startTime = System.currentTimeMillis();

        ITTAccountService accountService = ModuleManager.INSTANCE.getService(ITTAccountService.class);

        // Returns without touching the callback, so a caller waiting on it gets no result in this
        // case.
        if (accountService == null) {
            return;
        }
        accountService.getHistoryAccounts(new ICallback<List<UserInfoData>>(){
            @Override
            public void onSuccess(@Nullable final List<UserInfoData> data) {
               // Both a null list and an empty list take the visitor path. The login type is set
               // to "home" before the login event reads it back.
               if(data == null || data.size() <= 0){
                   IGameSdkConfigService gameSdkConfigService = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
                   gameSdkConfigService.setLoginType("home");

                   // Reports the attempt under the platform name for user type 1, using the login
                   // type just stored.
                   AccountEventLogger.sendLogin(PlatformUtils.getPlatformNameByUserType(1), 0, "", false, "",gameSdkConfigService.getLoginType());

                   MultiVisitorManager.getAllVisitorAccountAsync(new Function1<List<UserInfoData>, Unit>() {
                       @Override
                       public Unit invoke(List<UserInfoData> userInfoDataList) {
                           // Only the first visitor account is used. If the list is null or empty,
                           // visitorLogin receives null.
                           final UserInfoData lastUserInfoData = userInfoDataList != null && !userInfoDataList.isEmpty() ?
                                   userInfoDataList.get(0) : null;
                           final LiveData<Resource<UserInfoResponse>> liveData = accountRepository.visitorLogin(false, lastUserInfoData);
                           // observeForever has no lifecycle owner to end it. The observer keeps
                           // the LiveData so it can remove itself once a terminal status arrives.
                           liveData.observeForever(new VisitorLoginObserver(liveData,callback,startTime));
                           return null;
                       }
                   });
                   // Stops here so the history-account branch below never runs for an empty
                   // history.
                   return;
               }
                // Only the first history entry is used. It is kept as a final local so the
                // observer can copy ttUserId and isScLogin from it and report its userId.
                final UserInfoData userInfoData = data.get(0);
                // A null first entry ends the login silently, with no callback and no monitor
                // report.
                if(userInfoData == null){
                    return;
                }
                IGameSdkConfigService gameSdkConfigService = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
                gameSdkConfigService.setLoginType("auto");
                String loginWay = PlatformUtils.getPlatformNameByUserType(userInfoData.userType);
                gameSdkConfigService.setLoginWay(loginWay);

                // Reads the login way back from the config service after setting it, so the event
                // uses the stored value.
                AccountEventLogger.sendLogin(gameSdkConfigService.getLoginWay(), 1, "",false, "", "auto");

                final LiveData<Resource<UserInfoResponse>> secondEnterData = secondEnterRepository.secondEnterGame(userInfoData);
                // Status values other than SUCCESS and ERROR fall to default and leave the
                // observer attached, waiting for a later emission.
                secondEnterData.observeForever(new Observer<Resource<UserInfoResponse>>() {
                    @Override
                    public void onChanged(@Nullable Resource<UserInfoResponse> loginResponseData) {
                        switch (loginResponseData.status) {
                            default:
                                break;
                            case SUCCESS:
                                // Detaches first, so any later emission of the same LiveData is
                                // not handled a second time.
                                secondEnterData.removeObserver(this);
                                if (loginResponseData.data != null) {
                                    if (loginResponseData.data.isSuccess()) {
                                        UserInfoData account = loginResponseData.data.data;
                                        if (account != null) {
                                            if (userInfoData != null) {
                                                // Stored into shared static config before the
                                                // callback runs, so code in the callback already
                                                // sees the new value.
                                                AccountConstants.SdkConfig.multiBindStatus = account.multiBindStatus;
                                                //keep tt_usr_id
                                                account.ttUserId = userInfoData.ttUserId;
                                                // Carries the locally stored isScLogin onto the
                                                // account returned by the server, as is done for
                                                // ttUserId.
                                                account.isScLogin = userInfoData.isScLogin;
                                            }
                                            // Writes the merged account back, so the conversion
                                            // passed to the callback includes the preserved
                                            // fields.
                                            loginResponseData.data.data = account;
                                            LoginResultHandler.getInstance().setTTUserInfo(LoginResultHandler.getInstance().adapt(account));
                                            // Marks the next start as an automatic login before
                                            // the account is saved and the caller is notified.
                                            LoginPrefs.putBoolean("is_auto_login", true, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());

                                            AccountRepositoryImpl accountRepository = new AccountRepositoryImpl();
                                            accountRepository.saveLoginAccount(account);

                                            new UserInfoConverter().updateHeaders(account);
                                            // The callback runs before endTime is taken, so the
                                            // reported duration includes the callback's own work.
                                            callback.onSuccess(new UserInfoConverter().convertToTTUserInfo(loginResponseData.data));

                                            long endTime = System.currentTimeMillis();
                                            // Reported under the "auto_login" tag, with the time
                                            // measured from startTime.
                                            LoginMonitorReporter.lastAccountSuccessMonitor(account.userId, "auto_login", endTime - startTime);

                                            // The history-account path also sets is_guest_entrance
                                            // to true, the same as a successful visitor login.
                                            LoginPrefs.putBoolean("is_guest_entrance", true, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                                        }
                                    } else {
                                        // Server-side failure: the current user and headers are
                                        // cleared before the caller receives the converted failure
                                        // response.
                                        LoginResultHandler.getInstance().setTTUserInfo(null);
                                        new UserInfoConverter().updateHeaders(null);
                                        callback.onFailed(new UserInfoConverter().convertToTTUserInfo(loginResponseData.data));
                                        LoginPrefs.putBoolean("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                                        // Prefers the user id in the failure response; otherwise
                                        // it falls back to the stored history entry's id.
                                        if (loginResponseData.data.data != null) {
                                            LoginMonitorReporter.lastAccountFailMonitor(loginResponseData.data.data.userId, loginResponseData.data.code, loginResponseData.data.message, "auto_login");
                                        }else{
                                            LoginMonitorReporter.lastAccountFailMonitor(userInfoData.userId, loginResponseData.data.code, loginResponseData.data.message, "auto_login");
                                        }
                                    }
                                } else {
                                    LoginResultHandler.getInstance().setTTUserInfo(null);
                                    new UserInfoConverter().updateHeaders(null);
                                    // A SUCCESS status with no body is reported as an empty
                                    // UserInfoResponse to the caller, and as user 0 with code
                                    // -3000 to the monitor.
                                    callback.onFailed(new UserInfoConverter().convertToTTUserInfo(new UserInfoResponse()));
                                    LoginPrefs.putBoolean("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                                    LoginMonitorReporter.lastAccountFailMonitor(0, -3000, "response data is null", "auto_login");
                                }
                                break;
                            case ERROR:
                                secondEnterData.removeObserver(this);
                                LoginResultHandler.getInstance().setTTUserInfo(null);
                                new UserInfoConverter().updateHeaders(null);
                                // ERROR status: the caller gets code -3000 with the Resource's
                                // message, and no server body is used.
                                callback.onFailed(new UserInfoConverter().errorData(-3000, loginResponseData.message));
                                LoginPrefs.putBoolean("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                                LoginMonitorReporter.lastAccountFailMonitor(userInfoData.userId, -3000, loginResponseData.message, "auto_login");
                                break;
                        }
                    }
                });
            }
            @Override
            public void onFailed(@Nullable List<UserInfoData> data) {
                // History lookup failed: the caller gets code -16001, and the monitor logs it
                // under the "gethistory_account" tag instead of "auto_login".
                LoginResultHandler.getInstance().setTTUserInfo(null);
                new UserInfoConverter().updateHeaders(null);
                callback.onFailed(new UserInfoConverter().errorData(-16001, "gethistory account error"));
                LoginPrefs.putBoolean("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                LoginMonitorReporter.lastAccountFailMonitor(0, -16001, "gethistory account error", "gethistory_account");
            }
        });
    }

    /**
     * Watches the visitor login result. It holds the LiveData so it can detach itself, and the
     * start time so it can report how long the login took.
     */
    final class VisitorLoginObserver implements Observer<Resource<UserInfoResponse>>{

        private LiveData<Resource<UserInfoResponse>> liveData;
        private ICallback<TTUserInfoResult> callback;
        private long startTime;


        public VisitorLoginObserver(LiveData<Resource<UserInfoResponse>> liveData, ICallback<TTUserInfoResult> callback, long startTime) {
            this.liveData = liveData;
            this.callback = callback;
            this.startTime = startTime;
        }

        @Override
        public void onChanged(@Nullable Resource<UserInfoResponse> userInfoResponseResource) {
            // Handles the same SUCCESS / ERROR / other split as the history-account observer;
            // other statuses keep it attached.
            switch (userInfoResponseResource.status) {
                default:
                    break;
                case SUCCESS:
                    liveData.removeObserver(this);
                    // A missing body is treated as failure code -3000 for user 0 under the
                    // "visitor_login" tag.
                    if (userInfoResponseResource.data == null) {
                        LoginResultHandler.getInstance().setTTUserInfo(null);
                        new UserInfoConverter().updateHeaders(null);
                        callback.onFailed(new UserInfoConverter().convertToTTUserInfo(new UserInfoResponse()));
                        LoginPrefs.putBoolean("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                        LoginMonitorReporter.lastAccountFailMonitor(0, -3000, "response data is null", "visitor_login");
                        break;
                    }
                    UserInfoResponse response = userInfoResponseResource.data;

                    if (response != null) {
                        if (response.isSuccess()) {
                            // On a successful visitor login the flag is set first; the account is
                            // then saved, published, sent in headers and passed to the callback.
                            LoginPrefs.putBoolean("is_auto_login", true, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());

                            AccountRepositoryImpl accountRepository = new AccountRepositoryImpl();
                            // response.data is saved and published without a null check; only the
                            // multiBindStatus copy and the success report check it.
                            accountRepository.saveLoginAccount(response.data);

                            LoginResultHandler.getInstance().setTTUserInfo(LoginResultHandler.getInstance().adapt(response.data));
                            new UserInfoConverter().updateHeaders(response.data);
                            callback.onSuccess(new UserInfoConverter().convertToTTUserInfo(response));
                            long endTime = System.currentTimeMillis();
                            if (response.data != null) {
                                // Unlike the history path, this copy happens after the callback
                                // has returned, so the callback still sees the previous
                                // multiBindStatus.
                                AccountConstants.SdkConfig.multiBindStatus = response.data.multiBindStatus;
                                LoginMonitorReporter.lastAccountSuccessMonitor(response.data.userId, "visitor_login", endTime - startTime);
                            }

                            LoginPrefs.putBoolean("is_guest_entrance", true, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                        } else {
                            LoginResultHandler.getInstance().setTTUserInfo(null);
                            new UserInfoConverter().updateHeaders(null);
                            callback.onFailed(new UserInfoConverter().convertToTTUserInfo(response));
                            LoginPrefs.putBoolean("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                            // Uses the response's user id when present, or 0 otherwise. Both
                            // branches pass the same code and message from the same body.
                            if (response.data != null) {
                                LoginMonitorReporter.lastAccountFailMonitor(response.data.userId, response.code, response.message, "visitor_login");
                            } else {
                                LoginMonitorReporter.lastAccountFailMonitor(0, userInfoResponseResource.data.code, userInfoResponseResource.data.message, "visitor_login");
                            }
                        }
                    }
                    break;
                case ERROR:
                    // ERROR status: the monitor gets user 0 and code -3000, because the visitor
                    // account id is not kept in this observer.
                    liveData.removeObserver(this);
                    LoginResultHandler.getInstance().setTTUserInfo(null);
                    new UserInfoConverter().updateHeaders(null);
                    callback.onFailed(new UserInfoConverter().errorData(-3000, userInfoResponseResource.message));
                    LoginPrefs.putBoolean("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                    LoginMonitorReporter.lastAccountFailMonitor(0, -3000, userInfoResponseResource.message, "visitor_login");
                    break;
            }
        }
    }
}
