package obladex;

/**
 * Result of binding the visitor account to the signed-in passport user.
 */
public final class BindResponse extends PassportBaseResponse {
    /**
     * success and api go straight to PassportBaseResponse; nothing is added.
     */
    public BindResponse(boolean success, int api) {
        super(success, api);
    }
}
