/*
 * Lazily builds one ThirdPartyAuthManager on first request and returns that same instance
 * afterwards.
 */
package obladex;

public final class AuthorizeServiceProvider {

    private static PlatformAuthorizer authorizeService;

    public static PlatformAuthorizer provideAuthorizeService() {

        if (authorizeService == null) {
            authorizeService = new ThirdPartyAuthManager();
        }

        return authorizeService;
    }
}
