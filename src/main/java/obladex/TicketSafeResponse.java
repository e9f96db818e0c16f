/*
 * Adds a public ticket string and a safe flag, which defaults to false.
 */
package obladex;

public final class TicketSafeResponse extends PassportBaseResponse {
    public String ticket;
    public boolean safe;

    public TicketSafeResponse(boolean success, int error) {
        super(success, error);
    }
}
