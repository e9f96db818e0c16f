// Stand-in for the Twitter Kit SDK: sign-in services are not rebuilt; the value a call hands back.
package com.twitter.sdk.android.core;

public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
