/*
 * Keeps a ticket and a captcha string private behind getters and setters. Both start null and do
 * not depend on the inherited success and error.
 */
package obladex;

public final class TicketCaptchaResponse extends PassportBaseResponse {
    private String captcha;
    private String ticket;

    public TicketCaptchaResponse(boolean success, int error) {
        super(success, error);
    }

    public final String getTicket() {
        return ticket;
    }

    public final void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public final String getCaptcha() {
        return captcha;
    }

    public final void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
