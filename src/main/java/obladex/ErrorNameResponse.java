package obladex;

/**
 * Adds an errorName field, null until assigned.
 */
public final class ErrorNameResponse extends BaseResponse2 {
    public String errorName;

    public ErrorNameResponse(boolean success, int error) {
        super(success, error);
    }
}
