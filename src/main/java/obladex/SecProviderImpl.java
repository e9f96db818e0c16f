package obladex;

/**
 * The security provider AccountSdkDelegate hands out.
 */
public final class SecProviderImpl implements SecProvider {
}
