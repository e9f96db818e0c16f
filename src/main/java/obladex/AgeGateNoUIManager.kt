/*
 * Keeps an age gate result and a cooling period in lazily created shared preferences, and resolves
 * gate settings from cloud values with default fallbacks. judgeAgeGateNoUI fetches a server
 * timestamp asynchronously, stores it in serverTimeStamp, and hands the resolved window type, age
 * limit and cooling-period flag to the caller's callback. modifyAgeGateNoUI reads that stored
 * timestamp, so a nonzero cooling start is recorded only after a successful judge call in the same
 * process. The other getters read cloud config on every call and map the window type to UI flags.
 */
package obladex

import android.content.SharedPreferences
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.account.impl.R
import com.bytedance.ttgame.module.cloud.api.ICloudService
import com.bytedance.ttgame.sdk.module.account.agegate.IAgeGateApi
import com.bytedance.ttgame.sdk.module.account.agegate.ServerTimestampResponse
import com.bytedance.ttgame.sdk.module.account.api.IAccountAgeGateCallback
import g.wrapper.baselib.ttnet.cw as Call
import g.wrapper.baselib.ttnet.cz as Callback
import g.wrapper.baselib.ttnet.dt as Response
import kotlin.jvm.JvmStatic

object AgeGateNoUIManager {
    /**
     * Preferences and the network client are built on first use, not when the object is loaded.
     */
    private val sharedPrefsLazy = lazy { createAgeGatePrefs() }
    private val sharedPrefs: SharedPreferences get() = sharedPrefsLazy.value

    private val retrofitLazy = lazy { createAgeGateRetrofit() }

    /**
     * Set only by processAgeGateParams from a successful server response; it stays 0 until then,
     * which makes modifyAgeGateNoUI store a cooling start of 0.
     */
    var serverTimeStamp:Long = 0

    @JvmStatic
    fun queryAgeGateNoUI() : Boolean {
        // A missing key reads as false, so a fresh install counts as not passed.
        val isPassed = sharedPrefs.getBoolean("ttgame_age_gate_status",false)
        AccountEventLogger.sendAgeGateIsPassed(isPassed)
        return isPassed
    }

    @JvmStatic
    fun modifyAgeGateNoUI(status: Boolean) {
        sharedPrefs.edit()
            .putBoolean("ttgame_age_gate_status", status)
            .apply()
        // A failed gate (status false) starts the cooling period at the last server time. Passing,
        // or failing before any server time is known, stores 0, which judgeIsInCoolingPeriod
        // treats as no cooling period.
        if (!status && serverTimeStamp > 0) {
            setAgeGateCoolingPeriodStartTimestamp(serverTimeStamp)
            AccountLogger.d("AgeGateNoUIManager", "modifyAgeGate -> setAgeGateCoolingPeriodStartTimeStamp:$serverTimeStamp")
        } else {
            setAgeGateCoolingPeriodStartTimestamp(0)
            AccountLogger.d("AgeGateNoUIManager", "modifyAgeGate -> setAgeGateCoolingPeriodStartTimeStamp:0")
        }
        AccountEventLogger.sendAgeGateIsRequired(status)
    }

