// Stand-in for the game-SDK framework's monitor log service: entries are logged.
package com.bytedance.ttgame.main.internal.sdkmonitor;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkMonitorLogService implements ISdkMonitorLogService {
    @Override
    public void monitorEvent(String name, JSONObject category, JSONObject metric, JSONObject extra) {
        try {
            add(new JSONObject().put("name", name).put("category", category).put("metric", metric).put("extra", extra));
        } catch (JSONException ignored) {
            // keys are non-null
        }
    }

    @Override
    public void monitorCommonLog(String logType, JSONObject log) {
        try {
            add(new JSONObject().put("logType", logType).put("log", log));
        } catch (JSONException ignored) {
            // keys are non-null
        }
    }

    /** entry: {"name": .., "category": .., "metric": .., "extra": ..} or {"logType": .., "log": ..}. */
    private static void add(JSONObject entry) {
        Log.d("SdkMonitorLogService", entry.toString());
    }
}
