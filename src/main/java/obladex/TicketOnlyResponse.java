package obladex;

/**
 * Carries one public ticket field.
 */
public final class TicketOnlyResponse extends BaseResponse2 {
    public String ticket;

    public TicketOnlyResponse(boolean success, int error) {
        super(success, error);
    }
}
