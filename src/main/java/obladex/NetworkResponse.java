package obladex;

import java.util.List;

/**
 * A passport response: the network error (code and message) and the body text; the headers are
 * not kept. A request that fails at the server gets the server's error code and description
 * written into mError and mErrorMsg.
 */
public final class NetworkResponse {
    /**
     * The fields are public and mutable, so the error and message can be overwritten after
     * construction.
     */
    public String mErrorMsg;
    public int mError;
    public String mBody;

    public NetworkResponse(String errorMsg, int error, List<NetworkParam> headers, String body) {
        this.mErrorMsg = errorMsg;
        this.mError = error;
        this.mBody = body;
    }
}