    @JvmStatic
    fun judgeAgeGateNoUI(callback: IAccountAgeGateCallback?){
        AccountLogger.d("AgeGateNoUIManager", "judgeAgeGate -> callback:$callback")
        // The request runs asynchronously and this method returns at once; the outcome is reported
        // through one of the two overrides below.
        val call = retrofitLazy.value.create(IAgeGateApi::class.java).getServerTimestamp()
        call.a(object : Callback<ServerTimestampResponse> {
            // Response override: f() yields the parsed body, and a null body is reported as a
            // network error with code -3000.
            override fun a(
                call: Call<ServerTimestampResponse>?,
                httpResponse: Response<ServerTimestampResponse>?
            ) {
                AccountLogger.d("AgeGateNoUIManager", "judgeAgeGate -> getServerTimeStamp onResponse, response: ${httpResponse?.f()}")
                val response = httpResponse?.f()
                if(response == null){
                    AccountLogger.d("AgeGateNoUIManager", "judgeAgeGate -> getServerTimeStamp fail, return data is null")
                    // Requires the main internal service to be registered, otherwise the !!
                    // throws.
                    val errorMessage = ModuleManager.getService(IMainInternalService::class.java)!!.appContext.getString(
                        R.string.gsdk_account_network_error
                    )
                    callback?.onFail(-3000, errorMessage)
                    return
                }
                if (response.isSuccess) {
                    // 网络请求成功
                    processAgeGateParams(response.data.timestamp, callback)
                } else {
                    //接口失败
                    AccountLogger.d("AgeGateNoUIManager", "judgeAgeGate -> getServerTimeStamp fail, code:${response.code}, message:${response.message}")
                    callback?.onFail(response.code, response.message)
                }
            }

            // Transport failure override: reuses code -3000 and passes an empty message when the
            // throwable carries none.
            override fun a(call: Call<ServerTimestampResponse>?, e: Throwable?) {
                AccountLogger.d("AgeGateNoUIManager", "judgeAgeGate -> getServerTimeStamp onFailure, message: $e")
                callback?.onFail(-3000, e?.message ?: "")
            }
        })
    }

    /**
     * A cloud value of 0 falls back to the default strategy, while any other value, including -1,
     * is returned as is. For example, cloud 18 gives 18 and cloud 0 gives the default.
     */
    @JvmStatic
    fun getAgeLimitWithDefaultStrategy(): Int =
        fetchAgeLimitFromCloud().takeIf { it != 0 } ?: DefaultStrategyHelper.ageLimitDefaultStrategy()

    @JvmStatic
    fun getWindowTypeWithDefaultStrategy(): Int =
        fetchGateTypeFromCloud().takeIf { it != 0 } ?: DefaultStrategyHelper.windowTypeDefaultStrategy()

    /**
     * The cloud value must be a non-null Int; anything else makes the cast throw, and the same
     * holds for the gate type below.
     */
    private fun fetchAgeLimitFromCloud(): Int {
        return ModuleManager.getService(ICloudService::class.java)!!.fetchValue("age_limit") as Int
    }

    private fun fetchGateTypeFromCloud(): Int {
        return ModuleManager.getService(ICloudService::class.java)!!.fetchValue("gate_type") as Int
    }

    @JvmStatic
    fun getCheckboxDefaultStatus(): Boolean {
        AccountLogger.d("AgeGateNoUIManager", "getCheckboxDefaultStatus")
        val windowType = getWindowTypeWithDefaultStrategy()
        // Only window type 4 checks the box by default; every other value, including -1, gives
        // false.
        val result = when (windowType) {
            4 -> true
            else -> false
        }
        AccountLogger.d("AgeGateNoUIManager", "getCheckboxDefaultStatus -> windowType:$windowType, result:$result")
        return result
    }

    @JvmStatic
    fun getShouldShowAgeConfirmInfo(): Boolean {
        AccountLogger.d("AgeGateNoUIManager", "getShouldShowAgeConfirmInfo")
        val windowType = getWindowTypeWithDefaultStrategy()
        // Only window type -1 hides the age confirmation info.
        val result = when (windowType) {
            -1 -> false
            else -> true
        }
        AccountLogger.d("AgeGateNoUIManager", "getShouldShowAgeConfirmInfo -> windowType:$windowType, result:$result")
        return result
    }

    private fun setAgeGateCoolingPeriodStartTimestamp(timestamp: Long) {
        sharedPrefs.edit()
            .putLong("ttgame_age_gate_cooling_period_start_timestamp", timestamp)
            .apply()
    }

    fun setAgeGateHaveReEnterChance(haveChance: Boolean){
        sharedPrefs.edit()
            .putBoolean("key_age_gate_have_reenter_chance", haveChance)
            .apply()
    }

    fun getAgeGateHaveReEnterChance(): Boolean{
        // Defaults to true when the key has never been written.
        return sharedPrefs.getBoolean("key_age_gate_have_reenter_chance", true)
    }

