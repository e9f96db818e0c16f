/*
 * Builds a full-screen age confirmation dialog that cannot be cancelled and reports the user's
 * choice through one callback, with the given age shown in both button labels. The companion
 * factory inflates the layout, fills in the button texts, attaches the listeners, sets the content
 * view and window size, and returns the dialog without showing it. The caller must call show() and
 * must close the dialog from the callback.
 */
package obladex

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import com.bytedance.ttgame.module.account.impl.R

/**
 * 上年龄后展示的上龄确认Dialog
 */
class AgeConfirmDialog(context: Context, themeResId: Int) :
    AgeGateBaseDialog(context, themeResId) {

    companion object {
        fun create(
            activity: Activity,
            age: Int,
            callback: ((DialogInterface, Boolean) -> Unit)?
        ): AgeConfirmDialog {
            val dialog = AgeConfirmDialog(activity, R.style.lifecycle_dialog)
            // If inflation yields null, the dialog is returned with no content, no listeners and
            // the default cancel behaviour.
            val rootView = LayoutInflater.from(dialog.context)
                .inflate(R.layout.dialog_age_gate_age_confirm, null)
                ?: return dialog
            rootView.findViewById<Button?>(R.id.btn_over_age)?.let { btnOverAge ->
                btnOverAge.text = dialog.context.getString(
                    R.string.gsdk_account_age_gate_age_confirm_dialog_btn_over_age,
                    age.toString()
                )
                // The callback gets true from the over-age button and false from the below-age
                // button. Neither listener dismisses the dialog itself.
                btnOverAge.setOnClickListener {
                    callback?.let {
                        it(dialog, true)
                    }
                }
            }
            rootView.findViewById<Button?>(R.id.btn_below_age)?.let { btnBelowAge ->
                btnBelowAge.text = dialog.context.getString(
                    R.string.gsdk_account_age_gate_age_confirm_dialog_btn_below_age,
                    age.toString()
                )
                btnBelowAge.setOnClickListener {
                    callback?.let {
                        it(dialog, false)
                    }
                }
            }
            dialog.setContentView(rootView)
            dialog.window?.attributes?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            // Back presses and outside taps cannot close it, so the two buttons are the only way
            // out.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            return dialog
        }
    }
}
