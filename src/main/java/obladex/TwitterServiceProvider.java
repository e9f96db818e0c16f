/*
 * Initializes the Twitter SDK and registers a TwitterAuthProvider in PlatformServiceRegistry.
 * Explicit consumer credentials are used only when both are present. Otherwise the SDK is
 * initialized from the context alone.
 */
package obladex;

import android.content.Context;
import android.text.TextUtils;

import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;

public final class TwitterServiceProvider implements ServiceInitializer<TwitterAuthenticator> {

    private String consumerKey;

    private String consumerSecret;


    /**
     * Leaves both keys null, so init always takes the context-only initialization branch.
     */
    public TwitterServiceProvider() {
    }

    public TwitterServiceProvider(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
    @Override
    public final void init(Context context) {
        // TextUtils.isEmpty is true for both null and "", so a missing or blank key in either
        // field skips the explicit auth config.
        if (TextUtils.isEmpty(consumerKey) || TextUtils.isEmpty(consumerSecret)) {
            Twitter.initialize(context);
        } else {
            TwitterConfig config = new TwitterConfig.Builder(context)
                    .twitterAuthConfig(new TwitterAuthConfig(consumerKey, consumerSecret))
                    .build();
            Twitter.initialize(config);
        }
        TwitterAuthProvider service = new TwitterAuthProvider();
        PlatformServiceRegistry.registerService(TwitterAuthenticator.class, service);
    }
}
