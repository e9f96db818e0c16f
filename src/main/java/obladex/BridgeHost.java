package obladex;

/**
 * The verification page host whose bridge calls a JsBridgeDispatcher handles.
 */
public interface BridgeHost {
}
