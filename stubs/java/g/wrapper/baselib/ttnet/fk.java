// Stand-in for the network library's request interceptor (implementations listed in
// META-INF/services/g.wrapper.baselib.ttnet.fk are applied to every request).
package g.wrapper.baselib.ttnet;

public interface fk {
    dt a(a chain) throws Exception;

    interface a {
        /** The request as it stands at this point of the chain. */
        dy a();

        /** Passes the request on to the next interceptor or to the network. */
        dt a(dy request) throws Exception;
    }
}
