/*
 * Turns login, switch-account and auto-login outcomes into saved account state, loading and toast
 * feedback, and event and monitor reports, and converts user records between passport, cached and
 * public forms. One lazily created instance holds the data of the last finished auto-login result,
 * and a static TTUserInfo is read and written through getTTUserInfo and setTTUserInfo.
 * authorizeCallback builds the callback that third-party authorization reports to.
 * switchAccountResult and autoLoginResult react to Resource status, and autoLoginResult merges
 * cached fields in through copyPassportUserInfo, saves the account and publishes the data to
 * AccountLoginViewModel. The adaptPassport overloads fill most fields from the bind map and raw
 * JSON only in the CN flavor, using the static helpers near the end; outside it only ttUserId is
 * set.
 */
package obladex;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.pojo.TTSwitchAccountResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import g.base.LoginPrefs;
import g.base.StringUtils;
import g.base.ToastUtils;
import g.tt_sdk_common.LoadingDialog;
import g.tt_sdk_common.LoadingHost;
import timber.log.Timber;

public class LoginResultHandler {
    /**
     * volatile is needed for the double-checked locking in getInstance, so a thread that sees a
     * non-null reference also sees a fully constructed object.
     */
    private static volatile LoginResultHandler instance;
    /**
     * Static, so its value is shared by every reference to the class, whichever instance calls the
     * setter.
     */
    private static TTUserInfo ttUserInfo;
    /**
     * Data of the last SUCCESS or ERROR result given to autoLoginResult; the ERROR branch there
     * reads it before it is replaced, so it still holds the previous result's user.
     */
    private UserInfoResponse userInfoResponse;

    int rebindSuccess = 1;
    int rebindFailure = 2;

    private LoginResultHandler() {
    }

    /**
     * The first null check skips the lock once the instance exists; the second, inside the lock,
     * keeps two threads that both passed the first check from each building an instance.
     */
    public static LoginResultHandler getInstance() {
        if (instance == null) {
            synchronized (LoginResultHandler.class) {
                if (instance == null) {
                    instance = new LoginResultHandler();
                }
            }
        }
        return instance;
    }

    // 登录的回调
    public AuthCallback authorizeCallback(Context context, PlatformType platformType,
                                           LoginPlatform.AuthorizeCallback callback, String loginFrom,
                                           boolean isCheckBind) {
        // Start time handed to the callback so it can measure how long the authorization took.
        long begin = System.currentTimeMillis();
        // With no context no callback is built, and callers receive null.
        if (context == null) {
            return null;
        }

        // userType drives both the recorded login way and the callback's behaviour.
        int userType = PlatformUtils.getUserType(platformType);

        // The login way is recorded here for every callback except a LoginAuthorizeCallback.
        if (!(callback instanceof LoginPlatform.LoginAuthorizeCallback)) {
            getGameSdkConfigService().setLoginWay(PlatformUtils.getPlatformNameByUserType(userType));
        }

        LoadingDialog loadingDialog = null;
        // A loading dialog is passed on only when the UI flag is non-zero and the context itself
        // is a LoadingDialog; otherwise the callback gets null.
        if (getGameSdkConfigService().getUiFlag() != 0 && context instanceof LoadingDialog) {
            loadingDialog = (LoadingDialog) context;
        }
        VisitorBindManager visitorBindManager = AccountApiFactory.createBDAccountApi(context);
        // The callback keeps this handler, the platform id and name, the start time and the bind
        // manager, so the later steps of the login run through it.
        AuthLoginCallback authLoginCallback = new PassportAuthLoginCallback(this, context, platformType.getPlatformId(), platformType.getPlatformName(),
                begin, userType, callback, loadingDialog, platformType,
                isCheckBind, loginFrom, visitorBindManager);

        // In the i18n flavor the platform's auth object is attached before the callback is
        // returned.
        if (FlavorUtilKt.isI18nFlavor()) {
            authLoginCallback.setAppAuth(platformType.getAuth());
        }
        return authLoginCallback;
    }


