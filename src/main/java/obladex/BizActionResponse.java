/*
 * Adds no fields; success and error go straight to BaseBizResponse.
 */
package obladex;

public final class BizActionResponse extends BaseBizResponse {
    public BizActionResponse(boolean success, int error) {
        super(success, error);
    }
}
