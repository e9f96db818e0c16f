// Stand-in for the Kakao SDK (v1): sign-in services are not rebuilt; the app's settings handed to KakaoSDK.init.
package com.kakao.auth;

public abstract class KakaoAdapter {
    public abstract IApplicationConfig getApplicationConfig();
}
