package obladex;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.ttgame.framework.module.network.Resource;

/**
 * Third-party login: takes the platform's auth result, signs in to the passport with it (the
 * platform's handler from delegateMap builds the sso request) and reports the passport user
 * through onLoginSuccess / onLoginError. By default a success is handed on to result().
 */
public class AuthLoginCallback extends AbstractAuthHandler implements AuthCallback {
    /** Error code of a sign-in the user cancelled. */
    static final int ERROR_CANCEL = -2;

    protected SdkClient client;

    public AuthLoginCallback(Context context, String platformId, String platformName) {
        super(context, platformId, platformName);
        this.client = new SdkClient(context);
    }

    /**
     * The platform's auth mode (Google: 1); nothing here reads it.
     */
    public void setAppAuth(int appAuth) {
    }

    @Override
    public void onSuccess(Bundle values) {
        // A platform missing from delegateMap fails at once with error -1.
        BaseAuthHandler.Factory factory = delegateMap.get(platformName);
        if (factory == null) {
            BaseBizResponse response = new BaseBizResponse(false, SdkClient.API_SSO_LOGIN);
            response.error = -1;
            response.errorMsg = "unsupported platform: " + platformName;
            onLoginError(response);
            return;
        }
        // Each auth result gets a new handler bound to this callback.
        factory.createLogin(this).login(values);
    }

    @Override
    public void onError(AuthError error) {
        BaseBizResponse response = new BaseBizResponse(false, SdkClient.API_SSO_LOGIN);
        // A cancel always gives ERROR_CANCEL; otherwise the platform code is read as a number,
        // with -1 as the fallback.
        response.error = error.isCancel ? ERROR_CANCEL : (int) NumberParser.parseLong(error.platformErrorCode, -1L);
        response.errorMsg = error.platformErrorMsg;
        response.mDetailErrorMsg = error.platformErrorMsg;
        onLoginError(response);
    }

    public void onLoginSuccess(BaseBizResponse response) {
        // Only a success reaches result(); errors go to onLoginError alone.
        result(Resource.success(response));
    }

    /**
     * Empty by default, so errors are dropped unless a subclass overrides this.
     */
    public void onLoginError(BaseBizResponse response) {
    }

    public void result(Resource<BaseBizResponse> bizResponse) {
    }

    /**
     * The passport answer to the sso login request.
     */
    public final class LoginRequest extends RequestCallback<BaseBizResponse> {
        @Override
        public final void onSuccess(BaseBizResponse response) {
            onLoginSuccess(response);
        }

        @Override
        public final void onError(BaseBizResponse response, int error) {
            onLoginError(response);
        }
    }
}
