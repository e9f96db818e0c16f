/*
 * Signs a user in through the Kakao SDK session and reports the access token and its expiry
 * through an AuthCallback. The constructor initializes the SDK when no adapter is set yet.
 * authorize detaches any earlier session callback, closes an open session, registers a new
 * callback and opens the session. It returns a handler to which the host activity must forward
 * onActivityResult so the SDK can finish login. Once the session opens, a token-info request
 * supplies the expiry, and every failure path becomes an AuthError. onDestroy detaches the
 * callback and closes the session.
 */
package obladex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.kakao.auth.ApiResponseCallback;
import com.kakao.auth.AuthService;
import com.kakao.auth.AuthType;
import com.kakao.auth.ISessionCallback;
import com.kakao.auth.KakaoSDK;
import com.kakao.auth.Session;
import com.kakao.auth.network.response.AccessTokenInfoResponse;
import com.kakao.network.ErrorResult;
import com.kakao.util.exception.KakaoException;

final class KakaoAuthProvider implements AccountService {
    private Context        context;
    /**
     * Callback registered by the latest authorize call; it is kept so the next authorize or
     * onDestroy can remove it from the shared current session.
     */
    private ISessionCallback sessionCallback;
    KakaoAuthProvider(Context context) {
        this.context = context;
        init();
    }

    public final void init() {
        // The SDK adapter is process-wide, and KakaoServiceProvider builds a new provider in both
        // createService and init, so initialization happens only the first time.
        if (null == KakaoSDK.getAdapter()) {
            KakaoSDK.init(new KakaoSdkAdapter(context));
        }
    }

    @Override
    public final PlatformAuthSession authorize(Activity activity, final AuthCallback callback) {
        Session session = Session.getCurrentSession();
        if (null != session) {
            // Removing the previous callback first keeps an earlier caller's AuthCallback from
            // also receiving this login's result.
            if (null != sessionCallback) {
                session.removeCallback(sessionCallback);
                sessionCallback = null;
            }
            //取消登录，清除登录缓存的session数据
            if (session.isOpened()) {
                // Closing an open session forces a fresh login instead of reusing the session data
                // left from a previous sign-in.
                Session.getCurrentSession().close();
            }
        }
        sessionCallback = new ISessionCallback() {
            @Override
            public final void onSessionOpened() {
                Session session = Session.getCurrentSession();
                if (null != session) {
                    // The token string itself comes from the session; this request is made to get
                    // the token's remaining lifetime.
                    AuthService.getInstance().requestAccessTokenInfo(new ApiResponseCallback<AccessTokenInfoResponse>() {
                        @Override
                        public final void onSessionClosed(ErrorResult errorResult) {
                            AuthError authError = null;
                            if (null != errorResult) {
                                authError = new AuthError(errorResult.getErrorCode(), errorResult.getErrorMessage());
                            }
                            if (null == authError) {
                                // With no ErrorResult, the error falls back to code "-1".
                                authError = new AuthError("-1", "not sigin up");
                            }
                            if (null != callback) {
                                callback.onError(authError);
                            }
                        }

                        @Override
                        public final void onNotSignedUp() {
                            AuthError authError = new AuthError("-1", "not sigin up");
                            if (null != callback) {
                                callback.onError(authError);
                            }
                        }

                        @Override
                        public final void onFailure(ErrorResult errorResult) {
                            AuthError authError = null;
                            if (null != errorResult) {
                                authError = new AuthError(errorResult.getErrorCode(), errorResult.getErrorMessage());
                            }
                            if (null == authError) {
                                authError = new AuthError("-1", "not sigin up");
                            }
                            if (null != callback) {
                                callback.onError(authError);
                            }
                        }

                        @Override
                        public final void onSuccess(AccessTokenInfoResponse tokenInfoResponse) {
                            // Uses the session captured at the start of onSessionOpened, not a
                            // fresh lookup of the current session.
                            String accessToken=session.getTokenInfo().getAccessToken();
                            // The expiry is in milliseconds, not seconds, and is stored under
                            // expires_in as a long.
                            long expiresIn=tokenInfoResponse.getExpiresInMillis();
                            Bundle bundle = new Bundle();
                            bundle.putString("access_token", accessToken);
                            bundle.putLong("expires_in", expiresIn);
                            if (null != callback) {
                                callback.onSuccess(bundle);
                            }
                        }

                        @Override
                        public final void onFailureForUiThread(ErrorResult errorResult) {
                            AuthError authError = null;
                            if (null != errorResult) {
                                authError = new AuthError(errorResult.getErrorCode(), errorResult.getErrorMessage());
                            }
                            if (null == authError) {
                                authError = new AuthError("-1", "not sigin up");
                            }
                            if (null != callback) {
                                callback.onError(authError);
                            }
                        }
                    });
                }
            }

            @Override
            public final void onSessionOpenFailed(KakaoException exception) {
                //登录失败回调
                if (null != callback) {
                    // This AuthError carries only the exception message and no platform error
                    // code.
                    callback.onError(new AuthError(exception.getMessage()));
                }
            }
        };
        // Without a current session nothing is opened and this callback is never triggered, but a
        // handler is still returned.
        if (null != Session.getCurrentSession()) {
            Session.getCurrentSession().addCallback(sessionCallback);
            Session.getCurrentSession().open(AuthType.KAKAO_LOGIN_ALL, activity);
        }
        // The handler holds no state and looks up the current session on each call.
        return new KakaoResultHandler();
    }

    @Override
    public final void onDestroy() {
        // This does nothing if authorize was never called or if the callback was already cleared.
        if (null != sessionCallback) {
            if (null != Session.getCurrentSession()) {
                Session.getCurrentSession().removeCallback(sessionCallback);
                Session.getCurrentSession().close();
                sessionCallback = null;
            }
        }
    }

    static final class KakaoResultHandler implements PlatformAuthSession {
        private KakaoResultHandler() {
        }

        @Override
        public final void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (null != Session.getCurrentSession()) {
                Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
