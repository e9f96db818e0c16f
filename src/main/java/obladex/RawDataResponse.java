/*
 * Adds one public rawData JSONObject to PassportBaseResponse; callers assign it directly.
 */
package obladex;

import org.json.JSONObject;

public final class RawDataResponse extends PassportBaseResponse {
    public JSONObject rawData;

    public RawDataResponse(boolean success, int error) {
        super(success, error);
    }
}
