/*
 * Starts LINE login for a channel id and turns the result delivered back to the activity into an
 * AuthCallback outcome. The host activity must pass its onActivityResult to the handler that
 * authorize returns. Success gives a Bundle holding access_token, cancellation gives a cancel
 * AuthError, and any other response code gives an error carrying the SDK's message.
 */
package obladex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

final class LineAuthProvider implements LineAuthenticator {
    private String channelId;

    LineAuthProvider(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public final PlatformAuthSession authorize(Activity activity, AuthCallback callback) {
        Intent loginIntent = LineLoginApi.getLoginIntent(activity, channelId);
        // Request code 1 must match the check in LineResultHandler.onActivityResult, so changing
        // one requires changing the other.
        activity.startActivityForResult(loginIntent, 1);
        return new LineResultHandler(callback);
    }

    static final class LineResultHandler implements PlatformAuthSession {
        /**
         * The callback is called without a null check, so it must be non-null whenever a result
         * arrives with request code 1.
         */
        AuthCallback callback;

        private LineResultHandler(AuthCallback callback) {
            this.callback = callback;
        }

        @Override
        public final void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Results for other request codes are ignored, so other activities' results can safely
            // pass through.
            if (requestCode == 1) {
                LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
                switch (result.getResponseCode()) {
                    case SUCCESS:
                        String accessToken = result.getLineCredential().getAccessToken().getAccessToken();
                        Bundle bundle = new Bundle();
                        bundle.putString("access_token", accessToken);
                        callback.onSuccess(bundle);
                        break;
                    case CANCEL:
                        // AuthError(true) marks the error as a user cancellation rather than a
                        // failure.
                        callback.onError(new AuthError(true));
                        break;
                    default:
                        callback.onError(new AuthError(result.getErrorData().getMessage()));
                }
            }
        }
    }
}
