/*
 * Sets up the account module and gives callers one entry point for login, account switching,
 * binding, succession codes, age checks and guest release. UI flows open LoginActivity or
 * AccountManagementActivity with intent extras and keep the caller's callback in a field. The
 * result comes back later as a LoginStatusEvent over EventBus, and onEvent picks the stored
 * callback by event type, reports success or failure, then usually clears it. Headless requests go
 * to a fresh LoginWithoutUiManager or to other helpers with no state kept here. init must run
 * first, since it registers the EventBus subscriber that delivers every result.
 */
package com.bytedance.ttgame.sdk.module.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.accountmanage.ui.AccountManagementActivity;
import com.bytedance.ttgame.sdk.module.account.api.ChainPermissionResponse;
import com.bytedance.ttgame.sdk.module.account.api.IAccountAgeGateCallback;
import com.bytedance.ttgame.sdk.module.account.api.IAgeGateCallback;
import com.bytedance.ttgame.sdk.module.account.api.ILoginStatusListener;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ttgame.sdk.module.account.api.LoginStatusEvent;
import com.bytedance.ttgame.sdk.module.account.api.ReleaseGuestResult;
import com.bytedance.ttgame.sdk.module.account.api.SdkUserInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTAccountConfig;
import com.bytedance.ttgame.sdk.module.account.api.TTSuccessionCodeInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTSuccessionCodeResult;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;

import g.base.LoginPrefs;
import obladex.PassportInfo;
import obladex.AccountApiFactory;
import obladex.AccountConstants;
import obladex.LoginResultHandler;
import obladex.LoginWithoutUiManager;
import obladex.AgeGateNoUIManager;
import obladex.AgeGateWithUIManager;
import obladex.AccountSdkDelegate;
import obladex.AuthorizeServiceProvider;
import obladex.SpManager;
import obladex.FriendChainChecker;
import obladex.AccountLoginManager;
import obladex.MultiVisitorManager;
import obladex.ReleaseGuestManager;
import obladex.AccountLogger;
import obladex.SdkConfigHolder;
import obladex.TokenConfigBuilder;
import obladex.TokenSdkInitializer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

