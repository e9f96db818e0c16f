// Stand-in for the LINE SDK: sign-in services are not rebuilt; the credential of a successful login.
package com.linecorp.linesdk;

public class LineCredential {
    private final LineAccessToken accessToken;

    public LineCredential(LineAccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public LineAccessToken getAccessToken() {
        return accessToken;
    }
}
