/*
 * Gson-mapped response that carries UserInfoData and error fields; both error strings default to
 * empty rather than null.
 */
package com.bytedance.ttgame.sdk.module.account.pojo;

import androidx.annotation.Keep;

import com.bytedance.ttgame.base.BaseResponse;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class UserInfoResponse extends BaseResponse implements Serializable {
    @SerializedName("data")
    public UserInfoData data;
    public int errorCode;
    public String errorMsg = "";
    public int detailErrorCode;
    public String detailErrorMsg = "";

    /**
     * True only when the inherited code is -30001 or -30002; any other value, zero included, gives
     * false.
     */
    public boolean isSharkProcessingError() {
        return code == -30001 || code == -30002;
    }

}
