package com.bytedance.ttgame.sdk.module.account.api;

/**
 * Age gate parameters without UI: server time, window type, age limit and cool-down state.
 */
public interface IAccountAgeGateCallback {
    /**
     * All four values arrive together. There is no partial success.
     */
    void onSuccess(long currentTimestamp, int windowType, int limitAge, boolean isInCoolingPeriod);

    void onFail(int code, String message);
}
