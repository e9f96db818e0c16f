/*
 * Runs an age gate that shows dialogs. If the stored no-UI state already passes, the caller's
 * callback gets true at once; otherwise the server query in AgeGateNoUIManager returns a window
 * type and a limit age, and these pick the dialog. The birthday and year dialogs compare the
 * user's answer with the server time minus the limit age, and the age-confirm dialog takes the
 * user's own yes or no. Each writes a pass or a final fail back through modifyAgeGateNoUI and
 * reports through IAgeGateCallback. A failed answer leads to a not-satisfied dialog that may allow
 * one retry, tracked by the shared re-enter flag in AgeGateNoUIManager, and a failed request leads
 * to a dialog that repeats the query.
 */
package obladex

import android.app.Activity
import com.bytedance.ttgame.sdk.module.account.api.IAccountAgeGateCallback
import com.bytedance.ttgame.sdk.module.account.api.IAgeGateCallback
import java.util.Calendar

object AgeGateWithUIManager {

    /**
     * Entry point, callable from Java as a static method. It reports true with no request or
     * dialog when queryAgeGateNoUI returns true; otherwise the result comes later, from the
     * dialogs' buttons.
     */
    @JvmStatic
    fun ageGateWithUI(activity: Activity?, callback: IAgeGateCallback?) {
        AccountLogger.d("AgeGateWithUIManager", "ageGateWithUI -> activity:${activity}, callback:${callback}")
        if (AgeGateNoUIManager.queryAgeGateNoUI()) {
            AccountLogger.d("AgeGateWithUIManager", "ageGateWithUI -> current age gate status is true, so do nothing")
            callback?.onResult(true)
            return
        }
        judgeAgeGate(activity, callback)
    }

    /**
     * 查询信息，根据返回的类型判断展示弹窗
     */
    private fun judgeAgeGate(activity: Activity?, callback: IAgeGateCallback?) {
        // The server answer arrives asynchronously. Each branch either reports through the
        // callback or hands it to a dialog that reports once a button is pressed.
        AgeGateNoUIManager.judgeAgeGateNoUI(object : IAccountAgeGateCallback {
            override fun onSuccess(
                currentTimestamp: Long,
                windowType: Int,
                limitAge: Int,
                isInCoolingPeriod: Boolean
            ) {
                AccountLogger.d("AgeGateWithUIManager",
                    "ageGateWithUI -> onSuccess, currentTimestamp:${currentTimestamp}, windowType:${windowType}, limitAge:${limitAge}, isInCoolingPeriod:${isInCoolingPeriod}")
                if (isInCoolingPeriod) {
                    //处于冷却期时不关注弹窗类型，统一展示不满足弹窗
                    AccountLogger.d("AgeGateWithUIManager", "ageGateWithUI -> current is in cooling period")
                    // Passes false and a null onRetry, so no retry path is wired for a fail during
                    // the cooling period.
                    showNotSatisfyAgeGateDialog(activity, limitAge, callback, false, null)
                    return
                }
                when (windowType) {
                    1 -> {//生日弹窗
                        showDateSelectDialog(activity, currentTimestamp, limitAge, callback)
                    }
                    2 -> {//年龄弹窗
                        showAgeConfirmDialog(activity, currentTimestamp, limitAge, callback)
                    }
                    3 -> {//年份弹窗
                        showYearSelectDialog(activity, currentTimestamp, limitAge, callback)
                    }
                    // Types 4 and 5 are handled alike, with no dialog and an immediate pass.
                    4 -> {
                        processCheckBoxType( callback)
                    }
                    5 -> {
                        processCheckBoxType(callback)
                    }
                    else -> {
                        // Unknown window types pass rather than block, so an unexpected server
                        // value never stops the caller.
                        AccountLogger.d(
                            "AgeGateWithUIManager",
                            "ageGateWithUI -> window type is not match any type dialog, windowType:${windowType}"
                        )
                        callback?.onResult(true)
                    }
                }
            }

            override fun onFail(code: Int, message: String) {
                AccountLogger.d("AgeGateWithUIManager", "ageGateWithUI -> onFail, code:${code}, message:${message}")
                // The callback gets no result here; it waits until a retry from the error dialog
                // leads to a successful request.
                showNetworkErrorDialog(activity, callback, code, message)
                //网络请求失败，聚合侧不进行任何疲劳度控制，下次还是进行请求
            }
        })
    }

