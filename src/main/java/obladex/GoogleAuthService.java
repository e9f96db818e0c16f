package obladex;

import android.app.Activity;

/**
 * Google sign-in; authMode is the mode stored on PlatformType.Google.
 */
public interface GoogleAuthService {
    PlatformAuthSession authorize(Activity activity, int authMode, AuthCallback callback);

    /**
     * Takes no callback, so the sign-out outcome is not reported.
     */
    void googleSignOut();
}
