package obladex;

import org.json.JSONObject;

/**
 * Host event reporter for verification statistics.
 */
public interface EventClient {
    /**
     * event names the statistic and params carries its fields.
     */
    void onEvent(String event, JSONObject params);
}
