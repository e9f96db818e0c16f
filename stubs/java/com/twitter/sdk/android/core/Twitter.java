// Stand-in for the Twitter Kit SDK: sign-in services are not rebuilt; the kit keeps the application context and the app's keys.
package com.twitter.sdk.android.core;

import android.content.Context;

public class Twitter {
    static Context context;
    static TwitterAuthConfig authConfig;

    public static void initialize(Context context) {
        Twitter.context = context.getApplicationContext();
    }

    public static void initialize(TwitterConfig config) {
        context = config.context;
        authConfig = config.authConfig;
    }
}