    public void switchAccountResult(Activity activity, Resource<TTSwitchAccountResponse> ttResponse, HistoryAccountViewModel viewModel,
                                    UserInfoData userInfo){
        // Reference time for the passport-success duration reported on the success path.
        long end = System.currentTimeMillis();
        if (ttResponse == null) {
            return;
        }
        // Loading is shown before the status is examined; the success path and the default case
        // leave it showing, and the failure paths hide it.
        if (activity instanceof LoadingHost) {
            ((LoadingHost) activity).showLoading();
        }
        switch (ttResponse.status) {
            case SUCCESS:
                TTSwitchAccountResponse response = ttResponse.data;
                if (response != null) {
                    // The server's message is compared without regard to case; only "success"
                    // continues into the second login with the chosen cached user.
                    if (response.message.equalsIgnoreCase("success")) {
                        viewModel.startSecondLogin(userInfo);
                        LoginMonitorReporter.autoLoginPassportSuccessMonitor(System.currentTimeMillis() - end, userInfo.userId);
                    } else {
                        // Without data the response's own code and message are reported.
                        int errorCode = response.data != null ? response.data.error_code : response.code;
                        String errorMsg = response.data != null ? response.data.description : response.message;
                        // The passport failure is reported first, and then the error code decides
                        // whether to re-authorize or just report.
                        LoginMonitorReporter.autoLoginPassportFailMonitor(errorCode, errorMsg, userInfo.userId, null);

                        // Codes 1 and 4 send the user to re-authorize through TokenTimeoutLogin;
                        // the cast means this path expects the activity to be a LoginActivity.
                        if (errorCode == 1 || errorCode == 4) {
                            LoginActivity loginActivity = (LoginActivity) activity;
                            loginActivity.hideLoading();
                            // In the i18n flavor a userType 1 account with connect infos
                            // re-authorizes with the last connect entry's user_type, e.g. index 2
                            // of a three-entry list; any other account uses its stored loginWay.
                            if (FlavorUtilKt.isI18nFlavor() && userInfo.userType == 1 && userInfo.connect_infos != null
                                    && userInfo.connect_infos.size() > 0) {
                                TokenTimeoutLogin.tokenTimeoutAuthLogin(activity, userInfo.connect_infos.get(userInfo.connect_infos.size() - 1).user_type);
                            } else {
                                TokenTimeoutLogin.tokenTimeoutAuthLogin(activity, userInfo.loginWay);
                            }
                        } else {
                            // A toast appears only when the data carries a description, while
                            // errorMsg is logged in either case.
                            if (response.data != null) {
                                ToastUtils.show(getMainInternalService().getAppContext(), response.data.description);
                            }
                            Timber.tag("gsdk").i(errorMsg);
                            if (activity instanceof LoadingHost) {
                                ((LoadingHost) activity).hideLoading();
                            }
                        }

                        //监控切换账号失败
                        if (userInfo != null) {
                            // Both branches send the same login-fail event; they differ only in
                            // the monitor call, which uses -1L and an empty platform name when
                            // there is no cached user.
                            AccountEventLogger.sendLoginFail(getGameSdkConfigService().getLoginWay(), "-100000",
                                    errorCode, errorMsg, AccountEventLogger.combineExtraMsg(errorCode, errorMsg), ttResponse.logId, "history");
                            LoginMonitorReporter.autoLoginFailMonitor(errorCode, errorMsg, userInfo.userId, PlatformUtils.getPlatformNameByUserType(userInfo.userType), "switch_account_fail");
                        } else {
                            AccountEventLogger.sendLoginFail(getGameSdkConfigService().getLoginWay(), "-100000",
                                    errorCode, errorMsg, AccountEventLogger.combineExtraMsg(errorCode, errorMsg), ttResponse.logId, "history");
                            LoginMonitorReporter.autoLoginFailMonitor(errorCode, errorMsg, -1L, "", "switch_account_fail");
                        }
                    }

                } else {
                    // A response with no data counts as a switch failure, but the toast is shown
                    // only when the activity can host loading.
                    if (activity instanceof LoadingHost) {
                        ((LoadingHost) activity).hideLoading();
                        //切换失败:- 100000：切换用户账号失败
                        AccountToastHelper.showToast(activity, activity.getResources().getString(R.string.gsdk_account_switch_error));
                    }
                    if (userInfo != null) {
                        // Code -100000 with the message "ttResponse is null" marks this case, and
                        // the extra message is built from the resource's own message.
                        AccountEventLogger.sendLoginFail(getGameSdkConfigService().getLoginWay(), "-100000",
                                -100000, "ttResponse is null", AccountEventLogger.combineExtraMsg(-100000, ttResponse.message), ttResponse.logId, "history");
                        LoginMonitorReporter.autoLoginFailMonitor(-100000, "ttResponse is null", userInfo.userId,
                                PlatformUtils.getPlatformNameByUserType(userInfo.userType), "switch_account_fail");
                    } else {
                        AccountEventLogger.sendLoginFail(getGameSdkConfigService().getLoginWay(), "-100000",
                                -100000, "ttResponse is null", AccountEventLogger.combineExtraMsg(-100000, ttResponse.message), ttResponse.logId, "history");
                        LoginMonitorReporter.autoLoginFailMonitor(-100000, "ttResponse is null", -1L, "", "switch_account_fail");
                    }
                }
                break;
            case ERROR:
                // A network-level ERROR hides loading and then toasts.
                if (activity instanceof LoadingHost) {
                    ((LoadingHost) activity).hideLoading();
                }
                // A certificate-date message gets its own toast; any other error gets the generic
                // network-error toast.
                if (ttResponse != null && StringUtils.isCertDateInvalid(ttResponse.message)) {
                    ToastUtils.show(getMainInternalService().getAppContext(), getMainInternalService().getAppContext().getResources().getString(R.string.gsdk_account_cert_date_invalid));
                } else {
                    AccountErrorHelper.showNetworkErrorToast();
                }
                if (userInfo != null) {
                    // -3000 marks a network failure, with the localized network reason as the
                    // message and the resource's message in the extra field.
                    AccountEventLogger.sendLoginFail(getGameSdkConfigService().getLoginWay(), "-3000",
                            -3000, getMainInternalService().getAppContext().getString(R.string.gsdk_account_network_reason_error),
                            AccountEventLogger.combineExtraMsg(-3000, ttResponse.message), ttResponse.logId, "history");
                    LoginMonitorReporter.autoLoginFailMonitor(-3000, ttResponse.message,
                            userInfo.userId, PlatformUtils.getPlatformNameByUserType(userInfo.userType), "switch_account_fail");
                } else {
                    AccountEventLogger.sendLoginFail(getGameSdkConfigService().getLoginWay(), "-3000",
                            -3000, getMainInternalService().getAppContext().getString(R.string.gsdk_account_network_reason_error),
                            AccountEventLogger.combineExtraMsg(-3000, ttResponse.message), ttResponse.logId, "history");
                    LoginMonitorReporter.autoLoginFailMonitor(-3000, ttResponse.message, -1L,
                            "", "switch_account_fail");
                }
                break;
            // LOADING and any other status do nothing here.
            default:
                break;
        }

    }


