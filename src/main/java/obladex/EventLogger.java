/*
 * Builds one monitor event from a passport request. The extra keys are copied first, then
 * platform, from and the response's status, error code, message and log id are added, so these
 * fixed keys overwrite any extra key of the same name. Nothing is sent without a host config and a
 * monitor.
 */
package obladex;

import org.json.JSONObject;

/**
 * Reports a passport request's outcome to the host's monitor (AccountHostConfig.getMonitor).
 */
public final class EventLogger {

    public static void onEvent(String event, String platform, String from, PassportBaseResponse response, JSONObject extra) {
        AccountHostConfig config = SdkConfigHolder.getConfig();
        if (config == null || config.getMonitor() == null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            if (extra != null) {
                for (java.util.Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    params.put(key, extra.opt(key));
                }
            }
            params.put("platform", platform);
            params.put("from", from);
            // With a null response only the extra keys, platform and from are sent.
            if (response != null) {
                params.put("status", response.success ? "success" : "fail");
                params.put("error_code", response.error);
                params.put("error_msg", response.errorMsg);
                params.put("log_id", response.logId);
            }
        } catch (Exception e) {
            // a value JSON cannot hold is left out
        }
        // Sent even when a put failed part way, with the keys added before the failure.
        config.getMonitor().onEvent(event, params);
    }
}
