/*
 * Runs account operations without a UI. It reads and deletes stored history accounts, logs back in
 * with a stored account or switches to another one, and creates, queries, changes and logs in with
 * succession codes. Each operation starts a DAO query, a background delete or a network request
 * that yields LiveData. It then attaches an observeForever observer and reports through an
 * ICallback once a final value arrives. The history-list, delete and login flows share instance
 * fields: getAccountList feeds switchAccount and autoLoginWithoutUI, which store the list, the
 * chosen account and the caller's callback for AutoLoginObserver and SwitchResultHandler, and
 * these handlers clear that state when a login ends. The succession-code methods keep no state in
 * this object's fields and capture their arguments in their observers.
 */
package obladex;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.network.livedata.NetworkOnlyBoundResource;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoDao;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.rocketapi.account.internal.SuccessionCodeData;
import com.bytedance.ttgame.sdk.module.account.api.AccountApi;
import com.bytedance.ttgame.sdk.module.account.api.TTDetailErrorInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTSuccessionCodeInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTSuccessionCodeResult;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.pojo.TTSwitchAccountResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import g.base.LoginPrefs;
import g.base.ToastUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Each method that reaches observeForever must be called on the main thread, because LiveData only
 * allows observeForever there. The observers then run on the main thread too, so the shared fields
 * below are read and written from that one thread.
 */
public final class LoginWithoutUiManager {
    /**
     * History list kept for the current login. switchAccount and autoLoginWithoutUI set it.
     * AutoLoginObserver fails at once while it is null, and on success it reads the list to carry
     * the stored ttUserId and isScLogin over to the fresh user data.
     */
    List<UserInfoData> historyAccounts;
    /**
     * State of the pending history query: the one-shot observer, the LiveData it watches and the
     * callback it will call. getAccountList replaces all three, so a second call made before the
     * first delivers leaves the first callback without any result.
     */
    AccountListObserver accountListObserver;
    LiveData<List<UserInfoData>> accountListLiveData;
    ICallback<List<UserInfoData>> accountListCallback;
    /**
     * State of the pending delete. deleteAccount replaces all three on each call, and
     * DeleteAccountObserver sets them back to null after delivering.
     */
    DeleteAccountObserver deleteAccountObserver;
    MediatorLiveData<Boolean> deleteResultLiveData;
    ICallback<Boolean> deleteCallback;
    /**
     * Caller callback for the switch in progress. The switch path of switchAccount and
     * SwitchResultHandler read it, and any failure or the end of a second-enter-game login sets it
     * back to null.
     */
    ICallback<TTUserInfoResult> switchCallback;
    /**
     * The stored history record chosen for the switch, matched by userId. While it is set,
     * createSwitchFailResult logs the session out, and failure monitoring takes its userId and
     * platform from it.
     */
    UserInfoData currentUserInfo;
    /**
     * Observer and LiveData of the current second-enter-game login. AutoLoginObserver uses
     * autoLoginLiveData to detach itself, and does so only while this field is still set.
     */
    AutoLoginObserver autoLoginObserver;
    LiveData<Resource<UserInfoResponse>> autoLoginLiveData;
    private AccountRepositoryImpl accountSaver = new AccountRepositoryImpl();

    /**
     * Delivers the stored history list once. A fresh AccountListObserver watches the DAO's
     * LiveData, passes the first value, even a null or empty list, to onSuccess, then detaches and
     * clears this state. onFailed(null) is used only when the DAO returns no LiveData.
     */
    public final void getAccountList(final ICallback<List<UserInfoData>> callback) {
        this.accountListCallback = callback;
        final UserInfoDao userInfoDao = ModuleManager.INSTANCE.getService(IDatabaseService.class).getUserInfoDao();
        // Only one history observer is kept. It is removed from the LiveData it was added to,
        // before that LiveData is replaced; otherwise it would fire against the new callback.
        if (this.accountListObserver != null && this.accountListLiveData != null) {
            this.accountListLiveData.removeObserver(this.accountListObserver);
        }
        this.accountListLiveData = userInfoDao.getHistoryAccount();
        // With no LiveData there is nothing to observe, so the failure goes out at once with a
        // null list. The previous observer was already removed above, so nothing stays attached.
        if (this.accountListLiveData == null) {
            callback.onFailed(null);
            return;
        }
        // The observer reads accountListCallback when it fires, not when it is built, so the
        // callback stored on entry to this call is the one it uses.
        this.accountListObserver = new AccountListObserver();
        this.accountListLiveData.observeForever(this.accountListObserver);
    }

