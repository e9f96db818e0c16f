package com.bytedance.ttgame.sdk.module.account.api;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import g.wrapper.baselib.ttnet.eb;
import g.wrapper.baselib.ttnet.eg;
import g.wrapper.baselib.ttnet.eh;
import g.wrapper.baselib.ttnet.eu;

import java.util.Map;

/**
 * Linking an email address to the signed-in account: a code is mailed, then sent back to bind.
 */
public interface AssociatedMailboxApi {

    /**
     * This must succeed first, since bindEmail sends back the code that was mailed.
     */
    @eh
    @eu(a = "sdk/account/email/send_code")
    LiveData<ApiResponse<UserInfoResponse>> sendEmailCode(@eb boolean needCommonParams, @eg Map<String, Object> params);

    /**
     * Like sendEmailCode, it returns a UserInfoResponse through LiveData.
     */
    @eh
    @eu(a = "sdk/account/email/bind")
    LiveData<ApiResponse<UserInfoResponse>> bindEmail(@eb boolean needCommonParams, @eg Map<String, Object> params);
}
