package com.bytedance.ttgame.sdk.module.account.api;

import com.bytedance.ttgame.base.BaseResponse;

/**
 * Response of the friend-chain permission check.
 */
public class ChainPermissionResponse extends BaseResponse {
    public Data data;

    public static class Data {
        /**
         * false unless the response sets it. Check data for null first.
         */
        public boolean hasPermission;
    }
}
