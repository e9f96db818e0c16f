/*
 * Runs the guest-release request and routes its outcome to a caller's ICallback. startReleaseGuest
 * builds the request parameters from the current login state and hands the call to
 * ReleaseGuestCallback, whose two a overloads report failure or success and log the result. On
 * success, a callback may queue AccountRestoreTask to store returned user info locally. Given a
 * result, processResult either reports success at once or first runs ReleaseLogoutTask on a pool
 * thread, which deletes the stored visitor account and clears the current user before reporting.
 * Both paths read and write the shared user info held by LoginResultHandler.
 */
package obladex

import android.os.AsyncTask
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.network.IRetrofitService
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt.isCnFlavor
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.account.impl.R
import com.bytedance.ttgame.module.database.api.IDatabaseService
import com.bytedance.ttgame.module.database.api.UserInfoData
import com.bytedance.ttgame.sdk.module.account.api.AccountApi
import com.bytedance.ttgame.sdk.module.account.api.ReleaseGuestResult
import com.bytedance.ttgame.sdk.module.account.api.TTBindInfo
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import g.wrapper.baselib.ttnet.cw
import g.wrapper.baselib.ttnet.cz
import g.wrapper.baselib.ttnet.dt
import timber.log.Timber

object ReleaseGuestManager {
    fun startReleaseGuest(iCallback: ICallback<ReleaseGuestResult>) {
        AccountEventLogger.startResetCall()
        var retrofitService = ModuleManager.getService(IRetrofitService::class.java)!!
        val newRetrofit = retrofitService.createNewRetrofit(ChannelConstants.BSDK_SERVER_URL)
        val accountApi = newRetrofit.create(AccountApi::class.java)
        val params: MutableMap<String, String> = mutableMapOf<String, String>()

        val gameSdkConfigService =
            ModuleManager.getService(IGameSdkConfigService::class.java)
        val uniqueID = gameSdkConfigService?.uniqueId
        // With no unique id the token is sent empty and no user_type is added; otherwise a missing
        // token also becomes an empty string.
        if (uniqueID.isNullOrEmpty()) {
            params["token"] = ""
        } else {
            val token: String =
                LoginResultHandler.getInstance().ttUserInfo?.token ?: ""
            params["token"] = token
            val userInfo = LoginResultHandler.getInstance().ttUserInfo
            if (userInfo != null) {
                val connectInfos: List<TTBindInfo>? =
                    userInfo.connect_infos
                connectInfos?.let {
                    // Only the last bind entry is used. An empty or null list adds no user_type
                    // key, and a null last entry adds an empty one.
                    if (it.isNotEmpty()) {
                        val connectInfo: TTBindInfo? =
                            it[it.size - 1]
                        params["user_type"] = connectInfo?.let { info -> info.user_type.toString() } ?: ""
                    }
                }
            }
        }
        val call = accountApi.releaseGuest(true, params)
        call.a(ReleaseGuestCallback(iCallback))
    }

    fun processResult(
        result: ReleaseGuestResult,
        iCallback: ICallback<ReleaseGuestResult>
    ) {
        VisitorHelper.changeVisitorState(false)

        val data = result.data

        // A null data or a false is_visitor counts as no logout, so the callback fires at once on
        // the caller's thread.
        val needLogout = data?.is_visitor == true

        if (needLogout) {
            // The logout path reports success from the pool thread, after the local account work,
            // not from the calling thread.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(ReleaseLogoutTask(iCallback, result))
        } else {
            iCallback.onSuccess(result)
            Timber.tag("gsdk").w("releaseGuest in ttaccountservice onSuccess no logout")
        }
    }

    private class ReleaseLogoutTask(
        private val callback: ICallback<ReleaseGuestResult>,
        private val result: ReleaseGuestResult
    ) : Runnable {

        override fun run() {
            val databaseService = ModuleManager.getService(IDatabaseService::class.java)!!
            val accountDao = databaseService.userInfoDao
            val visitorAccountInfo =
                UserInfoConverter.invertTTUserInfoToUserInfoData(LoginResultHandler.getInstance().ttUserInfo)
            accountDao?.let {
                // If the DAO is null the delete is skipped silently and the flow still continues
                // to success.
                val deleteConsequence = it.deleteAccount(visitorAccountInfo)
                Timber.tag("gsdk")
                    .w("releaseGuest delete account result:" + deleteConsequence.toString())
            }
            // The current user is cleared before onSuccess runs, so the callback already sees
            // ttUserInfo as null; the create time is reset only afterwards.
            LoginResultHandler.getInstance().ttUserInfo = null
            callback.onSuccess(result)
            val gameSdkConfigService =
                ModuleManager.getService(IGameSdkConfigService::class.java)!!
            gameSdkConfigService.setUserCreateTime("")
            Timber.tag("gsdk").w("releaseGuest in ttaccountservice onSuccess need logout")
        }
    }

