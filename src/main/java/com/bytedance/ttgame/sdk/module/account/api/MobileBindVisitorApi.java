/*
 * Declares the request that binds to the signed-in visitor account. It posts a parameter map built
 * by the caller to sdk/account/bind_visitor and answers with a UserInfoResponse wrapped in
 * LiveData.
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

public interface MobileBindVisitorApi {

    @eh
    @eu(a = "sdk/account/bind_visitor")
    LiveData<ApiResponse<UserInfoResponse>> bindVisitor(@eb boolean needCommonParams, @eg Map<String, Object> params);
}
