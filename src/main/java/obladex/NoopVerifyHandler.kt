package obladex

import android.content.Context

/**
 * Default verify handler.
 * No-op implementation: verification is skipped.
 */
class NoopVerifyHandler : VerifyDialogHandler {
    /**
     * Init always succeeds and the dialog is never shown, so the callback is never invoked.
     */
    override fun init(context: Context): Boolean = true
    override fun showVerifyDialog(code: Int, callback: VerifyDialogHandler.VerifyCallback) { /* no-op */ }
    override fun forceDisable(): Boolean = false
}
