/*
 * Reads the verification outcome from the call's JSON parameters and passes it to the request's
 * onVerifyResult callback.
 */
package obladex;

import org.json.JSONException;
import org.json.JSONObject;

public final class VerifyResultHandler implements ApiHandler {
  private String name = "bytedcert.verifyResult";

  @Override
  public final String methodName() {
    return this.name;
  }

  @Override
  public final String handle(ApiRequest request, ApiArgs args) {
    // If the JSON fails to parse, the error is only printed and the callback still runs with
    // result 0 and null strings; keys missing from valid JSON give 0 or "".
    int result = 0;
    String mode = null;
    String type = null;
    String token = null;
    String mobile = null;
    try {
      JSONObject json = new JSONObject(args.params);
      result = json.optInt("result");
      mode = json.optString("mode");
      type = json.optString("type");
      token = json.optString("token");
      mobile = json.optString("mobile");
    } catch (JSONException e) {
      e.printStackTrace();
    } 
    request.onVerifyResult(result, mode, type, token, mobile);
    return null;
  }
}
