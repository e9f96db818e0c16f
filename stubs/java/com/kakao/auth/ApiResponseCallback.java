// Stand-in for the Kakao SDK (v1): sign-in services are not rebuilt; receives the outcome of an API request.
package com.kakao.auth;

import com.kakao.network.ErrorResult;

public abstract class ApiResponseCallback<T> {
    public abstract void onSessionClosed(ErrorResult errorResult);

    public abstract void onNotSignedUp();

    public abstract void onFailure(ErrorResult errorResult);

    public abstract void onSuccess(T result);

    public abstract void onFailureForUiThread(ErrorResult errorResult);
}
