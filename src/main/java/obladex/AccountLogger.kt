/*
 * Writes each log call to Timber under the given tag, then forwards the same line as a JSON record
 * to the monitoring services. Each level has a plain-message overload that does both steps. Each
 * level also has a format overload that builds the message with String.format and hands it to the
 * plain one, so every path ends in logToMonitor.
 */
package obladex

import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import org.json.JSONObject
import timber.log.Timber

object AccountLogger {
    @JvmStatic
    fun v(tag: String, msg: String) {
        Timber.tag(tag).v(msg)
        logToMonitor("VERBOSE", tag, msg)
    }

    @JvmStatic
    fun v(tag: String, format: String, vararg args: Any?) {
        // The message is built with String.format, which uses the default locale. A format whose
        // specifiers do not match args throws before anything is logged.
        v(tag, String.format(format, *args))
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        Timber.tag(tag).d(msg)
        logToMonitor("DEBUG", tag, msg)
    }

    @JvmStatic
    fun d(tag: String, format: String, vararg args: Any?) {
        d(tag, String.format(format, *args))
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        Timber.tag(tag).i(msg)
        logToMonitor("INFO", tag, msg)
    }

    @JvmStatic
    fun i(tag: String, format: String, vararg args: Any?) {
        i(tag, String.format(format, *args))
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        Timber.tag(tag).w(msg)
        logToMonitor("WARN", tag, msg)
    }

    @JvmStatic
    fun w(tag: String, format: String, vararg args: Any?) {
        w(tag, String.format(format, *args))
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        Timber.tag(tag).e(msg)
        logToMonitor("ERROR", tag, msg)
    }

    @JvmStatic
    fun e(tag: String, format: String, vararg args: Any?) {
        e(tag, String.format(format, *args))
    }

    // Reports the log line to the main service and, if present, the SDK monitor service.
    private fun logToMonitor(logType: String?, tag: String?, message: String?) {
        // putOpt skips null values, so a null tag or message leaves that key out instead of
        // storing null. The module value is the same for every record.
        val jsonObject = JSONObject()
        jsonObject.putOpt("logType", logType)
        jsonObject.putOpt("module", "gsdk_login")
        jsonObject.putOpt("tag", tag)
        jsonObject.putOpt("message", message)

        // The !! throws if the main service is not registered, which makes it a precondition for
        // every log call. The monitor service below is optional and is skipped when absent.
        val mainService = ModuleManager.getService(IMainInternalService::class.java)!!
        mainService.monitorCommonLog("game_debug_monitor", jsonObject)

        val monitorService = ModuleManager.getService(ISdkMonitorLogService::class.java)
        monitorService?.monitorCommonLog("game_debug_monitor", jsonObject)
    }
}