    /**
     * Adapts the request's outcome to ICallback: each path calls the caller exactly once, then
     * logs the result to AccountEventLogger and LoginMonitorReporter.
     */
    class ReleaseGuestCallback(private val callback: ICallback<ReleaseGuestResult>) : cz<ReleaseGuestResult> {
        override fun a(call: cw<ReleaseGuestResult>?, t: Throwable?) {
            val result = ReleaseGuestResult()
            result.code = -3000
            // A null Throwable, or one without a message, falls back to the localized network
            // error string.
            result.message = if (t?.message != null) t.message!! else {
                val iMainInternalService =
                    ModuleManager.getService(IMainInternalService::class.java)!!
                iMainInternalService.appContext.resources.getString(
                    R.string.gsdk_account_network_error
                )
            }
            callback.onFailed(result)
            AccountEventLogger.resetResult(result.code, result.message, false, false)
            Timber.tag("gsdk").w("reset_guest fail, code:${result.code},msg:${result.message}")
            LoginMonitorReporter.releaseGuestFail(result.code, result.message)
        }

        override fun a(
            call: cw<ReleaseGuestResult>?,
            response: dt<ReleaseGuestResult>?
        ) {
            // Success needs every check to pass: a non-null response, e() true, a non-null f() and
            // a code of 0. Anything else goes to the failure branch.
            if (response != null && response.e() && response.f() != null && response.f().code == 0) {
                val releaseGuestResult: ReleaseGuestResult = response.f()
                val guestData = releaseGuestResult.data
                //isCn, not need visitor userInfo
                if (!isCnFlavor() && guestData != null && !guestData.is_visitor && guestData.userInfo != null) {

                    val iMainInternalService =
                        ModuleManager.getService(IMainInternalService::class.java)
                    val executor = iMainInternalService?.getExecutor(0)

                    // If the service or executor is null the restore is skipped; either way
                    // onSuccess is called without waiting for it.
                    executor?.execute(
                        AccountRestoreTask(
                            guestData.userInfo
                        )
                    )
                }
                callback.onSuccess(releaseGuestResult)
                LoginMonitorReporter.releaseGuestSuccess()
                val data = response.f().data
                AccountEventLogger.resetResult(
                    0, "success",
                    true, data?.is_visitor ?: false
                )
                Timber.tag("gsdk")
                    .w("reset_guest success, :" + response.f().data?.is_visitor.toString())
            } else {
                // A server body with a non-zero code is passed on unchanged, for example code 5
                // with its own message; only a missing body yields code -1 and message fail.
                val result = if (response != null && response.f() != null) response.f() else {
                    val result = ReleaseGuestResult()
                    result.code = -1
                    result.message = "fail"
                    result
                }
                Timber.tag("gsdk").w("reset_guest fail, code:${result.code},msg:${result.message}")
                callback.onFailed(result)
                AccountEventLogger.resetResult(result.code, result.message, false, false)
                LoginMonitorReporter.releaseGuestFail(result.code, result.message)
            }
        }

        private class AccountRestoreTask(
            private val userInfo: UserInfoData
        ) : Runnable {
            override fun run() {
                val dataBaseService = ModuleManager.getService(IDatabaseService::class.java)
                val userInfoDao = dataBaseService?.getUserInfoDao()
                val historyAccountList = userInfoDao?.getHistoryAccountByThread()
                // When local history exists, the first entry's ttUserId overwrites the one in the
                // returned user info before a clone of it is inserted.
                if (!historyAccountList.isNullOrEmpty()) {
                    // 处理历史账户数据
                    val data = historyAccountList[0]
                    userInfo.ttUserId = data.ttUserId
                }
                val loginDatabaseService = ModuleManager.getService(IDatabaseService::class.java)
                loginDatabaseService?.getUserInfoDao()?.insertUserInfo(userInfo.clone())
            }
        }
    }
}
