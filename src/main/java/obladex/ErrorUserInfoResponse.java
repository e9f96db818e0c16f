/*
 * Adds errorName and acts as a UserInfoHolder by returning the userInfo field inherited from
 * BaseBizResponse.
 */
package obladex;

public final class ErrorUserInfoResponse extends BaseBizResponse implements UserInfoHolder {
    public String errorName;

    public ErrorUserInfoResponse(boolean success, int error) {
        super(success, error);
    }

    @Override
    public final PassportUserInfo getUserInfo() {
        return userInfo;
    }
}
