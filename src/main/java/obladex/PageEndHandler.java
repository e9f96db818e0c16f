package obladex;

/**
 * Handles "bytedcert.pageEnd": the page is done and the dialog may close.
 */
public final class PageEndHandler implements ApiHandler {
    private String name = "bytedcert.pageEnd";

    @Override
    public final String methodName() {
        return this.name;
    }

    @Override
    public final String handle(ApiRequest request, ApiArgs args) {
        // Closing is left to the request's onPageEnd; this handler sends no result back.
        request.onPageEnd();
        return null;
    }
}
