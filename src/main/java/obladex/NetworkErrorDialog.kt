/*
 * Builds a full-screen network-error dialog that cannot be cancelled, whose try-again button hands
 * the dialog to the caller's callback.
 */
package obladex

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Button
import com.bytedance.ttgame.module.account.impl.R

class NetworkErrorDialog(context: Context, themeResId: Int) : AgeGateBaseDialog(context, themeResId) {
    companion object {
        fun create(activity: Activity, callback: ((DialogInterface) -> Unit)?): NetworkErrorDialog {
            val dialog = NetworkErrorDialog(activity, R.style.lifecycle_dialog)
            // If inflation gives null, the bare dialog is returned without content and without the
            // non-cancelable settings below.
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_age_gate_network_error, null) ?: return dialog
            view.findViewById<Button>(R.id.btn_try_again)?.let {
                // The button does not dismiss the dialog itself; the callback decides whether to
                // dismiss or retry.
                it.setOnClickListener { callback?.invoke(dialog) }
            }
            dialog.setContentView(view)
            dialog.window?.attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
            // Back press and outside touches are both disabled, so the try-again button is the
            // only exit built here.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            return dialog
        }
    }
}
