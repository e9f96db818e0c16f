package obladex;

/**
 * Holds the current login way, the current user and the user that can be switched to.
 */
public final class LoginWayResponse extends BaseResponse2 {
    public UserInfo2 mCanSwitchUserInfo;
    public String mCurrentLoginWay;
    public UserInfo2 mCurrentUserInfo;

    public LoginWayResponse(boolean success, int error) {
        super(success, error);
    }
}
