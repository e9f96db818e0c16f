/*
 * Response holding the user's name and avatar URL in public fields, which can be read directly or
 * through the getters.
 */
package obladex;

/**
 * 个人资料
 */
public final class UserProfile extends PassportBaseResponse {
	public String name;

	public String avatarUrl;

	public UserProfile(boolean success, int method) {
		super(success, method);
	}

	/**
	 * @return name
	 */
	public final String getName() {
		return name;
	}

	/**
	 * @return avatarUrl
	 */
	public final String getAvatarUrl() {
		return avatarUrl;
	}
}
