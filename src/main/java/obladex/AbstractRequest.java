package obladex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * A passport request that runs as soon as it is created: it is sent on a worker thread, the body
 * {"message": "success"|"error", "data": {...}} is read (parseData on success, onStatusError with
 * the server's error_code/description otherwise), the response built by transformResponse is
 * logged through onSendEvent and handed to the callback on the main thread.
 * Subclasses must not rely on fields set in their own constructor body.
 */
public abstract class AbstractRequest {
    /** Code of a request that failed on the network or returned no readable body. */
    static final int NETWORK_ERROR = -1005;

    /**
     * A cached pool reuses idle threads or starts new ones, and daemon threads do not keep the
     * process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "passport-request");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Callbacks are posted here so they always run on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final Context context;
    protected final Request request;
    protected final RequestCallback callback;
    protected final JSONObject eventExtra = new JSONObject();

    protected AbstractRequest(Context context, Request request, RequestCallback callback) {
        this.context = context;
        this.request = request;
        this.callback = callback;
        // The request starts before any subclass constructor body runs, so the worker may call the
        // abstract methods while subclass fields are still unset.
        EXECUTOR.execute(this::execute);
    }

    public abstract void onStatusError(JSONObject json, JSONObject data);

    public abstract void parseData(JSONObject json, JSONObject data) throws Exception;

    public abstract PassportBaseResponse transformResponse(boolean isSuccess, NetworkResponse resp);

    public abstract void onSendEvent(PassportBaseResponse response);

    private void execute() {
        NetworkResponse resp = null;
        boolean success = false;
        String logId = null;
        Throwable failure = null;
        try {
            resp = request.execute();
            JSONObject json = new JSONObject(resp.mBody);
            // log_id is read before the status check, so failed answers with a readable body carry
            // it too.
            logId = json.optString("log_id", null);
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                // A missing data object becomes empty, so neither branch needs a null check.
                data = new JSONObject();
            }
            if ("success".equals(json.optString("message"))) {
                parseData(json, data);
                // success is set only after parseData returns; if parseData throws, the catch
                // marks the request a network error.
                success = true;
            } else {
                // A server error without error_code is reported as NETWORK_ERROR.
                resp.mError = data.optInt("error_code", NETWORK_ERROR);
                resp.mErrorMsg = data.optString("description");
                onStatusError(json, data);
            }
        } catch (Exception e) {
            failure = e;
            if (resp == null) {
                resp = new NetworkResponse(e.getMessage(), NETWORK_ERROR, null, null);
            }
            resp.mError = NETWORK_ERROR;
            resp.mErrorMsg = e.getMessage();
        }
        final PassportBaseResponse response = transformResponse(success, resp);
        response.logId = logId;
        if (failure != null) {
            AccountHostConfig config = SdkConfigHolder.getConfig();
            // The detail code is 0 when there is no host config or no network client.
            response.mDetailErrorCode = config != null && config.getNetwork() != null
                    ? config.getNetwork().checkResponseException(context, failure) : 0;
            response.mDetailErrorMsg = failure.getMessage();
        }
        onSendEvent(response);
        if (callback != null) {
            MAIN.post(() -> callback.dispatch(response));
        }
    }
}
