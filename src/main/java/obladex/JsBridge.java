package obladex;

/**
 * Sends a message to the verification page; false when the page cannot take it.
 */
public interface JsBridge {
    /**
     * A true result only means the message was accepted; no reply from the page comes back through
     * this call.
     */
    boolean callJsCode(String message);
}
