/*
 * Routes a third-party bind. A successful platform auth goes to the handler factory registered in
 * delegateMap for this platform, and that factory's bind handler, created with this context, gets
 * the values. Platform errors and unregistered platforms go straight to onBindError. Subclasses
 * supply the two outcome callbacks, which BindRequest also calls.
 */
package obladex;

import android.content.Context;
import android.os.Bundle;

/**
 * Third-party bind: takes the platform's auth result and binds that platform account to the
 * signed-in passport user (sso bind request), reporting through onBindSuccess / onBindError.
 */
public abstract class BindContext extends AbstractAuthHandler implements AuthCallback {
    /**
     * Built from the same context in the constructor; protected, so subclasses can reach it.
     */
    protected SdkClient client;

    public BindContext(Context context, String platformId, String platformName) {
        super(context, platformId, platformName);
        this.client = new SdkClient(context);
    }

    public abstract void onBindSuccess(BaseBizResponse response);

    public abstract void onBindError(BaseBizResponse response);

    @Override
    public void onSuccess(Bundle values) {
        // The lookup uses platformName, not platformId.
        BaseAuthHandler.Factory factory = delegateMap.get(platformName);
        // An unregistered platform is reported as error -1 under the sso bind api, and the return
        // stops createBind from being called.
        if (factory == null) {
            BaseBizResponse response = new BaseBizResponse(false, SdkClient.API_SSO_BIND);
            response.error = -1;
            response.errorMsg = "unsupported platform: " + platformName;
            onBindError(response);
            return;
        }
        factory.createBind(this).bind(values);
    }

    @Override
    public void onError(AuthError error) {
        BaseBizResponse response = new BaseBizResponse(false, SdkClient.API_SSO_BIND);
        // A cancel maps to ERROR_CANCEL (-2). Otherwise the platform code is parsed with -1 as its
        // fallback and cast to int, so "404" gives 404.
        response.error = error.isCancel ? AuthLoginCallback.ERROR_CANCEL : (int) NumberParser.parseLong(error.platformErrorCode, -1L);
        response.errorMsg = error.platformErrorMsg;
        response.mDetailErrorMsg = error.platformErrorMsg;
        onBindError(response);
    }

    /**
     * The passport answer to the sso bind request.
     */
    public final class BindRequest extends RequestCallback<BaseBizResponse> {
        @Override
        public final void onSuccess(BaseBizResponse response) {
            // BindRequest is an inner class, so passport results go to the callbacks of the
            // context that created it.
            onBindSuccess(response);
        }

        @Override
        public final void onError(BaseBizResponse response, int error) {
            // The int error argument is dropped, so onBindError sees only what the response
            // carries.
            onBindError(response);
        }
    }
}
