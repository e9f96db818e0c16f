/*
 * Runs Twitter login through a TwitterAuthClient and returns the token, secret, user id and user
 * name in a Bundle. TwitterServiceProvider.init initializes the SDK before it registers this
 * provider. Each authorize call creates its own client, and the returned handler keeps that
 * client. The host activity must relay onActivityResult to the handler for the Callback to fire.
 */
package obladex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

final class TwitterAuthProvider implements TwitterAuthenticator {
    @Override
    public final PlatformAuthSession authorize(Activity activity, AuthCallback callback) {
        TwitterAuthClient client = new TwitterAuthClient();
        // The callback is used without null checks in both branches, so a null AuthCallback fails
        // when either branch runs.
        client.authorize(activity, new Callback<TwitterSession>() {
            public final void failure(TwitterException e) {
                callback.onError(new AuthError(e.getMessage()));
            }

            public final void success(Result<TwitterSession> result) {
                String token = result.data.getAuthToken().token;
                long userId = result.data.getUserId();
                String userName = result.data.getUserName();
                String secret = result.data.getAuthToken().secret;
                Bundle bundle = new Bundle();
                bundle.putString("auth_token", token);
                // The numeric user id is stored as a string, so 12345 becomes "12345".
                bundle.putString("id", String.valueOf(userId));
                bundle.putString("user_name", userName);
                bundle.putString("secret", secret);
                callback.onSuccess(bundle);
            }
        });
        // The handler must hold the same client that started authorization, because only that
        // client can complete it.
        return new TwitterResultHandler(client);
    }

    final static class TwitterResultHandler implements PlatformAuthSession {
        TwitterAuthClient client;

        private TwitterResultHandler(TwitterAuthClient client) {
            this.client = client;
        }

        @Override
        public final void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only results carrying this client's request code are forwarded.
            if (requestCode == client.getRequestCode()) {
                client.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
