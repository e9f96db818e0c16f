/*
 * Keeps one private emailTicket string behind a getter and setter; it stays null until
 * setEmailTicket is called.
 */
package obladex;

public final class EmailTicketResponse extends PassportBaseResponse {
    private String emailTicket;

    public EmailTicketResponse(boolean success, int error) {
        super(success, error);
    }

    public final String getEmailTicket() {
        return emailTicket;
    }

    public final void setEmailTicket(String emailTicket) {
        this.emailTicket = emailTicket;
    }
}
