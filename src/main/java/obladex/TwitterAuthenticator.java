/*
 * Starts a Twitter sign-in from an Activity and reports the outcome through an AuthCallback.
 */
package obladex;

import android.app.Activity;

/**
 * Twitter sign-in.
 */
public interface TwitterAuthenticator {
    PlatformAuthSession authorize(Activity activity, AuthCallback callback);
}
