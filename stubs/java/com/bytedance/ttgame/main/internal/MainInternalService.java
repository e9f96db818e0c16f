// Stand-in for the game-SDK framework's main service; the game hands it the application context with init(Context).
package com.bytedance.ttgame.main.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.just.agentweb.IAgentWebSettings;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import g.wrapper.common_business.applog_global.AppLogHelper;
import g.wrapper.common_business.applog_global.AppLogUserHolder;

public class MainInternalService implements IMainInternalService {
    private static final String TAG = "MainInternalService";
    private static volatile Context appContext;

    /** Every event and monitor log sent, in order: {"kind": "event"|"monitor", "name": .., "params": ..}. */
    public static final List<JSONObject> LOGS = Collections.synchronizedList(new ArrayList<>());

    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();
    private static final Executor MAIN = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    private final SdkConfig sdkConfig = new SdkConfig();

    /** Called by the game (host) at start-up; the device and install ids are made once per install. */
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        SharedPreferences prefs = appContext.getSharedPreferences("gsdk_framework", Context.MODE_PRIVATE);
        if (!prefs.contains("device_id")) {
            prefs.edit().putString("device_id", UUID.randomUUID().toString())
                    .putString("install_id", UUID.randomUUID().toString()).apply();
        }
        AppLogHelper.setDeviceId(prefs.getString("device_id", null));
        AppLogHelper.setInstallId(prefs.getString("install_id", null));
    }

    @Override
    public Context getAppContext() {
        return appContext;
    }

    @Override
    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    @Override
    public void sendLog(String event, JSONObject params) {
        record("event", event, params);
    }

    @Override
    public void monitorCommonLog(String logType, JSONObject log) {
        record("monitor", logType, log);
    }

    static void record(String kind, String name, JSONObject params) {
        JSONObject entry = new JSONObject();
        try {
            entry.put("kind", kind).put("name", name).put("params", params);
        } catch (JSONException ignored) {
            // keys are non-null
        }
        LOGS.add(entry);
        Log.d(TAG, entry.toString());
    }

    @Override
    public void appLogUpdateCustomHeaders() {
        String uniqueId = ModuleManager.getService(IGameSdkConfigService.class).getUniqueId();
        AppLogUserHolder.setUserId(uniqueId == null || uniqueId.isEmpty() ? 0L : Long.parseLong(uniqueId));
    }

    @Override
    public Executor getExecutor(int type) {
        return type == 3 ? MAIN : BACKGROUND;
    }

    @Override
    public String getDeviceId() {
        return AppLogHelper.getDeviceId();
    }

    @Override
    public IAgentWebSettings generateWebSettings() {
        return new IAgentWebSettings() {
            @Override
            public IAgentWebSettings toSetting(WebView webView) {
                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setDomStorageEnabled(true);
                return this;
            }
        };
    }

    /** SSL errors are refused (the WebViewClient default: the load is cancelled). */
    @Override
    public WebViewClient newSslWebViewClient() {
        return new WebViewClient();
    }
}
