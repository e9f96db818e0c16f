/*
 * authorize starts a sign-in from an activity, returns its PlatformAuthSession and reports through
 * the callback.
 */
package obladex;

import android.app.Activity;

/**
 * Kakao sign-in.
 */
public interface AccountService {
    PlatformAuthSession authorize(Activity activity, AuthCallback callback);

    void onDestroy();
}
