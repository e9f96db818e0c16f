package com.bytedance.ttgame.sdk.module.account.api;

/**
 * Outcome of the age gate with UI: pass or not.
 */
public interface IAgeGateCallback {
    /**
     * Only a boolean: no reason is given when pass is false.
     */
    void onResult(boolean pass);
}
