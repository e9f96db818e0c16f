/*
 * Holds a login way string plus two PassportUserInfo values, current and switchable, that callers
 * assign.
 */
package obladex;

public final class LoginWayResponse extends PassportBaseResponse {
    public PassportUserInfo mCanSwitchUserInfo;
    public String mCurrentLoginWay;
    public PassportUserInfo mCurrentUserInfo;

    public LoginWayResponse(boolean success, int error) {
        super(success, error);
    }
}
