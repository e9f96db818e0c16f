package obladex;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles "bytedcert.dialogSize": the page asks for a dialog of the given width and height.
 */
public final class DialogSizeHandler implements ApiHandler {
    /**
     * Returned by methodName; bridge calls with this name are sent here.
     */
    private String name = "bytedcert.dialogSize";

    @Override
    public final String methodName() {
        return this.name;
    }

    @Override
    public final String handle(ApiRequest request, ApiArgs args) {
        try {
            JSONObject json = new JSONObject(args.params);
            // optInt gives 0 for a missing or non-numeric value, so the request then gets 0.
            request.onDialogSize(json.optInt("width"), json.optInt("height"));
        } catch (JSONException e) {
            Logger.printException(e);
        }
        // Always null, also when the params fail to parse.
        return null;
    }
}
