/*
 * Adds no fields; success and error go straight to BaseBizResponse.
 */
package obladex;

public final class ExtraBizResponse extends BaseBizResponse {
    public ExtraBizResponse(boolean success, int error) {
        super(success, error);
    }
}
