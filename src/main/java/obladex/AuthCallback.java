package obladex;

import android.os.Bundle;

/**
 * Outcome of a third-party sign-in: the platform's token values, or an error.
 */
public interface AuthCallback {
    /**
     * values holds the platform's tokens, read by the platform's handler from delegateMap.
     */
    void onSuccess(Bundle values);

    void onError(AuthError error);
}