    /**
     * 展示不满足弹窗
     */
    private fun showNotSatisfyAgeGateDialog(activity: Activity?, limitAge: Int, callback: IAgeGateCallback?,
                                            hasReEnterChance: Boolean, onRetry: ((Activity?, Long, Int, IAgeGateCallback?) -> Unit)?) {
        AccountLogger.d("AgeGateWithUIManager", "showNotSatisfyAgeGateDialog")
        // With no activity nothing is shown and the callback is not called; the other dialog
        // methods below follow the same rule.
        if (activity == null) {
            return
        }
        AgeNotSatisfyDialog.create(activity, limitAge, hasReEnterChance) { dialog, isRetryButton ->
            AccountLogger.d("AgeGateWithUIManager", "showNotSatisfyAgeGateDialog -> isRetryButton:${isRetryButton}")
            if (isRetryButton) {//重新验证
                // Clearing the shared flag before re-running means a second failure reads false in
                // the calling dialog and gets no further retry. The retry starts from
                // serverTimeStamp held by AgeGateNoUIManager, not from the timestamp passed to the
                // first attempt.
                AgeGateNoUIManager.setAgeGateHaveReEnterChance(false)
                onRetry?.invoke(activity, AgeGateNoUIManager.serverTimeStamp, limitAge, callback)
            } else {
                callback?.onResult(false)
                AccountEventLogger.sendAgeGateNotSatisfyDialogQuit()
            }
            dialog.dismiss()
        }.show()
        // Logged right after show(), whichever button is pressed later.
        AccountEventLogger.sendAgeGateShowNotSatisfyDialog()
    }

    /**
     * 展示生日选择弹窗
     */
    private fun showDateSelectDialog(activity: Activity?, timestamp: Long, limitAge: Int, callback: IAgeGateCallback?) {
        AccountLogger.d("AgeGateWithUIManager", "showDateSelectDialog, activity:$activity")
        if (activity == null) {
            return
        }
        DateSelectDialog.create(activity) { dialog ->
            val selectedTimestamp = (dialog as DateSelectDialog).getSelectedTimestamp() / 1000 //选中的时间戳，单位秒
            // Both sides are compared in seconds. The picker value is divided by 1000, while the
            // server time, in seconds, is scaled up to milliseconds for Calendar and back down
            // afterwards.
            val limitedTimestamp = getLimitedTimestamp(timestamp * 1000, limitAge) / 1000 //Server返回的时间戳减去限制岁数后的时间戳，单位秒
            // A birth moment at or before the cutoff passes. For example, with limitAge 18 and
            // server day D, the cutoff is D minus 18 years at the same time of day, so a birthday
            // on that day passes only when its time is not later.
            if (selectedTimestamp <= limitedTimestamp) {//已满足生日要求
                AccountLogger.d("AgeGateWithUIManager","showDateSelectDialog -> selectedTimestamp:${selectedTimestamp}, " +
                                "limitedTimestamp:${limitedTimestamp}, result:true")
                AgeGateNoUIManager.modifyAgeGateNoUI(true)
                callback?.onResult(true)
            } else {
                AccountLogger.d("AgeGateWithUIManager","showDateSelectDialog -> selectedTimestamp:${selectedTimestamp}, " +
                                "limitedTimestamp:${limitedTimestamp}, result:false")
                // Read before the not-satisfied dialog can clear it. True allows one retry through
                // the lambda below, which reopens this same dialog.
                val hasReEnterChance = AgeGateNoUIManager.getAgeGateHaveReEnterChance()
                showNotSatisfyAgeGateDialog(activity, limitAge, callback, hasReEnterChance) { retryActivity, retryTimestamp, retryLimitAge, retryCallback ->
                    showDateSelectDialog(retryActivity, retryTimestamp, retryLimitAge, retryCallback) //重新回到验证生日弹窗
                }
                if (!hasReEnterChance) {//当前弹窗不再拥有重新选择生日的机会，才回退到无UI的疲劳控制流程
                    AgeGateNoUIManager.modifyAgeGateNoUI(false)
                }
            }
            dialog.dismiss()
        }.show()
    }

    /**
     * 展示年龄确认弹窗
     */
    private fun showAgeConfirmDialog(activity: Activity?, timestamp: Long, limitAge: Int, callback: IAgeGateCallback?) {
        AccountLogger.d("AgeGateWithUIManager", "showAgeConfirmDialog, activity:$activity")
        if (activity == null) {
            return
        }
        AgeConfirmDialog.create(activity, limitAge) { dialog, isOverAgeLimit ->
            AccountLogger.d("AgeGateWithUIManager", "showAgeConfirmDialog -> isOverAgeLimit:${isOverAgeLimit}")
            // Dismissed before branching, while the other dialogs dismiss only after handling the
            // choice.
            dialog.dismiss()
            if (isOverAgeLimit) {//已满足年龄要求
                AgeGateNoUIManager.modifyAgeGateNoUI(isOverAgeLimit)
                callback?.onResult(true)
            } else {
                val hasReEnterChance = AgeGateNoUIManager.getAgeGateHaveReEnterChance()
                showNotSatisfyAgeGateDialog(activity, limitAge, callback, hasReEnterChance) { retryActivity, retryTimestamp, retryLimitAge, retryCallback ->
                    showAgeConfirmDialog(retryActivity, retryTimestamp, retryLimitAge, retryCallback) //重新回到年龄确认弹窗
                }
                if (!hasReEnterChance) {//当前弹窗不再拥有重新确认年龄的机会，才回退到无UI的疲劳控制流程
                    // isOverAgeLimit is false in this branch, so this writes a final fail, just as
                    // the other dialogs write false.
                    AgeGateNoUIManager.modifyAgeGateNoUI(isOverAgeLimit)
                }
            }
        }.show()
    }

