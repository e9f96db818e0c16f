/*
 * Handles an auth result Bundle that carries an access token plus account details, and sends the
 * token and secret to the owner's client for login, bind or a profile lookup. Factory wraps a
 * login callback, a bind context or a profile handler. Each of login, bind and requestProfile
 * first checks that its owner is set, then fills the fields from the Bundle and creates a response
 * object bound to that owner. cancelLogin and cancelBind cancel the pending request and clear the
 * owner reference those methods check.
 */
package obladex;

import android.os.Bundle;

public final class AccountAuthHandler extends BaseAuthHandler {
    AccountAuthHandler(BindContext bindContext) {
        super(bindContext);
    }

    AccountAuthHandler(AuthLoginCallback loginCallback) {
        super(loginCallback);
    }

    AccountAuthHandler(ProfileAuthHandler profileHandler) {
        super(profileHandler);
    }

    String accessTokenKey = "access_token";

    String userIdKey = "user_id";

    String secretKey = "secret";

    String createdKey = "created";

    String emailKey = "email";

    String phoneKey = "phone";

    String phoneAccessKeyKey = "phone_access_key";

    private String accessToken;

    private int userId;

    private String secret;

    private long created;

    private String email;

    private String phone;

    private String phoneAccessKey;

    /**
     * Replaced on each login call; kept only so cancelLogin can cancel it.
     */
    private AuthLoginCallback.LoginRequest loginRequest;

    private BindContext.BindRequest bindRequest;

    private ProfileAuthHandler.ProfileCallback profileRequest;

    /**
     * Missing keys give null for the strings and 0 for user_id and created, following Bundle's
     * defaults. Every call overwrites all seven fields, so no value survives from an earlier
     * Bundle.
     */
    private void parseBundle(Bundle values) {
        accessToken = values.getString("access_token");
        userId = values.getInt("user_id");
        secret = values.getString("secret");
        created = values.getLong("created");
        email = values.getString("email");
        phone = values.getString("phone");
        phoneAccessKey = values.getString("phone_access_key");

    }

    @Override
    final void login(Bundle values) {
        if (loginCallback != null) {
            parseBundle(values);
            loginRequest = loginCallback.new LoginRequest();
            // Of the parsed values only accessToken and secret reach the client; the user id,
            // created time, email, phone and phone access key stay in this object.
            loginCallback.client.ssoWithAccessTokenLogin(loginCallback.platformId, loginCallback.platformName, accessToken, secret, 0L, null, loginRequest);
        }
    }

    @Override
    final void bind(Bundle values) {
        if (bindContext != null) {
            parseBundle(values);
            bindRequest = bindContext.new BindRequest();
            // Same argument order as login: platform id, platform name, token, secret, then 0L and
            // null.
            bindContext.client.ssoWithAccessTokenBind(bindContext.platformId, bindContext.platformName, accessToken, secret, 0L, null, bindRequest);
        }
    }

    @Override
    final void requestProfile(Bundle values) {
        if (profileHandler != null) {
            parseBundle(values);
            profileRequest = profileHandler.new ProfileCallback();
            profileHandler.client.getOauthProfileByAccessToken(profileHandler.platformId, profileHandler.platformName, accessToken, secret, 0L, null, profileRequest);
        }
    }

    @Override
    final void cancelLogin() {
        // The value is null when cancel runs before any login, and the check skips the cancel call
        // then; loginCallback is cleared either way.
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
            return new AccountAuthHandler(loginCallback);
        }

        @Override
        public final BaseAuthHandler createBind(BindContext bindContext) {
            return new AccountAuthHandler(bindContext);
        }

        @Override
        public final BaseAuthHandler createProfile(ProfileAuthHandler handler) {
            return new AccountAuthHandler(handler);
        }
    }


}
