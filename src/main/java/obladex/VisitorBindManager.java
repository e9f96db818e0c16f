/*
 * Builds POST requests for three passport endpoints and hands each to SdkClient with a lambda that
 * turns the reply into a typed response. Binding the visitor and the upgrade check go through
 * SdkClient.send. Switching user goes through sendUserRequest, which also receives the switch API
 * code. The Context given at construction is passed to every send.
 */
package obladex;

import android.content.Context;

import java.util.Map;

/**
 * Passport calls for the signed-in user: bind the visitor account to it, switch to another
 * passport user of this device, and check whether the user is still a visitor.
 */
public final class VisitorBindManager {
    /**
     * These codes are passed as the api argument of each response built below; the switch code
     * goes to sendUserRequest instead.
     */
    static final int API_SWITCH_AUTH = 10026;
    static final int API_VISITOR_BIND = 10027;
    static final int API_VISITOR_CHECK_UPGRADE = 10028;

    private final Context context;

    VisitorBindManager(Context context) {
        this.context = context;
    }

    public final void bindVisitorAccount(BindVisitorCallback callback) {
        Request request = new Request.Builder().url(AccountUrls.getPath(ApiPaths.VISITOR_BIND_PATH)).post();
        SdkClient.send(context, request, "passport_visitor_bind", null, callback,
                (success, json, data) -> new BindResponse(success, API_VISITOR_BIND));
    }

    public final void switchAuth(String userId, SwitchAuthCallback callback) {
        Request request = new Request.Builder().parameter("user_id", userId)
                .url(AccountUrls.getPath(ApiPaths.SWITCH_AUTH_PATH)).post();
        SdkClient.sendUserRequest(context, request, API_SWITCH_AUTH, "passport_switch_auth", null, callback, BizStatusResponse::new);
    }

    public final void checkVisitorUpgrade(Map<String, String> params, ResultCallback<VisitorUpgradeResponse> callback) {
        Request request = new Request.Builder().parameters(params)
                .url(AccountUrls.getPath(ApiPaths.VISITOR_CHECK_UPGRADE_PATH)).post();
        SdkClient.send(context, request, "passport_visitor_check_upgrade", null, callback, (success, json, data) -> {
            VisitorUpgradeResponse response = new VisitorUpgradeResponse(success, API_VISITOR_CHECK_UPGRADE);
            // A missing data object or an absent flag gives false, so a failed or empty reply
            // reads as not a visitor.
            response.isVisitor = data != null && data.optBoolean("is_visitor");
            return response;
        });
    }
}
