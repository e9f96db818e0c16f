// Stand-in for the game-SDK framework's main service: app context, SDK config, event logs, executors, web view set-up.
package com.bytedance.ttgame.main.internal;

import android.content.Context;
import android.webkit.WebViewClient;

import com.just.agentweb.IAgentWebSettings;

import org.json.JSONObject;

import java.util.concurrent.Executor;

public interface IMainInternalService {
    Context getAppContext();

    SdkConfig getSdkConfig();

    void sendLog(String event, JSONObject params);

    void monitorCommonLog(String logType, JSONObject log);

    void appLogUpdateCustomHeaders();

    /** 3: the main thread; any other type: the shared background pool. */
    Executor getExecutor(int type);

    String getDeviceId();

    IAgentWebSettings generateWebSettings();

    WebViewClient newSslWebViewClient();
}
