/*
 * Answer to releasing a guest: whether the account is a visitor, plus an account record as
 * UserInfoData, carried inside data.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import com.bytedance.ttgame.base.BaseResponse;
import com.bytedance.ttgame.module.database.api.UserInfoData;

/**
 * Response of sdk/account/reset_guest.
 */
public class ReleaseGuestResult extends BaseResponse {
    public Data data;

    public static class Data {
        public boolean is_visitor;
        public UserInfoData userInfo;
    }
}
