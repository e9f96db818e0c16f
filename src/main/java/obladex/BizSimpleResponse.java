/*
 * Adds no fields; success and error go straight to BaseBizResponse.
 */
package obladex;

public final class BizSimpleResponse extends BaseBizResponse {
    public BizSimpleResponse(boolean success, int error) {
        super(success, error);
    }
}
