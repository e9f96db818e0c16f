package obladex;

/**
 * Callback of the visitor/account api calls.
 */
public abstract class ResultCallback<T extends PassportBaseResponse> extends RequestCallback<T> {
}
