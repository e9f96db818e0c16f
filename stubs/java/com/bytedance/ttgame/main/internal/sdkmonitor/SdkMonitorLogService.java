// Stand-in for the game-SDK framework's monitor log service: entries are kept in order and logged.
package com.bytedance.ttgame.main.internal.sdkmonitor;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SdkMonitorLogService implements ISdkMonitorLogService {
    /** {"name": .., "category": .., "metric": .., "extra": ..} or {"logType": .., "log": ..}. */
    public static final List<JSONObject> LOGS = Collections.synchronizedList(new ArrayList<>());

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

    private static void add(JSONObject entry) {
        LOGS.add(entry);
        Log.d("SdkMonitorLogService", entry.toString());
    }
}
