// Stand-in for the network library's call: runs one request through the registered interceptors
// and sends it with HttpURLConnection.
package g.wrapper.baselib.ttnet;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class cw<T> {
    private static final List<fk> INTERCEPTORS = new ArrayList<>();
    private static final Executor EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "ttnet");
        thread.setDaemon(true);
        return thread;
    });

    static {
        for (fk interceptor : ServiceLoader.load(fk.class, fk.class.getClassLoader())) {
            INTERCEPTORS.add(interceptor);
        }
    }

    /** Turns the raw response (body as text) into the body type of the call. */
    public interface Converter<T> {
        T convert(dt<String> raw) throws Exception;
    }

    private final dy request;
    private final Converter<T> converter;

    public cw(dy request, Converter<T> converter) {
        this.request = request;
        this.converter = converter;
    }

    /** Runs the request on the calling thread. */
    public dt<T> a() throws Exception {
        dt<String> raw = new Chain(request, 0).a(request);
        return new dt<>(raw.c(), raw.d(), converter.convert(raw));
    }

    /** Runs the request on a background thread and reports to the callback on the main thread. */
    public void a(final cz<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                final dt<T> response = a();
                main.post(() -> callback.a(cw.this, response));
            } catch (final Throwable t) {
                main.post(() -> callback.a(cw.this, t));
            }
        });
    }

    /** Runs the request on the calling thread and returns the body. */
    public T execute() throws Exception {
        return a().f();
    }

    private static final class Chain implements fk.a {
        private final dy request;
        private final int index;

        Chain(dy request, int index) {
            this.request = request;
            this.index = index;
        }

        @Override
        public dy a() {
            return request;
        }

        @Override
        @SuppressWarnings("unchecked")
        public dt a(dy next) throws Exception {
            if (index < INTERCEPTORS.size()) {
                return INTERCEPTORS.get(index).a(new Chain(next, index + 1));
            }
            return send(next);
        }
    }

    private static dt<String> send(dy request) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setRequestMethod(request.method);
            for (dx header : request.headers) {
                connection.addRequestProperty(header.a(), header.b());
            }
            if (request.body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.contentType);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.body);
                }
            }
            int code = connection.getResponseCode();
            List<dx> headers = new ArrayList<>();
            for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                if (entry.getKey() != null) {
                    for (String value : entry.getValue()) {
                        headers.add(new dx(entry.getKey(), value));
                    }
                }
            }
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String body = null;
            if (in != null) {
                try (InputStream stream = in) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[8192];
                    int n;
                    while ((n = stream.read(chunk)) != -1) {
                        buffer.write(chunk, 0, n);
                    }
                    body = buffer.toString(StandardCharsets.UTF_8.name());
                }
            }
            return new dt<>(code, headers, body);
        } finally {
            connection.disconnect();
        }
    }
}
