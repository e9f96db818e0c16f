/*
 * Visitor status response: BaseResponse's fields plus data saying whether the visitor is bound,
 * with the bound user id and bind type.
 */
package com.bytedance.ttgame.sdk.module.account.pojo;

import androidx.annotation.Keep;

import com.bytedance.ttgame.base.BaseResponse;

@Keep
public class VisitorStatusResponse extends BaseResponse {
    public Data data;

    @Keep
    public static class Data {
        public boolean bindStatus;
        public String bindUserId;
        public int bindType;
    }
}
