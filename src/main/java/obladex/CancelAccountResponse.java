/*
 * Holds the result of an account cancellation call in public fields that the code which builds it
 * fills in: avatar URL, apply and cancel times, nickname, captcha, token, SMS code key and raw
 * JSON. getUserInfo returns mUserInfo to satisfy UserInfoHolder, and the constructor sets none of
 * these fields.
 */
package obladex;

import org.json.JSONObject;

public final class CancelAccountResponse extends PassportBaseResponse implements UserInfoHolder {
    public String mCancelAvatarUrl;
    public long mCancelApplyTime;
    public String mCancelNickName;
    public long mCancelTime;
    public String mErrorCaptcha;
    public JSONObject rawData;
    public String mCancelToken;
    public PassportUserInfo mUserInfo;
    public String mSmsCodeKey;

    public CancelAccountResponse(boolean success, int error) {
        super(success, error);
    }

    @Override
    public final PassportUserInfo getUserInfo() {
        return mUserInfo;
    }
}
