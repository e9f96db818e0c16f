// Stand-in for the Twitter Kit SDK: sign-in services are not rebuilt; the sign-in signs in this device's user (an id kept in
// the kit's preferences) at once, with a new token "twitter-token-userId-uuid" and secret, and
// hands the session to the callback; no sign-in screen is started, so no activity result follows.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.UUID;

public class TwitterAuthClient {
    private static final int REQUEST_CODE = 140;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        SharedPreferences prefs = activity.getSharedPreferences("com.twitter.sdk.android", Context.MODE_PRIVATE);
        long userId = prefs.getLong("user_id", 0L);
        if (userId == 0L) {
            userId = (UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE) | 1L;
            prefs.edit().putLong("user_id", userId).apply();
        }
        TwitterAuthToken token = new TwitterAuthToken("twitter-token-" + userId + "-" + UUID.randomUUID(), "twitter-secret-" + UUID.randomUUID());
        callback.success(new Result<>(new TwitterSession(token, userId, "user" + userId)));
    }

    public int getRequestCode() {
        return REQUEST_CODE;
    }

    /**
     * Empty here, unlike Twitter Kit, which finishes sign-in in this method.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
