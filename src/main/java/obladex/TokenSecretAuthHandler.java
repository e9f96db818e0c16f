/*
 * Takes an auth result Bundle with "auth_token", "id", "user_name" and "secret" entries and sends
 * the token and secret to the owner's client as a login, bind or profile request. Factory yields
 * one handler per owner kind. Each request method does nothing if its owner is null; otherwise it
 * parses the Bundle and passes a fresh inner response object of that owner to the client.
 * cancelLogin and cancelBind cancel the pending request and clear the owner.
 */
package obladex;

import android.os.Bundle;

final class TokenSecretAuthHandler extends BaseAuthHandler {

    private String authToken;

    private String userId;

    private String userName;

    private String secret;

    private AuthLoginCallback.LoginRequest loginRequest;

    private BindContext.BindRequest bindRequest;

    /**
     * Created by requestProfile; neither cancel method touches it.
     */
    private ProfileAuthHandler.ProfileCallback profileRequest;

    TokenSecretAuthHandler(BindContext bindContext) {
        super(bindContext);
    }

    TokenSecretAuthHandler(AuthLoginCallback loginCallback) {
        super(loginCallback);
    }

    TokenSecretAuthHandler(ProfileAuthHandler profileAuthHandler) {
        super(profileAuthHandler);
    }

    /**
     * Bundle.getString gives null for absent keys; userId and userName are stored, but no request
     * method sends them.
     */
    private void parseResponse(Bundle values) {
        authToken = values.getString("auth_token");
        userId = values.getString("id");
        userName = values.getString("user_name");
        secret = values.getString("secret");
    }

    @Override
    final void login(Bundle values) {
        if (loginCallback != null) {
            parseResponse(values);
            loginRequest = loginCallback.new LoginRequest();
            // The token goes in the same slot the other handlers use for access_token, followed by
            // the secret, 0L and null.
            loginCallback.client.ssoWithAccessTokenLogin(loginCallback.platformId, loginCallback.platformName, authToken, secret, 0L, null, loginRequest);
        }
    }

    @Override
    final void bind(Bundle values) {
        if (bindContext != null) {
            parseResponse(values);
            bindRequest = bindContext.new BindRequest();
            bindContext.client.ssoWithAccessTokenBind(bindContext.platformId, bindContext.platformName, authToken, secret, 0L, null, bindRequest);
        }
    }

    @Override
    final void requestProfile(Bundle values) {
        if (profileHandler != null) {
            parseResponse(values);
            profileRequest = profileHandler.new ProfileCallback();
            profileHandler.client.getOauthProfileByAccessToken(profileHandler.platformId, profileHandler.platformName, authToken, secret, 0L, null, profileRequest);
        }
    }

    @Override
    final void cancelLogin() {
        // The guard covers a cancel before any login; nulling loginCallback afterward makes later
        // login calls skip the request.
        if (loginRequest != null) {
            loginRequest.cancel();
            loginRequest = null;
        }
        loginCallback = null;
    }

    @Override
    final void cancelBind() {
        // The same pattern as cancelLogin: cancel only if a bind was sent, then clear bindContext
        // so bind returns early.
        if (bindRequest != null) {
            bindRequest.cancel();
            bindRequest = null;
        }
        bindContext = null;
    }

    static final class Factory implements BaseAuthHandler.Factory {

        @Override
        public final BaseAuthHandler createLogin(AuthLoginCallback loginCallback) {
            return new TokenSecretAuthHandler(loginCallback);
        }

        @Override
        public final BaseAuthHandler createBind(BindContext bindContext) {
            return new TokenSecretAuthHandler(bindContext);
        }

        @Override
        public final BaseAuthHandler createProfile(ProfileAuthHandler handler) {
            return new TokenSecretAuthHandler(handler);
        }
    }

}
