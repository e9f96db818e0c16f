/*
 * Turns the resource from an account login or visitor-bind request into UI, preference and
 * monitoring effects. Any non-LOADING status hides the activity's loading view. On success, the
 * user data is stamped with the caller's ttUserId, published to the login LiveData, saved as the
 * login account, auto-login is switched on and a success monitor is sent. On a failed response or
 * a transport ERROR, a toast is shown, auto-login is switched off and a failure monitor is sent.
 */
package obladex;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProviders;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import g.base.LoginPrefs;

public final class LoginResultObserver {
    /**
     * Delegates with isPwdLogin false, so a phone login (user type 2) coming through here is
     * reported as a verification-code login.
     */
    public static void observerAccountLogin(Resource<UserInfoResponse> resource, Activity activity, long ttUserId, int userType) {
        observerAccountLogin(resource, activity, ttUserId, false, userType);
    }

    public static void observerAccountLogin(Resource<UserInfoResponse> resource, Activity activity, long ttUserId, boolean isPwdLogin, int userType) {
        // endTime is read in the SUCCESS branch a few statements later, so the reported duration
        // covers only this method's handling up to that point, not the request.
        long startTime = System.currentTimeMillis();
        // The activity must be a LoginActivity, otherwise the cast throws ClassCastException; the
        // cast is skipped for LOADING, a null activity or one that is finishing.
        if (!(resource.status == Resource.Status.LOADING || activity == null || activity.isFinishing())) {
            ((LoginActivity) activity).hideLoading();
        }
        switch (resource.status) {
            case LOADING:
            // default shares LOADING's early return, so any other status changes nothing.
            default:
                return;
            case SUCCESS:
                long endTime = System.currentTimeMillis();
                UserInfoResponse userInfoResponse = resource.data;
                // A success status with no body returns silently: no preference change and no
                // monitor.
                if (userInfoResponse == null) {
                    return;
                }
                if (userInfoResponse.isSuccess()) {
                    UserInfoData userInfoData = userInfoResponse.data;
                    if (userInfoData != null) {
                        // The id is stamped before publishing and saving, so LiveData observers
                        // and the repository both see it.
                        userInfoData.ttUserId = ttUserId;
                    }
                    userInfoResponse.data = userInfoData;
                    if (activity != null && !activity.isFinishing()) {
                        // androidx LiveData.setValue must run on the main thread, so this method
                        // must be called there.
                        ViewModelProviders.of((LoginActivity) activity).get(AccountLoginViewModel.class).getLoginLiveData().setValue(userInfoResponse);
                    }
                    LoginPrefs.putBoolean("is_auto_login", true, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                    if (userInfoResponse.data != null) {
                        new AccountRepositoryImpl().saveLoginAccount(userInfoResponse.data);
                    }
                    // Phone users (type 2) are split by password or code; any other non-null user
                    // goes to the auth monitor, whose bind way comes from the returned user type;
                    // null data sends no success monitor.
                    if (userInfoData != null && userInfoData.userType == 2) {
                        if (isPwdLogin) {
                            LoginMonitorReporter.phonePasswordLoginSuccessMonitor(userInfoData.userId, endTime - startTime);
                        } else {
                            LoginMonitorReporter.phoneCodeLoginSuccessMonitor(userInfoData.userId, endTime - startTime);
                        }
                    } else if (!(userInfoData == null || userInfoData.userType == 2)) {
                        if (userInfoData != null) {
                            LoginMonitorReporter.authLoginSuccessMonitor(userInfoData.userId, getBindWayByUserType(userInfoData.userType, isPwdLogin), endTime - startTime);
                        }
                    }
                } else {
                    String message = userInfoResponse.message;
                    if (!TextUtils.isEmpty(message)) {
                        AccountToastHelper.show(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), message);
                    }
                    LoginPrefs.putBoolean("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                    // The int code is turned into a string here and parsed back in
                    // reportLoginFailure, for example 1001 becomes "1001" and then 1001 again; the
                    // user type is the passed one, not the returned one.
                    reportLoginFailure(userInfoResponse.code + "", userInfoResponse.message, userType, isPwdLogin);
                }
                return;
            case ERROR:
                Context appContext = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
                AccountToastHelper.show(appContext, appContext.getResources().getString(com.bytedance.ttgame.module.account.impl.R.string.gsdk_account_network_error));
                if (resource != null) {
                    // Every ERROR result is reported with code "-3000" and the resource message.
                    reportLoginFailure("-3000", resource.message, userType, isPwdLogin);
                }
                LoginPrefs.putBoolean("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                return;
        }
    }

    /**
     * Same flow as observerAccountLogin, but it reports visitor-bind monitors. The bind way comes
     * from the passed user type, not from the returned data.
     */
    public static void observerBindVisitor(Resource<UserInfoResponse> resource, Activity activity, long ttUserId, int userType, boolean isPwdLogin) {
        long startTime = System.currentTimeMillis();
        // Same hide-loading rule and LoginActivity precondition as the login observer.
        if (!(resource.status == Resource.Status.LOADING || activity == null || activity.isFinishing())) {
            ((LoginActivity) activity).hideLoading();
        }
        switch (resource.status) {
            case LOADING:
            default:
                return;
            case SUCCESS:
                long endTime = System.currentTimeMillis();
                UserInfoResponse userInfoResponse = resource.data;
                if (userInfoResponse == null) {
                    return;
                }
                if (userInfoResponse.isSuccess()) {
                    UserInfoData userInfoData = userInfoResponse.data;
                    if (userInfoData != null) {
                        userInfoData.ttUserId = ttUserId;
                    }
                    userInfoResponse.data = userInfoData;
                    if (activity != null && !activity.isFinishing()) {
                        ViewModelProviders.of((LoginActivity) activity).get(AccountLoginViewModel.class).getLoginLiveData().setValue(userInfoResponse);
                    }
                    LoginPrefs.putBoolean("is_auto_login", true, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                    if (userInfoResponse.data != null) {
                        new AccountRepositoryImpl().saveLoginAccount(userInfoResponse.data);
                    }
                    if (userInfoData != null) {
                        // A success with null user data skips the bind monitor but is still
                        // published and marks auto-login on.
                        LoginMonitorReporter.authVisitorBindSuccessMonitor(userInfoData.userId, getBindWayByUserType(userType, isPwdLogin), endTime - startTime);
                    }
                    // The visitor state changes only in CN flavor builds.
                    if (FlavorUtilKt.isCnFlavor()) {
                        VisitorHelper.changeVisitorState(true);
                    }
                } else {
                    if (!TextUtils.isEmpty(userInfoResponse.message)) {
                        // Unlike the login path, failure messages here go through
                        // CustomToastUtils.
                        CustomToastUtils.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), userInfoResponse.message);
                    }
                    LoginPrefs.putBoolean("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                    if (userInfoResponse != null) {
                        // The response code is passed as both code arguments.
                        LoginMonitorReporter.authVisitorBindFailMonitor(userInfoResponse.code, userInfoResponse.code, userInfoResponse.message, getBindWayByUserType(userType, isPwdLogin));
                    }
                }
                return;
            case ERROR:
                Context appContext = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
                AccountToastHelper.show(appContext, appContext.getResources().getString(com.bytedance.ttgame.module.account.impl.R.string.gsdk_account_network_error));
                if (resource != null) {
                    // Transport errors send -3000 for both code arguments.
                    LoginMonitorReporter.authVisitorBindFailMonitor(-3000, -3000, resource.message, getBindWayByUserType(userType, isPwdLogin));
                }
                LoginPrefs.putBoolean("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                return;
        }
    }

    /**
     * For type 2 the flag picks "password" or "verify_code"; any other type takes the name of the
     * platform PlatformUtils maps it to (a type mapped to Google gives "google"), and an unmapped
     * type gives "".
     */
    public static String getBindWayByUserType(int userType, boolean isPwdLogin) {
        if (userType == 2) {
            if (isPwdLogin) {
                return "password";
            }
            return "verify_code";
        }
        PlatformType platformByUserType = PlatformUtils.getPlatformByUserType(userType);
        if (platformByUserType != null) {
            return platformByUserType.getPlatformName();
        } else {
            return "";
        }
    }

    /**
     * The errorCode argument must parse as an int, such as "-3000"; otherwise Integer.valueOf throws
     * NumberFormatException. The flag only affects type 2, and non-phone types always use false
     * for the bind way.
     */
    private static void reportLoginFailure(String errorCode, String errorMsg, int userType, boolean isPwdLogin) {
        // Checked in order: phone with password, then other phone logins, then every other type
        // through the auth monitor with its platform name; all three pass the same fixed last
        // string.
        if (userType == 2 && isPwdLogin) {
            LoginMonitorReporter.phonePasswordLoginFailMonitor(Integer.valueOf(errorCode).intValue(), errorCode, errorMsg, "bsdk_bind_visitor_cancel_fail");
        } else if (userType == 2) {
            LoginMonitorReporter.phoneCodeLoginFailMonitor(Integer.valueOf(errorCode).intValue(), errorCode, errorMsg, "bsdk_bind_visitor_cancel_fail");
        } else {
            LoginMonitorReporter.authLoginFailMonitor(Integer.valueOf(errorCode).intValue(), errorCode, errorMsg, getBindWayByUserType(userType, false), "bsdk_bind_visitor_cancel_fail");
        }
    }
}
