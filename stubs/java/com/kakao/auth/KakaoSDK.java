// Stand-in for the Kakao SDK (v1): sign-in services are not rebuilt; init keeps the adapter and makes the current session.
package com.kakao.auth;

public final class KakaoSDK {
    private static KakaoAdapter adapter;

    public static KakaoAdapter getAdapter() {
        return adapter;
    }

    public static void init(KakaoAdapter kakaoAdapter) {
        adapter = kakaoAdapter;
        Session.initialize(kakaoAdapter.getApplicationConfig().getApplicationContext());
    }
}
