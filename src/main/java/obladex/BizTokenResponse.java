/*
 * Adds no fields; success and error go straight to BaseBizResponse.
 */
package obladex;

public final class BizTokenResponse extends BaseBizResponse {
    public BizTokenResponse(boolean success, int error) {
        super(success, error);
    }
}
