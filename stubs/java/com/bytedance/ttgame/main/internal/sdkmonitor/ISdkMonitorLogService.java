// Stand-in for the game-SDK framework's monitor log service.
package com.bytedance.ttgame.main.internal.sdkmonitor;

import org.json.JSONObject;

public interface ISdkMonitorLogService {
    void monitorEvent(String name, JSONObject category, JSONObject metric, JSONObject extra);

    void monitorCommonLog(String logType, JSONObject log);
}
