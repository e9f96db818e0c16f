/*
 * Holds a top-level error code and message together with a more specific code and message. All
 * four are set by the only constructor and stay public for reading.
 */
package com.bytedance.ttgame.sdk.module.account.api;

/**
 * The server's error pair and its detailed error pair.
 */
public class TTDetailErrorInfo {
    public int errorCode;
    public String errorMsg;
    public int detailErrorCode;
    public String detailErrorMsg;

    public TTDetailErrorInfo(int errorCode, String errorMsg, int detailErrorCode, String detailErrorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.detailErrorCode = detailErrorCode;
        this.detailErrorMsg = detailErrorMsg;
    }
}
