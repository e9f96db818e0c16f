/*
 * Stores a ticket string privately, read with getTicket and written with setTicket; it starts
 * null.
 */
package obladex;

public final class TicketResponse extends PassportBaseResponse {
    private String ticket;

    public TicketResponse(boolean success, int error) {
        super(success, error);
    }

    public final String getTicket() {
        return ticket;
    }

    public final void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
