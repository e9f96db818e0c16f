/*
 * Starts a Facebook sign-in for the given read permissions; the outcome reaches the AuthCallback.
 */
package obladex;

import android.app.Activity;

import java.util.List;

/**
 * Facebook sign-in with read permissions.
 */
public interface FacebookAuthService {
    PlatformAuthSession loginWithReadPermissions(Activity activity, List<String> permissions, AuthCallback callback);
}
