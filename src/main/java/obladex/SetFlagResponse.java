package obladex;

/**
 * hasSet defaults to false until assigned.
 */
public final class SetFlagResponse extends BaseResponse2 {
    public boolean hasSet;

    public SetFlagResponse(boolean success, int error) {
        super(success, error);
    }
}
