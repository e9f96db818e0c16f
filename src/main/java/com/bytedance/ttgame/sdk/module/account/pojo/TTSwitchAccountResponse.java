/*
 * Switch-account response: BaseResponse's fields plus a data object holding an error code,
 * description and captcha, with detail error info.
 */
package com.bytedance.ttgame.sdk.module.account.pojo;

import androidx.annotation.Keep;

import com.bytedance.ttgame.base.BaseResponse;
import com.bytedance.ttgame.sdk.module.account.api.TTDetailErrorInfo;

@Keep
public class TTSwitchAccountResponse extends BaseResponse {
    public Data data;
    public TTDetailErrorInfo detailErrorInfo;

    public class Data {
        public int error_code;
        public String description;
        public String captcha;
    }
}
