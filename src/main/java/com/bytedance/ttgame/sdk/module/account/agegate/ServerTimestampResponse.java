package com.bytedance.ttgame.sdk.module.account.agegate;

import com.bytedance.ttgame.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Server time for the age-gate cooldown check.
 */
public class ServerTimestampResponse extends BaseResponse {
    /**
     * Gson leaves this null when the body has no data field. Check it before reading timestamp.
     */
    @SerializedName("data")
    public Data data;

    public static class Data {
        /** Seconds since the epoch. */
        @SerializedName("timestamp")
        public long timestamp;
    }

}