    public void autoLoginResult(Fragment fragment, Resource<UserInfoResponse> bdResponse, List<Object> list, int userType, String loginFrom) {
        long end = System.currentTimeMillis();
        // A missing or detached fragment stops everything, including the live-data update at the
        // end.
        if (fragment == null || fragment.getContext() == null) {
            return;
        }
        if (bdResponse != null) {
            switch (bdResponse.status) {
                case SUCCESS:
                    // uiEnd minus end is the delay, in milliseconds, from entering this method to
                    // reaching the success branch, and it is reported as the success duration.
                    long uiEnd = System.currentTimeMillis();
                    //登录返回
                    UserInfoResponse response = bdResponse.data;
                    if (response != null) {
                        UserInfoData userInfo = null;
                        // Code 0 is the server's success; any other code is handled as an
                        // auto-login failure.
                        if (response.code == 0) {
                            userInfo = response.data;
                            UserInfoData item = null;
                            // Every cached UserInfoData whose userId equals the returned user gets
                            // its locally kept fields copied onto the fresh server object.
                            for (Object obj : list) {
                                if (obj instanceof UserInfoData) {
                                    item = (UserInfoData) obj;
                                    // Entries are matched by userId and items that are not
                                    // UserInfoData are skipped; if several match, each copy runs
                                    // in list order, so the last match's fields remain.
                                    if (userInfo != null && item.userId == userInfo.userId) {
                                        copyPassportUserInfo(item, userInfo);
                                        bdResponse.data.data = userInfo;
                                    }
                                }
                            }
                            //保存当前登录用户的信息
                            AccountRepositoryImpl accountRepository = new AccountRepositoryImpl();
                            // The merged user is saved as the current login account, and the
                            // auto-login flag is set so the next start can log in automatically.
                            accountRepository.saveLoginAccount(userInfo);
                            LoginPrefs.putBoolean("is_auto_login", true, fragment.getContext().getApplicationContext());

                            if (userInfo != null) {
                                // The bind status is copied into the static SDK config, where
                                // other code can read it.
                                AccountConstants.SdkConfig.multiBindStatus = userInfo.multiBindStatus;
                                AccountEventLogger.sendLoginRes(null, null, getGameSdkConfigService().getLoginWay(), loginFrom);
                                LoginMonitorReporter.autoLoginSuccessMonitor(userInfo.userId, PlatformUtils.getPlatformNameByUserType(userInfo.userType), uiEnd - end);
                            }
                        } else {
                            // Any non-zero code clears the auto-login flag.
                            LoginPrefs.putBoolean("is_auto_login", false, fragment.getContext().getApplicationContext());

                            /*自动登录失败埋点上报*/
                            LoginMonitorReporter.autoLoginFailMonitor(response.code, response.message, (response.data != null) ? response.data.userId : -1L,
                                    PlatformUtils.getPlatformNameByUserType(userType), "bsdk_fail");

                            // The two branches send the same result and failure events, with the
                            // server's code and message and no extra message.
                            if (response != null && response.data != null) {
                                AccountEventLogger.sendLoginRes(String.valueOf(response.code), response.message, getGameSdkConfigService().getLoginWay(), loginFrom);
                                AccountEventLogger.sendLoginFail(getGameSdkConfigService().getLoginWay(), "",
                                        response.code, response.message, null, bdResponse.logId, "history");
                            } else if (response != null) {
                                AccountEventLogger.sendLoginRes(String.valueOf(response.code), response.message, getGameSdkConfigService().getLoginWay(), loginFrom);
                                AccountEventLogger.sendLoginFail(getGameSdkConfigService().getLoginWay(), "",
                                        response.code, response.message, null, bdResponse.logId, "history");
                            }

                            // Token errors, as judged by AccountErrorHelper, start
                            // re-authorization with the userType passed in by the caller.
                            if (fragment != null && AccountErrorHelper.isTokenError(response.code)
                            ) {
                                TokenTimeoutLogin.tokenTimeoutAuthLogin(fragment.getActivity(), userType);
                            }
                        }
                    }
                    break;
                case ERROR:
                    // ERROR hides loading before the toast, the same way switchAccountResult does.
                    if (fragment.getActivity() instanceof LoadingHost) {
                        ((LoadingHost) fragment.getActivity()).hideLoading();
                    }
                    if (bdResponse != null && StringUtils.isCertDateInvalid(bdResponse.message)) {
                        ToastUtils.show(getMainInternalService().getAppContext(), getMainInternalService().getAppContext().getResources().getString(R.string.gsdk_account_cert_date_invalid));
                    } else {
                        AccountErrorHelper.showNetworkErrorToast();
                    }
                    // Uses the previous result stored in userInfoResponse, not the current one, to
                    // attach a user id and extra message; on the first error there is none and the
                    // else branch reports -1L.
                    if (userInfoResponse != null && userInfoResponse.data != null) {
                        AccountEventLogger.sendLoginRes("-3000", bdResponse.message, getGameSdkConfigService().getLoginWay(), loginFrom);
                        AccountEventLogger.sendLoginFail(getGameSdkConfigService().getLoginWay(), "",
                                -3000, getMainInternalService().getAppContext().getString(R.string.gsdk_account_network_reason_error),
                                AccountEventLogger.combineExtraMsg(userInfoResponse.code, userInfoResponse.message), bdResponse.logId, "history");
                        LoginMonitorReporter.autoLoginFailMonitor(-3000, bdResponse.message, userInfoResponse.data.userId,
                                PlatformUtils.getPlatformNameByUserType(userType), "bsdk_fail");
                    } else {
                        AccountEventLogger.sendLoginRes("-3000", bdResponse.message, getGameSdkConfigService().getLoginWay(), loginFrom);
                        AccountEventLogger.sendLoginFail(getGameSdkConfigService().getLoginWay(), "",
                                -3000, fragment.getActivity().getString(R.string.gsdk_account_network_reason_error),
                                null, bdResponse.logId, "history");
                        LoginMonitorReporter.autoLoginFailMonitor(-3000, bdResponse.message, -1L,
                                PlatformUtils.getPlatformNameByUserType(userType), "bsdk_fail");
                    }
                    break;
                default:
                    break;
            }
            // Only finished results (SUCCESS or ERROR) are published, since LOADING carries no
            // final data. The live data is set before the field is updated, so the ERROR branch
            // above always reads the earlier result. LiveData.setValue must run on the main
            // thread.
            if (Resource.Status.LOADING != bdResponse.status) {
                if (fragment.getActivity() != null) {
                    // The view model is scoped to the fragment's activity, so other fragments of
                    // that activity observing the login live data receive the same data.
                    ViewModelProviders.of(fragment.getActivity())
                            .get(AccountLoginViewModel.class).getLoginLiveData().setValue(bdResponse.data);
                }
                userInfoResponse = bdResponse.data;
            }

        }
    }

