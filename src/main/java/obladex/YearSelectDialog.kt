/*
 * Shows a full-screen, non-cancelable age-gate step in which tapping a date field opens a
 * YearPickerDialog, and Continue stays disabled until a year is chosen. The setContentView
 * override captures the date field and Continue button and applies the hint text and gray disabled
 * style. setYear runs from the picker's OK callback. It shows the year, switches to the enabled
 * style and stores the value that getSelectedYear returns. Continue hands the dialog to the
 * caller, who then reads getSelectedYear.
 */
package obladex

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.bytedance.ttgame.module.account.impl.R

class YearSelectDialog(context: Context, themeResId: Int) : AgeGateBaseDialog(context, themeResId) {
    companion object {
        fun create(activity: Activity, callback: ((DialogInterface) -> Unit)?): YearSelectDialog {
            val dialog = YearSelectDialog(activity, R.style.lifecycle_dialog)
            val view = LayoutInflater.from(dialog.context).inflate(R.layout.dialog_age_gate_year_select, null) ?: return dialog
            view.findViewById<Button>(R.id.btn_continue)?.let {
                it.setOnClickListener { callback?.invoke(dialog) }
            }
            dialog.setContentView(view)
            dialog.window?.attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            return dialog
        }
    }

    private var dateView: TextView? = null
    private var continueButton: Button? = null
    /**
     * 0 means no year has been picked; it stays 0 until setYear runs.
     */
    private var year = 0

    fun getSelectedYear(): Int {
        return year
    }

    override fun setContentView(view: View) {
        view.findViewById<TextView>(R.id.tv_date_selector)?.let {
            dateView = it
            it.setOnClickListener {
                // Passing the stored year reopens the picker at the last choice. While the year is
                // still 0, the picker's setter skips it, so the newest year stays selected.
                YearPickerDialog.create(context, year) { _, selectedYear -> setYear(selectedYear) }
                    .show()
            }
        }
        continueButton = view.findViewById(R.id.btn_continue)
        dateView?.text = context.getString(R.string.gsdk_account_age_gate_year_select_dialog_date_hint)
        dateView?.setTextColor(context.resources.getColor(R.color.gsdk_account_color_666))
        // Continue starts disabled, so the caller's callback cannot fire before a year has been
        // set.
        continueButton?.isEnabled = false
        continueButton?.background = context.resources.getDrawable(R.drawable.shape_enter_game_gray)
        continueButton?.setTextColor(context.resources.getColor(R.color.gsdk_account_color_666))
        super.setContentView(view)
    }

    private fun setYear(newYear: Int) {
        dateView?.text = newYear.toString()
        dateView?.setTextColor(context.resources.getColor(R.color.gsdk_account_color_222))
        // Picking any year enables Continue and swaps in the clickable background and white text,
        // reversing the disabled look set in setContentView.
        continueButton?.isEnabled = true
        continueButton?.setBackground(context.resources.getDrawable(R.drawable.select_button_click))
        continueButton?.setTextColor(context.resources.getColor(android.R.color.white))
        year = newYear
    }

}
