// Stand-in for the network library's untyped response: status, headers and body text.
package g.wrapper.baselib.ttnet;

import java.util.List;

public class RawResponse {
    private final Error error;
    private final List<HttpHeader> headers;
    private final String body;

    public RawResponse(Error error, List<HttpHeader> headers, String body) {
        this.error = error;
        this.headers = headers;
        this.body = body;
    }

    /** Null when the HTTP status was 2xx. */
    public Error getError() {
        return error;
    }

    public List<HttpHeader> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }

    public static class Error {
        private final int code;
        private final String message;

        public Error(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
