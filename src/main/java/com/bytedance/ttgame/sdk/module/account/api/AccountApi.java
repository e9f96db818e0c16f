/*
 * Lists account-service endpoints as annotated methods, each tying a relative path to a typed
 * response. Every method takes needCommonParams as its first argument, and all but visitorStatus
 * and fetchSettings pass their request values as a string-keyed map. The login, succession-code
 * and visitor calls return LiveData of ApiResponse for UI code to observe. The guest reset, no-UI
 * login, permission and settings calls return cw.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.VisitorStatusResponse;

import obladex.SuccessionCodeResponse;
import obladex.ApiEnvelope;
import g.wrapper.baselib.ttnet.cw;
import g.wrapper.baselib.ttnet.eb;
import g.wrapper.baselib.ttnet.eg;
import g.wrapper.baselib.ttnet.eh;
import g.wrapper.baselib.ttnet.ei;
import g.wrapper.baselib.ttnet.eu;
import g.wrapper.baselib.ttnet.fa;
import g.wrapper.baselib.ttnet.fb;

import java.util.Map;

public interface AccountApi {

    @eu(a = "sdk/account/reset_guest")
    @eh
    cw<ReleaseGuestResult> releaseGuest(@eb boolean needCommonParams, @eg Map<String, String> params);

    /**
     * secondLoginCnNoUi and secondLoginCn call the same auto_login_v2 path and differ only in
     * return type; loginCnNoUi and loginCn share login_v2 in the same way.
     */
    @eu(a = "sdk/account/auto_login_v2")
    @eh
    cw<UserInfoResponse> secondLoginCnNoUi(@eb boolean needCommonParams, @eg Map<String, Object> params);

    @eu(a = "sdk/account/login_v2")
    @eh
    cw<UserInfoResponse> loginCnNoUi(@eb boolean needCommonParams, @eg Map<String, Object> params);

    @eh
    @eu(a = "sdk/account/code_login")
    LiveData<ApiResponse<UserInfoResponse>> codeLogin(@eb boolean needCommonParams, @eg Map<String, Object> params);

    /**
     * The three succession-code paths start with a slash, unlike most others; queryCode is
     * annotated with ei and fb instead of eu, eh and eg.
     */
    @eh
    @eu(a = "/sdk/account/change_code")
    LiveData<ApiResponse<SuccessionCodeResponse>> changeCode(@eb boolean needCommonParams, @eg Map<String, Object> params);

    @ei(a = "/sdk/account/query_code")
    LiveData<ApiResponse<SuccessionCodeResponse>> queryCode(@eb boolean needCommonParams, @fb Map<String, Object> params);

    @eh
    @eu(a = "/sdk/account/create_code")
    LiveData<ApiResponse<SuccessionCodeResponse>> createCode(@eb boolean needCommonParams, @eg Map<String, Object> params);

    /**
     * Takes no map, since needCommonParams is its only argument.
     */
    @ei(a = "sdk/account/visitor_status")
    LiveData<ApiResponse<VisitorStatusResponse>> visitorStatus(@eb boolean needCommonParams);

    @eh
    @eu(a = "sdk/account/login")
    LiveData<ApiResponse<UserInfoResponse>> login(@eb boolean needCommonParams, @eg Map<String, Object> params);

    @eu(a = "sdk/account/auto_login")
    @eh
    LiveData<ApiResponse<UserInfoResponse>> secondLogin(@eb boolean needCommonParams, @eg Map<String, Object> params);

    @eh
    @eu(a = "sdk/account/login_v2")
    LiveData<ApiResponse<UserInfoResponse>> loginCn(@eb boolean needCommonParams, @eg Map<String, Object> params);

    @eu(a = "sdk/account/auto_login_v2")
    @eh
    LiveData<ApiResponse<UserInfoResponse>> secondLoginCn(@eb boolean needCommonParams, @eg Map<String, Object> params);

    @eh
    @eu(a = "sdk/account/visitor_login")
    LiveData<ApiResponse<UserInfoResponse>> visitorLogin(@eb boolean needCommonParams, @eg Map<String, Object> params);

    @ei(a = "relation/auth/permission")
    cw<ChainPermissionResponse> hasFriendChainPermission(@eb boolean needCommonParams, @fb Map<String, Object> params);

    /**
     * callerName is bound to the caller_name key through fa, and the response is the generic
     * ApiEnvelope rather than a typed model.
     */
    @ei(a = "/service/settings/v3/")
    cw<ApiEnvelope> fetchSettings(@eb boolean needCommonParams, @fa(a = "caller_name") String callerName);
}
