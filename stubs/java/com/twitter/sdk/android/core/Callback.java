// Stand-in for the Twitter Kit SDK: sign-in services are not rebuilt; receives the outcome of a sign-in.
package com.twitter.sdk.android.core;

/**
 * Twitter Kit's Callback also declares failure(TwitterException); this stub has no failure method.
 */
public abstract class Callback<T> {
    public abstract void success(Result<T> result);
}
