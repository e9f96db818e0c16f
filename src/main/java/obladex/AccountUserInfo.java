package obladex;

import org.json.JSONObject;

/**
 * A passport user with its profile: "name", "screen_name" and "avatar_url" of the data object.
 */
public final class AccountUserInfo extends PassportUserInfo {
    /**
     * screenName alone is mutable.
     */
    public String screenName;
    private final String userName;
    private final String avatarUrl;

    /**
     * super reads the passport user fields from the same data object first.
     */
    public AccountUserInfo(JSONObject data) {
        super(data);
        // A missing key gives an empty string.
        this.screenName = data.optString("screen_name");
        this.userName = data.optString("name");
        this.avatarUrl = data.optString("avatar_url");
    }

    public final String getUserName() {
        return userName;
    }

    public final String getAvatarUrl() {
        return avatarUrl;
    }
}