    /**
     * Same as the five-argument overload, with isCheckBind set to false.
     */
    public AuthCallback authorizeCallback(Context context, PlatformType platformType,
                                           LoginPlatform.AuthorizeCallback callback, String loginFrom) {
        return authorizeCallback(context, platformType, callback, loginFrom, false);
    }

    /**
     * BD用户信息转换为公共信息
     */
    public TTUserInfo adapt(UserInfoData userInfoData) {
        // Null in gives null out; otherwise every listed field is copied into a new public
        // TTUserInfo.
        if (userInfoData == null) {
            return null;
        }
        TTUserInfo userInfo = new TTUserInfo();
        userInfo.setUserId(userInfoData.userId);
        userInfo.setAvatarUrl(userInfoData.avatarUrl);
        userInfo.setBound(userInfoData.isBound);
        userInfo.setLoginTime(userInfoData.loginTime);
        userInfo.setNickname(userInfoData.nickname);
        userInfo.setPay(userInfoData.isPay);
        userInfo.setSdkOpenId(userInfoData.sdkOpenId);
        userInfo.setToken(userInfoData.token);
        userInfo.setUserType(userInfoData.userType);
        userInfo.setVerified(userInfoData.isVerified);
        userInfo.setMobile(userInfoData.mobile);
        userInfo.setHasPwd(userInfoData.hasPwd);
        userInfo.setEmail(userInfoData.email);
        userInfo.setAwemeName(userInfoData.awemeName);
        // Side effect: the mapped aweme name is also pushed into the game SDK config service.
        getGameSdkConfigService().setAwemeName(userInfo.awemeName);
        userInfo.setToutiaoName(userInfoData.toutiaoName);
        userInfo.setAwemeNew(userInfoData.isAwemeNew);
        userInfo.setToutiaoNew(userInfoData.isToutiaoNew);
        userInfo.setCanBindVisitor(userInfoData.canBindVisitor);
        userInfo.setLoginWay(userInfoData.loginWay);
        userInfo.setConnectInfos(userInfoData.connect_infos);
        // Set directly on the field rather than through a setter.
        userInfo.awemeSecPlatformUid = userInfoData.awemeSecPlatformUid;
        return userInfo;
    }

