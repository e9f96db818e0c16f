// Stand-in for the network library's asynchronous callback; called on the main thread.
package g.wrapper.baselib.ttnet;

public interface cz<T> {
    void a(cw<T> call, dt<T> response);

    void a(cw<T> call, Throwable t);
}
