package obladex;

/**
 * A response that carries a passport user.
 */
public interface UserInfoHolder {
    UserInfo2 getUserInfo();
}
