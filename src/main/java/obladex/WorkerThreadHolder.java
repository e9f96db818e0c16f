/*
 * Lazily starts one background HandlerThread and sends each message posted to it, by its what
 * code, to the verification statistics or network request handlers. Callers use
 * getInstance().sendMessage(what, obj). The handler runs on the worker thread, so each handler
 * call runs off the caller's thread, one at a time, in posting order.
 */
package obladex;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * The verification library's worker thread. Messages: 3 report queued events to the page,
 * 4 answer the page's getData, 5 run the page's network request, 9 answer getTouch (4, 5 and 9
 * carry the bridge call's ApiArgs).
 */
public final class WorkerThreadHolder {
    static final int MSG_REPORT_EVENTS = 3;
    static final int MSG_GET_DATA = 4;
    static final int MSG_NETWORK_REQUEST = 5;
    static final int MSG_GET_TOUCH = 9;

    private static volatile WorkerThreadHolder instance;

    private final Handler handler;

    private WorkerThreadHolder() {
        HandlerThread thread = new HandlerThread("turing-worker");
        thread.start();
        // Unknown codes fall to default and are dropped. For codes 4, 5 and 9 obj is cast to
        // ApiArgs, so posting another type with those codes throws ClassCastException on the
        // worker thread.
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_REPORT_EVENTS:
                        VerifyStatistics.reportEventToJs();
                        break;
                    case MSG_GET_DATA:
                        VerifyStatistics.responseGetDataToJs((ApiArgs) msg.obj);
                        break;
                    case MSG_NETWORK_REQUEST:
                        NetworkRequestHandler.respond((ApiArgs) msg.obj);
                        break;
                    case MSG_GET_TOUCH:
                        VerifyStatistics.responseGetTouchToJs((ApiArgs) msg.obj);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Double-checked locking on the volatile field makes only one instance, so only one worker
     * thread is started.
     */
    public static WorkerThreadHolder getInstance() {
        if (instance == null) {
            synchronized (WorkerThreadHolder.class) {
                if (instance == null) {
                    instance = new WorkerThreadHolder();
                }
            }
        }
        return instance;
    }

    public final Looper getLooper() {
        return handler.getLooper();
    }

    public final void sendMessage(int what, Object obj) {
        handler.obtainMessage(what, obj).sendToTarget();
    }
}
