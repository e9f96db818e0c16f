package obladex;

/**
 * A response that carries a passport user.
 */
public interface UserInfoHolder {
    /**
     * The map from getBindMap on the result is the user's live map.
     */
    PassportUserInfo getUserInfo();
}
