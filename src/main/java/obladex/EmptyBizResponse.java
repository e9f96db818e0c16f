/*
 * Adds no fields; success and error go straight to BaseBizResponse.
 */
package obladex;

public final class EmptyBizResponse extends BaseBizResponse {
    public EmptyBizResponse(boolean success, int error) {
        super(success, error);
    }
}
