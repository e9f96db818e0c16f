/*
 * Builds a full-screen dialog that cannot be cancelled and tells the user the entered age does not
 * meet the requirement. It has one button whose meaning depends on enterAgain. The companion
 * factory inflates the layout, puts the age into the content text, relabels the button when
 * needed, wires it to the callback and returns the dialog without showing it. The caller shows it
 * and closes it.
 */
package obladex

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.bytedance.ttgame.module.account.impl.R

/**
 * 上年龄失败后展示的Dialog
 */
class AgeNotSatisfyDialog(context: Context, themeResId: Int) :
    AgeGateBaseDialog(context, themeResId) {

    companion object {
        fun create(
            activity: Activity,
            age: Int,
            enterAgain: Boolean,
            callback: ((DialogInterface, Boolean) -> Unit)?
        ): AgeNotSatisfyDialog {
            val dialog = AgeNotSatisfyDialog(activity, R.style.lifecycle_dialog)
            // If inflation returns null, a bare dialog comes back and the text, listener and
            // cancel settings are all skipped.
            val rootView = LayoutInflater.from(dialog.context)
                .inflate(R.layout.dialog_age_gate_age_not_satisfy, null)
                ?: return dialog
            rootView.findViewById<TextView?>(R.id.tv_content)?.let { tvContent ->
                tvContent.text = dialog.context.getString(
                    R.string.gsdk_account_age_gate_age_not_satisfy_content,
                    age.toString()
                )
            }
            // When enterAgain is false, the button keeps the label from the layout. Only the true
            // case swaps in the enter-again text.
            if (enterAgain) {
                rootView.findViewById<Button?>(R.id.btn_exit)?.let { btnExit ->
                    btnExit.text = dialog.context.getString(
                        R.string.gsdk_account_age_gate_age_not_satisfy_btn_content_enter_again
                    )
                }
            }
            // The callback's Boolean is just enterAgain passed back, so the caller learns which
            // mode the button was in. For example, create(activity, 16, true, cb) calls cb(dialog,
            // true) on tap.
            rootView.findViewById<Button?>(R.id.btn_exit)?.let { btnExit ->
                btnExit.setOnClickListener {
                    callback?.let {
                        it(dialog, enterAgain)
                    }
                }
            }
            dialog.setContentView(rootView)
            dialog.window?.attributes?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            return dialog
        }
    }
}
