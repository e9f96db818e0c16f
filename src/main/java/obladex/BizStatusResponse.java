/*
 * Adds no fields; success and error go straight to BaseBizResponse.
 */
package obladex;

public final class BizStatusResponse extends BaseBizResponse {
    public BizStatusResponse(boolean success, int error) {
        super(success, error);
    }
}
