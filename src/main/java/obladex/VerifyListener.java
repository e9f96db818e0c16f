package obladex;

import org.json.JSONObject;

/**
 * Outcome of a verify dialog: the result code and its details.
 */
public interface VerifyListener {
    /**
     * Both methods take the same arguments; only which one is called tells the outcome.
     */
    void onSuccess(int code, JSONObject json);

    void onFail(int code, JSONObject json);
}
