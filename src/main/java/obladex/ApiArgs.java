package obladex;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One bridge call from the verification page, read from its message
 * {"__msg_type": "call", "__callback_id": id, "func": method, "params": {...}}; methodName is null
 * when the message cannot be read. Also builds the messages sent back to the page:
 * {"__msg_type": type, "__callback_id": id, "func": method, "__params": {"code": code, "data": data}}.
 */
public final class ApiArgs {
    public String methodName;
    public String params;
    public String callbackId;

    public ApiArgs(BridgeHost host, String message) {
        try {
            JSONObject json = new JSONObject(message);
            methodName = json.optString("func", null);
            JSONObject paramsJson = json.optJSONObject("params");
            // Missing params become "{}", so handlers always get a JSON string.
            params = (paramsJson != null ? paramsJson : new JSONObject()).toString();
            callbackId = json.optString("__callback_id", null);
        } catch (JSONException | NullPointerException e) {
            methodName = null;
        }
    }

    /**
     * The answer to a page call.
     */
    public static JSONObject parseNativeResponse(int code, String msgType, JSONObject data, ApiArgs args) throws JSONException {
        JSONObject result = new JSONObject();
        // Data may be null; put then removes the key instead of storing it.
        result.put("code", code);
        result.put("data", data);
        JSONObject response = new JSONObject();
        response.put("__msg_type", msgType);
        // The answer reuses the call's callback id so the page can match it to its call.
        response.put("__callback_id", args.callbackId);
        response.put("__params", result);
        return response;
    }

    /**
     * A call from native to the page; null when it cannot be built.
     */
    public static String parseNativeCallJs(int code, String func, String msgType, JSONObject data, String callbackId) {
        try {
            JSONObject result = new JSONObject();
            result.put("code", code);
            result.put("data", data);
            JSONObject call = new JSONObject();
            call.put("__msg_type", msgType);
            call.put("__callback_id", callbackId);
            call.put("func", func);
            call.put("__params", result);
            return call.toString();
        } catch (JSONException e) {
            Logger.printException(e);
            return null;
        }
    }

    /**
     * Turns a getData answer into the verifyReport call that carries the same data, the form kept
     * in the local DB; a message that cannot be read is returned as it is.
     */
    public static String parseGetDataResponse(String response) {
        try {
            // getJSONObject throws when __params is missing, and the message is then returned
            // unchanged.
            JSONObject result = new JSONObject(response).getJSONObject("__params");
            String event = "bytedcert.verifyReport";
            // The code defaults to 1 when absent, and the event name also serves as the callback
            // id.
            return parseNativeCallJs(result.optInt("code", 1), event, "call", result.optJSONObject("data"), event);
        } catch (JSONException e) {
            Logger.printException(e);
            return response;
        }
    }
}
