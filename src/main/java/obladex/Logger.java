package obladex;

import android.util.Log;

/**
 * Log of the verification library; debug output shows when the "turing" tag is loggable at
 * DEBUG.
 */
public final class Logger {
    private static final String TAG = "turing";

    public static boolean isDebug() {
        // This is off unless the tag is raised to DEBUG, for example with the system property
        // log.tag.turing.
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void d(String tag, String msg) {
        // Logs whether or not isDebug is true; any gating is up to the caller.
        Log.d(TAG, tag + ": " + msg);
    }

    public static void printException(Throwable throwable) {
        Log.w(TAG, throwable);
    }
}
