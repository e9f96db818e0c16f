package obladex;

/**
 * Result of a passport request, delivered on the main thread: onSuccess when the server answered
 * "success", otherwise onError with the error code (the server's error_code, or -1005 when the
 * request failed on the network). A cancelled callback hears nothing.
 */
public abstract class RequestCallback<T extends PassportBaseResponse> {
    /**
     * volatile because cancel may run on a different thread from dispatch.
     */
    private volatile boolean cancelled;

    public abstract void onSuccess(T response);

    public abstract void onError(T response, int error);

    public void cancel() {
        cancelled = true;
    }

    final void dispatch(T response) {
        // A cancel after this check does not stop a callback that is already running.
        if (cancelled) {
            return;
        }
        if (response.success) {
            onSuccess(response);
        } else {
            onError(response, response.error);
        }
    }
}
