// Stand-in for the Facebook sign-in SDK's provider (not rebuilt): registers the stand-in sign-in.
package obladex;

import android.app.Activity;
import android.content.Context;

import java.util.List;

/**
 * Registers the Facebook sign-in. No Facebook SDK is imported, so the sign-in is the stand-in one:
 * it reports the access token at once and has no activity result to wait for.
 */
public final class FacebookServiceProvider implements ServiceInitializer<FacebookAuthService> {

    @Override
    public final void init(Context context) {
        PlatformServiceRegistry.registerService(FacebookAuthService.class, new FacebookAuthService() {
            @Override
            public PlatformAuthSession loginWithReadPermissions(Activity activity, List<String> permissions, AuthCallback callback) {
                callback.onSuccess(StandInSignIn.signIn(activity, PlatformType.Facebook.getPlatformName()));
                return (requestCode, resultCode, data) -> {
                };
            }
        });
    }
}
