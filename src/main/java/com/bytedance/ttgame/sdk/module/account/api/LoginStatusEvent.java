package com.bytedance.ttgame.sdk.module.account.api;

/**
 * EventBus event carrying a login, switch or bind result; the type tells which flow it ends.
 */
public class LoginStatusEvent {
    private final TTUserInfoResult userInfo;
    private final int eventType;

    /**
     * eventType tells which flow ended. LoginActivity posts 1, 2 or 6, and connect account posts
     * 8.
     */
    public LoginStatusEvent(TTUserInfoResult userInfo, int eventType) {
        this.userInfo = userInfo;
        this.eventType = eventType;
    }

    public TTUserInfoResult getUserInfo() {
        return userInfo;
    }

    public int getEventType() {
        return eventType;
    }
}
