/*
 * Adds a public hasSet boolean, which stays false until a caller sets it.
 */
package obladex;

public final class SetFlagResponse extends PassportBaseResponse {
    public boolean hasSet;

    public SetFlagResponse(boolean success, int error) {
        super(success, error);
    }
}
