package obladex;

import android.os.Bundle;

/**
 * Turns one platform auth result into a passport login, bind or profile request. Each instance
 * serves the one flow whose context it was created with.
 */
abstract class BaseAuthHandler {
    AuthLoginCallback loginCallback;

    BindContext bindContext;

    ProfileAuthHandler profileHandler;

    /**
     * Only the field for the chosen flow is set and the other two stay null, so each handler
     * serves one flow.
     */
    BaseAuthHandler(AuthLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    BaseAuthHandler(BindContext bindContext) {
        this.bindContext = bindContext;
    }

    BaseAuthHandler(ProfileAuthHandler profileHandler) {
        this.profileHandler = profileHandler;
    }

    abstract void login(Bundle values);

    abstract void bind(Bundle values);

    abstract void requestProfile(Bundle values);

    abstract void cancelLogin();

    abstract void cancelBind();

    /**
     * Factories are kept in delegateMap, and one instance may serve several platforms.
     */
    interface Factory {
        BaseAuthHandler createLogin(AuthLoginCallback loginCallback);

        BaseAuthHandler createBind(BindContext bindContext);

        BaseAuthHandler createProfile(ProfileAuthHandler handler);
    }
}
