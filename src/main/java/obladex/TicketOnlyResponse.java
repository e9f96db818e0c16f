/*
 * Adds one public ticket string to PassportBaseResponse, which callers assign directly.
 */
package obladex;

public final class TicketOnlyResponse extends PassportBaseResponse {
    public String ticket;

    public TicketOnlyResponse(boolean success, int error) {
        super(success, error);
    }
}
