// Stand-in for the game-SDK base library's login preferences (one store: the "gsdk_login_prefs" SharedPreferences).
package g.base;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginPrefs {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("gsdk_login_prefs", Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void put(String key, boolean value, Context context) {
        putBoolean(key, value, context);
    }

    public static void putPrefBoolean(String key, boolean value, Context context) {
        putBoolean(key, value, context);
    }

    public static boolean getBoolean(String key, Context context, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static boolean getPrefBoolean(String key, Context context, boolean defaultValue) {
        return getBoolean(key, context, defaultValue);
    }

    public static String getString(String key, Context context, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }
}
