package com.bytedance.ttgame.sdk.module.account.api;

/**
 * Result handed to the game's callbacks: code 0 with data on success.
 */
public class TTUserInfoResult {
    public int code;
    public String message;
    /**
     * null unless set. On failure read detailErrorInfo for the detailed code.
     */
    public TTUserInfo data;
    public TTDetailErrorInfo detailErrorInfo;
}
