/*
 * Builds passport POST requests. The Builder collects form parameters in insertion order and skips
 * null values. post copies them into a Request, whose execute sends them through
 * NetworkUtils.executePost with an empty extra-parameter list.
 */
package obladex;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A passport request: the URL and its form parameters, sent as a POST through the host's network
 * client.
 */
public final class Request {
    private final String url;
    private final Map<String, String> params;

    private Request(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }

    final NetworkResponse execute() throws Exception {
        return NetworkUtils.executePost(0, url, params, Collections.<NetworkParam>emptyList());
    }

    public static final class Builder {
        private String url;
        /**
         * Keeps the order parameters were added; a repeated name replaces the value but keeps its
         * first position.
         */
        private final Map<String, String> params = new LinkedHashMap<>();

        /**
         * A null value is left out.
         */
        public final Builder parameter(String name, String value) {
            if (value != null) {
                params.put(name, value);
            }
            return this;
        }

        final Builder parameters(Map<String, String> values) {
            if (values != null) {
                for (Map.Entry<String, String> entry : values.entrySet()) {
                    // Going through parameter means null values in the map are dropped too.
                    parameter(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        public final Builder url(String url) {
            this.url = url;
            return this;
        }

        public final Request post() {
            // Copying the map keeps later builder calls from changing a built request; url stays
            // null if it was never set.
            return new Request(url, new LinkedHashMap<>(params));
        }
    }
}
