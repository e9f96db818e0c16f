// Stand-in for the network library's request: method, URL, headers and an optional body.
package g.wrapper.baselib.ttnet;

import java.util.ArrayList;
import java.util.List;

public class dy {
    final String method;
    final String url;
    final List<dx> headers;
    final String contentType;
    final byte[] body;

    public dy(String method, String url, List<dx> headers, String contentType, byte[] body) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.contentType = contentType;
        this.body = body;
    }

    /** The full URL, query included. */
    public String b() {
        return url;
    }

    /** The request headers. */
    public List<dx> c() {
        return headers;
    }

    /** A builder that starts from this request. */
    public Builder l() {
        return new Builder(this);
    }

    public static class Builder {
        private final dy from;
        private List<dx> headers;

        Builder(dy from) {
            this.from = from;
            this.headers = from.headers;
        }

        /** Replaces the headers. */
        public Builder a(List<dx> headers) {
            this.headers = new ArrayList<>(headers);
            return this;
        }

        public dy c() {
            return new dy(from.method, from.url, headers, from.contentType, from.body);
        }
    }
}
