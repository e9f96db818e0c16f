/*
 * Static helpers for networking. Two methods inspect connectivity through ConnectivityManager and
 * TelephonyManager. Three methods delegate HTTP GET, POST and file upload to the NetworkClient
 * held by SdkConfigHolder's config. Each request helper reads the client at call time. If no
 * client is configured, the helper returns null instead of failing, so callers must null-check the
 * response. Exceptions thrown by the client propagate to the caller.
 */
package obladex;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.Map;

public final class NetworkUtils {

    /**
     * 网络状态
     */
    public static boolean isNetworkAvailable(Context context) {
        // Any exception here, such as one from a null context or a missing service, is swallowed,
        // and the method reports no network.
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            // treated as no network
        }

        return false;
    }

    /**
     * 获取网络类型
     */
    public static NetworkType getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // An absent or unavailable active network is reported as NONE before the transport
            // type is examined.
            if (networkInfo == null || !networkInfo.isAvailable()) {
                return NetworkType.NONE;
            }

            int type = networkInfo.getType();
            if (ConnectivityManager.TYPE_WIFI == type) {
                return NetworkType.WIFI;
            }

            // Only LTE maps to MOBILE_4G. The UMTS/HSPA/EVDO/eHRPD family maps to MOBILE_3G, and
            // any other radio type falls to MOBILE. MOBILE_2G is never returned by this method.
            if (type == ConnectivityManager.TYPE_MOBILE) {
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                switch (manager.getNetworkType()) {
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return NetworkType.MOBILE_3G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return NetworkType.MOBILE_4G;
                    default:
                        return NetworkType.MOBILE;
                }
            }
        } catch (Throwable t) {
            // fall back to MOBILE
        }
        // Reached for transports other than Wi-Fi or mobile, and after any exception. Both cases
        // report MOBILE, not NONE.
        return NetworkType.MOBILE;
    }

    /**
     * Each constant carries an explicit numeric code exposed by getValue(). Reordering the
     * declarations therefore does not change the code a constant reports.
     */
    public enum NetworkType {
        NONE(0),
        MOBILE(1),
        MOBILE_2G(2),
        MOBILE_3G(3),
        WIFI(4),
        MOBILE_4G(5);

        final int value;

        NetworkType(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * 执行get请求。
     */
    public static NetworkResponse executeGet(final int method, final String urlString, final List<NetworkParam> headers) throws Exception {
        // The same lookup appears in all three request helpers. The method, URL and headers are
        // passed through unchanged.
        NetworkClient networkClient = SdkConfigHolder.getConfig().getNetwork();
        if (networkClient != null) {
            return networkClient.executeGet(method, urlString, headers);
        } else {
            return null;
        }
    }

    /**
     * 执行post请求。
     */
    public static NetworkResponse executePost(final int method, final String urlString, final Map<String, String> fields, final List<NetworkParam> headers) throws Exception {
        NetworkClient networkClient = SdkConfigHolder.getConfig().getNetwork();
        if (networkClient != null) {
            return networkClient.executePost(method, urlString, fields, headers);
        } else {
            return null;
        }
    }

    /**
     * 执行上传文件请求。
     */
    public static NetworkResponse postFile(int method, String urlString, Map<String, String> fields, String fileKey, String fileName, List<NetworkParam> headers) throws Exception {
        // The file is identified by fileKey and fileName only. How it is read and sent is left to
        // the NetworkClient.
        NetworkClient networkClient = SdkConfigHolder.getConfig().getNetwork();
        if (networkClient != null) {
            return networkClient.postFile(method, urlString, fields, fileKey, fileName, headers);
        } else {
            return null;
        }

    }
}
