// Stand-in for the verification service's settings manager (not rebuilt): fetches nothing, every service reads as empty.
package obladex;

import android.content.Context;

import org.json.JSONObject;

/**
 * The verification settings, one JSON object per service ("common", "sms", "verify", "qa") with
 * "url_host" and "url_cdn". The verification service is not rebuilt, so no settings are fetched
 * and every service reads as empty.
 */
public final class SettingsManager {
    public static final SettingsManager INSTANCE = new SettingsManager();

    private SettingsManager() {
    }

    /**
     * Nothing is fetched, so the provider is not needed.
     */
    public final void init(Context context, ConfigProvider provider) {
    }

    /**
     * No fetch runs, so the listener never hears anything.
     */
    public final void addCallback(SettingsFetcher.ResponseListener listener) {
    }

    /**
     * Never null: a service without settings gives an empty object.
     */
    public final JSONObject getServiceSettings(String service) {
        return new JSONObject();
    }

    public final String getHost(String service) {
        return getServiceSettings(service).optString("url_host", null);
    }

    public final String getCDN(String service) {
        return getServiceSettings(service).optString("url_cdn", null);
    }

    /**
     * Whether events go straight to the host's event client ("common" setting "native_report").
     */
    public final boolean getUseNativeReport() {
        return getServiceSettings("common").optBoolean("native_report", false);
    }
}
