// Stand-in for the VK SDK: sign-in services are not rebuilt; receives the outcome of a sign-in.
package com.vk.api.sdk.auth;

public interface VKAuthCallback {
    int AUTH_CANCELED = 1;

    void onLogin(VKAccessToken token);

    void onLoginFailed(int errorCode);
}
