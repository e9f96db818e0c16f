// Stand-in for the game-SDK's monitor wrapper: events are logged.
package g.wrapper.core.common_monitor;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs each event as one JSON debug line tagged CommonMonitor.
 */
public final class CommonMonitor {
    private CommonMonitor() {
    }

    public static void monitorEvent(String name, JSONObject category, JSONObject metric, JSONObject extra) {
        JSONObject event = new JSONObject();
        try {
            event.put("name", name).put("category", category).put("metric", metric).put("extra", extra);
        } catch (JSONException ignored) {
            // keys are non-null
        }
        Log.d("CommonMonitor", event.toString());
    }
}
