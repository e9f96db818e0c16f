/*
 * Serves callers that want a user profile. On auth success it picks a handler factory by platform
 * name and requests the profile; on auth failure it reports a failed UserProfile. ProfileCallback
 * carries the client's answer back to the subclass hooks onProfileSuccess and onProfileError.
 */
package obladex;

import android.os.Bundle;

public abstract class ProfileAuthHandler extends AbstractAuthHandler implements AuthCallback {

    public final class ProfileCallback extends ProfileListener {

        protected ProfileCallback() {
        }

        @Override
        public final void onSuccess(UserProfile result) {
            ProfileAuthHandler.this.onProfileSuccess(result);
        }

        /**
         * The int error code is dropped; only the profile reaches onProfileError.
         */
        @Override
        public final void onError(UserProfile result, int error) {
            ProfileAuthHandler.this.onProfileError(result);
        }
    }

    protected SdkClient client;

    protected abstract void onProfileSuccess(UserProfile result);

    protected abstract void onProfileError(UserProfile result);

    @Override
    public void onSuccess(Bundle values) {
        // With no factory registered for platformName, nothing is requested and no hook is called.
        BaseAuthHandler.Factory factory = delegateMap.get(platformName);
        if (factory != null) {
            BaseAuthHandler handler = factory.createProfile(this);
            handler.requestProfile(values);
        }
    }

    @Override
    public void onError(AuthError error) {
        final UserProfile ret = new UserProfile(false, 10025);
        // parseInt throws NumberFormatException for a null or non-numeric code, and onProfileError
        // is not reached then.
        ret.error = Integer.parseInt(error.platformErrorCode);
        ret.errorMsg = error.platformErrorMsg;
        ret.mDetailErrorMsg = error.platformErrorMsg;
        onProfileError(ret);
    }
}
