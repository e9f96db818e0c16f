// Stand-in for the Kakao SDK (v1): sign-in services are not rebuilt; the token info of the current session.
package com.kakao.auth.network.response;

public class AccessTokenInfoResponse {
    private final long expiresInMillis;

    public AccessTokenInfoResponse(long expiresInMillis) {
        this.expiresInMillis = expiresInMillis;
    }

    public long getExpiresInMillis() {
        return expiresInMillis;
    }
}
