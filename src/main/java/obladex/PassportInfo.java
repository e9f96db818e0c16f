package obladex;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The passport's own login state on this device, kept in its preferences.
 */
public final class PassportInfo {
    private static final String PREFS = "passport_info";
    private static final String KEY_IS_LOGIN = "is_login";

    private final SharedPreferences prefs;
    private boolean login;

    PassportInfo(Context context) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.login = prefs.getBoolean(KEY_IS_LOGIN, false);
    }

    /**
     * Changes only the in-memory state; a restart before saveData reads the old stored value.
     */
    public final void setLogin(boolean login) {
        this.login = login;
    }

    /**
     * Writes the state set since the last save.
     */
    public final void saveData() {
        // apply writes to disk in the background, but reads through these preferences see the new
        // value at once.
        prefs.edit().putBoolean(KEY_IS_LOGIN, login).apply();
    }
}
