// Stand-in for Google's web OAuth provider (not rebuilt): registers itself, calls no endpoint.
package obladex;

import android.content.Context;

/**
 * Registers Google's web OAuth settings: the authorization and token endpoints and the web app
 * id. The stand-in sign-in of GoogleSignInProvider does not call the endpoints, so they are not kept.
 */
public final class GoogleOAuthProvider implements ServiceInitializer<GoogleOAuthProvider> {
    public GoogleOAuthProvider(String authorizationUrl, String tokenUrl, String webAppId) {
    }

    @Override
    public final void init(Context context) {
        PlatformServiceRegistry.registerService(GoogleOAuthProvider.class, this);
    }
}
