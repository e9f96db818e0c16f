// Stand-in for the Kakao SDK (v1): sign-in services are not rebuilt; the token info request answers from the current session.
package com.kakao.auth;

import com.kakao.auth.authorization.accesstoken.AccessToken;
import com.kakao.auth.network.response.AccessTokenInfoResponse;
import com.kakao.network.ErrorResult;

public final class AuthService {
    private static final int INVALID_TOKEN_CODE = -401;
    private static final AuthService instance = new AuthService();

    public static AuthService getInstance() {
        return instance;
    }

    public void requestAccessTokenInfo(ApiResponseCallback<AccessTokenInfoResponse> callback) {
        Session session = Session.getCurrentSession();
        if (session == null || !session.isOpened()) {
            callback.onSessionClosed(new ErrorResult(INVALID_TOKEN_CODE, "session is closed"));
            return;
        }
        AccessToken token = session.getTokenInfo();
        callback.onSuccess(new AccessTokenInfoResponse(token.getRemainingExpireTime()));
    }
}