    /**
     * Returns a non-null, mostly empty UserInfoData when the response has no userInfo; callers
     * must not treat a non-null result as proof of user data.
     */
    public UserInfoData adaptPassport(BaseBizResponse response) {
        if (response == null) {
            return null;
        }
        UserInfoData userInfoData = new UserInfoData();
        if (response.userInfo != null) {
            //主站userId
            userInfoData.ttUserId = response.userInfo.getUserId();
            //国内逻辑
            if (FlavorUtilKt.isCnFlavor()) {
                // In the CN flavor the userInfo is cast to AccountUserInfo, so this path expects
                // that concrete type.
                userInfoData.nickname = ((AccountUserInfo) response.userInfo).getUserName();
                userInfoData.avatarUrl = ((AccountUserInfo) response.userInfo).getAvatarUrl();

                //获取bindMap，可确定用户登录类型
                Map<String, BindInfo> bindMap = response.userInfo.getBindMap();
                // The user type is derived from the bind entries; see getUserTypeByBindMap for the
                // order rules.
                userInfoData.userType = getUserTypeByBindMap(bindMap);
                // isBound is true only for type 2, the mobile-bound case.
                userInfoData.isBound = (userInfoData.userType == 2);

                // Password, visitor-bind and sec-uid flags come from the raw JSON, and missing
                // keys yield false or null.
                JSONObject rawData = response.userInfo.getRawData();
                //获取是否有密码
                userInfoData.hasPwd = hasPassword(rawData);
                //能否绑定游客账号
                userInfoData.canBindVisitor = canBindVisitor(rawData);

                //手机号
                userInfoData.mobile = getNicknameByName(bindMap, "mobile");
                //邮箱号
                userInfoData.email = getNicknameByName(bindMap, "email");
                //抖音昵称
                userInfoData.awemeName = getNicknameByNames(bindMap, "aweme", "aweme_v2");
                //头条昵称
                userInfoData.toutiaoName = getNicknameByNames(bindMap, "toutiao", "toutiao_v2");
                userInfoData.isAwemeNew = isAwemeNew(bindMap);
                userInfoData.isToutiaoNew = isToutiaoNew(bindMap);
                userInfoData.awemeSecPlatformUid = getSecPlatformUid(rawData);
            }
        }
        return userInfoData;
    }

