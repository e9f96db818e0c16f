/*
 * Adds no fields; success and error go straight to PassportBaseResponse.
 */
package obladex;

public final class ExtraResponse extends PassportBaseResponse {
    public ExtraResponse(boolean success, int error) {
        super(success, error);
    }
}
