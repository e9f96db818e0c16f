/*
 * Logs out the current account only when the account service reports a logged-in state, then
 * reports the outcome to an optional LogoutCallback. When logged in, it calls the account
 * service's logout with the main service's app context. The async result handlers then update the
 * app-log custom headers on success or show a toast on failure, send a switch login/logout result
 * event, and notify the caller. When not logged in, it reports success at once without calling
 * logout.
 */
package obladex

import android.content.Context
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import kotlin.jvm.JvmStatic

object LogoutManager {
    const val TAG = "LogoutManager"

    interface LogoutCallback {
        fun logoutSuccess()
        fun logoutFailed()
    }

    /**
     * To judge whether or not logout accounts
     * @param callback
     */
    @JvmStatic
    fun judgeLogout(callback: LogoutCallback?) {
        // The !! throws NullPointerException if the account service is not registered, so
        // ModuleManager must already hold it before this is called.
        val accountService = ModuleManager.getService(IAccountService::class.java)!!
        val isLogin = accountService.isLogin
        if (isLogin) {
            val context: Context? = ModuleManager.getService(IMainInternalService::class.java)!!.appContext
            AccountLogger.d(TAG, "judgeLogout -> current state is login, start logout action")
            ModuleManager.getService(IAccountService::class.java)!!.logout(context, object : IAccountCallback<UserInfoResult?> {
                override fun onSuccess(result: UserInfoResult?) {
                    AccountLogger.d(TAG, "judgeLogout -> logout success")
                    val mainInternalService =
                        ModuleManager.getService(IMainInternalService::class.java)
                    // Unlike the lookup above, a missing main service here just skips the header
                    // update instead of throwing.
                    mainInternalService?.appLogUpdateCustomHeaders()
                    AccountEventLogger.sendSwitchLoginLogoutCurrentResult(true, null, null)
                    callback?.logoutSuccess()
                }

                override fun onFailed(exception: UserInfoResult?) {
                    AccountLogger.d(TAG, "judgeLogout -> logout fail, error info: %s", exception ?: "null")
                    ToastUtils.showToast(context, exception?.message)
                    // The event carries the error code as a string; with a null result both the
                    // code and the message are sent as null.
                    AccountEventLogger.sendSwitchLoginLogoutCurrentResult(
                        false,
                        exception?.code?.toString(),
                        exception?.message
                    )
                    callback?.logoutFailed()
                }
            })
        } else {
            AccountLogger.d(TAG, "judgeLogout -> no logout")
            // Not being logged in counts as success, so callers continue the same way as after a
            // real logout.
            callback?.logoutSuccess()
        }
    }

}
