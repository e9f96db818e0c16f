/*
 * Turns an auth result Bundle that holds an "access_token" entry into a login, bind or profile
 * call on the owner's client. Factory builds a handler around a login callback, a bind context or
 * a profile handler. login, bind and requestProfile each first check that their owner is set, then
 * read the token and create a response object as an inner instance of that owner. They pass that
 * object to the client with the call. cancelLogin and cancelBind cancel the pending request and
 * clear the owner reference that login and bind check.
 */
package obladex;

import android.os.Bundle;

final class AccessTokenAuthHandler extends BaseAuthHandler {

    /**
     * Set by parseAccessToken before each request; it is null when the Bundle has no
     * "access_token" entry, and that null is passed on unchanged.
     */
    private String accessToken;

    /**
     * Created fresh on each login call, replacing any earlier one, and kept only so cancelLogin
     * can cancel it.
     */
    private AuthLoginCallback.LoginRequest loginRequest;

    private BindContext.BindRequest bindRequest;

    /**
     * Created by requestProfile; neither cancel method touches it.
     */
    private ProfileAuthHandler.ProfileCallback profileRequest;

    AccessTokenAuthHandler(BindContext ctx) {
        super(ctx);
    }

    AccessTokenAuthHandler(AuthLoginCallback callback) {
        super(callback);
    }

    AccessTokenAuthHandler(ProfileAuthHandler handler) {
        super(handler);
    }

    /**
     * Reads the access token from the auth result.
     */
    private void parseAccessToken(Bundle values) {
        accessToken = values.getString("access_token");
    }

    @Override
    final void login(Bundle values) {
        if (loginCallback != null) {
            parseAccessToken(values);
            loginRequest = loginCallback.new LoginRequest();
            // The token is the only value taken from the Bundle; the two trailing arguments are
            // always 0L and null here.
            loginCallback.client.ssoWithAccessTokenLogin(loginCallback.platformId, loginCallback.platformName, accessToken, 0L, null, loginRequest);
        }
    }

    @Override
    final void bind(Bundle values) {
        if (bindContext != null) {
            parseAccessToken(values);
            bindRequest = bindContext.new BindRequest();
            bindContext.client.ssoWithAccessTokenBind(bindContext.platformId, bindContext.platformName, accessToken, 0L, null, bindRequest);
        }
    }

    @Override
    final void requestProfile(Bundle values) {
        if (profileHandler != null) {
            parseAccessToken(values);
            profileRequest = profileHandler.new ProfileCallback();
            profileHandler.client.getOauthProfileByAccessToken(profileHandler.platformId, profileHandler.platformName, accessToken, 0L, null, profileRequest);
        }
    }

    @Override
    final void cancelLogin() {
        // The null check covers a cancel before any login call; clearing loginCallback afterward
        // makes login return without sending.
        if (loginRequest != null) {
            loginRequest.cancel();
            loginRequest = null;
        }
        loginCallback = null;
    }

    @Override
    final void cancelBind() {
        if (bindRequest != null) {
            bindRequest.cancel();
            bindRequest = null;
        }
        bindContext = null;
    }

    static final class Factory implements BaseAuthHandler.Factory {

        @Override
        public final BaseAuthHandler createLogin(AuthLoginCallback loginCallback) {
            return new AccessTokenAuthHandler(loginCallback);
        }

        @Override
        public final BaseAuthHandler createBind(BindContext bindAuthContext) {
            return new AccessTokenAuthHandler(bindAuthContext);
        }

        @Override
        public final BaseAuthHandler createProfile(ProfileAuthHandler handler) {
            return new AccessTokenAuthHandler(handler);
        }
    }

}
