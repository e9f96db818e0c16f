package obladex;

/**
 * Result of VisitorBindManager.bindVisitorAccount.
 */
public abstract class BindVisitorCallback extends RequestCallback<BindResponse> {
}
