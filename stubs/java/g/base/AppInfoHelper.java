// Stand-in for the game-SDK base library's app info helper.
package g.base;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfoHelper {
    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /** 0 when the package is not installed. */
    public static int getVersionCode(Context context) {
        try {
            return (int) context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
