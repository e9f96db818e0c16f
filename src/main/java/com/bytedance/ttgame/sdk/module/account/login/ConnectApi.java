/*
 * Declares the connect request: bindConnect maps to the path sdk/account/connect, takes a
 * common-params flag and a map of params, and yields a UserInfoResponse wrapped in cw.
 */
package com.bytedance.ttgame.sdk.module.account.login;

import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import g.wrapper.baselib.ttnet.cw;
import g.wrapper.baselib.ttnet.eb;
import g.wrapper.baselib.ttnet.eg;
import g.wrapper.baselib.ttnet.eh;
import g.wrapper.baselib.ttnet.eu;

import java.util.Map;

/**
 * Connects a third-party account to an account taken from history.
 */
public interface ConnectApi {

    @eh
    @eu(a = "sdk/account/connect")
    cw<UserInfoResponse> bindConnect(@eb boolean needCommonParams, @eg Map<String, Object> params);
}
