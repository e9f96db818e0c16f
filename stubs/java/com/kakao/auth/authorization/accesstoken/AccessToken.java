// Stand-in for the Kakao SDK (v1): sign-in services are not rebuilt; the session's access token and its expiry.
package com.kakao.auth.authorization.accesstoken;

public class AccessToken {
    private final String accessToken;
    private final long expiresAt;

    public AccessToken(String accessToken, long expiresAt) {
        this.accessToken = accessToken;
        this.expiresAt = expiresAt;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getRemainingExpireTime() {
        return expiresAt - System.currentTimeMillis();
    }
}
