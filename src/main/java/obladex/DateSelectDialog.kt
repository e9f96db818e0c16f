/*
 * Shows a full-screen date selection dialog that cannot be cancelled, stores the picked date as
 * epoch milliseconds, and keeps its continue button disabled until a date is chosen. create wires
 * the continue button to the callback and then calls setContentView. The override captures the
 * date label and the button and puts them in the grey, disabled hint state. Tapping the label
 * opens a platform DatePickerDialog, whose result goes through setDate. setDate updates the label,
 * enables the button and stores the timestamp, which the callback reads through
 * getSelectedTimestamp.
 */
package obladex

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.DatePicker
import android.widget.TextView
import com.bytedance.ttgame.module.account.impl.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 年龄门禁日期选择Dialog
 */
class DateSelectDialog(context: Context, themeResId: Int) :
    AgeGateBaseDialog(context, themeResId) {

    private var dateView: TextView? = null
    private var continueButton: Button? = null
    /**
     * A value of 0 means no date has been chosen yet. setDate is the only writer and stores
     * Date.time of the picked day.
     */
    private var selectedTimestamp: Long = 0

    companion object {
        fun create(
            activity: Activity,
            callback: ((DialogInterface) -> Unit)?
        ): DateSelectDialog {
            val dialog = DateSelectDialog(activity, R.style.lifecycle_dialog)
            val rootView = LayoutInflater.from(dialog.context)
                .inflate(R.layout.dialog_age_gate_date_select, null)
                ?: return dialog
            // This listener is attached before setContentView runs, and the override then disables
            // the button. So the callback cannot fire until setDate has enabled the button.
            rootView.findViewById<Button?>(R.id.btn_continue)?.let { btnContinue ->
                btnContinue.setOnClickListener {
                    callback?.let {
                        it(dialog)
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

    /**
     * Returns 0 until a date has been picked.
     */
    fun getSelectedTimestamp(): Long = selectedTimestamp

    /**
     * Each call resets the label and button to the hint text and the disabled grey style, but
     * leaves selectedTimestamp unchanged. The views are looked up on the passed view before
     * super.setContentView attaches it.
     */
    override fun setContentView(view: View) {
        view.findViewById<TextView?>(R.id.tv_date_selector)?.let {
            dateView = it
            it.setOnClickListener {
                openDateSelector()
            }
        }
        continueButton = view.findViewById(R.id.btn_continue)
        dateView?.text = context.getString(R.string.gsdk_account_age_gate_date_select_dialog_date_hint)
        dateView?.setTextColor(context.resources.getColor(R.color.gsdk_account_color_666))
        continueButton?.isEnabled = false
        continueButton?.background = context.resources.getDrawable(R.drawable.shape_enter_game_gray)
        continueButton?.setTextColor(context.resources.getColor(R.color.gsdk_account_color_666))
        super.setContentView(view)
    }

    private fun openDateSelector() {
        val calendar = Calendar.getInstance(Locale.getDefault())
        // Each of the three initial-value arguments reassigns calendar.time before reading its
        // field. So the picker opens on today when nothing is picked and on the previous choice
        // otherwise. The listener later overwrites the same calendar instance.
        val dialog = DatePickerDialog(
            context,
            AlertDialog.THEME_DEVICE_DEFAULT_LIGHT,
            object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(
                    view: DatePicker?,
                    year: Int,
                    month: Int,
                    dayOfMonth: Int
                ) {
                    // Month is zero-based in both DatePicker and Calendar, so it passes straight
                    // through. Picking 5 March 2010 gives month 2, a time of 00:00:00 in the
                    // default time zone, and a label of 03-05-2010.
                    calendar.set(year, month, dayOfMonth, 0, 0, 0)
                    setDate(calendar.time)
                }
            },
            if (selectedTimestamp <= 0) {
                calendar.time = Date()
                calendar.get(Calendar.YEAR)
            } else {
                calendar.time = Date(selectedTimestamp)
                calendar.get(Calendar.YEAR)
            },
            if (selectedTimestamp <= 0) {
                calendar.time = Date()
                calendar.get(Calendar.MONTH)
            } else {
                calendar.time = Date(selectedTimestamp)
                calendar.get(Calendar.MONTH)
            },
            if (selectedTimestamp <= 0) {
                calendar.time = Date()
                calendar.get(Calendar.DAY_OF_MONTH)
            } else {
                calendar.time = Date(selectedTimestamp)
                calendar.get(Calendar.DAY_OF_MONTH)
            }
        )
        // The picker is shown without the dimming layer behind its window.
        dialog.window?.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        dialog.show()
    }

    private fun setDate(date: Date) {
        // The pattern is fixed as month-day-year with zero-padded fields whatever the default
        // locale is.
        dateView?.text = SimpleDateFormat("MM-dd-yyyy", Locale.getDefault()).format(date)
        dateView?.setTextColor(context.resources.getColor(R.color.gsdk_account_color_222))
        continueButton?.isEnabled = true
        continueButton?.background = context.resources.getDrawable(R.drawable.select_button_click)
        continueButton?.setTextColor(context.resources.getColor(android.R.color.white))
        selectedTimestamp = date.time
    }
}
