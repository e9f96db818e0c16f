package obladex;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge handler that merges the JSON parameters from the page into the common statistics params.
 */
public final class H5StateChangedHandler implements ApiHandler {
    private String methodNameValue = "bytedcert.h5_state_changed";

    @Override
    public final String handle(ApiRequest apiRequest, ApiArgs apiArgs) {
        try {
            JSONObject jSONObject = new JSONObject(apiArgs.params);
            Map hashMap = new HashMap();
            Iterator keys = jSONObject.keys();
            while (keys.hasNext()) {
                String str = (String) keys.next();
                Object opt = jSONObject.opt(str);
                // Every value is stringified, so nested objects become their JSON text. A JSON
                // null comes back from opt as a non-null sentinel, so it becomes the string
                // "null".
                hashMap.put(str, opt != null ? opt.toString() : null);
            }
            VerifyStatistics.updateCommonParams(hashMap);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Always returns null, so nothing is sent back to the page.
        return null;
    }

    @Override
    public final String methodName() {
        return this.methodNameValue;
    }
}
