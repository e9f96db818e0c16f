/*
 * Sends the passport calls of third-party sign-in: sso login, sso bind and the platform profile.
 * Each overload without a secret forwards a null secret, which tokenParams then leaves out of the
 * form. sendUserRequest and the profile call both go through send. send wraps the Request in an
 * AbstractRequest whose parse callbacks store the body JSON and its data. A ResponseReader then
 * builds the typed response, a failure gets the network error copied onto it, and the event is
 * logged before the callback receives it.
 */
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
    /**
     * Passed as the api argument of the response constructors to tag which call produced a
     * response.
     */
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
        // BaseBizResponse::new fits ResponseFactory's (success, api) shape, so the plain response
        // type is built.
        sendUserRequest(context, tokenParams(platformId, platformName, accessToken, secret, expiresIn, extra)
                .url(AccountUrls.getPath(ApiPaths.SSO_LOGIN_PATH)).post(), API_SSO_LOGIN, "passport_sso_login", platformName,
                callback, BaseBizResponse::new);
    }

    public final void ssoWithAccessTokenBind(String platformId, String platformName, String accessToken, long expiresIn,
                                             Map<String, String> extra, RequestCallback<BaseBizResponse> callback) {
        ssoWithAccessTokenBind(platformId, platformName, accessToken, null, expiresIn, extra, callback);
    }

    public final void ssoWithAccessTokenBind(String platformId, String platformName, String accessToken, String secret,
                                             long expiresIn, Map<String, String> extra, RequestCallback<BaseBizResponse> callback) {
        sendUserRequest(context, tokenParams(platformId, platformName, accessToken, secret, expiresIn, extra)
                .url(AccountUrls.getPath(ApiPaths.SSO_BIND_PATH)).post(), API_SSO_BIND, "passport_sso_bind", platformName,
                callback, BaseBizResponse::new);
    }

    public final void getOauthProfileByAccessToken(String platformId, String platformName, String accessToken, long expiresIn,
                                                   Map<String, String> extra, ProfileListener callback) {
        getOauthProfileByAccessToken(platformId, platformName, accessToken, null, expiresIn, extra, callback);
    }

    public final void getOauthProfileByAccessToken(String platformId, String platformName, String accessToken, String secret,
                                                   long expiresIn, Map<String, String> extra, ProfileListener callback) {
        Request request = tokenParams(platformId, platformName, accessToken, secret, expiresIn, extra)
                .url(AccountUrls.getOauthProfilePath()).post();
        // Only name and avatar_url are read; on a failure data is null, so both stay unset.
        send(context, request, "passport_oauth_profile", platformName, callback, (success, json, data) -> {
            UserProfile profile = new UserProfile(success, API_OAUTH_PROFILE);
            if (data != null) {
                profile.name = data.optString("name");
                profile.avatarUrl = data.optString("avatar_url");
            }
            return profile;
        });
    }

    private static Request.Builder tokenParams(String platformId, String platformName, String accessToken, String secret,
                                               long expiresIn, Map<String, String> extra) {
        // expires_in is always sent as its decimal text, while a null secret is dropped. extra
        // comes last, so an extra key matching one of these names replaces its value unless the
        // extra value is null.
        return new Request.Builder()
                .parameter("platform_app_id", platformId)
                .parameter("platform", platformName)
                .parameter("access_token", accessToken)
                .parameter("access_token_secret", secret)
                .parameter("expires_in", String.valueOf(expiresIn))
                .parameters(extra);
    }

    /**
     * Lets a caller pick which BaseBizResponse subtype sendUserRequest hands to the callback.
     */
    interface ResponseFactory {
        BaseBizResponse create(boolean success, int api);
    }

    /**
     * Sends a passport request whose "data" is the passport user, answered as a BaseBizResponse
     * of the factory's type with userInfo, result and the server's error.
     */
    static void sendUserRequest(Context context, Request request, int api, String event, String platform,
                                RequestCallback<? extends BaseBizResponse> callback, ResponseFactory factory) {
        send(context, request, event, platform, callback, (success, json, data) -> {
            BaseBizResponse response = factory.create(success, api);
            // result keeps the whole body even on a server error, since onStatusError records it
            // too; userInfo is set only when data has a user_id.
            response.result = json;
            if (data != null && data.has("user_id")) {
                response.userInfo = new AccountUserInfo(data);
            }
            return response;
        });
    }

    /**
     * Builds the response of a request from the response body (null when none was read) and, on
     * success, its "data" object (null otherwise).
     */
    interface ResponseReader {
        PassportBaseResponse read(boolean success, JSONObject json, JSONObject data);
    }

    /**
     * Sends a passport request: the reader builds the response, a failed one gets the server's or
     * the network's error, and the response is logged as the event (with the platform) and handed
     * to the callback.
     */
    static void send(Context context, Request request, String event, String platform, RequestCallback<?> callback,
                     ResponseReader reader) {
        // transformResponse reads the json and data fields set by the earlier parse callbacks; if
        // neither ran, the reader receives nulls.
        new AbstractRequest(context, request, callback) {
            private JSONObject json;
            private JSONObject data;

            @Override
            public void onStatusError(JSONObject json, JSONObject data) {
                // A server-side error keeps the body but leaves data null, so the reader sees no
                // user data.
                this.json = json;
            }

            @Override
            public void parseData(JSONObject json, JSONObject data) {
                this.json = json;
                this.data = data;
            }

            @Override
            public PassportBaseResponse transformResponse(boolean isSuccess, NetworkResponse resp) {
                PassportBaseResponse response = reader.read(isSuccess, json, data);
                // On failure the error code and message come from the NetworkResponse and replace
                // whatever the reader set.
                if (!isSuccess) {
                    response.error = resp.mError;
                    response.errorMsg = resp.mErrorMsg;
                }
                return response;
            }

            @Override
            public void onSendEvent(PassportBaseResponse response) {
                // Logs under the call's own event name with the platform, so login, bind and
                // profile are reported separately.
                EventLogger.onEvent(event, platform, null, response, eventExtra);
            }
        };
    }
}
