/*
 * Helpers for building request URLs and for reading a single cookie value from the WebView
 * CookieManager.
 */
package obladex;

import android.text.TextUtils;
import android.webkit.CookieManager;

public final class WebUtils {

    public static final String PASSPORT_CSRF_TOKEN_KEY_KEY = "passport_csrf_token";

    /**
     * A null or empty path returns host unchanged. Otherwise host, path and a trailing slash are
     * joined with no separator between them. For example, host "h/" and path "p" give "h/p/".
     */
    public static String getUrl(String host, String url) {
        if (TextUtils.isEmpty(url)) {
            return host;
        }

        StringBuilder sb = new StringBuilder(host);
        sb.append(url).append("/");
        return sb.toString();
    }

    /**
     * Returns the value of the cookie named {@code cookieKey} for {@code url}, or an empty string.
     */
    public static String getSpecialCookieInfo(String url, String cookieKey) {
        // Stays empty when no cookies exist, when no pair matches, or when an exception is thrown
        // before a match.
        String token = "";
        try {
            String cookie;
            String cookieString = CookieManager.getInstance().getCookie(url);
            if (TextUtils.isEmpty(cookieString)) {
                return token;
            }
            String[] cookies = cookieString.split(";");
            final int N = cookies.length;
            for (int i = 0; i < N; i++) {
                cookie = cookies[i];
                if (TextUtils.isEmpty(cookie)) {
                    continue;
                }
                String[] keyPairs = cookie.split("=");
                // The key is trimmed and compared case-insensitively, and the first match wins.
                // For example, "a=1; passport_csrf_token=xyz" splits into "a=1" and "
                // passport_csrf_token=xyz". The second key trims to a match, so "xyz" is returned.
                if (keyPairs.length >= 2 && keyPairs[0] != null && keyPairs[0].trim().equalsIgnoreCase(cookieKey)) {
                    token = keyPairs[1];
                    break;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return token;
    }
}
