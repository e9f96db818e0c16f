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
  public final String handle(ApiRequest paramApiRequest, ApiArgs paramApiArgs) {
    int i = 0;
    String str1 = null;
    String str2 = null;
    String str3 = null;
    String str4 = null;
    try {
      JSONObject jSONObject = new JSONObject(paramApiArgs.params);
      i = jSONObject.optInt("result");
      str1 = jSONObject.optString("mode");
      str2 = jSONObject.optString("type");
      str3 = jSONObject.optString("token");
      str4 = jSONObject.optString("mobile");
    } catch (JSONException jSONException) {
      jSONException.printStackTrace();
    } 
    paramApiRequest.onVerifyResult(i, str1, str2, str3, str4);
    return null;
  }
}
