/*
 * Static helpers for account flows: they classify server result codes and build failure
 * UserInfoResponse objects or show a toast. The toast and network-error responses share one
 * localized network-error string, read through the app context of the main internal service.
 */
package obladex;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

public final class AccountErrorHelper {

    /**
     * Returns true only for -1004, -1003 and -1002; any other code, including 0, gives false.
     */
    public static boolean isTokenError(int code) {
        switch (code) {
            case -1004:
            case -1003:
            case -1002:
                return true;
            default:
                return false;
        }
    }

    public static void showNetworkErrorToast() {
        // The toast helper is initialized with the application context right before each show
        // call.
        AccountToastHelper.init(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
        AccountToastHelper.show(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), getStringRes(R.string.gsdk_account_network_error));
    }

    public static UserInfoResponse failWithNetWorkError() {
        // Builds a failure response locally, without any network call, carrying code -3000 and the
        // localized network-error text.
        UserInfoResponse userInfoResponse = new UserInfoResponse();
        userInfoResponse.code = -3000;
        userInfoResponse.message = getStringRes(R.string.gsdk_account_network_error);
        return userInfoResponse;
    }

    public static UserInfoResponse authTriFailure(String message) {
        UserInfoResponse userInfoResponse = new UserInfoResponse();
        // Stores code -100001 with the caller's message exactly as given, so a null message stays
        // null.
        userInfoResponse.code = -100001;
        userInfoResponse.message = message;
        return userInfoResponse;
    }

    private static String getStringRes(int resId) {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(resId);
    }

    public static boolean isNeedBindVisitor(int code) {
        // True only for -1011.
        if (code != -1011) {
            return false;
        }
        return true;
    }
}
