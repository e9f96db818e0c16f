package com.bytedance.ttgame.sdk.module.account.api;

/**
 * Activation-code panel result, delivered on the EventBus.
 */
public class SdkUserInfo {
    /**
     * Public, with no setter: callers assign code directly.
     */
    public int code;

    public int getCode() {
        return code;
    }
}
