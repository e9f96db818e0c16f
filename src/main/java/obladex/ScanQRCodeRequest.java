/*
 * Sends a scanned QR token as a POST to the authorize-scan path, turns the returned page details
 * into a WebPageInfoResponse, and logs an event with the final response. parseData fills the
 * result field from the data object, and transformResponse then reuses that object, or makes a
 * fresh one when parsing never ran, copying error fields on failure.
 */
package obladex;

import android.content.Context;

import org.json.JSONObject;

public final class ScanQRCodeRequest extends AbstractRequest {

    private WebPageInfoResponse result;

    public static ScanQRCodeRequest scanQRCode(Context context, String token, ScanQRCodeCallback callback) {
        Request.Builder builder = new Request.Builder()
                .parameter("token", token)
                .url(ApiPaths.INSTANCE.getAuthorizeScanQRCodePath());
        return new ScanQRCodeRequest(context, builder.post(), callback);
    }

    public ScanQRCodeRequest(Context context, Request request, RequestCallback callback) {
        super(context, request, callback);
    }


    @Override
    public final void onStatusError(JSONObject json, JSONObject data) {
        //do nothing
    }

    @Override
    public final void parseData(JSONObject json, JSONObject data) throws Exception {
        // The response starts out marked successful, and transformResponse later overwrites
        // success with the real outcome.
        result = new WebPageInfoResponse(true, 10020);
        result.csrfToken = data.optString("csrf_token");
        result.sourceIcon = data.optString("source_icon");

        JSONObject source = data.optJSONObject("source");
        // Without a source object, title, desc and query keep the values the response constructor
        // gave them.
        if (null != source) {
            result.title = source.optString("title");
            result.desc = source.optString("desc");
            result.query = source.optString("query");
        }
    }

    @Override
    public final PassportBaseResponse transformResponse(boolean isSuccess, NetworkResponse resp) {
        // a response created here is not kept in the field
        WebPageInfoResponse response = result;
        if (null == response) {
            response = new WebPageInfoResponse(isSuccess, 10020);
        } else {
            response.success = isSuccess;
        }

        // The error code and message are copied only on failure, so a successful response carries
        // none.
        if (!isSuccess) {
            response.error = resp.mError;
            response.errorMsg = resp.mErrorMsg;
        }

        return response;
    }

    @Override
    public final void onSendEvent(PassportBaseResponse response) {
        EventLogger.onEvent("passport_mobile_scan_qrcode", null, null, response, eventExtra);
    }
}
