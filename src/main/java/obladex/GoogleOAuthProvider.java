package obladex;

import android.content.Context;

/**
 * Registers Google's web OAuth settings: the authorization and token endpoints and the web app
 * id. The stand-in sign-in of GoogleSignInProvider does not call the endpoints.
 */
public final class GoogleOAuthProvider implements ServiceInitializer<GoogleOAuthProvider> {
    final String authorizationUrl;
    final String tokenUrl;
    final String webAppId;

    public GoogleOAuthProvider(String authorizationUrl, String tokenUrl, String webAppId) {
        this.authorizationUrl = authorizationUrl;
        this.tokenUrl = tokenUrl;
        this.webAppId = webAppId;
    }

    @Override
    public final void init(Context context) {
        PlatformServiceRegistry.registerService(GoogleOAuthProvider.class, this);
    }
}
