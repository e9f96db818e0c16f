package obladex;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A passport user read from the "data" object of a passport response: the user id, the binds
 * (one per "connects" entry by its "platform", plus "mobile" and "email" when set) and the raw
 * data itself.
 */
public class PassportUserInfo {
    private final long userId;
    private final Map<String, BindInfo> bindMap = new LinkedHashMap<>();
    private final JSONObject rawData;

    public PassportUserInfo(JSONObject data) {
        this.rawData = data;
        // optLong gives 0 when user_id is absent or can't be read as a number.
        this.userId = data.optLong("user_id");
        JSONArray connects = data.optJSONArray("connects");
        if (connects != null) {
            for (int i = 0; i < connects.length(); i++) {
                JSONObject connect = connects.optJSONObject(i);
                if (connect != null && !TextUtils.isEmpty(connect.optString("platform"))) {
                    String platform = connect.optString("platform");
                    // A later entry with the same platform replaces the earlier bind but keeps the
                    // key's first position in the map.
                    bindMap.put(platform, new BindInfo(platform, connect.optString("platform_screen_name")));
                }
            }
        }
        // Put after the connects, so a connect whose platform is "mobile" or "email" is replaced
        // by this top-level value.
        if (!TextUtils.isEmpty(data.optString("mobile"))) {
            bindMap.put("mobile", new BindInfo("mobile", data.optString("mobile")));
        }
        if (!TextUtils.isEmpty(data.optString("email"))) {
            bindMap.put("email", new BindInfo("email", data.optString("email")));
        }
    }

    public final long getUserId() {
        return userId;
    }

    /**
     * Returns the live map, so a caller that changes it changes this user.
     */
    public final Map<String, BindInfo> getBindMap() {
        return bindMap;
    }

    public final JSONObject getRawData() {
        return rawData;
    }
}
