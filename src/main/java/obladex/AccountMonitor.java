package obladex;

import org.json.JSONObject;

/**
 * Receives the passport code's events and the user/device ids for the app log.
 */
public interface AccountMonitor {
    void onEvent(String event, JSONObject params);

    void setAppLogInfo(long userId, String deviceId);
}
