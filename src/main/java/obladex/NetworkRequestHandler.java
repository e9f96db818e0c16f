/*
 * Relays a page's network request from the JS bridge. handle only posts the arguments to the
 * worker thread and returns null. respond, run later, parses the params, sends a POST whose form
 * fields come from "data" or otherwise a GET, and calls back into the page through the JS bridge.
 * When a bridge is configured, the page gets code 1 with the body, or code 0 with an empty data
 * object when parsing, the request or the response failed.
 */
package obladex;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Handles "bytedcert.network.request": the page's request {"url", "method": "GET"|"POST",
 * "data": {...}} (form fields of a POST) runs on the worker thread through the account network,
 * and the page gets {"response": body} back (code 1, or 0 when the request failed).
 */
public final class NetworkRequestHandler implements ApiHandler {
    private String name = "bytedcert.network.request";

    @Override
    public final String methodName() {
        return this.name;
    }

    @Override
    public final String handle(ApiRequest request, ApiArgs args) {
        // Nothing is answered here; the page's reply comes only from respond once the worker
        // thread handles this message.
        WorkerThreadHolder.getInstance().sendMessage(WorkerThreadHolder.MSG_NETWORK_REQUEST, args);
        return null;
    }

    static void respond(ApiArgs args) {
        JSONObject data = new JSONObject();
        int code = 0;
        try {
            JSONObject params = new JSONObject(args.params);
            String url = params.getString("url");
            Map<String, String> fields = new HashMap<>();
            JSONObject body = params.optJSONObject("data");
            if (body != null) {
                // Each value goes through optString, so a nested object or a number is sent as its
                // text form; a missing "data" sends no fields.
                for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    fields.put(key, body.optString(key));
                }
            }
            // Any method other than POST, including a missing one, falls back to GET, and a GET
            // drops the collected fields.
            NetworkResponse resp = "POST".equalsIgnoreCase(params.optString("method"))
                    ? NetworkUtils.executePost(0, url, fields, Collections.<NetworkParam>emptyList())
                    : NetworkUtils.executeGet(0, url, Collections.<NetworkParam>emptyList());
            // A null response leaves code at 0 and data empty; code becomes 1 only after the body
            // is stored.
            if (resp != null) {
                data.put("response", resp.mBody);
                code = 1;
            }
        } catch (Exception e) {
            // Parse and network exceptions are logged here and still answered below with code 0.
            Logger.printException(e);
        }
        JsBridge jsBridge = AppConfigHolder.getInstance().getJsBridge();
        if (jsBridge != null) {
            try {
                jsBridge.callJsCode(ApiArgs.parseNativeResponse(code, "callback", data, args).toString());
            } catch (Exception e) {
                Logger.printException(e);
            }
        }
    }
}
