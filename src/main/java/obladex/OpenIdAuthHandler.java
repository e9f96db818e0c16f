/*
 * Converts an auth result Bundle with "openid", "access_token" and "expires_in" entries into a
 * login, bind or profile call on the owner's client. Factory builds one handler per owner kind.
 * Each request method returns early when its owner is null; otherwise it parses the Bundle,
 * creates an inner response object of that owner, and hands the token and parsed expiry to the
 * client. cancelLogin and cancelBind cancel the pending request and null the owner, so the
 * matching request method stops sending.
 */
package obladex;

import android.os.Bundle;

final class OpenIdAuthHandler extends BaseAuthHandler {

    private String openId;

    private String accessToken;

    private String expiresIn;

    /**
     * Numeric form of expiresIn, filled by parseResponse through NumberParser.parseLong with 0L as
     * its second argument; this, not the raw string, is what the client receives.
     */
    private long expiresAt;

    private AuthLoginCallback.LoginRequest loginRequest;

    private BindContext.BindRequest bindRequest;

    private ProfileAuthHandler.ProfileCallback profileRequest;

    OpenIdAuthHandler(AuthLoginCallback loginCallback) {
        super(loginCallback);
    }

    OpenIdAuthHandler(BindContext bindContext) {
        super(bindContext);
    }

    OpenIdAuthHandler(ProfileAuthHandler profileAuthHandler) {
        super(profileAuthHandler);
    }

    /**
     * openId is stored, but no request method passes it on; all four fields are overwritten on
     * each call.
     */
    private void parseResponse(Bundle values) {
        openId = values.getString("openid");
        accessToken = values.getString("access_token");
        expiresIn = values.getString("expires_in");
        expiresAt = NumberParser.parseLong(expiresIn, 0L);
    }

    /**
     * Sent by login in place of loginCallback.platformName; bind and requestProfile still use
     * their owner's platformName.
     */
    private static final String SSO_GROW_SIGN = "qzone_sns";

    @Override
    final void login(Bundle values) {
        if (loginCallback != null) {
            parseResponse(values);
            loginRequest = loginCallback.new LoginRequest();
            // The fourth argument here is the parsed expiry, where the other handlers send 0L.
            loginCallback.client.ssoWithAccessTokenLogin(loginCallback.platformId, SSO_GROW_SIGN, accessToken, expiresAt, null, loginRequest);
        }
    }

    @Override
    final void bind(Bundle values) {
        if (bindContext != null) {
            parseResponse(values);
            bindRequest = bindContext.new BindRequest();
            bindContext.client.ssoWithAccessTokenBind(bindContext.platformId, bindContext.platformName, accessToken, expiresAt, null, bindRequest);
        }
    }

    @Override
    final void requestProfile(Bundle values) {
        if (profileHandler != null) {
            parseResponse(values);
            profileRequest = profileHandler.new ProfileCallback();
            profileHandler.client.getOauthProfileByAccessToken(profileHandler.platformId, profileHandler.platformName, accessToken, expiresAt, null, profileRequest);
        }
    }

    @Override
    final void cancelLogin() {
        // Clearing loginCallback makes any later login on this handler return immediately.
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
            return new OpenIdAuthHandler(loginCallback);
        }

        @Override
        public final BaseAuthHandler createBind(BindContext bindContext) {
            return new OpenIdAuthHandler(bindContext);
        }

        @Override
        public final BaseAuthHandler createProfile(ProfileAuthHandler handler) {
            return new OpenIdAuthHandler(handler);
        }
    }

}
