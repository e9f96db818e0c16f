/*
 * Extends PassportBaseResponse with a string flag and a PassportUserInfo, both assigned by
 * callers.
 */
package obladex;

public final class CurrentUserResponse extends PassportBaseResponse {
    public String mIsCurrentUser;
    public PassportUserInfo userInfo;

    public CurrentUserResponse(boolean success, int error) {
        super(success, error);
    }
}
