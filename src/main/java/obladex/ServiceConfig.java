/*
 * Connects a shared SettingsManager to this app's identity and worker thread, and turns integer
 * service codes into settings namespaces. The provider given in init reads AppConfigHolder at call
 * time, and a listener reports each settings fetch to statistics. The static getters map code 1 to
 * "sms", 2 to "verify" and 3 to "qa", then read host, CDN, per-service JSON or the shared "alpha"
 * value.
 */
package obladex;

import android.content.Context;
import android.os.Looper;

import java.net.HttpURLConnection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class ServiceConfig {
    // Reports each settings fetch result (success when the status is 200) to statistics.
    private SettingsFetcher.ResponseListener statisticCallback = new SettingsFetcher.ResponseListener() {
        @Override
        public final void onResponse(int statusCode, String response, long elapsedTime) {
            VerifyStatistics.statisticFetchConfig(elapsedTime, statusCode == HttpURLConnection.HTTP_OK ? 1 : 0);
        }
    };

    /**
     * Resolves the namespace first and then the key, so getUrl(2, "url_cdn") calls
     * getCDN("verify"). A service code outside 1–3 leaves serviceKey null, and that null is still
     * passed to SettingsManager. An unknown key returns null without consulting it.
     */
    private static String getUrl(int service, String key) {
        String serviceKey = null;
        switch (service) {
            case 1:
                serviceKey = "sms";
                break;
            case 2:
                serviceKey = "verify";
                break;
            case 3:
                serviceKey = "qa";
                break;
        }
        switch (key) {
            case "url_host":
                return SettingsManager.INSTANCE.getHost(serviceKey);
            case "url_cdn":
                return SettingsManager.INSTANCE.getCDN(serviceKey);
            default:
                return null;
        }
    }

    public void init(Context context) {
        // Each getter calls AppConfigHolder again on every request instead of copying values here,
        // so config changes after init are visible to SettingsManager.
        SettingsManager.INSTANCE.init(context, new ConfigProvider() {
            @Override
            @Nullable
            public String getUserId() {
                return AppConfigHolder.getInstance().getConfig().getUserId();
            }

            @Override
            @Nullable
            public String getAppId() {
                return AppConfigHolder.getInstance().getConfig().getAppId();
            }

            @Override
            @Nullable
            public String getInstallId() {
                return AppConfigHolder.getInstance().getConfig().getInstallId();
            }

            @Override
            @Nullable
            public String getDeviceId() {
                return AppConfigHolder.getInstance().getConfig().getDeviceId();
            }

            @Override
            @Nullable
            public String getLang() {
                return AppConfigHolder.getInstance().getConfig().getLanguage();
            }

            @Override
            @Nullable
            public String getAppName() {
                return AppConfigHolder.getInstance().getConfig().getAppName();
            }

            @Override
            @Nullable
            public String getAppVersion() {
                return AppConfigHolder.getInstance().getConfig().getAppVersion();
            }

            @Override
            @Nullable
            public String getSDKVersion() {
                return AppConfigHolder.getInstance().getConfig().getSdkVersion();
            }

            @Override
            @Nullable
            public String getChannel() {
                return AppConfigHolder.getInstance().getConfig().getChannel();
            }

            @Override
            @NotNull
            public String getRegion() {
                // Marked NotNull, so this chain relies on the config always having a region type.
                return AppConfigHolder.getInstance().getConfig().getRegionType().getName();
            }

            @Override
            @NotNull
            public Looper getWorkerLooper() {
                // Hands SettingsManager the looper of the shared worker thread.
                return WorkerThreadHolder.getInstance().getLooper();
            }
        });
        // Registered after init, so fetch results from then on reach statistics through
        // statisticCallback.
        SettingsManager.INSTANCE.addCallback(this.statisticCallback);
    }

    public static double getAlpha() {
        // optDouble falls back to 0.5 when "common" has no "alpha" or its value cannot be read as
        // a number.
        return SettingsManager.INSTANCE.getServiceSettings("common").optDouble("alpha", 0.5d);
    }

    public static String getHost(int service) {
        return getUrl(service, "url_host");
    }

    public static String getCDN(int service) {
        return getUrl(service, "url_cdn");
    }

    /**
     * Uses the same code-to-namespace mapping as getUrl, but returns null for an unknown code
     * without calling SettingsManager.
     */
    public static JSONObject getSettings(int service) {
        switch (service) {
            case 1:
                return SettingsManager.INSTANCE.getServiceSettings("sms");
            case 2:
                return SettingsManager.INSTANCE.getServiceSettings("verify");
            case 3:
                return SettingsManager.INSTANCE.getServiceSettings("qa");
            default:
                return null;
        }
    }
}
