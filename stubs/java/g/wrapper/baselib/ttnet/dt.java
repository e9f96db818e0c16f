// Stand-in for the network library's response: HTTP code, headers and the converted body.
package g.wrapper.baselib.ttnet;

import java.util.List;

public class dt<T> {
    private final int code;
    private final List<dx> headers;
    private final T body;

    public dt(int code, List<dx> headers, T body) {
        this.code = code;
        this.headers = headers;
        this.body = body;
    }

    /** HTTP status code. */
    public int c() {
        return code;
    }

    /** Response headers. */
    public List<dx> d() {
        return headers;
    }

    /** True for a 2xx status. */
    public boolean e() {
        return code >= 200 && code < 300;
    }

    /** The body; null when the status was not 2xx. */
    public T f() {
        return body;
    }
}
