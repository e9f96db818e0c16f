/*
 * Adds one public loginTicket string to PassportBaseResponse's status fields.
 */
package obladex;

public final class LoginTicketResponse extends PassportBaseResponse {
    public String loginTicket;

    public LoginTicketResponse(boolean success, int error) {
        super(success, error);
    }
}
