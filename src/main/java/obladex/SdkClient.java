package obladex;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

/**
 * The passport calls of the third-party flows: sso login and sso bind with a platform token, and
 * the platform profile. Each is a POST to the passport host; the callback gets the parsed
 * response on the main thread.
 */
public final class SdkClient {
    static final int API_SSO_LOGIN = 10021;
    static final int API_SSO_BIND = 10022;
    static final int API_OAUTH_PROFILE = 10025;

    private final Context context;

    public SdkClient(Context context) {
        this.context = context;
    }

    public final void ssoWithAccessTokenLogin(String platformId, String platformName, String accessToken, long expiresIn,
                                              Map<String, String> extra, RequestCallback<BaseBizResponse> callback) {
        ssoWithAccessTokenLogin(platformId, platformName, accessToken, null, expiresIn, extra, callback);
    }

    public final void ssoWithAccessTokenLogin(String platformId, String platformName, String accessToken, String secret,
                                              long expiresIn, Map<String, String> extra, RequestCallback<BaseBizResponse> callback) {
        sendUserRequest(AccountUrls.getPath(ApiPaths.SSO_LOGIN_PATH), API_SSO_LOGIN, "passport_sso_login", platformName,
                tokenParams(platformId, platformName, accessToken, secret, expiresIn, extra), callback);
    }

    public final void ssoWithAccessTokenBind(String platformId, String platformName, String accessToken, long expiresIn,
                                             Map<String, String> extra, RequestCallback<BaseBizResponse> callback) {
        ssoWithAccessTokenBind(platformId, platformName, accessToken, null, expiresIn, extra, callback);
    }

    public final void ssoWithAccessTokenBind(String platformId, String platformName, String accessToken, String secret,
                                             long expiresIn, Map<String, String> extra, RequestCallback<BaseBizResponse> callback) {
        sendUserRequest(AccountUrls.getPath(ApiPaths.SSO_BIND_PATH), API_SSO_BIND, "passport_sso_bind", platformName,
                tokenParams(platformId, platformName, accessToken, secret, expiresIn, extra), callback);
    }

    public final void getOauthProfileByAccessToken(String platformId, String platformName, String accessToken, long expiresIn,
                                                   Map<String, String> extra, ProfileListener callback) {
        getOauthProfileByAccessToken(platformId, platformName, accessToken, null, expiresIn, extra, callback);
    }

    public final void getOauthProfileByAccessToken(String platformId, String platformName, String accessToken, String secret,
                                                   long expiresIn, Map<String, String> extra, ProfileListener callback) {
        Request request = tokenParams(platformId, platformName, accessToken, secret, expiresIn, extra)
                .url(AccountUrls.getOauthProfilePath()).post();
        new AbstractRequest(context, request, callback) {
            private UserProfile profile;

            @Override
            public void onStatusError(JSONObject json, JSONObject data) {
            }

            @Override
            public void parseData(JSONObject json, JSONObject data) {
                profile = new UserProfile(true, API_OAUTH_PROFILE);
                profile.name = data.optString("name");
                profile.avatarUrl = data.optString("avatar_url");
            }

            @Override
            public BaseResponse2 transformResponse(boolean isSuccess, NetworkResponse2 resp) {
                UserProfile response = profile != null ? profile : new UserProfile(false, API_OAUTH_PROFILE);
                response.success = isSuccess;
                if (!isSuccess) {
                    response.error = resp.mError;
                    response.errorMsg = resp.mErrorMsg;
                }
                return response;
            }

            @Override
            public void onSendEvent(BaseResponse2 response) {
                EventLogger.onEvent("passport_oauth_profile", platformName, null, response, eventExtra);
            }
        };
    }

    private static Request.Builder tokenParams(String platformId, String platformName, String accessToken, String secret,
                                               long expiresIn, Map<String, String> extra) {
        return new Request.Builder()
                .parameter("platform_app_id", platformId)
                .parameter("platform", platformName)
                .parameter("access_token", accessToken)
                .parameter("access_token_secret", secret)
                .parameter("expires_in", String.valueOf(expiresIn))
                .parameters(extra);
    }

    /**
     * Sends a passport request whose "data" is the passport user, answered as a BaseBizResponse
     * of the given type (by default BaseBizResponse itself) with userInfo, result and the
     * server's error.
     */
    private void sendUserRequest(String url, int api, String event, String platform, Request.Builder builder,
                                 RequestCallback<? extends BaseBizResponse> callback) {
        sendUserRequest(context, builder.url(url).post(), api, event, platform, callback, BaseBizResponse::new);
    }

    interface ResponseFactory {
        BaseBizResponse create(boolean success, int api);
    }

    static void sendUserRequest(Context context, Request request, int api, String event, String platform,
                                RequestCallback<? extends BaseBizResponse> callback, ResponseFactory factory) {
        new AbstractRequest(context, request, callback) {
            private JSONObject body;
            private JSONObject userData;

            @Override
            public void onStatusError(JSONObject json, JSONObject data) {
                body = json;
            }

            @Override
            public void parseData(JSONObject json, JSONObject data) {
                body = json;
                userData = data;
            }

            @Override
            public BaseResponse2 transformResponse(boolean isSuccess, NetworkResponse2 resp) {
                BaseBizResponse response = factory.create(isSuccess, api);
                response.result = body;
                if (isSuccess) {
                    if (userData != null && userData.has("user_id")) {
                        response.userInfo = new AccountUserInfo(userData);
                    }
                } else {
                    response.error = resp.mError;
                    response.errorMsg = resp.mErrorMsg;
                }
                return response;
            }

            @Override
            public void onSendEvent(BaseResponse2 response) {
                EventLogger.onEvent(event, platform, null, response, eventExtra);
            }
        };
    }
}