    /**
     * Same mapping as the response overload, except that the nickname prefers screenName and falls
     * back to getUserName when it is null or empty.
     */
    public UserInfoData adaptPassport(PassportUserInfo userInfo) {
        if (userInfo == null) {
            return null;
        }
        UserInfoData userInfoData = new UserInfoData();
        //主站userId
        userInfoData.ttUserId = userInfo.getUserId();
        //国内逻辑
        if (FlavorUtilKt.isCnFlavor()) {
            userInfoData.nickname = ((AccountUserInfo) userInfo).screenName;
            // TextUtils.isEmpty treats both null and "" as empty, so either one triggers the
            // fallback.
            if(TextUtils.isEmpty(userInfoData.nickname)){
                userInfoData.nickname = ((AccountUserInfo) userInfo).getUserName();
            }
            userInfoData.avatarUrl = ((AccountUserInfo) userInfo).getAvatarUrl();

            //获取bindMap，可确定用户登录类型
            Map<String, BindInfo> bindMap = userInfo.getBindMap();
            userInfoData.userType = getUserTypeByBindMap(bindMap);
            userInfoData.isBound = (userInfoData.userType == 2);

            JSONObject rawData = userInfo.getRawData();
            //获取是否有密码
            userInfoData.hasPwd = hasPassword(rawData);
            //能否绑定游客账号
            userInfoData.canBindVisitor = canBindVisitor(rawData);

            //手机号
            userInfoData.mobile = getNicknameByName(bindMap, "mobile");
            //邮箱号
            userInfoData.email = getNicknameByName(bindMap, "email");
            //抖音昵称
            userInfoData.awemeName = getNicknameByNames(bindMap, "aweme", "aweme_v2");
            //头条昵称
            userInfoData.toutiaoName = getNicknameByNames(bindMap, "toutiao", "toutiao_v2");
            userInfoData.isAwemeNew = isAwemeNew(bindMap);
            userInfoData.isToutiaoNew = isToutiaoNew(bindMap);

            userInfoData.awemeSecPlatformUid = getSecPlatformUid(rawData);
        }
        return userInfoData;
    }


    /**
     * Copies from the first argument onto the second, not the other way round. ttUserId, isScLogin
     * and encrypted are always copied, and the rest only in the CN flavor. autoLoginResult copies
     * a cached item onto fresh server data, and loginGameWithPassport copies passport data onto
     * the game-login result.
     */
    public void copyPassportUserInfo(UserInfoData bdUserInfo, UserInfoData passportUserInfo){
        if (bdUserInfo == null || passportUserInfo == null){
            return;
        }
        //主站用户ID
        passportUserInfo.ttUserId = bdUserInfo.ttUserId;
        passportUserInfo.isScLogin = bdUserInfo.isScLogin;

        if (FlavorUtilKt.isCnFlavor()) {
            passportUserInfo.email = bdUserInfo.email;
            passportUserInfo.mobile = bdUserInfo.mobile;
            passportUserInfo.hasPwd = bdUserInfo.hasPwd;
            passportUserInfo.userType = bdUserInfo.userType;
            passportUserInfo.nickname = bdUserInfo.nickname;
            passportUserInfo.avatarUrl = bdUserInfo.avatarUrl;
            passportUserInfo.isBound = bdUserInfo.isBound;
            passportUserInfo.awemeName = bdUserInfo.awemeName;
            passportUserInfo.toutiaoName = bdUserInfo.toutiaoName;
            passportUserInfo.isToutiaoNew = bdUserInfo.isToutiaoNew;
            passportUserInfo.isAwemeNew = bdUserInfo.isAwemeNew;
            passportUserInfo.canBindVisitor = bdUserInfo.canBindVisitor;
            passportUserInfo.loginWay = bdUserInfo.loginWay;
            passportUserInfo.awemeSecPlatformUid = bdUserInfo.awemeSecPlatformUid;
        }

        passportUserInfo.encrypted = bdUserInfo.encrypted;
    }

