package obladex;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The token SDK: keeps one token per configured host (in its preferences, so it survives a
 * restart), adds it as the TOKEN_HEADER request header to requests to those hosts, and stores the
 * token a server sends back in that response header.
 */
public final class TokenSdkInitializer {
    public static final String TOKEN_HEADER = "X-Account-Token";
    private static final String PREFS = "account_token_sdk";

    /**
     * volatile so a later initialize is seen on request threads. hosts is replaced whole, never
     * changed in place.
     */
    private static volatile SharedPreferences prefs;
    private static volatile List<String> hosts = Collections.emptyList();

    public static void initialize(Context context, TokenConfigBuilder builder) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A copy, so later changes to the builder don't reach the SDK.
        hosts = new ArrayList<>(builder.hosts);
    }

    /**
     * The headers to add to a request for url: the stored token for its host, or an empty map
     * when the host is not configured, no token is stored yet or initialize has not run.
     */
    public static Map<String, String> addRequestHeader(String url) {
        Map<String, String> headers = new HashMap<>();
        String host = tokenHost(url);
        if (host != null) {
            // prefs is not null here, since tokenHost returns null before initialize has run.
            String token = prefs.getString(host, null);
            if (!TextUtils.isEmpty(token)) {
                headers.put(TOKEN_HEADER, token);
            }
        }
        return headers;
    }

    /**
     * Stores the token header of a response from a configured host; other responses are ignored.
     */
    public static void processResponseHeader(String url, List<NetworkParam> headers) {
        String host = tokenHost(url);
        if (host == null || headers == null) {
            return;
        }
        for (NetworkParam header : headers) {
            // Header names are matched ignoring case. An empty value is skipped, so a stored token
            // is never cleared here.
            if (TOKEN_HEADER.equalsIgnoreCase(header.getName()) && !TextUtils.isEmpty(header.getValue())) {
                // Keyed by the configured host, so all its subdomains share one token; a later
                // header in the same list wins.
                prefs.edit().putString(host, header.getValue()).apply();
            }
        }
    }

    /**
     * The configured host that url belongs to (the host itself or a subdomain of it), or null.
     */
    private static String tokenHost(String url) {
        if (prefs == null || url == null) {
            return null;
        }
        // A URL without a scheme or host gives null and is not matched.
        String urlHost = Uri.parse(url).getHost();
        if (urlHost == null) {
            return null;
        }
        for (String host : hosts) {
            // Matches on a dot boundary: with host example.com, api.example.com matches and
            // badexample.com does not. The first configured host that matches wins.
            if (host != null && (urlHost.equalsIgnoreCase(host) || urlHost.toLowerCase().endsWith("." + host.toLowerCase()))) {
                return host;
            }
        }
        return null;
    }
}