@Keep
public class TTAccountService implements ITTAccountService {
    private static final String TAG = "TTAccountService";
    /**
     * Each pending callback holds one caller at a time. A second request of the same kind before
     * its event arrives overwrites the first, and the first caller is never answered.
     * loginWithoutUI and createVisitor share openPanelWithOutUICallback, so the later of the two
     * wins.
     */
    ICallback<TTUserInfoResult> openPanelCallback;
    ICallback<TTUserInfoResult> openSwitchCallback;
    ICallback<TTUserInfoResult> openBindCallback;
    ICallback<TTUserInfoResult> openPanelWithOutUICallback;
    private ICallback<TTUserInfoResult> authBindWithUICallback;
    private ICallback<TTUserInfoResult> unBindWithUICallback;
    private ICallback<TTUserInfoResult> forceRebindWithUICallback;
    private ICallback<TTUserInfoResult> connectCallback;
    private ICallback<SdkUserInfo> openActivateCodePanelCallback;
    /**
     * Listeners are held weakly, so registering does not keep them alive. Cleared references are
     * not removed from the list; they are skipped when listeners are notified.
     */
    private List<WeakReference<ILoginStatusListener>> mLoginListenersRef = new ArrayList<>();
    /**
     * Times out the shared "logining" flag set by openLoginPanel in auto-login mode, so a login
     * that never reports back cannot block later panel requests forever.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void init(TTAccountConfig accountConfig) {
        // The guard makes repeated init calls harmless, because EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // With a null config the static platform settings keep whatever values they already had.
        // The prefs, sign-in providers and token setup below still run.
        if (accountConfig != null) {
            AccountConstants.SdkConfig.sGoogleAppId = accountConfig.getGoogleAppId();
            AccountConstants.SdkConfig.sGoogleWebAppId = accountConfig.getGoogleWebAppId();
            AccountConstants.SdkConfig.sLineChannelId = accountConfig.getLineChannelId();
            AccountConstants.SdkConfig.facebookPlatFormId = accountConfig.getFacebookPlatFormId();
            AccountConstants.SdkConfig.linePlatFormId = accountConfig.getLinePlatFormId();
            AccountConstants.SdkConfig.googlePlatFormId = accountConfig.getGooglePlatFormId();
            AccountConstants.SdkConfig.twitterPlatFormId = accountConfig.getTwitterPlatFormId();
            AccountConstants.SdkConfig.sTwitterKey = accountConfig.getTwitterKey();
            AccountConstants.SdkConfig.sTwitterSecret = accountConfig.getTwitterSecret();
            AccountConstants.SdkConfig.sort = accountConfig.getSort();
            AccountConstants.SdkConfig.kakaoTalkPlatFormId = accountConfig.getKakaoPlatFormId();
            AccountConstants.SdkConfig.vkPlatFormId = accountConfig.getVkPlatFormId();
            AccountConstants.SdkConfig.facebook_friend_permission = accountConfig.isFacebook_friend_permission();
        }
        // Prefs and the platform sign-in providers (registered from the platform ids set above).
        SpManager.initSpManager(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
        AuthorizeServiceProvider.provideAuthorizeService().init(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
        // Passport sync, token SDK setup and the visitor upgrade run only in the app's main
        // process. Secondary processes get prefs and sign-in providers only.
        if(ProcessUtils.isInMainProcess(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext())) {
            SdkConfigHolder.init(new AccountSdkDelegate(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext()));
            // Runs after SdkConfigHolder is initialised and before the token SDK starts.
            syncAccountInfoToPassport();

            ArrayList<String> hosts = new ArrayList<>();
            hosts.add(ChannelConstants.getTokenHosts());

            // Token refresh every 10 * 60 * 1000 = 600000 ms, which is ten minutes. Requests are
            // signed, and there is a single host from ChannelConstants.
            TokenConfigBuilder tokenConfigBuilder =
                    new TokenConfigBuilder()
                            .setUpdateInterval(10 * 60 * 1000)
                            .setTokenSign(true)
                            .addHostList(hosts);
            TokenSdkInitializer.initialize(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), tokenConfigBuilder);
            MultiVisitorManager.compatOldVersionVisitor();
        }

    }

    @Override
    public void openLoginPanel(Context context, ICallback<TTUserInfoResult> callback) {
        AccountLogger.d(TAG, "openLoginPanel");

        // The duplicate-login guard and timer apply only when auto-login is on. Otherwise the
        // panel opens on every call, with no check.
        if (isAutoLogin()) {
            // A repeated call while a login is in flight returns before storing the callback. The
            // second caller's callback is never invoked, and the first one stays pending.
            if (ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).isLogining()) {
                AccountLogger.d(TAG, "openLoginPanel -> duplicate openLoginPanel operation");
                return;
            }

            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setIsLogining(true);

            // Any earlier timer is cancelled, so only one countdown can clear the flag.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                AccountLogger.d(TAG, "openLoginPanel -> cancel last countDownTimer, object:%s", countDownTimer);
            }
            // Total 60 s with a tick every 1 s. If a login clears the flag after 12 s, the tick at
            // about 13 s sees it and cancels the timer. If nothing clears it, onFinish resets the
            // flag at 60 s.
            countDownTimer = new CountDownTimer(TimeUnit.SECONDS.toMillis(60), TimeUnit.SECONDS.toMillis(1)) {
                @Override
                public final void onTick(long leftTime) {
                    // The flag is polled once a second, so the timer stops within about a second
                    // of the flag being cleared elsewhere.
                    if (!ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).isLogining()) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        AccountLogger.d(TAG, "CountDownTimer -> onTick -> countDownTimer cancel, leftTime:%s, object:%s", leftTime, this);
                    }
                }

                @Override
                public final void onFinish() {
                    // Forces the flag off so the next openLoginPanel is accepted even if the
                    // earlier login never finished.
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setIsLogining(false);

                    countDownTimer = null;
                    AccountLogger.d(TAG, "CountDownTimer -> onFinish -> countDownTimer finish, object:%s", this);
                }
            };

            if (countDownTimer != null) {
                countDownTimer.start();
                AccountLogger.d(TAG, "openLoginPanel -> start countDownTimer, object:%s", countDownTimer);
            }
        }

        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
        // The result arrives later as a type 1 LoginStatusEvent and is delivered to this callback
        // by onEvent.
        this.openPanelCallback = callback;
    }


    @Override
    public boolean isLogin() {
        TTUserInfo userInfo = LoginResultHandler.getInstance().getTTUserInfo();
        // A user id of 0 counts as logged out, the same as having no user info at all.
        if (userInfo != null && 0 != userInfo.getUserId()) {
            return  true;
        } else {
            return false;
        }
    }

    @Override
    public TTUserInfo getUserInfo() {
        return LoginResultHandler.getInstance().getTTUserInfo();
    }

    @Override
    public void realNameVerify(Context context, int verifyFrom, ICallback<TTUserInfoResult> callback) {

    }

    @Override
    public int openUserCenter(Context context, ICallback<TTUserInfoResult> callback) {
        return 0;
    }

    @Override
    public void openSwitchAccountPanel(Context context, ICallback<TTUserInfoResult> callback) {
        AccountLogger.d(TAG, "openSwitchAccountPanel()");
        this.openSwitchCallback = callback;
        Intent intent = new Intent(context, LoginActivity.class);
        // The "is_switch" extra puts LoginActivity in switch mode. Its result comes back as event
        // type 2.
        intent.putExtra("is_switch", true);
        context.startActivity(intent);
    }

    @Override
    public void registerLoginCallback(ILoginStatusListener loginStatusListener) {
        // Null listeners are ignored rather than stored as empty references.
        if(loginStatusListener == null) {
            return;
        }
        // Rebuilds the list if it is missing, so notifyLoginListeners always has a list to add to
        // and read.
        if(mLoginListenersRef == null) {
            mLoginListenersRef = new ArrayList<>();
        }
        mLoginListenersRef.add(new WeakReference<>(loginStatusListener));
    }

    @Override
    public void openVisitorBindPanel(Context context, ICallback<TTUserInfoResult> callback) {
        // AccountManagementActivity reports back as event type 3. That callback may survive
        // delivery; see the type 3 case in onEvent.
        this.openBindCallback = callback;
        Intent intent = new Intent(context, AccountManagementActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void loginWithoutUI(Activity activity, int type, ICallback<TTUserInfoResult> callback) {
        // The login type is recorded as "home" before the activity starts. The outcome returns as
        // event type 6.
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("home");
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("is_without_ui", true);
        intent.putExtra("without_ui_type", type);
        activity.startActivity(intent);
        this.openPanelWithOutUICallback = callback;
    }

    @Override
    public void createVisitor(Activity activity,ICallback<TTUserInfoResult> callback){
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("home");
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("is_without_ui", true);
        // Same headless login path as loginWithoutUI, but the type is fixed at 1 and
        // "is_create_visitor" is added.
        intent.putExtra("without_ui_type", 1);
        intent.putExtra("is_create_visitor", true);
        activity.startActivity(intent);
        this.openPanelWithOutUICallback = callback;
    }


    @Override
    public void getHistoryAccounts(ICallback<List<UserInfoData>> callback) {
        // History operations each build a new LoginWithoutUiManager. This class keeps none of
        // their state and their callbacks bypass onEvent.
        new LoginWithoutUiManager().getAccountList(callback);
    }

    public void deleteHistoryAccount(UserInfoData historyAccount, ICallback<Boolean> callback) {
        new LoginWithoutUiManager().deleteAccount(historyAccount, callback);
    }

    @Override
    public void switchAccountWithoutUI(UserInfoData historyAccount, ICallback<TTUserInfoResult> callback) {
        new LoginWithoutUiManager().switchAccount(historyAccount, callback);
    }

    @Override
    public boolean isAutoLogin() {
        // Without an app context this reports false instead of reading prefs; the stored default
        // is also false.
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext() != null) {
            return LoginPrefs.getPrefBoolean("is_auto_login",
                    ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(),
                    false);
        }
        return false;
    }

    public void autoLoginWithoutUI(ICallback<TTUserInfoResult> callback) {
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("auto");
        // Both auto-login entry points tag the login as "auto". They differ only in the final
        // flag: false here, true for the poor-network variant.
        new LoginWithoutUiManager().autoLoginWithoutUI(callback, false);
    }

    public void autoLoginWithPoorNetwork(ICallback<TTUserInfoResult> callback) {
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("auto");
        new LoginWithoutUiManager().autoLoginWithoutUI(callback, true);
    }

    @Override
    public void authBindWithoutUI(Context context, int platformId, ICallback<TTUserInfoResult> callback) {
        // Headless bind: the platform id travels as "without_ui_type" and "is_in_bind_process" is
        // true. The result is event type 7.
        this.authBindWithUICallback = callback;
        Intent intent = new Intent(context, AccountManagementActivity.class);
        intent.putExtra("is_without_ui", true);
        intent.putExtra("without_ui_type", platformId);
        intent.putExtra("is_in_bind_process", true);
        context.startActivity(intent);
    }

    @Override
    public void unBindWithoutUI(Context context, int platformId, ICallback<TTUserInfoResult> callback) {
        // Unbind uses a different extra key for the platform and sets "is_in_bind_process" to
        // false. The result is event type 10.
        this.unBindWithUICallback = callback;
        Intent intent = new Intent(context, AccountManagementActivity.class);
        intent.putExtra("is_without_ui", true);
        intent.putExtra("without_ui_unbind_type", platformId);
        intent.putExtra("is_in_bind_process", false);
        context.startActivity(intent);
    }

    @Override
    public void createSuccessionCode(String successionCode, ICallback<TTSuccessionCodeResult> callback) {
        new LoginWithoutUiManager().createSuccessionCode(successionCode,callback);
    }

    @Override
    public void loginNoUIWithSuccessionCode(Activity activity, @Nullable TTSuccessionCodeInfo successionCodeInfo, ICallback<TTUserInfoResult> callback) {
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("home");
        // Marked as a "home" login first. The manager gets the activity, the possibly null code
        // info and a fixed true flag, and answers the callback directly.
        new LoginWithoutUiManager().loginNoUIWithSuccessionCode(activity,successionCodeInfo,true,callback);
    }

    @Override
    public void forceRebindWithoutUI(Context context, int forceRebindType, int forceRebind, ICallback<TTUserInfoResult> callback) {
        // Both rebind values go into separate extras alongside "is_in_rebind_process". The result
        // is event type 11.
        this.forceRebindWithUICallback = callback;
        Intent intent = new Intent(context, AccountManagementActivity.class);
        intent.putExtra("is_without_ui", true);
        intent.putExtra("without_ui_force_rebind_type", forceRebindType);
        intent.putExtra("without_ui_force_rebind", forceRebind);
        intent.putExtra("is_in_rebind_process", true);
        context.startActivity(intent);
    }

    @Override
    public void querySuccessionCode(ICallback<TTSuccessionCodeResult> callback) {
        new LoginWithoutUiManager().querySuccessionCode(callback);
    }

    @Override
    public void changeSuccessionCode(Activity activity, String successionCode, ICallback<TTSuccessionCodeResult> callback) {
        new LoginWithoutUiManager().changeSuccessionCode(activity,successionCode,callback);
    }

    @Override
    public void lastAccountLogin(ICallback<TTUserInfoResult> callback) {
        AccountLoginManager.getInstance().lasterAccountLogin(callback);
    }

    @Override
    public void connectAccount(Activity activity, int authType, ICallback<TTUserInfoResult> callback) {
        // The auth type travels as "connect_auth_type". The result is event type 8.
        this.connectCallback = callback;
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("is_connect_account", true);
        intent.putExtra("connect_auth_type", authType);
        activity.startActivity(intent);
    }

    @Subscribe
    public void onEvent(LoginStatusEvent loginStatusEvent) {
        // A null event is dropped before listeners are notified.
        if (loginStatusEvent == null) {
            return;
        }
        // 通知登录状态
        notifyLoginListeners(loginStatusEvent.getUserInfo());
        // Type to callback: 1 login panel, 2 switch, 3 visitor bind, 6 headless login or visitor
        // creation, 7 headless bind, 8 connect, 10 unbind, 11 force rebind. Any other type reaches
        // only the listeners.
        switch (loginStatusEvent.getEventType()) {
            case 1:
                if (this.openPanelCallback != null) {
                    // Success needs a non-null result, non-null data and code 0. For example, code
                    // 0 with null data goes to onFailed, and a null result is passed to onFailed
                    // as null.
                    if (loginStatusEvent.getUserInfo() != null
                            && loginStatusEvent.getUserInfo().data != null
                            && loginStatusEvent.getUserInfo().code == 0) {
                        this.openPanelCallback.onSuccess(loginStatusEvent.getUserInfo());
                    } else {
                        this.openPanelCallback.onFailed(loginStatusEvent.getUserInfo());
                    }
                    // Clearing the field after delivery stops a later type 1 event from reaching a
                    // caller that was already answered.
                    this.openPanelCallback = null;
                }
                break;
            case 2:
                if (this.openSwitchCallback != null) {
                    if (loginStatusEvent.getUserInfo() != null
                            && loginStatusEvent.getUserInfo().data != null
                            && loginStatusEvent.getUserInfo().code == 0) {
                        this.openSwitchCallback.onSuccess(loginStatusEvent.getUserInfo());
                    } else {
                        this.openSwitchCallback.onFailed(loginStatusEvent.getUserInfo());
                    }
                    this.openSwitchCallback = null;
                }
                break;
            case 3:
                if (this.openBindCallback != null) {
                    if (loginStatusEvent.getUserInfo() != null
                            && loginStatusEvent.getUserInfo().data != null
                            && loginStatusEvent.getUserInfo().code == 0) {
                        this.openBindCallback.onSuccess(loginStatusEvent.getUserInfo());
                    } else {
                        this.openBindCallback.onFailed(loginStatusEvent.getUserInfo());
                    }
                    // When multiBindStatus is true, the bind callback is kept and receives every
                    // later type 3 event too, until the flag is false at delivery time.
                    if (!AccountConstants.SdkConfig.multiBindStatus){
                        this.openBindCallback = null;
                    }
                }
                break;
            case 6:
                if (this.openPanelWithOutUICallback != null) {
                    if (loginStatusEvent.getUserInfo() != null
                            && loginStatusEvent.getUserInfo().data != null
                            && loginStatusEvent.getUserInfo().code == 0) {
                        this.openPanelWithOutUICallback.onSuccess(loginStatusEvent.getUserInfo());
                    } else {
                        this.openPanelWithOutUICallback.onFailed(loginStatusEvent.getUserInfo());
                    }
                    // Cleared after delivery whichever of the two headless entry points set it.
                    this.openPanelWithOutUICallback = null;
                }
                break;
            case 7:
                if (this.authBindWithUICallback != null) {
                    if (loginStatusEvent.getUserInfo() != null
                            && loginStatusEvent.getUserInfo().data != null
                            && loginStatusEvent.getUserInfo().code == 0) {
                        this.authBindWithUICallback.onSuccess(loginStatusEvent.getUserInfo());
                    } else {
                        this.authBindWithUICallback.onFailed(loginStatusEvent.getUserInfo());
                    }
                    this.authBindWithUICallback = null;
                }
                break;
            case 8:
                if (this.connectCallback != null) {
                    if (loginStatusEvent.getUserInfo() != null
                            && loginStatusEvent.getUserInfo().data != null
                            && loginStatusEvent.getUserInfo().code == 0) {
                        this.connectCallback.onSuccess(loginStatusEvent.getUserInfo());
                    } else {
                        this.connectCallback.onFailed(loginStatusEvent.getUserInfo());
                    }
                    this.connectCallback = null;
                }
                break;
            case 10:
                if (this.unBindWithUICallback != null) {
                    if (loginStatusEvent.getUserInfo() != null
                            && loginStatusEvent.getUserInfo().data != null
                            && loginStatusEvent.getUserInfo().code == 0) {
                        this.unBindWithUICallback.onSuccess(loginStatusEvent.getUserInfo());
                    } else {
                        this.unBindWithUICallback.onFailed(loginStatusEvent.getUserInfo());
                    }
                    this.unBindWithUICallback = null;
                }
                break;
            case 11:
                if (this.forceRebindWithUICallback != null) {
                    // 强制绑定
                    if (loginStatusEvent.getUserInfo() != null
                            && loginStatusEvent.getUserInfo().data != null
                            && loginStatusEvent.getUserInfo().code == 0) {
                        this.forceRebindWithUICallback.onSuccess(loginStatusEvent.getUserInfo());
                    } else {
                        this.forceRebindWithUICallback.onFailed(loginStatusEvent.getUserInfo());
                    }
                    // Cleared like the others, so each force-rebind request gets exactly one
                    // answer.
                    this.forceRebindWithUICallback = null;
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEvent(SdkUserInfo sdkUserInfo) {
        if (this.openActivateCodePanelCallback != null) {
            // Code 0 means success here; there is no data check as there is for login results.
            if (sdkUserInfo.getCode() == 0) {
                this.openActivateCodePanelCallback.onSuccess(sdkUserInfo);
            } else {
                this.openActivateCodePanelCallback.onFailed(sdkUserInfo);
            }
        }
    }

    private void notifyLoginListeners(TTUserInfoResult userInfo) {
        if (mLoginListenersRef != null && mLoginListenersRef.size() > 0) {
            // Index iteration over the live list. A listener that registers during notification is
            // appended and reached in the same pass.
            for(int i = 0; i < mLoginListenersRef.size(); i++) {
                WeakReference<ILoginStatusListener> ref = mLoginListenersRef.get(i);
                if(ref != null) {
                    ILoginStatusListener loginStatusListener = ref.get();
                    if(loginStatusListener != null) {
                        try {
                            // The first argument is always null; only the result is passed.
                            // Exceptions are caught per listener, so one failing listener does not
                            // stop the rest.
                            loginStatusListener.onLogin(null, userInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean isFirstLogin() {
        // With no app context this returns false and leaves the stored flag untouched.
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext() != null) {
            // The flag defaults to true and is set to false on every read. The first call on a
            // fresh install returns true and every later call returns false, so calling it
            // consumes the answer.
            boolean isFirstLogin = LoginPrefs.getPrefBoolean("is_first_login",
                    ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(),
                    true);

            LoginPrefs.putPrefBoolean("is_first_login",
                    false,
                    ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
            return isFirstLogin;
        }
        return false;
    }

    private void syncAccountInfoToPassport() {
        // A one-time step guarded by its own pref. Once the flag is written, later inits skip it.
        if (!LoginPrefs.getPrefBoolean("has_sync_accountinfo_to_passport",
                ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(),
                false)){
            // Only users who already had auto-login enabled get the passport marked as logged in
            // and saved.
            if (isAutoLogin()) {
                PassportInfo passport = AccountApiFactory.instance(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                passport.setLogin(true);
                passport.saveData();
            }
            // Written whether or not auto-login was on, so a logged-out user is never
            // reconsidered.
            LoginPrefs.putPrefBoolean("has_sync_accountinfo_to_passport",
                    true,
                    ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
        }
    }

    @Override
    public void setupFacebookAutoEnabled(boolean autoEnabled) {
        AccountLogger.w(TAG, "invoke deprecated method: setupFacebookAutoEnabled");
    }

    @Override
    public void hasOpenFriendChainPermission(int platformId, ICallback<ChainPermissionResponse> callback) {
        // Each age-gate and friend-chain call below forwards to a static helper without touching
        // this service's state.
        FriendChainChecker.hasOpenFriendChainPermission(platformId, callback);
    }

    @Override
    public boolean queryAgeGateStatus() {
        return AgeGateNoUIManager.queryAgeGateNoUI();
    }

    @Override
    public void modifyAgeGateStatus(boolean enabled) {
        AgeGateNoUIManager.modifyAgeGateNoUI(enabled);
    }

    @Override
    public void judgeAgeGate(IAccountAgeGateCallback callback) {
        AgeGateNoUIManager.judgeAgeGateNoUI(callback);
    }

    @Override
    public void ageGate(Activity activity, IAgeGateCallback callback) {
        AgeGateWithUIManager.ageGateWithUI(activity, callback);
    }

    @Override
    public void releaseGuest(ICallback<ReleaseGuestResult> result) {
        Timber.tag("gsdk").w("releaseGuest in ttaccountservice");
        // Wraps the caller's callback. On success, ReleaseGuestManager processes the result and is
        // handed the original callback to complete. On failure, the data goes straight to the
        // original callback.
        final ICallback<ReleaseGuestResult> callback = new ICallback<ReleaseGuestResult>() {
            @Override
            public void onSuccess(ReleaseGuestResult data) {
                Timber.tag("gsdk").w("releaseGuest in ttaccountservice onSuccess");
                ReleaseGuestManager.INSTANCE.processResult(data, result);
            }

            @Override
            public void onFailed(ReleaseGuestResult data) {
                Timber.tag("gsdk").w("releaseGuest in ttaccountservice onFailed");
                result.onFailed(data);
            }
        };
        ReleaseGuestManager.INSTANCE.startReleaseGuest(callback);
    }
}
