/*
 * Handles the bytedcert.h5_state_changed call from a web page. It parses the JSON params into a
 * string map, passes that map to VerifyStatistics as common parameters, and returns null.
 */
package obladex;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class H5StateChangedHandler implements ApiHandler {
    private String methodNameValue = "bytedcert.h5_state_changed";

    @Override
    public final String handle(ApiRequest apiRequest, ApiArgs apiArgs) {
        try {
            JSONObject json = new JSONObject(apiArgs.params);
            Map<String, String> params = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = json.opt(key);
                // Values are flattened with toString, so a nested object or array is stored as its
                // JSON text.
                params.put(key, value != null ? value.toString() : null);
            }
            VerifyStatistics.updateCommonParams(params);
        } catch (JSONException e) {
            // Malformed params are only logged: the update is skipped and the call still returns
            // null.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final String methodName() {
        return this.methodNameValue;
    }
}
