/*
 * Re-runs login after a token timeout for the given user type, setting the login type to "history"
 * first for every type. Type 1 goes to visitor login. Types 5 to 10 go to third-party
 * authorization without a bind check and log a login event. Any other type only sets the login
 * type.
 */
package obladex;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;

public final class TokenTimeoutLogin {

    public static void tokenTimeoutAuthLogin(final Activity activity, final int userType) {
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("history");

        switch (userType) {
            case 1:
                AuthLoginHelper.visitorLogin(activity);
                break;
            // For type 5 on the bsdkintl channel, GoogleAuthService signs out first; control then
            // falls through into the shared authorization path.
            case 5:
                // getSdkConfig is checked for null before getChannelOp is read.
                if(null != ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() &&
                        ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp().equals("bsdkintl")) {
                    GoogleAuthService service = PlatformServiceRegistry.getService(GoogleAuthService.class);
                    if (service != null) {
                        service.googleSignOut();
                    }
                }
                // 退出 Google 账号后继续走下面的授权登录
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                AuthLoginHelper.thirdAuthLogin(activity, userType, false);
                AccountEventLogger.sendLogin(PlatformUtils.getPlatformNameByUserType(userType), 1, "", false, "", "history");
                break;
            default:
                break;
        }
    }
}
