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
     * Delegates to the full overload with the flag set to false.
     */
    public static void observerAccountLogin(Resource<UserInfoResponse> resource, Activity activity, long j, int i) {
        observerAccountLogin(resource, activity, j, false, i);
    }

    /**
     * The cast to LoginActivity assumes the activity is one. On both SUCCESS and ERROR, loading is
     * hidden first, unless the activity is null or finishing.
     */
    public static void observerAccountLogin(Resource<UserInfoResponse> resource, Activity activity, long ttUserId, boolean z, int i) {
        long currentTimeMillis = System.currentTimeMillis();
        if (!(resource.status == Resource.Status.LOADING || activity == null || activity.isFinishing())) {
            ((LoginActivity) activity).hideLoading();
        }
        switch (resource.status) {
            case LOADING:
            default:
                return;
            case SUCCESS:
                // The duration reported to monitors runs from method entry to here, so it is close
                // to zero. It does not measure the network call.
                long currentTimeMillis2 = System.currentTimeMillis();
                UserInfoResponse userInfoResponse2 = (UserInfoResponse) resource.data;
                if (userInfoResponse2 == null) {
                    return;
                }
                if (userInfoResponse2.isSuccess()) {
                    UserInfoData userInfoData = userInfoResponse2.data;
                    if (userInfoData != null) {
                        // The caller's ttUserId overwrites the server value before the data is
                        // published and saved.
                        userInfoData.ttUserId = ttUserId;
                    }
                    userInfoResponse2.data = userInfoData;
                    if (activity != null && !activity.isFinishing()) {
                        ((AccountLoginViewModel) ViewModelProviders.of((LoginActivity) activity).get(AccountLoginViewModel.class)).getLoginLiveData().setValue(userInfoResponse2);
                    }
                    // Auto-login is enabled on success and disabled on both failure paths.
                    LoginPrefs.putBoolean("is_auto_login", true, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                    if (userInfoResponse2.data != null) {
                        new AccountRepositoryImpl().saveLoginAccount(userInfoResponse2.data);
                    }
                    // userType 2 is reported as a phone login, split by the flag into password and
                    // verify-code. Every other type is reported as a third-party auth login.
                    if (userInfoData != null && userInfoData.userType == 2) {
                        if (z) {
                            LoginMonitorReporter.phonePasswordLoginSuccessMonitor(userInfoData.userId, currentTimeMillis2 - currentTimeMillis);
                        } else {
                            LoginMonitorReporter.phoneCodeLoginSuccessMonitor(userInfoData.userId, currentTimeMillis2 - currentTimeMillis);
                        }
                    } else if (!(userInfoData == null || userInfoData.userType == 2)) {
                        if (userInfoData != null) {
                            LoginMonitorReporter.authLoginSuccessMonitor(userInfoData.userId, getBindWayByUserType(userInfoData.userType, z), currentTimeMillis2 - currentTimeMillis);
                        }
                    }
                } else {
                    String str = userInfoResponse2.message;
                    if (!TextUtils.isEmpty(str)) {
                        AccountToastHelper.show(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), str);
                    }
                    LoginPrefs.putBoolean("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                    // The code goes through string concatenation and is then parsed back to an int
                    // by reportLoginFailure.
                    reportLoginFailure(userInfoResponse2.code + "", userInfoResponse2.message, i, z);
                }
                return;
            case ERROR:
                Context appContext = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
                AccountToastHelper.show(appContext, appContext.getResources().getString(com.bytedance.ttgame.module.account.impl.R.string.gsdk_account_network_error));
                if (resource != null) {
                    // Network errors are reported with the fixed code -3000.
                    reportLoginFailure("-3000", resource.message, i, z);
                }
                LoginPrefs.putBoolean("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                return;
        }
    }

    /**
     * Same flow as observerAccountLogin, but it reports visitor-bind monitors. The bind way comes
     * from the passed user type i, not from the returned data.
     */
    public static void observerBindVisitor(Resource<UserInfoResponse> resource, Activity activity, long ttUserId, int i, boolean z) {
        long currentTimeMillis = System.currentTimeMillis();
        if (!(resource.status == Resource.Status.LOADING || activity == null || activity.isFinishing())) {
            ((LoginActivity) activity).hideLoading();
        }
        switch (resource.status) {
            case LOADING:
            default:
                return;
            case SUCCESS:
                long currentTimeMillis2 = System.currentTimeMillis();
                UserInfoResponse userInfoResponse2 = (UserInfoResponse) resource.data;
                if (userInfoResponse2 == null) {
                    return;
                }
                if (userInfoResponse2.isSuccess()) {
                    UserInfoData userInfoData = userInfoResponse2.data;
                    if (userInfoData != null) {
                        userInfoData.ttUserId = ttUserId;
                    }
                    userInfoResponse2.data = userInfoData;
                    if (activity != null && !activity.isFinishing()) {
                        ((AccountLoginViewModel) ViewModelProviders.of((LoginActivity) activity).get(AccountLoginViewModel.class)).getLoginLiveData().setValue(userInfoResponse2);
                    }
                    LoginPrefs.putBoolean("is_auto_login", true, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                    if (userInfoResponse2.data != null) {
                        new AccountRepositoryImpl().saveLoginAccount(userInfoResponse2.data);
                    }
                    if (userInfoData != null) {
                        LoginMonitorReporter.authVisitorBindSuccessMonitor(userInfoData.userId, getBindWayByUserType(i, z), currentTimeMillis2 - currentTimeMillis);
                    }
                    // Only the CN flavor marks the visitor state as changed.
                    if (FlavorUtilKt.isCnFlavor()) {
                        VisitorHelper.changeVisitorState(true);
                    }
                } else {
                    if (!TextUtils.isEmpty(userInfoResponse2.message)) {
                        CustomToastUtils.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), userInfoResponse2.message);
                    }
                    LoginPrefs.putBoolean("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                    if (userInfoResponse2 != null) {
                        LoginMonitorReporter.authVisitorBindFailMonitor(userInfoResponse2.code, userInfoResponse2.code, userInfoResponse2.message, getBindWayByUserType(i, z));
                    }
                }
                return;
            case ERROR:
                Context appContext = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
                AccountToastHelper.show(appContext, appContext.getResources().getString(com.bytedance.ttgame.module.account.impl.R.string.gsdk_account_network_error));
                if (resource != null) {
                    LoginMonitorReporter.authVisitorBindFailMonitor(-3000, -3000, resource.message, getBindWayByUserType(i, z));
                }
                LoginPrefs.putBoolean("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                return;
        }
    }

    /**
     * Type 2 gives "password" or "verify_code" depending on the flag. Other types give the
     * platform name, or "" if no platform maps to the type.
     */
    public static String getBindWayByUserType(int i, boolean z) {
        if (i == 2) {
            if (z) {
                return "password";
            }
            return "verify_code";
        }
        PlatformType platformByUserType = PlatformUtils.getPlatformByUserType(i);
        if (platformByUserType != null) {
            return platformByUserType.getPlatformName();
        } else {
            return "";
        }
    }

    /**
     * The str argument must parse as an int, such as "-3000"; otherwise Integer.valueOf throws
     * NumberFormatException. The flag only affects type 2, and non-phone types always use false
     * for the bind way.
     */
    private static void reportLoginFailure(String str, String str2, int i, boolean z) {
        if (i == 2 && z) {
            LoginMonitorReporter.phonePasswordLoginFailMonitor(Integer.valueOf(str).intValue(), str, str2, "bsdk_bind_visitor_cancel_fail");
        } else if (i == 2) {
            LoginMonitorReporter.phoneCodeLoginFailMonitor(Integer.valueOf(str).intValue(), str, str2, "bsdk_bind_visitor_cancel_fail");
        } else {
            LoginMonitorReporter.authLoginFailMonitor(Integer.valueOf(str).intValue(), str, str2, getBindWayByUserType(i, false), "bsdk_bind_visitor_cancel_fail");
        }
    }
}
