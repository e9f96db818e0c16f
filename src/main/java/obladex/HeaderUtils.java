package obladex;

import java.util.ArrayList;
import java.util.List;

import g.wrapper.baselib.ttnet.dx;

/**
 * Converts the network library's headers into name/value pairs.
 */
public final class HeaderUtils {

    /**
     * Null headers give an empty list; headers without a name are left out.
     */
    public static List<NetworkParam> toHeaders(List<dx> headers) {
        // Always a new list, which callers may change.
        List<NetworkParam> result = new ArrayList<>();
        if (headers != null) {
            for (dx header : headers) {
                // A null header or one with no name is dropped; a null value is kept.
                if (header != null && header.a() != null) {
                    result.add(new NetworkParam(header.a(), header.b()));
                }
            }
        }
        return result;
    }
}
