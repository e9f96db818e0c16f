package obladex;

/**
 * Handles one bridge method of the verification page.
 */
public interface ApiHandler {
    String handle(ApiRequest request, ApiArgs args);

    String methodName();
}