    /**
     * The -1 check uses the defaulted values, but the cooling check gets the raw cloud values, so
     * a cloud 0 reaches judgeIsInCoolingPeriod as 0 and not as the default.
     */
    private fun processAgeGateParams(timestamp:Long, callback: IAccountAgeGateCallback?) {
        serverTimeStamp = timestamp
        val windowType  = getWindowTypeWithDefaultStrategy()
        val ageLimit = getAgeLimitWithDefaultStrategy()
        if (windowType == -1 && ageLimit == -1){
            AccountLogger.d("AgeGateNoUIManager", "processAgeGateParams -> 1, windowType:$windowType, ageLimit:$ageLimit, isInCoolingPeriod:false")
            AccountEventLogger.sendAgeGateIsInCD(false)
            callback?.onSuccess(timestamp, windowType, ageLimit, false)
        }else{
            // Raw values are fetched again so judgeIsInCoolingPeriod can tell an all-zero cloud
            // config apart from the defaulted one.
            val windowTypeFromCloud = fetchGateTypeFromCloud()
            val ageLimitFromCloud = fetchAgeLimitFromCloud()
            val gateCDFromCloud = ModuleManager.getService(ICloudService::class.java)!!.fetchValue("gate_cd") as Int
            val isInCoolingPeriod = judgeIsInCoolingPeriod(timestamp, windowTypeFromCloud, ageLimitFromCloud, gateCDFromCloud)
            AccountLogger.d("AgeGateNoUIManager", "processAgeGateParams -> 2, windowType:$windowType, ageLimit:$ageLimit, isInCoolingPeriod:$isInCoolingPeriod")
            AccountEventLogger.sendAgeGateIsInCD(isInCoolingPeriod)
            callback?.onSuccess(timestamp, windowType, ageLimit, isInCoolingPeriod)
        }
    }

    private fun judgeIsInCoolingPeriod(currentTimestamp:Long, windowTypeFromCloud:Int, ageLimitFromCloud:Int, gateCDFromCloud:Int):Boolean{
        var result = false
        // When all three raw values are -1, there is no cooling period regardless of the stored
        // start.
        if(windowTypeFromCloud == -1 && ageLimitFromCloud == -1 && gateCDFromCloud == -1){
            AccountLogger.d("AgeGateNoUIManager", "judgeIsInCoolingPeriod -> not configured, currentTimestamp:$currentTimestamp, windowTypeFromCloud:$windowTypeFromCloud, ageLimitFromCloud:$ageLimitFromCloud, gateCDFromCloud:$gateCDFromCloud, result:$result")
        }else{
            // The default cooldown is used only when all three raw values are 0. A mix such as
            // window 2, age 0, CD 0 keeps a cooldown of 0.
            val gateCD = if (windowTypeFromCloud == 0 && ageLimitFromCloud == 0 && gateCDFromCloud == 0)
                DefaultStrategyHelper.gateCDDefaultStrategy()
            else
                gateCDFromCloud

            // Written by modifyAgeGateNoUI; it is 0 when never set or after being cleared.
            val coolingPeriodStartTimestamp = sharedPrefs.getLong("ttgame_age_gate_cooling_period_start_timestamp", 0)
            // For example, with start 1000 and gateCD 300, current 1200 gives 1200 < 1300, which
            // is true, and current 1300 gives false. The units are those of the server timestamp.
            result = if (coolingPeriodStartTimestamp <= 0)
                false
            else
                currentTimestamp < coolingPeriodStartTimestamp + gateCD
            AccountLogger.d("AgeGateNoUIManager", "judgeIsInCoolingPeriod -> currentTimestamp:$currentTimestamp, coolingPeriodStartTimestamp:$coolingPeriodStartTimestamp, windowTypeFromCloud:$windowTypeFromCloud, ageLimitFromCloud:$ageLimitFromCloud, gateCDFromCloud:$gateCDFromCloud, gateCD:$gateCD, result:$result")
        }
        return result
    }
}
