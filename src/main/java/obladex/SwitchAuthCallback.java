package obladex;

/**
 * Result of VisitorBindManager.switchAuth.
 */
public abstract class SwitchAuthCallback extends RequestCallback<BizStatusResponse> {
}
