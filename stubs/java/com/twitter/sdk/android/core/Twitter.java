// Stand-in for the Twitter Kit SDK: sign-in services are not rebuilt; the stand-in sign-in needs neither the
// application context nor the app's keys, so initializing keeps nothing.
package com.twitter.sdk.android.core;

import android.content.Context;

public class Twitter {
    public static void initialize(Context context) {
    }

    public static void initialize(TwitterConfig config) {
    }
}
