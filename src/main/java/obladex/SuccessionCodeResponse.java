/*
 * Gson response for a succession-code request: the BaseResponse fields plus a data payload, with a
 * check for two specific error codes.
 */
package obladex;

import com.bytedance.ttgame.base.BaseResponse;
import com.bytedance.ttgame.rocketapi.account.internal.SuccessionCodeData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class SuccessionCodeResponse extends BaseResponse implements Serializable {
    @SerializedName(value="data")
    public SuccessionCodeData data;

    public final boolean isSharkProcessingError() {
        // True only for codes -30001 and -30002.
        if (this.code == -30001 || this.code == -30002) {
            return true;
        }
        return false;
    }
}
