package com.bytedance.ttgame.sdk.module.account.api;

import android.content.Context;

/**
 * Told of every login result posted as a LoginStatusEvent.
 */
public interface ILoginStatusListener {
    /**
     * userInfo.code is 0 with data on success. Otherwise read message and detailErrorInfo.
     */
    void onLogin(Context context, TTUserInfoResult userInfo);
}
