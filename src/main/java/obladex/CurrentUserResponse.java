package obladex;

/**
 * mIsCurrentUser is kept as a String, not a boolean.
 */
public final class CurrentUserResponse extends BaseResponse2 {
    public String mIsCurrentUser;
    public UserInfo2 userInfo;

    public CurrentUserResponse(boolean success, int error) {
        super(success, error);
    }
}
