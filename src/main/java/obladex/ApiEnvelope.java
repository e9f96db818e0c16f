/*
 * Gson fills this envelope from a JSON response: a data object with free-form settings and
 * vid_info maps, plus a message string that decides success.
 */
package obladex;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public final class ApiEnvelope {
    @SerializedName(value = "data")
    public ResponseData data;

    @SerializedName(value = "message")
    public String message;

    /**
     * Success means message equals "success" ignoring case; a null message gives false.
     */
    public final boolean isSuccess() {
        return "success".equalsIgnoreCase(this.message);
    }

    public static final class ResponseData {
        @SerializedName(value = "settings")
        public Map<String, Object> settings;

        @SerializedName(value = "vid_info")
        public Map<String, Object> vidInfos;
    }
}
