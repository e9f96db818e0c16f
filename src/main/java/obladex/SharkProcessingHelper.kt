/*
 * Shows a verification challenge dialog for a code reported by the server and reports the outcome
 * through a SharkCallback. The method builds a TuringConfig from the main service's SDK config,
 * app info and device identifiers, and picks a server region. It then initialises the BdTuring
 * instance, sets a challenge code derived from the server code, and shows the dialog. The listener
 * passes success or failure on to the caller's callback.
 */
package obladex

import android.app.Activity
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import g.base.AppInfoHelper
import g.wrapper.common_business.applog_global.AppLogHelper
import org.json.JSONObject
import timber.log.Timber
import java.util.Locale

object SharkProcessingHelper {

    private const val TAG = "SharkProcessingHelper"

    @JvmStatic
    fun showSharkProcessingDialog(
        activity: Activity?,
        serverSharkCode: Int,
        callback: SharkCallback?
    ) {
        Timber.tag(TAG).d("showSharkProcessingDialog -> activity: $activity, serverSharkCode: $serverSharkCode, callback: $callback")
        // Without a callback there is nobody to notify, so the call returns silently. Without an
        // activity the dialog cannot be shown, so the caller gets onFail with -1 and null JSON.
        if (callback == null) {
            return
        }
        if (activity == null) {
            callback.onFail(-1, null, callback)
            return
        }
        val mainService = ModuleManager.getService(IMainInternalService::class.java)!!
        val configBuilder = TuringConfig.ConfigBuilder()
            .appId(
                mainService.getSdkConfig().appId
            )
            .appName(AppInfoHelper.getAppName(mainService.getAppContext()))
            .appVersion(AppInfoHelper.getVersionCode(mainService.getAppContext()).toString())
            .language(Locale.getDefault().language)
            .channel(mainService.getSdkConfig().channel)
            .deviceId(AppLogHelper.getDeviceId())
            .installId(AppLogHelper.getInstallId())

        val serverRegion = mainService.sdkConfig.serverRegion
        // Only 0, 10 and 20 are matched. Any other value, for example 5, falls back to the same
        // region as 10.
        val regionType: TuringConfig.ServerRegion = when (serverRegion) {
            0 -> TuringConfig.ServerRegion.REGION_CHINA
            10 -> TuringConfig.ServerRegion.REGION_SINGAPOER
            20 -> TuringConfig.ServerRegion.REGION_USA_EAST
            else -> TuringConfig.ServerRegion.REGION_SINGAPOER
        }
        Timber.tag(TAG).d("showSharkProcessingDialog -> regionType: $regionType")

        // init runs on every call with the freshly built config. The challenge code is then set on
        // the instance's config, so it is in place before showVerifyDialog runs.
        val bdTuring = BdTuring.getInstance().init(configBuilder.regionType(regionType).build(mainService.getAppContext()))
        val turingConfig = bdTuring.config
        // Map the server's shark code to the verification challenge code.
        val challengeCode: Int = when (serverSharkCode) {
            -30002 -> 1104
            -30001 -> 1105
            else -> -1
        }
        Timber.tag(TAG).d("showSharkProcessingDialog -> challengeCode: $challengeCode")
        turingConfig.setChallengeCode(challengeCode)

        bdTuring.showVerifyDialog(activity, 2, object : VerifyListener {
            override fun onSuccess(code: Int, jsonObject: JSONObject?) {
                Timber.tag(TAG).d("showSharkProcessingDialog -> showVerifyDialog -> onSuccess -> code: $code, json: ${jsonObject?.toString()}")
                callback.onSuccess()
            }

            override fun onFail(code: Int, jsonObject: JSONObject?) {
                Timber.tag(TAG).d("showSharkProcessingDialog -> showVerifyDialog -> onFail -> code: $code, json: ${jsonObject?.toString()}")
                // The listener's code and JSON are passed through unchanged, with the callback
                // itself as the third argument, in the same shape as the -1 path above.
                callback.onFail(code, jsonObject, callback)
            }
        })
    }

    interface SharkCallback {
        fun onSuccess()
        fun onFail(errorCode: Int, jsonObject: JSONObject?, callback: SharkCallback?)
    }
}
