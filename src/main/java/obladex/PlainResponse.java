/*
 * Adds no fields; success and error go straight to PassportBaseResponse.
 */
package obladex;

public final class PlainResponse extends PassportBaseResponse {
    public PlainResponse(boolean success, int error) {
        super(success, error);
    }
}
