/*
 * Adds one public errorName string to the inherited success and error fields.
 */
package obladex;

public final class ErrorNameResponse extends PassportBaseResponse {
    public String errorName;

    public ErrorNameResponse(boolean success, int error) {
        super(success, error);
    }
}
