// Stand-in for the Google sign-in SDK's provider (not rebuilt): registers the stand-in sign-in.
package obladex;

import android.app.Activity;
import android.content.Context;

/**
 * Registers the Google sign-in for the app id. No Google SDK is imported, so the sign-in is the
 * stand-in one: it reports the access token at once and keeps no session, so sign-out has nothing
 * to clear.
 */
public final class GoogleSignInProvider implements ServiceInitializer<GoogleAuthService> {
    public GoogleSignInProvider(String appId) {
    }

    @Override
    public final void init(Context context) {
        PlatformServiceRegistry.registerService(GoogleAuthService.class, new GoogleAuthService() {
            @Override
            public PlatformAuthSession authorize(Activity activity, int authMode, AuthCallback callback) {
                callback.onSuccess(StandInSignIn.signIn(activity, PlatformType.Google.getPlatformName()));
                return (requestCode, resultCode, data) -> {
                };
            }

            @Override
            public void googleSignOut() {
            }
        });
    }
}
