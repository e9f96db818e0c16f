/*
 * Declares the two requests that change an account's platform bindings, at sdk/account/bind and
 * sdk/account/unbind. Each sends a parameter map built by the caller and answers with a
 * UserInfoResponse wrapped in LiveData.
 */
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
 * Binding a third-party account to the signed-in user, and removing a binding.
 */
public interface AccountManagementApi {

    @eh
    @eu(a = "sdk/account/bind")
    LiveData<ApiResponse<UserInfoResponse>> bindOrChangeBind(@eb boolean needCommonParams, @eg Map<String, Object> params);

    @eh
    @eu(a = "sdk/account/unbind")
    LiveData<ApiResponse<UserInfoResponse>> unBind(@eb boolean needCommonParams, @eg Map<String, Object> params);
}
