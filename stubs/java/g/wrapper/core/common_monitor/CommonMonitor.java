// Stand-in for the game-SDK's monitor wrapper: events are kept in order and logged.
package g.wrapper.core.common_monitor;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CommonMonitor {
    /** {"name": .., "category": .., "metric": .., "extra": ..}. */
    public static final List<JSONObject> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private CommonMonitor() {
    }

    public static void monitorEvent(String name, JSONObject category, JSONObject metric, JSONObject extra) {
        JSONObject event = new JSONObject();
        try {
            event.put("name", name).put("category", category).put("metric", metric).put("extra", extra);
        } catch (JSONException ignored) {
            // keys are non-null
        }
        EVENTS.add(event);
        Log.d("CommonMonitor", event.toString());
    }
}
