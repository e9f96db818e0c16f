/*
 * Parses the request parameters as JSON and hands the "event" string, together with the whole
 * object, to VerifyStatistics.onEvent. It never returns a result.
 */
package obladex;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forwards "bytedcert.eventToNative" calls to the statistics event reporter.
 */
public final class NativeEventHandler implements ApiHandler {

    private String eventMethodName = "bytedcert.eventToNative";

    @Override
    public final String methodName() {
        return this.eventMethodName;
    }

    @Override
    public final String handle(ApiRequest apiRequest, ApiArgs apiArgs) {
        try {
            JSONObject jsonObject = new JSONObject(apiArgs.params);
            // optString yields an empty string rather than throwing when "event" is absent.
            String eventType = jsonObject.optString("event");
            VerifyStatistics.onEvent(eventType, jsonObject);
        } catch (JSONException e) {
            // Malformed parameters only print a stack trace, so no event is reported.
            e.printStackTrace();
        }
        return null;
    }
}