    /**
     * The delete runs on the AsyncTask thread pool and posts its result to a fresh
     * MediatorLiveData of this call. The observer is attached after the task is queued, but
     * postValue delivers on the main thread, so the result is not missed.
     */
    public final void deleteAccount(final UserInfoData userInfo, final ICallback<Boolean> callback) {
        // The callback must be stored before the observer is built, because DeleteAccountObserver
        // copies deleteCallback into its own field at construction.
        this.deleteCallback = callback;
        this.deleteAccountObserver = new DeleteAccountObserver();
        // A new result LiveData is made for each call. The runnable captures this local rather
        // than the field, so it posts to this call's LiveData even if a later delete replaces the
        // field.
        final MediatorLiveData<Boolean> resultLiveData = this.deleteResultLiveData = new MediatorLiveData<>();
        final UserInfoDao userInfoDao = ModuleManager.INSTANCE.getService(IDatabaseService.class).getUserInfoDao();
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            public final void run() {
                // With no DAO nothing is posted, so the observer and the callback never receive a
                // value for this call.
                if (userInfoDao != null) {
                    // isDeleteFirstUserInfo is evaluated before the delete, while the row is still
                    // stored. Its answer decides below whether the login flag is cleared.
                    boolean isThe0UserInfo = AccountLoginState.isDeleteFirstUserInfo(userInfoDao, userInfo);
                    // A count above zero means at least one row went away and posts TRUE. Zero
                    // rows, for example when the account was never stored, posts FALSE and leaves
                    // the login flag alone.
                    if (userInfoDao.deleteAccount(userInfo) > 0) {
                        if (isThe0UserInfo) {
                            // The login flag is cleared only when both the pre-delete check was
                            // true and the delete removed a row.
                            AccountLoginState.setGsdkAccountIsLogin(false);
                        }
                        resultLiveData.postValue(Boolean.TRUE);
                        return;
                    }
                    resultLiveData.postValue(Boolean.FALSE);
                }
            }
        });
        this.deleteResultLiveData.observeForever(this.deleteAccountObserver);
    }

    /**
     * Switches to a stored history account. It first reads the history list, then picks the stored
     * record with the same userId. It either logs in with that record directly or first asks the
     * server to switch through SwitchAccountHelper. The outcome reaches callback through
     * switchCallback, which the local onFailed, SwitchResultHandler or AutoLoginObserver clear
     * when the flow ends.
     */
    public final void switchAccount(final UserInfoData userInfo, final ICallback<TTUserInfoResult> callback) {
        // Stored before the history query so that the onFailed below and the later handlers can
        // reach it.
        this.switchCallback = callback;
        if (userInfo != null) {
            // The history login event is sent before the list is read, so it is logged even when
            // the switch later fails.
            AccountEventLogger.sendLogin(PlatformUtils.getPlatformNameByUserType(userInfo.userType), 1, "", false, "", "history");
        }
        // The rest of the switch runs once the history list arrives, on the main thread where
        // LiveData delivers it.
        getAccountList(new ICallback<List<UserInfoData>>() {
            public final void onSuccess(@Nullable List<UserInfoData> accounts) {
                // A null target is only detected here, after the list query. It goes straight to
                // the caller's callback, and -16002 goes to monitoring.
                if (userInfo == null) {
                    callback.onFailed(null);
                    LoginMonitorReporter.autoLoginFailMonitor(-16002, "data is null", -1L, "", "bsdk_fail");
                    return;
                }
                // Kept for AutoLoginObserver, which fails at once while this is null.
                LoginWithoutUiManager.this.historyAccounts = accounts;
                HistoryAccountRepositoryImpl accountRepository = new HistoryAccountRepositoryImpl();
                if (accounts != null && accounts.size() > 0) {
                    // The direct path is taken when the target matches the first history entry,
                    // when its userType is 1 or 99, or when isScLogin is 1. Every other target
                    // needs a server switch first. Example: with history [id 7, id 9], target id 9
                    // with userType 2 and isScLogin 0 goes to the second loop, while target id 7
                    // stays here.
                    if ((accounts.get(0) != null && accounts.get(0).userId == userInfo.userId) || userInfo.userType == 1 || userInfo.userType == 99 || userInfo.isScLogin == 1) {
                        for (int index = 0; index < accounts.size(); index++) {
                            if (accounts.get(index) != null && userInfo.userId == accounts.get(index).userId) {
                                // From here on the stored record replaces the caller's object, and
                                // it is this record that goes to secondEnterGame.
                                LoginWithoutUiManager.this.currentUserInfo = accounts.get(index);
                                if (LoginWithoutUiManager.this.currentUserInfo != null) {
                                    // The login way is set from the stored userType before the
                                    // login starts. The failure events of AutoLoginObserver read
                                    // getLoginWay, so they carry this platform.
                                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginWay(PlatformUtils.getPlatformNameByUserType(LoginWithoutUiManager.this.currentUserInfo.userType));
                                }
                                if (!(accounts.get(index) == null || LoginWithoutUiManager.this.switchCallback == null)) {
                                    // The observer gets switchCallback itself, so success or
                                    // failure goes straight to the caller. After any result other
                                    // than LOADING it clears every switch field.
                                    LoginWithoutUiManager.this.autoLoginObserver = new AutoLoginObserver(LoginWithoutUiManager.this.switchCallback);
                                    LoginWithoutUiManager.this.autoLoginLiveData = accountRepository.secondEnterGame(accounts.get(index));
                                    LoginWithoutUiManager.this.autoLoginLiveData.observeForever(LoginWithoutUiManager.this.autoLoginObserver);
                                }
                                // Returns after the first userId match, so later entries with the
                                // same id are never looked at.
                                return;
                            }
                        }
                        // A matching first entry with no matching userId anywhere in the list fails
                        // as a missing account does.
                        onFailed(null);
                        return;
                    }
                    // Second path: the stored record is found by userId, and null entries are
                    // skipped. With no match, the call falls through to onFailed(null) below.
                    for (int index = 0; index < accounts.size(); index++) {
                        if (accounts.get(index) != null && accounts.get(index).userId == userInfo.userId) {
                            LoginWithoutUiManager.this.currentUserInfo = accounts.get(index);
                            if (LoginWithoutUiManager.this.currentUserInfo != null) {
                                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginWay(PlatformUtils.getPlatformNameByUserType(LoginWithoutUiManager.this.currentUserInfo.userType));
                                // The switch request is keyed by the stored ttUserId. Its result
                                // goes to SwitchResultHandler, which reads switchCallback and
                                // currentUserInfo, so both must stay set until it runs.
                                SwitchAccountHelper.startSwithAccount(LoginWithoutUiManager.this.currentUserInfo.ttUserId, new SwitchAccountHelper.SwitchAccountCallback() {
                                    @Override
                                    public final void onResult(Resource<TTSwitchAccountResponse> resource) {
                                        new SwitchResultHandler().onSwitchResult(resource);
                                    }
                                });
                            }
                            return;
                        }
                    }
                    onFailed(null);
                } else {
                    onFailed(null);
                }
            }

            // Common failure end of a switch. The caller gets -16001 with no message, and every
            // switch field is cleared in the same way as resetLoginState. It is called from
            // onSuccess when no stored record matches or the list is empty, and from
            // getAccountList when the DAO gives no LiveData.
            public final void onFailed(@Nullable List<UserInfoData> list) {
                if (null != LoginWithoutUiManager.this.switchCallback) {
                    TTUserInfoResult failedResult = new TTUserInfoResult();
                    failedResult.code = -16001;
                    LoginWithoutUiManager.this.switchCallback.onFailed(failedResult);
                }
                LoginWithoutUiManager.this.autoLoginObserver = null;
                LoginWithoutUiManager.this.autoLoginLiveData = null;
                LoginWithoutUiManager.this.switchCallback = null;
                LoginWithoutUiManager.this.currentUserInfo = null;
                LoginWithoutUiManager.this.historyAccounts = null;
            }
        });
    }

    /**
     * Finishes a server switch. A reply whose message equals "success", ignoring case, continues
     * into secondEnterGame with the chosen account. Any other reply, or a network error, fails the
     * caller with a mapped code, clears the session and the switch fields, and reports to
     * monitoring.
     */
    final class SwitchResultHandler {
        private SwitchResultHandler() {
        }

        public final void onSwitchResult(@Nullable Resource<TTSwitchAccountResponse> response) {
            // Nothing happens once the switch has ended (switchCallback or currentUserInfo
            // cleared) or for a null resource. LOADING, and a SUCCESS without a body, also leave
            // the switch with no effect and the state kept.
            if (null == LoginWithoutUiManager.this.switchCallback || LoginWithoutUiManager.this.currentUserInfo == null || response == null) {
                return;
            }
            switch (response.status) {
                case SUCCESS: {
                    TTSwitchAccountResponse data = response.data;
                    if (data != null) {
                        // errorCode defaults to 0 when the body has no inner data, and it is used
                        // only on failure. Success is judged by the message text alone, not by
                        // this code.
                        int errorCode = data.data != null ? data.data.error_code : 0;
                        // Example: message "Success" passes. Message "fail" with error_code 1001
                        // goes to the failure below, with 1001 passed on unless detail info
                        // overrides it.
                        if ("success".equalsIgnoreCase(data.message)) {
                            HistoryAccountRepositoryImpl accountRepository = new HistoryAccountRepositoryImpl();
                            if (LoginWithoutUiManager.this.currentUserInfo != null) {
                                if (LoginWithoutUiManager.this.switchCallback != null) {
                                    LoginWithoutUiManager.this.autoLoginObserver = new AutoLoginObserver(LoginWithoutUiManager.this.switchCallback);
                                    LoginWithoutUiManager.this.autoLoginLiveData = accountRepository.secondEnterGame(LoginWithoutUiManager.this.currentUserInfo);
                                    LoginWithoutUiManager.this.autoLoginLiveData.observeForever(LoginWithoutUiManager.this.autoLoginObserver);
                                }
                                return;
                            }
                            LoginWithoutUiManager.this.switchCallback.onFailed(createSwitchFailResult(errorCode, data.message, data.detailErrorInfo));
                            resetLoginState();
                            return;
                        }
                        // keep the user for monitoring, the reset below clears it
                        UserInfoData failedUserInfo = LoginWithoutUiManager.this.currentUserInfo;
                        // The caller is told first, then the state is cleared, then monitoring
                        // runs with the saved user. createSwitchFailResult logs the session out
                        // only while currentUserInfo is still set, so resetLoginState must come
                        // after it.
                        LoginWithoutUiManager.this.switchCallback.onFailed(createSwitchFailResult(errorCode, data.message, data.detailErrorInfo));
                        resetLoginState();
                        if (failedUserInfo != null) {
                            LoginMonitorReporter.autoLoginFailMonitor(errorCode, response.message, failedUserInfo.userId, PlatformUtils.getPlatformNameByUserType(failedUserInfo.userType), "switch_account_fail");
                            return;
                        }
                        LoginMonitorReporter.autoLoginFailMonitor(errorCode, response.message, -1L, "", "switch_account_fail");
                        return;
                    }
                    break;
                }
                case ERROR: {
                    // The failure text comes from app resources, so without an app context no
                    // error is reported and the switch fields stay set.
                    if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext() == null) {
                        return;
                    }
                    UserInfoData failedUserInfo = LoginWithoutUiManager.this.currentUserInfo;
                    // A network error always uses -3000 and the localized network-error string. No
                    // detail info is passed, so the code is not remapped.
                    LoginWithoutUiManager.this.switchCallback.onFailed(createSwitchFailResult(-3000, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getString(R.string.gsdk_account_network_error), null));
                    resetLoginState();
                    if (failedUserInfo != null) {
                        LoginMonitorReporter.autoLoginFailMonitor(-3000, response.message, failedUserInfo.userId, PlatformUtils.getPlatformNameByUserType(failedUserInfo.userType), "switch_account_fail");
                        return;
                    }
                    LoginMonitorReporter.autoLoginFailMonitor(-3000, response.message, -1L, "", "switch_account_fail");
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Clears every field of the switch and auto-login flows so the next switch starts empty. The
     * same five assignments also appear inline in the onFailed of switchAccount and in
     * AutoLoginObserver.
     */
    private void resetLoginState() {
        this.autoLoginObserver = null;
        this.autoLoginLiveData = null;
        this.switchCallback = null;
        this.currentUserInfo = null;
        this.historyAccounts = null;
    }

    /**
     * Builds the failure for switchCallback. While a switch account is still set, it also logs the
     * session out: it resets the config user info, refreshes the app log headers and clears the
     * global TTUserInfo. Callers must call it before resetLoginState.
     */
    private TTUserInfoResult createSwitchFailResult(int code, String message, TTDetailErrorInfo detailErrorInfo) {
        if (this.currentUserInfo != null) {
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).resetUserInfo();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
            LoginResultHandler.getInstance().setTTUserInfo(null);
        }
        TTUserInfoResult result = new TTUserInfoResult();
        // The server's detailed error code wins over the code passed in, after conversion by
        // ErrorCodeMapper. Otherwise the passed code, for example -3000, is used as given.
        if (detailErrorInfo != null) {
            result.code = ErrorCodeMapper.getSwitchLoginErrorGCode(detailErrorInfo.errorCode);
        } else {
            result.code = code;
        }
        // The message is always the one passed in, even when the code comes from the detail info.
        result.message = message;
        if (detailErrorInfo != null) {
            result.detailErrorInfo = detailErrorInfo;
        }
        return result;
    }

    /**
     * Logs in again with the first history entry, without a UI. A null callback ends the call with
     * nothing sent. The first entry goes through secondEnterGame and AutoLoginObserver. An empty
     * or missing history sets is_auto_login to false and fails with -16001.
     */
    public final void autoLoginWithoutUI(final ICallback<TTUserInfoResult> callback, final boolean sendEvent) {
        if (callback == null) {
            return;
        }
        getAccountList(new ICallback<List<UserInfoData>>() {
            public final void onSuccess(@Nullable List<UserInfoData> accounts) {
                // Example: an empty list fails with "no history account". A list of three logs in
                // as entry 0 only, and the other entries are not used.
                if (accounts == null || accounts.size() <= 0) {
                    TTUserInfoResult result = new TTUserInfoResult();
                    result.code = -16001;
                    result.message = "no history account";
                    // Both failure paths of this method clear is_auto_login before they call back.
                    LoginPrefs.putBoolean("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                    callback.onFailed(result);
                    if (sendEvent) {
                        // For this failure, the auto login event is logged only when sendEvent is
                        // true. On the login path below it is logged whenever entry 0 is not null,
                        // whatever sendEvent is.
                        AccountEventLogger.sendLogin(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), 1, "", false, "", "auto");
                    }
                    return;
                }
                // Set for AutoLoginObserver. currentUserInfo and switchCallback are not set here,
                // so the observer's failure monitoring uses -1 and an empty platform unless
                // another flow left them set.
                LoginWithoutUiManager.this.historyAccounts = accounts;
                HistoryAccountRepositoryImpl accountRepository = new HistoryAccountRepositoryImpl();
                if (accounts.get(0) != null) {
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginWay(PlatformUtils.getPlatformNameByUserType(accounts.get(0).userType));
                    AccountEventLogger.sendLogin(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), 1, "", false, "", "auto");
                }
                // The wrapping callback lets a network failure (-3000) still carry the first
                // history account, adapted to TTUserInfo, when sendEvent is true. Every other
                // result passes through unchanged.
                LoginWithoutUiManager.this.autoLoginObserver = new AutoLoginObserver(new ICallback<TTUserInfoResult>() {
                    public final void onSuccess(@Nullable TTUserInfoResult ttUserInfoResult) {
                        callback.onSuccess(ttUserInfoResult);
                    }

                    public final void onFailed(@Nullable TTUserInfoResult ttUserInfoResult) {
                        if (sendEvent && ttUserInfoResult != null && ttUserInfoResult.code == -3000) {
                            ttUserInfoResult.data = LoginResultHandler.getInstance().adapt(accounts.get(0));
                        }
                        callback.onFailed(ttUserInfoResult);
                    }
                });
                // The login uses entry 0 even when it is null; in that case only the login-way and
                // event step above is skipped.
                LoginWithoutUiManager.this.autoLoginLiveData = accountRepository.secondEnterGame(accounts.get(0));
                LoginWithoutUiManager.this.autoLoginLiveData.observeForever(LoginWithoutUiManager.this.autoLoginObserver);
            }

            // Reached when getAccountList gets no LiveData from the DAO. It uses the same -16001
            // code as the empty-list case but a different message, and it also reports to
            // monitoring.
            public final void onFailed(@Nullable List<UserInfoData> list) {
                TTUserInfoResult result = new TTUserInfoResult();
                result.code = -16001;
                result.message = "get history account onfailed";
                LoginPrefs.putBoolean("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                callback.onFailed(result);
                LoginMonitorReporter.autoLoginFailMonitor(result.code, "\u5207\u6362\u8d26\u53f7\u5931\u8d25\uff0c\u65e0\u5386\u53f2\u8d26\u53f7", -1L, "", "bsdk_fail");
                if (sendEvent) {
                    AccountEventLogger.sendLogin(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), 1, "", false, "", "auto");
                }
            }
        });
    }

    /**
     * Creates a succession code for the signed-in user. The code is first checked locally; a
     * failed length check reports -102500 and a failed format check reports -102501, and no
     * request is sent. A valid code is sent with the user's token, and the reply is mapped to a
     * TTSuccessionCodeResult.
     */
    public final void createSuccessionCode(String successionCode, ICallback<TTSuccessionCodeResult> callback) {
        // Without a callback there is no one to report to, so nothing is checked or sent.
        if (callback == null) {
            Timber.tag("LoginWithoutUiManager").d("createSuccessionCode -> callback is null", new Object[0]);
            return;
        }
        // The length bound is 8 to 20, both inclusive. Example: "abc1" (4 characters) fails here
        // with -102500, and so does a 22-character code.
        if (successionCode == null || successionCode.length() < 8 || successionCode.length() > 20) {
            String resString = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_succession_code_length_error_message);
            callback.onFailed(createSuccessionCodeResult(-102500, resString));
            LoginMonitorReporter.successionCodeCreateFailMonitor(-102500, resString);
            Timber.tag("LoginWithoutUiManager").d("createSuccessionCode -> succession code length error", new Object[0]);
        } else if (!RegexUtils.verifyStringFormat("(((?=.*[A-Z])(?=.*[a-z]))|((?=.*[a-z])(?=.*[A-Z]))|((?=.*[A-Z])(?=.*[0-9]))|((?=.*[0-9])(?=.*[A-Z]))|((?=.*[a-z])(?=.*[0-9]))|((?=.*[0-9])(?=.*[a-z]))|((?=.*[A-Z])(?=.*[a-z])(?=[0-9]))|((?=.*[A-Z])(?=.*[0-9])(?=[a-z]))|((?=.*[a-z])(?=.*[A-Z])(?=[0-9]))|((?=.*[a-z])(?=.*[0-9])(?=[A-Z]))|((?=.*[0-9])(?=.*[A-Z])(?=[a-z]))|((?=.*[0-9])(?=.*[a-z])(?=[A-Z])))^[a-zA-Z0-9]{8,20}$", successionCode)) {
            String resString = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_succession_code_format_error_message);
            callback.onFailed(createSuccessionCodeResult(-102501, resString));
            LoginMonitorReporter.successionCodeCreateFailMonitor(-102501, resString);
            Timber.tag("LoginWithoutUiManager").d("createSuccessionCode -> succession code format error", new Object[0]);
        } else {
            // The quote event is logged only once the code passes both checks, just before the
            // request.
            AccountEventLogger.createQuote();
            final long startTime = System.currentTimeMillis();
            // NetworkOnlyBoundResource runs createCall and exposes the reply as LiveData of
            // Resource. The observer below acts on ERROR and SUCCESS and lets any other status
            // pass with no effect.
            LiveData<Resource<SuccessionCodeResponse>> createCodeResult = new NetworkOnlyBoundResource<SuccessionCodeResponse>() {
                @NonNull
                protected final LiveData<ApiResponse<SuccessionCodeResponse>> createCall() {
                    Map<String, Object> params = new HashMap<>();
                    // The token is sent only when both a TTUserInfo and a non-empty unique id
                    // exist. Otherwise the request goes out without a token.
                    if (LoginResultHandler.getInstance().getTTUserInfo() != null && !TextUtils.isEmpty(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId())) {
                        params.put("token", LoginResultHandler.getInstance().getTTUserInfo().getToken());
                    }
                    params.put("succession_code", successionCode);
                    Timber.tag("LoginWithoutUiManager").d("createSuccessionCode -> create call, params: %s", params.toString());
                    return ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.BSDK_SERVER_URL).create(AccountApi.class).createCode(true, params);
                }
            }.asLiveData();
            // The callback is copied into a final for the observer. The elapsed
            // time reported on success is now minus startTime, for example 1500 ms for a request
            // that began at t and ended at t+1500.
            final ICallback<TTSuccessionCodeResult> iCallback = callback;
            createCodeResult.observeForever(new Observer<Resource<SuccessionCodeResponse>>() {
                public final void onChanged(@Nullable Resource<SuccessionCodeResponse> resource) {
                    if (resource != null) {
                        switch (resource.status) {
                            case ERROR:
                                // A network error also shows a toast here. querySuccessionCode and
                                // changeSuccessionCode only call back.
                                String resString = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_network_error);
                                ToastUtils.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), resString);
                                TTSuccessionCodeResult result = new TTSuccessionCodeResult();
                                result.code = -3000;
                                result.message = resString;
                                // Failure data here is a TTSuccessionCodeInfo with "-1" as both id
                                // and code, while createSuccessionCodeResult uses the no-argument
                                // constructor, so callers reading data see different values
                                // depending on the method.
                                result.data = new TTSuccessionCodeInfo("-1", "-1");
                                Timber.tag("LoginWithoutUiManager").d("createSuccessionCode -> status: ERROR, message: %s", resource.message);
                                iCallback.onFailed(result);
                                LoginMonitorReporter.successionCodeCreateFailMonitor(result.code, result.message);
                                break;
                            case SUCCESS:
                                if (resource != null) {
                                    SuccessionCodeResponse successionCodeResponse = resource.data;
                                    if (successionCodeResponse != null) {
                                        // A code of 0 without data counts as a failure and is
                                        // passed on with code 0. Example: code 0 with data null
                                        // gives onFailed with code 0.
                                        if (successionCodeResponse.code != 0 || successionCodeResponse.data == null) {
                                            TTSuccessionCodeResult failResult = new TTSuccessionCodeResult();
                                            failResult.code = successionCodeResponse.code;
                                            failResult.message = successionCodeResponse.message;
                                            failResult.data = new TTSuccessionCodeInfo("-1", "-1");
                                            iCallback.onFailed(failResult);
                                            LoginMonitorReporter.successionCodeCreateFailMonitor(failResult.code, failResult.message);
                                        } else {
                                            SuccessionCodeData data = successionCodeResponse.data;
                                            TTSuccessionCodeResult successResult = new TTSuccessionCodeResult();
                                            successResult.code = successionCodeResponse.code;
                                            successResult.message = successionCodeResponse.message;
                                            successResult.data = new TTSuccessionCodeInfo(data.succession_id, data.succession_code);
                                            iCallback.onSuccess(successResult);
                                            LoginMonitorReporter.successionCodeCreateSuccessMonitor(System.currentTimeMillis() - startTime);
                                        }
                                        Timber.tag("LoginWithoutUiManager").d("createSuccessionCode -> status: ERROR, code: %s, message: %s", Integer.valueOf(successionCodeResponse.code), successionCodeResponse.message);
                                        return;
                                    }
                                    // A SUCCESS with no body ends here without any callback.
                                    return;
                                }
                                String networkError = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_network_error);
                                TTSuccessionCodeResult networkErrorResult = new TTSuccessionCodeResult();
                                networkErrorResult.code = -3000;
                                networkErrorResult.message = networkError;
                                networkErrorResult.data = new TTSuccessionCodeInfo("-1", "-1");
                                iCallback.onFailed(networkErrorResult);
                                LoginMonitorReporter.successionCodeCreateFailMonitor(networkErrorResult.code, networkErrorResult.message);
                                return;
                        }
                    } else {
                        return;
                    }
                }
            });
        }
    }

    /**
     * Logs in with a succession id and code. On success the user is saved as a history account
     * with isScLogin 1, becomes the global TTUserInfo, and is_auto_login turns on. A server error
     * either opens the shark processing dialog, which can retry this method, or fails the caller.
     * A null info sends "-1" for both fields.
     */
    public final void loginNoUIWithSuccessionCode(final Activity activity, @Nullable final TTSuccessionCodeInfo ttSuccessionCodeInfo, final boolean needLoginStartLog, final ICallback<TTUserInfoResult> callback) {
        Timber.tag("LoginWithoutUiManager").d("loginNoUIWithSuccessionCode -> activity: %s, ttSuccessionCodeInfo: %s, shouldReport: %s, callback: %s", activity, ttSuccessionCodeInfo, Boolean.valueOf(needLoginStartLog), callback);
        // Start events are logged only when needLoginStartLog is true. The retry after a passed
        // shark dialog calls with false, so they are not sent twice. The login way is set from
        // user type 99.
        if (needLoginStartLog) {
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginWay(PlatformUtils.getPlatformNameByUserType(99));
            AccountEventLogger.sendLoginClick(99, false);
            AccountEventLogger.sendLogin(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), 0, "", false, "", "home");
        }
        // Taken before the request, so the success duration includes the network call. A retry is
        // a new call and starts a new timer.
        final long startTime = System.currentTimeMillis();
        LiveData<Resource<UserInfoResponse>> userInfoCallback = new NetworkOnlyBoundResource<UserInfoResponse>() {
            @NonNull
            protected final LiveData<ApiResponse<UserInfoResponse>> createCall() {
                Map<String, Object> params = new HashMap<>();
                if (ttSuccessionCodeInfo != null) {
                    params.put("succession_id", ttSuccessionCodeInfo.succession_id);
                    params.put("succession_code", ttSuccessionCodeInfo.succession_code);
                } else {
                    params.put("succession_id", "-1");
                    params.put("succession_code", "-1");
                }
                params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
                params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
                Timber.tag("LoginWithoutUiManager").d("loginNoUIWithSuccessionCode -> create call, params: %s", params.toString());
                return ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.BSDK_SERVER_URL).create(AccountApi.class).codeLogin(true, params);
            }
        }.asLiveData();
        final ICallback<TTUserInfoResult> iCallback = callback;
        userInfoCallback.observeForever(new Observer<Resource<UserInfoResponse>>() {
            public final void onChanged(@Nullable Resource<UserInfoResponse> resource) {
                if (resource != null) {
                    UserInfoResponse data = resource.data;
                    switch (resource.status) {
                        case SUCCESS:
                            if (data != null) {
                                TTUserInfoResult ttUserInfoResult = new TTUserInfoResult();
                                if (data.code != 0) {
                                    // When isSharkProcessingError is true the shark dialog is
                                    // shown. Its onSuccess retries the whole login, and its onFail
                                    // either ends the login or shows the dialog again.
                                    if (data.isSharkProcessingError()) {
                                        SharkProcessingHelper.showSharkProcessingDialog(activity, data.code, new SharkProcessingHelper.SharkCallback() {
                                            public final void onSuccess() {
                                                // Here callback is the caller's ICallback, so the
                                                // retry reports to the same caller.
                                                // needLoginStartLog is false so the start events are
                                                // skipped.
                                                LoginWithoutUiManager.this.loginNoUIWithSuccessionCode(activity, ttSuccessionCodeInfo, false, callback);
                                            }

                                            // Inside onFail, callback is the SharkCallback
                                            // parameter, which hides the caller's ICallback. The
                                            // last branch reopens the dialog with that parameter,
                                            // while the failures go through iCallback.
                                            public final void onFail(int code, @Nullable JSONObject jsonObject, @Nullable SharkProcessingHelper.SharkCallback callback) {
                                                Timber.tag("LoginWithoutUiManager").d("loginNoUIWithSuccessionCode -> shark processing failed, code: %s, extra: %s, callback: %s", Integer.valueOf(code), jsonObject, callback);
                                                // -1 reports -102701 with the activity-null message.
                                                // 4, 2, 5, 3, 1000 and 998 report -102700 with the
                                                // dialog-dismiss message. Any other code shows the
                                                // dialog again for the original server code.
                                                if (code == -1) {
                                                    String tip = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_succession_code_activity_null);
                                                    TTUserInfoResult ttUserInfoResult = new TTUserInfoResult();
                                                    ttUserInfoResult.data = new TTUserInfo();
                                                    ttUserInfoResult.code = -102701;
                                                    ttUserInfoResult.message = tip;
                                                    iCallback.onFailed(ttUserInfoResult);
                                                    LoginMonitorReporter.successionCodeLoginFailMonitor(ttUserInfoResult.code, ttUserInfoResult.message);
                                                    AccountEventLogger.sendLoginFail("quote", "", ttUserInfoResult.code, tip, tip, resource.logId, "home");
                                                } else if (code == 4 || code == 2 || code == 5 || code == 3 || code == 1000 || code == 998) {
                                                    String tip = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_succession_code_shark_dialog_dismiss_error_message);
                                                    TTUserInfoResult ttUserInfoResult = new TTUserInfoResult();
                                                    ttUserInfoResult.data = new TTUserInfo();
                                                    ttUserInfoResult.code = -102700;
                                                    ttUserInfoResult.message = tip;
                                                    iCallback.onFailed(ttUserInfoResult);
                                                    LoginMonitorReporter.successionCodeLoginFailMonitor(ttUserInfoResult.code, ttUserInfoResult.message);
                                                    AccountEventLogger.sendLoginFail("quote", "", ttUserInfoResult.code, tip, tip, resource.logId, "home");
                                                } else {
                                                    SharkProcessingHelper.showSharkProcessingDialog(activity, data.code, callback);
                                                }
                                            }
                                        });
                                    } else {
                                        TTUserInfoResult failResult = new TTUserInfoResult();
                                        failResult.data = new TTUserInfo();
                                        failResult.code = data.code;
                                        failResult.message = data.message;
                                        iCallback.onFailed(failResult);
                                        LoginMonitorReporter.successionCodeLoginFailMonitor(failResult.code, failResult.message);
                                        AccountEventLogger.sendLoginFail("quote", "", failResult.code, failResult.message, failResult.message, resource.logId, "home");
                                    }
                                    // Runs right after the dialog is shown or the failure is sent,
                                    // so is_auto_login is false while a shark retry is pending. A
                                    // successful retry turns it back on.
                                    LoginPrefs.putBoolean("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                                } else {
                                    UserInfoData userInfoData = data.data;
                                    if (userInfoData != null) {
                                        // Marked as a succession-code login before saving.
                                        // switchAccount takes its direct path for isScLogin 1, and
                                        // AutoLoginObserver later copies this value from history.
                                        userInfoData.isScLogin = 1;
                                    }
                                    Timber.tag("LoginWithoutUiManager").d("loginNoUIWithSuccessionCode userInfoData: %s", userInfoData);
                                    // ttUserId is taken from the puid of the first connect_infos
                                    // entry. With no entries it stays as the server sent it.
                                    if (!(userInfoData == null || userInfoData.connect_infos == null || userInfoData.connect_infos.isEmpty())) {
                                        userInfoData.ttUserId = userInfoData.connect_infos.get(0).puid;
                                        Timber.tag("LoginWithoutUiManager").d("loginNoUIWithSuccessionCode after process userInfoData: %s", userInfoData);
                                    }
                                    // The save and the is_auto_login update are started before the
                                    // caller's onSuccess runs.
                                    new AccountRepositoryImpl().saveLoginAccount(userInfoData);
                                    LoginPrefs.putBoolean("is_auto_login", true, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                                    data.data = userInfoData;
                                    // The global TTUserInfo is replaced first, and the result's
                                    // data is then read back from LoginResultHandler.
                                    LoginResultHandler.getInstance().setTTUserInfo(LoginResultHandler.getInstance().adapt(userInfoData));
                                    ttUserInfoResult.data = LoginResultHandler.getInstance().getTTUserInfo();
                                    ttUserInfoResult.code = data.code;
                                    ttUserInfoResult.message = data.message;
                                    iCallback.onSuccess(ttUserInfoResult);
                                    if (userInfoData != null) {
                                        // multiBindStatus and success monitoring need
                                        // userInfoData. With a null user in the body the caller
                                        // still gets onSuccess, but these two steps are skipped.
                                        AccountConstants.SdkConfig.multiBindStatus = userInfoData.multiBindStatus;
                                        LoginMonitorReporter.successionCodeLoginSuccessMonitor((long) userInfoData.userId, System.currentTimeMillis() - startTime);
                                    }
                                }
                                Timber.tag("LoginWithoutUiManager").d("loginNoUIWithSuccessionCode -> status: SUCCESS, code: %d, message: %s", Integer.valueOf(data.code), data.message);
                                break;
                            }
                            break;
                        // A network error uses -3000, clears is_auto_login and logs a quote login
                        // failure with the request's logId.
                        case ERROR:
                            String resString = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_network_error);
                            TTUserInfoResult ttUserInfoResult = new TTUserInfoResult();
                            ttUserInfoResult.data = new TTUserInfo();
                            ttUserInfoResult.code = -3000;
                            ttUserInfoResult.message = resString;
                            LoginPrefs.putBoolean("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                            iCallback.onFailed(ttUserInfoResult);
                            LoginMonitorReporter.successionCodeLoginFailMonitor(ttUserInfoResult.code, ttUserInfoResult.message);
                            AccountEventLogger.sendLoginFail("quote", "", ttUserInfoResult.code, resString, resString, resource.logId, "home");
                            Timber.tag("LoginWithoutUiManager").d("loginNoUIWithSuccessionCode -> status: ERROR, message: %s", resource.message);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Fetches the current succession code of the signed-in user. There is no local check, and the
     * token is added on the same condition as in createSuccessionCode. ERROR, and SUCCESS without
     * a body, both give -3000 with the network-error string. A body with code 0 and data succeeds.
     */
    public final void querySuccessionCode(ICallback<TTSuccessionCodeResult> callback) {
        Timber.tag("LoginWithoutUiManager").d("querySuccessionCode -> callback: " + callback, new Object[0]);
        final long startTime = System.currentTimeMillis();
        LiveData<Resource<SuccessionCodeResponse>> queryCodeCallback = new NetworkOnlyBoundResource<SuccessionCodeResponse>() {
            @NonNull
            protected final LiveData<ApiResponse<SuccessionCodeResponse>> createCall() {
                Map<String, Object> params = new HashMap<>();
                if (LoginResultHandler.getInstance().getTTUserInfo() != null && !TextUtils.isEmpty(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId())) {
                    params.put("token", LoginResultHandler.getInstance().getTTUserInfo().getToken());
                }
                Timber.tag("LoginWithoutUiManager").d("querySuccessionCode -> create call, user info: " + LoginResultHandler.getInstance().getTTUserInfo(), new Object[0]);
                return ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.BSDK_SERVER_URL).create(AccountApi.class).queryCode(true, params);
            }
        }.asLiveData();
        final ICallback<TTSuccessionCodeResult> iCallback = callback;
        queryCodeCallback.observeForever(new Observer<Resource<SuccessionCodeResponse>>() {
            public final void onChanged(@Nullable Resource<SuccessionCodeResponse> resource) {
                if (resource == null) {
                    Timber.tag("LoginWithoutUiManager").d("querySuccessionCode -> resource is null", new Object[0]);
                    return;
                }
                switch (resource.status) {
                    case ERROR:
                        String resString = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_network_error);
                        // No toast here; only the callback and monitoring see the error.
                        TTSuccessionCodeResult result = LoginWithoutUiManager.createSuccessionCodeResult(-3000, resString);
                        iCallback.onFailed(result);
                        LoginMonitorReporter.successionCodeQueryFailMonitor(result.code, resString);
                        Timber.tag("LoginWithoutUiManager").d("querySuccessionCode -> status: ERROR, message: %s", resource.message);
                        return;
                    case SUCCESS:
                        if (resource.data == null) {
                            Timber.tag("LoginWithoutUiManager").d("querySuccessionCode -> resource.data is null resource: " + resource, new Object[0]);
                            String networkError = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_network_error);
                            TTSuccessionCodeResult failResult = LoginWithoutUiManager.createSuccessionCodeResult(-3000, networkError);
                            iCallback.onFailed(failResult);
                            LoginMonitorReporter.successionCodeQueryFailMonitor(failResult.code, networkError);
                            return;
                        }
                        SuccessionCodeResponse successionCodeResponse = resource.data;
                        // Only code 0 with data is a success here. Anything else is passed to the
                        // caller with an empty TTSuccessionCodeInfo.
                        if (successionCodeResponse.code == 0 && successionCodeResponse.data != null) {
                            SuccessionCodeData data = successionCodeResponse.data;
                            TTSuccessionCodeResult successResult = new TTSuccessionCodeResult();
                            successResult.code = successionCodeResponse.code;
                            successResult.message = successionCodeResponse.message;
                            successResult.data = new TTSuccessionCodeInfo(data.succession_id, data.succession_code);
                            iCallback.onSuccess(successResult);
                            // The duration runs from startTime, taken before the request was
                            // built, so it includes the network round trip.
                            LoginMonitorReporter.successionCodeQuerySuccessMonitor(System.currentTimeMillis() - startTime);
                        } else {
                            TTSuccessionCodeResult failResult = LoginWithoutUiManager.createSuccessionCodeResult(successionCodeResponse.code, successionCodeResponse.message);
                            iCallback.onFailed(failResult);
                            LoginMonitorReporter.successionCodeQueryFailMonitor(successionCodeResponse.code, successionCodeResponse.message);
                            Timber.tag("LoginWithoutUiManager").d("querySuccessionCode -> status: SUCCESS, code: %d, message: %s", Integer.valueOf(successionCodeResponse.code), successionCodeResponse.message);
                        }
                        return;
                    default:
                        return;
                }
            }
        });
    }

    /**
     * Replaces the user's succession code with a new one. The checks match createSuccessionCode
     * but report -102601 and -102602, and the token is sent on the same condition. The reply can
     * succeed, fail with the server's own code, or call for the shark dialog, whose success reruns
     * this whole method, checks included.
     */
    public final void changeSuccessionCode(final Activity activity, final String successionCode, final ICallback<TTSuccessionCodeResult> callback) {
        Timber.tag("LoginWithoutUiManager").d("changeSuccessionCode -> activity: %s, successionCode: %s, callback: %s", activity, successionCode, callback);
        // Taken before the checks. A shark retry is a new call and takes a new startTime.
        final long startTime = System.currentTimeMillis();
        // A null callback ends the call after logging, before any check runs.
        if (callback == null) {
            Timber.tag("LoginWithoutUiManager").d("changeSuccessionCode -> callback is null", new Object[0]);
        } else if (successionCode == null || successionCode.length() < 8 || successionCode.length() > 20) {
            String resString = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_succession_code_length_error_message);
            callback.onFailed(createSuccessionCodeResult(-102601, resString));
            LoginMonitorReporter.successionCodeChangeFailMonitor(-102601, resString);
            Timber.tag("LoginWithoutUiManager").d("changeSuccessionCode -> succession code length error", new Object[0]);
        } else if (!RegexUtils.verifyStringFormat("(((?=.*[A-Z])(?=.*[a-z]))|((?=.*[a-z])(?=.*[A-Z]))|((?=.*[A-Z])(?=.*[0-9]))|((?=.*[0-9])(?=.*[A-Z]))|((?=.*[a-z])(?=.*[0-9]))|((?=.*[0-9])(?=.*[a-z]))|((?=.*[A-Z])(?=.*[a-z])(?=[0-9]))|((?=.*[A-Z])(?=.*[0-9])(?=[a-z]))|((?=.*[a-z])(?=.*[A-Z])(?=[0-9]))|((?=.*[a-z])(?=.*[0-9])(?=[A-Z]))|((?=.*[0-9])(?=.*[A-Z])(?=[a-z]))|((?=.*[0-9])(?=.*[a-z])(?=[A-Z])))^[a-zA-Z0-9]{8,20}$", successionCode)) {
            String resString = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_succession_code_format_error_message);
            callback.onFailed(createSuccessionCodeResult(-102602, resString));
            LoginMonitorReporter.successionCodeChangeFailMonitor(-102602, resString);
            Timber.tag("LoginWithoutUiManager").d("changeSuccessionCode -> succession code format error", new Object[0]);
        } else {
            LiveData<Resource<SuccessionCodeResponse>> changeCodeCallback = new NetworkOnlyBoundResource<SuccessionCodeResponse>() {
                @NonNull
                protected final LiveData<ApiResponse<SuccessionCodeResponse>> createCall() {
                    Map<String, Object> params = new HashMap<>();
                    if (LoginResultHandler.getInstance().getTTUserInfo() != null && !TextUtils.isEmpty(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId())) {
                        params.put("token", LoginResultHandler.getInstance().getTTUserInfo().getToken());
                    }
                    params.put("succession_code", successionCode);
                    Timber.tag("LoginWithoutUiManager").d("changeSuccessionCode -> create call, user info: %s, succession code: %s", LoginResultHandler.getInstance().getTTUserInfo(), successionCode);
                    return ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.BSDK_SERVER_URL).create(AccountApi.class).changeCode(true, params);
                }
            }.asLiveData();
            final ICallback<TTSuccessionCodeResult> iCallback = callback;
            changeCodeCallback.observeForever(new Observer<Resource<SuccessionCodeResponse>>() {
                public final void onChanged(@Nullable Resource<SuccessionCodeResponse> resource) {
                    if (resource != null) {
                        switch (resource.status) {
                            case ERROR:
                                String resString = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_network_error);
                                TTSuccessionCodeResult result = LoginWithoutUiManager.createSuccessionCodeResult(-3000, resString);
                                iCallback.onFailed(result);
                                LoginMonitorReporter.successionCodeChangeFailMonitor(result.code, resString);
                                Timber.tag("LoginWithoutUiManager").d("changeSuccessionCode -> status: ERROR, message: %s", resource.message);
                                return;
                            case SUCCESS:
                                if (resource.data == null) {
                                    Timber.tag("LoginWithoutUiManager").d("changeSuccessionCode -> resource or resource.data is null resource: " + resource, new Object[0]);
                                    String networkError = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_network_error);
                                    TTSuccessionCodeResult failResult = LoginWithoutUiManager.createSuccessionCodeResult(-3000, networkError);
                                    iCallback.onFailed(failResult);
                                    LoginMonitorReporter.successionCodeChangeFailMonitor(failResult.code, networkError);
                                    return;
                                }
                                SuccessionCodeResponse successionCodeResponse = resource.data;
                                // A success without data is a failure, as in createSuccessionCode.
                                if (successionCodeResponse.isSuccess() && successionCodeResponse.data != null) {
                                    SuccessionCodeData data = successionCodeResponse.data;
                                    TTSuccessionCodeResult successResult = new TTSuccessionCodeResult();
                                    successResult.code = successionCodeResponse.code;
                                    successResult.message = successionCodeResponse.message;
                                    successResult.data = new TTSuccessionCodeInfo(data.succession_id, data.succession_code);
                                    iCallback.onSuccess(successResult);
                                    LoginMonitorReporter.successionCodeChangeSuccessMonitor(System.currentTimeMillis() - startTime);
                                } else if (successionCodeResponse.isSharkProcessingError()) {
                                    SharkProcessingHelper.showSharkProcessingDialog(activity, successionCodeResponse.code, new SharkProcessingHelper.SharkCallback() {
                                        public final void onSuccess() {
                                            // Retries with the same arguments. callback here is
                                            // the caller's ICallback, because onSuccess has no
                                            // parameter of that name.
                                            LoginWithoutUiManager.this.changeSuccessionCode(activity, successionCode, callback);
                                            Timber.tag("LoginWithoutUiManager").d("changeSuccessionCode -> shark processing success", new Object[0]);
                                        }

                                        // callback here is the SharkCallback parameter. -1 maps to
                                        // -102603, and 4, 2, 5, 3, 1000 and 998 map to -102600.
                                        // Any other code reopens the dialog with that parameter.
                                        public final void onFail(int code, @Nullable JSONObject jsonObject, SharkProcessingHelper.SharkCallback callback) {
                                            Timber.tag("LoginWithoutUiManager").d("changeSuccessionCode -> shark processing failed, code: %s, extra: %s, callback: %s", Integer.valueOf(code), jsonObject, callback);
                                            if (code == -1) {
                                                String tip = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_succession_code_activity_null);
                                                TTSuccessionCodeResult result = LoginWithoutUiManager.createSuccessionCodeResult(-102603, tip);
                                                iCallback.onFailed(result);
                                                LoginMonitorReporter.successionCodeChangeFailMonitor(result.code, tip);
                                            } else if (code == 4 || code == 2 || code == 5 || code == 3 || code == 1000 || code == 998) {
                                                String tip = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_succession_code_shark_dialog_dismiss_error_message);
                                                TTSuccessionCodeResult result = LoginWithoutUiManager.createSuccessionCodeResult(-102600, tip);
                                                iCallback.onFailed(result);
                                                LoginMonitorReporter.successionCodeChangeFailMonitor(result.code, tip);
                                            } else {
                                                SharkProcessingHelper.showSharkProcessingDialog(activity, successionCodeResponse.code, callback);
                                            }
                                        }
                                    });
                                } else {
                                    // Any other reply is passed through with the server's code and
                                    // message.
                                    TTSuccessionCodeResult failResult = LoginWithoutUiManager.createSuccessionCodeResult(successionCodeResponse.code, successionCodeResponse.message);
                                    iCallback.onFailed(failResult);
                                    LoginMonitorReporter.successionCodeChangeFailMonitor(failResult.code, failResult.message);
                                }
                                // Logged for every SUCCESS with a body, whichever branch ran
                                // above.
                                Timber.tag("LoginWithoutUiManager").d("changeSuccessionCode -> status: SUCCESS, code: %d, message: %s", Integer.valueOf(successionCodeResponse.code), successionCodeResponse.message);
                                return;
                            default:
                                return;
                        }
                    } else {
                        Timber.tag("LoginWithoutUiManager").d("changeSuccessionCode -> resource is null", new Object[0]);
                        return;
                    }
                }
            });
        }
    }

    /**
     * Builds a failure result whose data is a new empty TTSuccessionCodeInfo, so data is not null.
     */
    static TTSuccessionCodeResult createSuccessionCodeResult(int code, String message) {
        TTSuccessionCodeResult result = new TTSuccessionCodeResult();
        result.code = code;
        result.message = message;
        result.data = new TTSuccessionCodeInfo();
        return result;
    }

    /**
     * Completes a login started by secondEnterGame and passes the outcome to resultCallback. On a
     * code 0 reply it sets the global TTUserInfo, saves the user with the history values of
     * ttUserId and isScLogin, and turns is_auto_login on. A non-zero code turns it off and clears
     * the session. After any status other than LOADING it detaches and clears all switch and
     * auto-login fields.
     */
    final class AutoLoginObserver implements Observer<Resource<UserInfoResponse>> {
        /**
         * Set to null after the final result, so any later value sent to this observer does
         * nothing.
         */
        ICallback<TTUserInfoResult> resultCallback;

        public AutoLoginObserver(ICallback<TTUserInfoResult> callback) {
            this.resultCallback = callback;
        }

        public final void onChanged(@Nullable Resource<UserInfoResponse> response) {
            if (this.resultCallback != null) {
                // A null resource or a missing history list fails with null and clears the shared
                // fields. This path returns before the detach step at the end.
                if (response == null || null == LoginWithoutUiManager.this.historyAccounts) {
                    this.resultCallback.onFailed(null);
                    LoginWithoutUiManager.this.autoLoginObserver = null;
                    LoginWithoutUiManager.this.autoLoginLiveData = null;
                    LoginWithoutUiManager.this.switchCallback = null;
                    LoginWithoutUiManager.this.currentUserInfo = null;
                    LoginWithoutUiManager.this.historyAccounts = null;
                    return;
                }
                long startTime = System.currentTimeMillis();
                switch (response.status) {
                    case ERROR:
                        // A network error reports -3000 with no message set, so sendLoginFail
                        // receives a null message.
                        TTUserInfoResult result = new TTUserInfoResult();
                        result.code = -3000;
                        this.resultCallback.onFailed(result);
                        if (LoginWithoutUiManager.this.currentUserInfo != null) {
                            LoginMonitorReporter.autoLoginFailMonitor(-3000, response.message, LoginWithoutUiManager.this.currentUserInfo.userId, PlatformUtils.getPlatformNameByUserType(LoginWithoutUiManager.this.currentUserInfo.userType), "bsdk_fail");
                        } else {
                            LoginMonitorReporter.autoLoginFailMonitor(-3000, response.message, -1L, "", "bsdk_fail");
                        }
                        AccountEventLogger.sendLoginFail(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), "", -3000, result.message, null, response.logId, "auto");
                        break;
                    case SUCCESS:
                        UserInfoResponse userInfoResponse = response.data;
                        if (userInfoResponse != null) {
                            TTUserInfoResult userInfoResult = new TTUserInfoResult();
                            // The data is adapted before the code is checked, so a failing reply
                            // passes the same adapted data to onFailed.
                            userInfoResult.data = LoginResultHandler.getInstance().adapt(userInfoResponse.data);
                            userInfoResult.code = userInfoResponse.code;
                            userInfoResult.message = userInfoResponse.message;
                            // A non-zero code is a server-side failure. Auto login is turned off
                            // and, while a switch account is set, the session is cleared before
                            // the caller is told.
                            if (userInfoResponse.code != 0) {
                                LoginPrefs.putBoolean("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                                if (LoginWithoutUiManager.this.currentUserInfo != null) {
                                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).resetUserInfo();
                                    ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
                                    LoginResultHandler.getInstance().setTTUserInfo(null);
                                }
                                this.resultCallback.onFailed(userInfoResult);
                                if (LoginWithoutUiManager.this.currentUserInfo != null) {
                                    LoginMonitorReporter.autoLoginFailMonitor(userInfoResponse.code, userInfoResponse.message, LoginWithoutUiManager.this.currentUserInfo.userId, PlatformUtils.getPlatformNameByUserType(LoginWithoutUiManager.this.currentUserInfo.userType), "bsdk_fail");
                                } else {
                                    LoginMonitorReporter.autoLoginFailMonitor(userInfoResponse.code, userInfoResponse.message, -1L, "", "bsdk_fail");
                                }
                                AccountEventLogger.sendLoginFail(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), "", userInfoResponse.code, userInfoResult.message, null, response.logId, "auto");
                                break;
                            } else {
                                // endTime is taken after the response arrives, so the reported
                                // duration covers only the time between entering onChanged and
                                // this point, not the network call.
                                long endTime = System.currentTimeMillis();
                                UserInfoData userInfoData = userInfoResponse.data;
                                if (userInfoData != null) {
                                    // multiBindStatus, the config user id, the app log headers and
                                    // the global TTUserInfo are all updated before the save and
                                    // before the caller hears of success.
                                    AccountConstants.SdkConfig.multiBindStatus = userInfoData.multiBindStatus;
                                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setsUserId(userInfoData.userId);
                                    ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
                                    LoginResultHandler.getInstance().setTTUserInfo(LoginResultHandler.getInstance().adapt(userInfoData));
                                }
                                // Each history entry with the same userId overwrites ttUserId and
                                // isScLogin on the fresh data; with duplicates, the last match
                                // wins. Example: history holds userId 5 with isScLogin 1, so the
                                // reply for userId 5 is saved with isScLogin 1.
                                Iterator<UserInfoData> it = LoginWithoutUiManager.this.historyAccounts.iterator();
                                while (it.hasNext()) {
                                    Object data = it.next();
                                    if ((data instanceof UserInfoData) && userInfoData != null && ((UserInfoData) data).userId == userInfoData.userId) {
                                        userInfoData.ttUserId = ((UserInfoData) data).ttUserId;
                                        userInfoData.isScLogin = ((UserInfoData) data).isScLogin;
                                    }
                                }
                                // Saved after the copy above, so the stored record keeps those
                                // history values. The caller's onSuccess comes after the save call
                                // and the flag update.
                                new AccountRepositoryImpl().saveLoginAccount(userInfoData);
                                LoginPrefs.putBoolean("is_auto_login", true, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                                this.resultCallback.onSuccess(userInfoResult);
                                if (userInfoData != null) {
                                    LoginMonitorReporter.autoLoginSuccessMonitor((long) userInfoData.userId, PlatformUtils.getPlatformNameByUserType(userInfoData.userType), endTime - startTime);
                                    break;
                                }
                            }
                        }
                        break;
                }
                // Cleanup runs after ERROR and SUCCESS, including a SUCCESS with no body, which
                // gets here without any callback. LOADING keeps the observer attached for the
                // final value. Cleanup runs only while autoLoginLiveData is set.
                if (response.status != Resource.Status.LOADING && LoginWithoutUiManager.this.autoLoginLiveData != null) {
                    LoginWithoutUiManager.this.autoLoginLiveData.removeObserver(this);
                    this.resultCallback = null;
                    LoginWithoutUiManager.this.autoLoginObserver = null;
                    LoginWithoutUiManager.this.autoLoginLiveData = null;
                    LoginWithoutUiManager.this.switchCallback = null;
                    LoginWithoutUiManager.this.currentUserInfo = null;
                    LoginWithoutUiManager.this.historyAccounts = null;
                }
            }
        }
    }

    /**
     * This delivers the single delete result to the callback of its own call. It detaches itself
     * and clears the delete state so the next delete starts fresh. A null result counts as
     * failure.
     */
    final class DeleteAccountObserver implements Observer<Boolean> {
        /**
         * Copied when the observer is built, which deleteAccount does right after setting
         * deleteCallback. This observer therefore keeps its own call's callback even if a later
         * delete replaces the field.
         */
        private final ICallback<Boolean> callback = LoginWithoutUiManager.this.deleteCallback;

        private DeleteAccountObserver() {
        }

        public final void onChanged(@Nullable Boolean result) {
            if (LoginWithoutUiManager.this.deleteResultLiveData != null) {
                LoginWithoutUiManager.this.deleteResultLiveData.removeObserver(this);
            }
            if (null != callback) {
                if (result == null || !result.booleanValue()) {
                    // A failure passes FALSE rather than null, so the callback's argument is not
                    // null here.
                    callback.onFailed(Boolean.FALSE);
                } else {
                    callback.onSuccess(Boolean.TRUE);
                }
            }
            LoginWithoutUiManager.this.deleteAccountObserver = null;
            LoginWithoutUiManager.this.deleteResultLiveData = null;
            LoginWithoutUiManager.this.deleteCallback = null;
        }
    }

    /**
     * One-shot observer for getAccountList. The first value, null or empty included, goes to
     * onSuccess of the callback stored at that moment. The observer then detaches and clears the
     * history-query fields, so the next getAccountList starts fresh.
     */
    final class AccountListObserver implements Observer<List<UserInfoData>> {
        private AccountListObserver() {
        }

        public final void onChanged(@Nullable List<UserInfoData> userInfoDataList) {
            if (LoginWithoutUiManager.this.accountListLiveData != null) {
                LoginWithoutUiManager.this.accountListLiveData.removeObserver(this);
            }
            if (null != LoginWithoutUiManager.this.accountListCallback) {
                // The list is passed on as it is. switchAccount and autoLoginWithoutUI do their
                // own null and empty checks.
                LoginWithoutUiManager.this.accountListCallback.onSuccess(userInfoDataList);
            }
            LoginWithoutUiManager.this.accountListCallback = null;
            LoginWithoutUiManager.this.accountListLiveData = null;
            LoginWithoutUiManager.this.accountListObserver = null;
        }
    }
}
