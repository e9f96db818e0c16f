// Stand-in for the verification SDK's entry point (the captcha service is not rebuilt).
package obladex;

import android.app.Activity;
import android.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the risk check as a plain dialog: confirming passes it (onSuccess, code 0), cancelling or
 * dismissing it fails it with DISMISSED.
 */
public final class BdTuring {
    /** Result code of a verify dialog the user closed. */
    public static final int DISMISSED = 2;

    private static final BdTuring INSTANCE = new BdTuring();

    private TuringConfig config;

    public static BdTuring getInstance() {
        return INSTANCE;
    }

    public BdTuring init(TuringConfig config) {
        this.config = config;
        AppConfigHolder.getInstance().setConfig(config);
        return this;
    }

    public TuringConfig getConfig() {
        return config;
    }

    public void showVerifyDialog(Activity activity, int type, VerifyListener listener) {
        final JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("challenge_code", config.getChallengeCode());
        } catch (JSONException e) {
            // both values are plain ints
        }
        final boolean[] done = {false};
        new AlertDialog.Builder(activity)
                .setTitle("Verification")
                .setMessage("Security check " + config.getChallengeCode())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    done[0] = true;
                    listener.onSuccess(0, json);
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setOnDismissListener(dialog -> {
                    if (!done[0]) {
                        done[0] = true;
                        listener.onFail(DISMISSED, json);
                    }
                })
                .show();
    }
}
