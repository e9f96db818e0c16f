// Stand-in for the LINE SDK: sign-in services are not rebuilt; an access token.
package com.linecorp.linesdk;

public class LineAccessToken {
    private final String accessToken;

    public LineAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