    /**
     * Starts at 1; a "mobile" entry returns 2 at once, while aweme entries set 4 and toutiao
     * entries set 3, so the last of those seen wins. For example toutiao then aweme gives 4, and
     * aweme then mobile gives 2. The result depends on the map's iteration order.
     */
    private static int getUserTypeByBindMap(Map<String, BindInfo> bindMap) {
        int userType = 1;

        if (bindMap == null) {
            return userType;
        }

        for (Map.Entry<String, BindInfo> entry : bindMap.entrySet()) {
            if (entry.getValue().mName.equals("mobile")) {
                userType = 2;
                return userType;
            } else if (entry.getValue().mName.equals("aweme") || entry.getValue().mName.equals("aweme_v2")) {
                userType = 4;
            } else if (entry.getValue().mName.equals("toutiao")
                    || entry.getValue().mName.equals("toutiao_v2")) {
                userType = 3;
            }
        }
        return userType;
    }

    /**
     * True only when has_password reads as the string "1". A missing key throws JSONException,
     * which is logged and leaves false, as does a null rawData.
     */
    private static boolean hasPassword(JSONObject rawData) {
        String hasPwd = null;
        try {
            if (rawData != null) {
                hasPwd = rawData.getString("has_password");
            }
        } catch (JSONException e) {
            Timber.tag("gsdk_login").e(e);
        }
        return "1".equals(hasPwd);
    }

    /**
     * optBoolean treats a missing or non-boolean value as false, and null rawData is false as
     * well.
     */
    private static boolean canBindVisitor(JSONObject rawData) {
        return rawData != null && rawData.optBoolean("can_bind_visitor_account", false);
    }

    /**
     * Returns the nickname of the first entry whose name equals bindType in iteration order, or ""
     * when the map is null or no entry matches.
     */
    private static String getNicknameByName(Map<String, BindInfo> bindMap, String bindType) {
        String nickname = "";

        if (bindMap == null) {
            return nickname;
        }

        for (Map.Entry<String, BindInfo> entry : bindMap.entrySet()) {
            if (entry.getValue().mName.equals(bindType)) {
                nickname = entry.getValue().mNickname;
                break;
            }
        }
        return nickname;
    }

    /**
     * Like getNicknameByName but matches either name; with both aweme and aweme_v2 bound,
     * whichever the map yields first supplies the nickname.
     */
    private static String getNicknameByNames(Map<String, BindInfo> bindMap, String bindName1, String bindName2) {
        String nickname = "";
        if (bindMap == null) {
            return nickname;
        }

        for (Map.Entry<String, BindInfo> entry : bindMap.entrySet()) {
            if (entry.getValue().mName.equals(bindName1) || entry.getValue().mName.equals(bindName2)) {
                nickname = entry.getValue().mNickname;
                break;
            }
        }
        return nickname;
    }

    /**
     * 是否是新抖音
     */
    private static boolean isAwemeNew(Map<String, BindInfo> bindMap) {
        if (bindMap == null) {
            return true;
        }

        for (Map.Entry<String, BindInfo> entry : bindMap.entrySet()) {
            if (entry.getValue().mName.equals("aweme_v2")) {
                return true;
            } else if (entry.getValue().mName.equals("aweme")) {
                return false;
            }
        }

        return true;
    }


