/*
 * BaseBizResponse subtype with public qrcode, token and status strings and a raw JSONObject, all
 * set by callers.
 */
package obladex;

import org.json.JSONObject;

public final class QrCodeBizResponse extends BaseBizResponse {
    public JSONObject rawData;
    public String status;
    public String token;
    public String qrcode;

    public QrCodeBizResponse(boolean success, int error) {
        super(success, error);
    }
}
