package obladex;

/**
 * Base of the passport responses. The second constructor argument is the id of the api that
 * produced the response, not an error code; nothing reads it, so it is not kept. error and
 * errorMsg are filled from the server's error data (or a network failure).
 */
public class PassportBaseResponse {
    public boolean success;
    public int error;
    public String errorMsg;
    public int mDetailErrorCode;
    public String mDetailErrorMsg;
    public String logId;

    public PassportBaseResponse(boolean success, int api) {
        this.success = success;
    }
}
