/*
 * Starts a Line sign-in from an activity; the outcome reaches the AuthCallback.
 */
package obladex;

import android.app.Activity;

/**
 * Line sign-in.
 */
public interface LineAuthenticator {
    PlatformAuthSession authorize(Activity activity, AuthCallback callback);
}
