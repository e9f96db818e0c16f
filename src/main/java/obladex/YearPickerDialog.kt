/*
 * Shows a full-screen year picker listing the last hundred years up to the current one and returns
 * the chosen year through a callback on OK. The create factory inflates the layout and wires OK
 * (callback, then dismiss) and Cancel (dismiss only). It then calls setContentView, whose override
 * fills the picker before handing the view to the base class. Only after that does it apply the
 * initial selection through selectedYear.
 */
package obladex

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import com.bytedance.ttgame.module.account.impl.R
import com.bytedance.ttgame.sdk.module.account.agegate.ui.widget.StringScrollPicker
import java.util.Calendar

class YearPickerDialog(context: Context, themeResId: Int) : AgeGateBaseDialog(context, themeResId) {
    companion object {
        fun create(context: Context, selectedYear: Int, callback: ((DialogInterface, Int) -> Unit)?): YearPickerDialog {
            val dialog = YearPickerDialog(context, R.style.lifecycle_dialog)
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_year_select, null) ?: return dialog
            view.findViewById<Button>(R.id.btn_ok)?.let {
                it.setOnClickListener {
                    // The year is read from the picker at click time, before the dialog is
                    // dismissed.
                    callback?.invoke(dialog, dialog.selectedYear)
                    dialog.dismiss()
                }
            }
            view.findViewById<Button>(R.id.btn_cancel)?.let {
                it.setOnClickListener { dialog.dismiss() }
            }
            dialog.setContentView(view)
            dialog.window?.attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
            // This must come after setContentView, because the setter finds the picker through the
            // dialog's own content and does nothing while it is absent.
            dialog.selectedYear = selectedYear
            return dialog
        }
    }

    override fun setContentView(view: View) {
        val yearPicker = view.findViewById<StringScrollPicker>(R.id.np_year_select)
        val year = Calendar.getInstance().get(Calendar.YEAR)
        if (yearPicker != null) {
            // the last 100 years up to the current one, newest selected
            val years = (year - 100..year).map { it.toString() }
            yearPicker.setData(years.toList())
            yearPicker.setSelectedPosition(yearPicker.data.size - 1)
        }
        super.setContentView(view)
    }

    /**
     * The getter parses the picker's selected string, giving 0 when the picker is missing or the
     * item is not a number. The setter ignores 0 and negatives, so create with selectedYear 0
     * keeps the newest-year default.
     */
    var selectedYear: Int
        get() = findViewById<StringScrollPicker>(R.id.np_year_select)?.getSelectedItem()?.toIntOrNull() ?: 0
        set(value) {
            if (value > 0) {
                findViewById<StringScrollPicker>(R.id.np_year_select)?.setCurrentSelectedItem(value.toString())
            }
        }
}
