package com.bytedance.ttgame.sdk.module.account.api;

/**
 * Result of the succession code calls.
 */
public class TTSuccessionCodeResult {
    public int code;
    public String message;
    /**
     * null unless set. code and message carry the outcome.
     */
    public TTSuccessionCodeInfo data;
}