    /**
     * 展示年份选择弹窗
     */
    private fun showYearSelectDialog(activity: Activity?, timestamp: Long, limitAge: Int, callback: IAgeGateCallback?) {
        AccountLogger.d("AgeGateWithUIManager", "showYearSelectDialog")
        if (activity == null) {
            return
        }
        YearSelectDialog.create(activity) { dialog ->
            val selectYear = (dialog as YearSelectDialog).getSelectedYear()
            // A year of zero or less means nothing was picked, so the dialog just closes and the
            // callback is not called.
            if (selectYear > 0) {
                // Calendar.getInstance uses the device's default time zone, so the current year
                // comes from the server's instant read in local time.
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = timestamp * 1000 //Server返回的时间戳，单位秒
                val currentYear = calendar.get(Calendar.YEAR) //当前年份
                // Only whole years are compared. With limitAge 13 and current year Y, Y-13 passes
                // and Y-12 fails, whatever the birth month.
                if (selectYear <= currentYear - limitAge) {//已满足生日要求
                    AccountLogger.d("AgeGateWithUIManager", "showYearSelectDialog -> selectedYear:${selectYear}, " +
                                    "currentYear:${currentYear}, result:true")
                    AgeGateNoUIManager.modifyAgeGateNoUI(true)
                    callback?.onResult(true)
                } else {
                    AccountLogger.d("AgeGateWithUIManager", "showYearSelectDialog -> selectedYear:${selectYear}, " +
                                    "currentYear:${currentYear}, result:false")
                    val hasReEnterChance = AgeGateNoUIManager.getAgeGateHaveReEnterChance()
                    showNotSatisfyAgeGateDialog(activity, limitAge, callback, hasReEnterChance) { retryActivity, retryTimestamp, retryLimitAge, retryCallback ->
                        showYearSelectDialog(retryActivity, retryTimestamp, retryLimitAge, retryCallback) //重新回到年份选择弹窗
                    }
                    if (!hasReEnterChance) {//当前弹窗不再拥有重新选择生日的机会，才回退到无UI的疲劳控制流程
                        AgeGateNoUIManager.modifyAgeGateNoUI(false)
                    }
                }
            } else {
                AccountLogger.d("AgeGateWithUIManager", "showYearSelectDialog -> have not select year, selectedYear:${selectYear}")
            }
            dialog.dismiss()
        }.show()
    }

    /**
     * 处理勾选框模式
     */
    private fun processCheckBoxType(callback: IAgeGateCallback?) {
        AccountLogger.d("AgeGateWithUIManager", "processCheckBoxType")
        //勾选框模式下聚合侧不弹任何弹窗，直接返回true即可
        callback?.onResult(true)
    }

    /**
     * Shown when the server query fails. Its click handler re-runs judgeAgeGate directly, so the
     * queryAgeGateNoUI short-cut in ageGateWithUI is not checked again.
     */
    private fun showNetworkErrorDialog(activity: Activity?, callback: IAgeGateCallback?, code: Int, message: String) {
        AccountLogger.d("AgeGateWithUIManager", "showNetworkErrorDialog")
        if (activity == null) {
            return
        }
        NetworkErrorDialog.create(activity) { dialog ->
            AccountLogger.d("AgeGateWithUIManager", "showNetworkErrorDialog -> click retry")
            //点击重试后重新请求验证接口
            dialog.dismiss()
            judgeAgeGate(activity, callback)
        }.show()
    }

    /**
     * 在时间戳对应的基础上，减去指定年份后，得到新的时间戳
     */
    private fun getLimitedTimestamp(timestamp: Long, years: Int): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        // Moves only the year back and keeps month, day and time of day. The default lenient
        // Calendar rolls a leap day that the target year lacks into the following day.
        calendar.set(calendar[Calendar.YEAR] - years, calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
        return calendar.timeInMillis
    }
}