    /**
     * 是否是新头条
     */
    private static boolean isToutiaoNew(Map<String, BindInfo> bindMap) {
        if (bindMap == null) {
            return true;
        }

        for (Map.Entry<String, BindInfo> entry : bindMap.entrySet()) {
            if (entry.getValue().mName.equals("toutiao_v2")) {
                return true;
            } else if (entry.getValue().mName.equals("toutiao")) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns the static value shared across the class.
     */
    public TTUserInfo getTTUserInfo() {
        return ttUserInfo;
    }

    /**
     * Writes the static field, so every caller of getTTUserInfo sees this value.
     */
    public void setTTUserInfo(TTUserInfo ttUserInfo) {
        this.ttUserInfo = ttUserInfo;
    }

    /**
     * Null until autoLoginResult has handled a result that was not LOADING.
     */
    public UserInfoResponse getUserInfoResponse(){
        return userInfoResponse;
    }

    /**
     * Returns null for null rawData, for a missing or null "connects", for an empty array and when
     * no entry's platform is aweme_v2.
     */
    private static String getSecPlatformUid(JSONObject rawData){
        if(rawData == null || rawData.isNull("connects")){
            return null;
        }
        // The whole raw user JSON is written to the debug log.
        Timber.tag("gsdk_login").d(rawData.toString());
        JSONArray connectObj = null;
        try {
            // A "connects" value that is not an array is logged, leaving connectObj null, so the
            // check below returns null.
            connectObj = rawData.getJSONArray("connects");
        } catch (JSONException e) {
            Timber.tag("gsdk_login").e(e.getMessage());
        }

        if(connectObj == null || connectObj.length() <= 0){
            return null;
        }

        for(int i=0; i< connectObj.length(); i++){
            try {
                // The first aweme_v2 entry wins. An entry missing "platform" or "sec_platform_uid"
                // throws, is logged and skipped, and the loop goes on to later entries.
                if(connectObj.getJSONObject(i).getString("platform").equals("aweme_v2")){
                    return connectObj.getJSONObject(i).getString("sec_platform_uid");
                }
            } catch (Exception e) {
                Timber.tag("gsdk_login").e(e.getMessage());
            }
        }
        return null;
    }

    // 通行证授权成功后，发起游戏账号登录
    private void loginGameWithPassport(Activity activity, PlatformType platformType, LoginPlatform.AuthorizeCallback callback,
                                       boolean isCheckBind, BaseBizResponse response, UserInfoData passportUserInfo, String loginFrom) {
        long begin = System.currentTimeMillis();
        // Loading is hidden only while the activity is not finishing, and the cast expects a
        // LoginActivity.
        if (activity != null && !activity.isFinishing()) {
            ((LoginActivity) activity).hideLoading();
        }
        // The observer is attached with observeForever, so it receives results whether or not any
        // lifecycle owner is active.
        new GameLoginResource(this, platformType, isCheckBind)
                .asLiveData().observeForever(new Observer<Resource<UserInfoResponse>>() {
            @Override
            public void onChanged(Resource<UserInfoResponse> resource) {
                // Null and LOADING emissions are ignored, so only a finished result is handled.
                if (resource == null || resource.status == Resource.Status.LOADING) {
                    return;
                }
                // Passport-only fields are copied onto the game-login user only when the result
                // carries user data.
                if (resource.data != null && resource.data.data != null) {
                    copyPassportUserInfo(passportUserInfo, resource.data.data);
                }
            }
        });
    }

    /**
     * Carries a passport-authorized login on to the game login: the GameLoginResource request runs
     * and its result goes to the GameLoginObserver that merges the passport fields, saves the account and
     * calls back. The loading dialog is left to the caller.
     */
    static void finishAuthLogin(LoginResultHandler handler, LoadingDialog loadingDialog, PlatformType platformType,
                                LoginPlatform.AuthorizeCallback callback, boolean isCheckBind, BaseBizResponse response,
                                UserInfoData userData, String loginFrom) {
        // Start time handed to the observer so it can report how long the game login took.
        long startTime = System.currentTimeMillis();
        new GameLoginResource(handler, platformType, isCheckBind).asLiveData().observeForever(
                new GameLoginObserver(handler, userData, loginFrom, callback, platformType, startTime, response));
    }

    /**
     * Looks the service up through ModuleManager on every call instead of keeping a reference.
     */
    private static IGameSdkConfigService getGameSdkConfigService() {
        return ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
    }

    /**
     * Same per-call lookup, used for the application context in toasts and strings.
     */
    private static IMainInternalService getMainInternalService() {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class);
    }

}
