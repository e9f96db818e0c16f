package obladex;

/**
 * Result of SdkClient.getOauthProfileByAccessToken.
 */
public abstract class ProfileListener extends RequestCallback<UserProfile> {
}
