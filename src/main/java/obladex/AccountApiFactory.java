/*
 * Keeps one process-wide PassportInfo, created on first use with double-checked locking on a
 * volatile field; createBDAccountApi returns a new VisitorBindManager on every call.
 */
package obladex;

import android.content.Context;

/**
 * Entry to the passport: the device's passport state and the visitor/switch api.
 */
public final class AccountApiFactory {
    private static volatile PassportInfo passportInfo;

    public static PassportInfo instance(Context context) {
        if (passportInfo == null) {
            synchronized (AccountApiFactory.class) {
                if (passportInfo == null) {
                    // The application context is preferred, so the shared instance holds no
                    // activity; only the first caller's context is ever used.
                    passportInfo = new PassportInfo(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return passportInfo;
    }

    public static VisitorBindManager createBDAccountApi(Context context) {
        return new VisitorBindManager(context);
    }
}
