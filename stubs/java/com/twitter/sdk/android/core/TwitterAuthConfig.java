// Stand-in for the Twitter Kit SDK: sign-in services are not rebuilt; the app's consumer key and secret
// (the stand-in sign-in does not use them).
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
