/*
 * Declares the single request for the server's current time, at sdk/account/server_time.
 */
package com.bytedance.ttgame.sdk.module.account.agegate;

import g.wrapper.baselib.ttnet.cw;
import g.wrapper.baselib.ttnet.ei;

public interface IAgeGateApi {

    @ei(a = "sdk/account/server_time")
    cw<ServerTimestampResponse> getServerTimestamp();
}
