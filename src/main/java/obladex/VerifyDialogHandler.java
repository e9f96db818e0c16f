package obladex;

import android.content.Context;

/**
 * The verify dialog the passport code may show for a risk check.
 */
public interface VerifyDialogHandler {
    boolean init(Context context);

    /**
     * VerifyCallback declares no methods, so it carries no outcome back to the caller.
     */
    void showVerifyDialog(int code, VerifyCallback callback);

    boolean forceDisable();

    /**
     * Outcome of a verify dialog; no caller reads one yet.
     */
    interface VerifyCallback {
    }
}
