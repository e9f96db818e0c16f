package obladex;

import java.util.List;

/**
 * A passport response: the network error (code and message), the headers and the body text.
 * A request that fails at the server gets the server's error code and description written
 * into mError and mErrorMsg.
 */
public final class NetworkResponse2 {
    public String mErrorMsg;
    public int mError;
    public List<NetworkParam> mHeaders;
    public String mBody;

    public NetworkResponse2(String errorMsg, int error, List<NetworkParam> headers, String body) {
        this.mErrorMsg = errorMsg;
        this.mError = error;
        this.mHeaders = headers;
        this.mBody = body;
    }
}
