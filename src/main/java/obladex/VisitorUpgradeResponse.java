package obladex;

/**
 * Result of the visitor upgrade check: whether the current user is still a visitor.
 */
public final class VisitorUpgradeResponse extends PassportBaseResponse {
    /**
     * Stays false unless the check succeeded and data had is_visitor true.
     */
    public boolean isVisitor;

    public VisitorUpgradeResponse(boolean success, int api) {
        super(success, api);
    }
}
