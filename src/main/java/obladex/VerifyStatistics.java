/*
 * Collects telemetry for the verification dialog. Each statistic method builds a small JSONObject
 * and passes it to onEvent. onEvent stamps it with app, device and common fields, then either
 * hands it to an EventClient when native reporting is on, or queues its JSON text in a bounded
 * in-memory queue. Queued events leave through reportEventToJs, as a report call, or through
 * responseGetDataToJs, as the answer to the page's data request. If no JsBridge takes a message,
 * it is stored in LocalDb under "turing_event", and reportSingleDbEventToJs replays stored rows
 * one at a time. Touch samples live in a separate lock-guarded list that responseGetTouchToJs
 * reads and clears.
 */
package obladex;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VerifyStatistics {

    /**
     * Start of the current verification in epoch millis, set by verifyStart. It stays 0 until
     * verifyStart first runs, so every duration computed before that equals the whole current
     * epoch time.
     */
    private static long verifyStartTime = 0;

    public static void verifyStart() {
        verifyStartTime = System.currentTimeMillis();
    }

    /**
     * 图形验证弹起
     */
    public static final String DIALOG_POP = "turing_verify_pop";

    /**
     * 图形验证覆盖
     */
    public static final String DIALOG_OVERRIDE = "turing_verify_pop_override";

    /**
     * 反馈遮罩层关闭
     */
    public static final String DIALOG_CLOSE_FB_MASK = "turing_verify_close_fb_mask";

    /**
     * 反馈点击关闭按钮关闭
     */
    public static final String DIALOG_CLOSE_FB_CLOSE = "turing_verify_close_fb_close";

    /**
     * 反馈点击取消关闭
     */
    public static final String DIALOG_CLOSE_FB_FEEDBACK = "turing_verify_close_fb_feedback";
    /**
     * 系统导致关闭
     */
    public static final String DIALOG_CLOSE_FB_SYSTEM = "turing_verify_close_fb_system";

    /**
     * 系统版本过低导致弹窗失败
     */
    public static final String SYSTEM_TOO_LOW = "turing_verify_system_low";

    /**
     * 页面加载成功
     */
    public static final String WEBVIEW_LOAD_SUCCESS = "turing_verify_webview_success";
    /**
     * 页面加载失败
     */
    public static final String WEBVIEW_LOAD_FAIL = "turing_verify_webview_fail";

    /**
     * 一次验证结果(或者展现结果)
     */
    public static final String VERIFY_RESULT = "turing_verify_result";

    /**
     * js->native 方法调用,sdk侧的方法调用
     */
    public static final String JS_CALL_NATIVE = "turing_verify_bridge_2_sdk";

    /**
     * native->js 方法调用,fe侧的方法调用
     */
    public static final String NATIVE_CALL_JS = "turing_verify_bridge_2_fe";

    /**
     * 初始化时的屏幕方向
     */
    public static final String SCREEN_ORIENTATION = "turing_verify_orientation";

    /**
     * 图形验证时，屏幕方向改变
     */
    public static final String SCREEN_ORIENTATION_CHANGE = "turing_verify_orientation_change";

    /**
     * 滑动事件监听
     */
    public static final String TOUCH_EVENT = "touch_event";

    /**
     * 初始化时间
     */
    public static final String SDK_INIT = "turing_verify_init_sdk";

    /**
     * 拉取配置时间
     */
    public static final String SDK_FETCH_CONFIG = "turing_verify_fetch_config";

    /**
     * 弹窗进入后台
     */
    public static final String DIALOG_BACKGROUND = "turing_verify_background";

    /**
     * js报错
     */
    public static final String COMMON_ERR = "turing_verify_err_msg";

    /**
     * Reports one touch sample as TOUCH_EVENT and also keeps it for the page's touch request. The
     * same object goes to both, and onEvent adds event, device and app fields to it first, so the
     * stored sample carries those fields too. A NaN or infinite float makes put throw, and then
     * the sample is neither reported nor stored.
     */
    public static void statisticUserMotion(long timestamp, float force, float majorRadius, int action, float x, float y) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("timestamp", timestamp);
            obj.put("force", force);
            obj.put("majorRadius", majorRadius);
            obj.put("phase", action);
            obj.put("x", x);
            obj.put("y", y);
        } catch (JSONException e) {
            Logger.printException(e);
            return;
        }
        onEvent(TOUCH_EVENT, obj);

        try {
            // If the thread is interrupted while waiting here, the sample has already been
            // reported but is not kept in the list.
            sMotionLock.lockInterruptibly();
            sMotionList.add(obj);
            sMotionLock.unlock();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取滑动事件
     */
    private static String buildTouchResponse(ApiArgs apiArgs) {
        // Logs its own native-to-page call statistic before reading the samples. It returns null
        // if any step throws.
        statisticJsBridgeCall(false, "bytedcert.getTouch");
        String response = null;
        try {
            JSONObject data = new JSONObject();
            data.put("os_name", "android");

            sMotionLock.lockInterruptibly();
            // The JSONArray copies the current samples, so clearing the list next does not empty
            // the array. clearMotionList takes the same ReentrantLock again, which the holding
            // thread may do; the hold count goes to 2 and back to 1 before the unlock here.
            JSONArray array = new JSONArray(sMotionList);
            clearMotionList();
            sMotionLock.unlock();
            data.put("touch", array);
            response = ApiArgs.parseNativeResponse(1, "callback", data, apiArgs).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Empties the touch sample list under sMotionLock. Any exception, including an interrupt while
     * waiting, is printed and leaves the list as it was.
     */
    public static void clearMotionList() {
        try {
            sMotionLock.lockInterruptibly();
            sMotionList.clear();
            sMotionLock.unlock();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when no JsBridge is registered; otherwise it returns what callJsCode reports.
     * Unlike dispatchToJs, nothing is written to LocalDb here, and the list was already cleared
     * while the response was built.
     */
    public static boolean responseGetTouchToJs(ApiArgs apiArgs) {
        boolean supportBridge = false;
        String response = buildTouchResponse(apiArgs);

        JsBridge jsBridge = AppConfigHolder.getInstance().getJsBridge();
        if (jsBridge != null) {
            supportBridge = jsBridge.callJsCode(response);
        }
        return supportBridge;
    }

    /**
     * 滑动事件列表的锁
     */
    private static ReentrantLock sMotionLock = new ReentrantLock();
    /**
     * LinkedList is not synchronized itself, so every add, copy and clear goes through
     * sMotionLock.
     */
    private static List<JSONObject> sMotionList = new LinkedList<>();

    //================================= 启动Log上报机制 ========
    private static Map<String, String> sCommonParams = new HashMap<>();

    /**
     * Merges into a new copy of the map and then swaps the reference, so an onEvent loop over the
     * old map is not disturbed. A null value removes its key: {a=1} merged with {a=null, b=2}
     * gives {b=2}. A null argument throws inside the try and leaves the map unchanged.
     */
    public static void updateCommonParams(Map<String, String> commonParams) {
        try {
            Map<String, String> tempCommonParams = new HashMap<>();
            tempCommonParams.putAll(sCommonParams);
            for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (value == null) {
                    tempCommonParams.remove(key);
                } else {
                    tempCommonParams.put(key, value);
                }
            }
            sCommonParams = tempCommonParams;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Log上报日志事件的集中调用处
     */
    public static void onEvent(String event, JSONObject params) {

        // A null or empty event name drops the call before params is touched.
        if (TextUtils.isEmpty(event)) {
            return;
        }
        try {
            // Writes into the caller's own object rather than a copy.
            params.put("event", event);
        } catch (Exception e) {
            Logger.printException(e);
        }
        try {
            // All fields are read from the current TuringConfig on each call. If one getter or put
            // throws, the remaining puts are skipped, but the event is still sent with what was
            // set.
            TuringConfig config = AppConfigHolder.getInstance().getConfig();
            params.put("channel", config.getChannel());
            params.put("app_name", config.getAppName());
            params.put("app_version", config.getAppVersion());
            params.put("aid", config.getAppId());
            params.put("sdk_version", config.getSdkVersion());

            params.put("device_brand", config.getDeviceBrand());
            params.put("device_model", config.getDeviceModel());
            params.put("os_version", config.getOsVersion());
            params.put("os_name", config.getOsName());
            params.put("locale", config.getLocale());

            params.put("iid", config.getInstallId());
            params.put("user_id", config.getUserId());
            params.put("did", config.getDeviceId());
            // Time of sending in epoch millis, separate from any duration or timestamp field set
            // by the caller.
            params.put("time", System.currentTimeMillis());
            // Common params are written last, so they replace config fields of the same name; a
            // common param "channel" overrides config.getChannel().
            for (Map.Entry<String, String> entry : sCommonParams.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            Logger.printException(e);
        }

        EventClient client = AppConfigHolder.getInstance().getConfig().getEventClient();

        // The native path is taken only when the settings flag is on and an EventClient exists; in
        // every other case the event goes to the queue.
        if (SettingsManager.INSTANCE.getUseNativeReport() && client != null) {
            try {
                params.put("params_for_special", "turing");
            } catch (Exception e) {
                Logger.printException(e);
            }
            // Only the name passed to the client gets the prefix; the "event" field put earlier
            // keeps the original name. For example, TOUCH_EVENT "touch_event" is sent as
            // "turing_touch_event".
            if (!event.startsWith("turing_")) {
                event = "turing_" + event;
            }
            client.onEvent(event, params);
            if (Logger.isDebug()) {
                Logger.d("event", "native:" + event);
            }
        } else {
            // Once MAX_SIZE (500) strings are queued, offer drops the event.
            eventQueue.offer(params.toString());
            //size 达到阈值，触发发送
            if (eventQueue.size() > THREHOLD_SIZE) {
                // Fires once the queue holds more than 100 strings, that is on the 101st, and
                // again on each later event while the size stays above 100.
                WorkerThreadHolder.getInstance().sendMessage(WorkerThreadHolder.MSG_REPORT_EVENTS, null);

            }
            if (Logger.isDebug()) {
                Logger.d("event", "h5:" + event);
            }
        }

        if (Logger.isDebug()) {
            Logger.d("event", params.toString());
        }
    }

    /**
     * 验证弹出
     */
    public static void statisticDialogPop(int type) {
        // This and the following statistic methods share one pattern: build the fields, return
        // silently if a put throws, and otherwise pass the object to onEvent under a fixed event
        // name.
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", type);
        } catch (JSONException e) {
            Logger.printException(e);
            return;
        }
        onEvent(DIALOG_POP, obj);
    }

    /**
     * 图形验证覆盖
     */
    public static void statisticDialogConfilct(int type) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", type);
        } catch (JSONException e) {
            Logger.printException(e);
            return;
        }
        onEvent(DIALOG_OVERRIDE, obj);
    }

    /**
     * 初始化耗时
     */
    public static void statisticSdkInit(long duration) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("duration", duration);
        } catch (JSONException e) {
            Logger.printException(e);
            return;
        }
        onEvent(SDK_INIT, obj);
    }

    /**
     * 验证弹窗进入后台
     */
    public static void statisticDialogBackground(long duration) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("duration", duration);
        } catch (JSONException e) {
            Logger.printException(e);
            return;
        }
        onEvent(DIALOG_BACKGROUND, obj);
    }

    /**
     * 拉取配置的耗时
     */
    public static void statisticFetchConfig(long duration, int result) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("duration", duration);
            obj.put("result", result);
        } catch (JSONException e) {
            Logger.printException(e);
            return;
        }
        onEvent(SDK_FETCH_CONFIG, obj);
    }

    /**
     * 反馈触发隐藏反馈的操作
     */
    public static void statisticFeedbackCloseByReason(String type) {
        // Only the four feedback close reasons are reported, and the reason string itself becomes
        // the event name. Any other string returns without reporting, and a null string throws
        // NullPointerException from the switch.
        switch (type) {
            case DIALOG_CLOSE_FB_CLOSE:
            case DIALOG_CLOSE_FB_FEEDBACK:
            case DIALOG_CLOSE_FB_MASK:
            case DIALOG_CLOSE_FB_SYSTEM:
                break;
            default:
                return;
        }

        JSONObject obj = new JSONObject();
        try {
            // Milliseconds since verifyStart.
            obj.put("duration", System.currentTimeMillis() - verifyStartTime);
        } catch (JSONException e) {
            Logger.printException(e);
            return;
        }
        onEvent(type, obj);
    }

    /**
     * 系统版本过低导致图形验证失败
     */
    public static void statisticSystemTooLow(int type, int systemVersion) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", type);
            obj.put("os_version", systemVersion);
        } catch (JSONException e) {
            Logger.printException(e);
            return;
        }
        onEvent(SYSTEM_TOO_LOW, obj);
    }

    /**
     * 页面加载成功
     */
    public static void statisticLoadPageSuccess(int type) {
        JSONObject obj = new JSONObject();
        try {
            // Load time is measured from verifyStart, not from when the page load began.
            obj.put("duration", System.currentTimeMillis() - verifyStartTime);
            obj.put("type", type);
        } catch (JSONException e) {
            Logger.printException(e);
            return;
        }
        onEvent(WEBVIEW_LOAD_SUCCESS, obj);
    }

    /**
     * 页面加载失败
     */
    public static void statisticLoadPageFail(int type, int retCode, String errMsg) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("duration", System.currentTimeMillis() - verifyStartTime);
            obj.put("type", type);
            obj.put("code", retCode);
            // msg is left out entirely when errMsg is null, so the event then carries only
            // duration, type and code.
            if (errMsg != null) {
                obj.put("msg", errMsg);
            }
        } catch (JSONException e) {
            Logger.printException(e);
            return;
        }
        onEvent(WEBVIEW_LOAD_FAIL, obj);
    }

    /**
     * 验证结果
     */
    public static void statisticVerifyResult(int result, String mode, int challengeCode) {
        JSONObject obj = new JSONObject();
        try {
            // The time from verifyStart to this result, in milliseconds.
            obj.put("duration", System.currentTimeMillis() - verifyStartTime);

            obj.put("mode", mode);
            obj.put("challenge_code", challengeCode);
            obj.put("result", result);
        } catch (JSONException e) {
            Logger.printException(e);
            return;
        }
        onEvent(VERIFY_RESULT, obj);
    }

    /**
     * 方法调用统计
     *
     * @param jsCallsNative true-表示js调用sdk侧方法，false-表示native调用fe侧方法
     * @param name 方法名字
     */
    public static void statisticJsBridgeCall(boolean jsCallsNative, String name) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("name", name);
        } catch (JSONException e) {
            Logger.printException(e);
            return;
        }
        // true logs JS_CALL_NATIVE, and false logs NATIVE_CALL_JS.
        onEvent(jsCallsNative ? JS_CALL_NATIVE : NATIVE_CALL_JS, obj);
    }

    /**
     * 初始化时屏幕方向
     */
    public static void statisticOrientation(int direction) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("orientation", direction);
        } catch (JSONException e) {
            Logger.printException(e);
            return;
        }
        onEvent(SCREEN_ORIENTATION, obj);
    }

    /**
     * 图形验证时，屏幕方向的变化
     */
    public static void statisticOrientationChange(int direction) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("orientation", direction);
        } catch (JSONException e) {
            Logger.printException(e);
            return;
        }
        onEvent(SCREEN_ORIENTATION_CHANGE, obj);
    }

    /**
     * Js内部报错
     *
     * @param msg 错误信息
     */
    public static void statisticError(String msg) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("msg", msg);
        } catch (JSONException e) {
            Logger.printException(e);
            return;
        }
        onEvent(COMMON_ERR, obj);
    }

    //============================== Event Logic ========
    public static final int MAX_SIZE = 500;
    /**
     * onEvent requests a send once the queue size passes this, well before MAX_SIZE makes offer
     * drop events.
     */
    public static final int THREHOLD_SIZE = 100;
    /**
     * Capacity is MAX_SIZE, and the field is package-private so other code in the package can
     * drain it.
     */
    static LinkedBlockingQueue<String> eventQueue = new LinkedBlockingQueue<>(MAX_SIZE);

    /**
     * Moves at most MAX_SIZE strings out of the queue in FIFO order. It returns null for an empty
     * queue so callers can tell "nothing" from an empty batch. Each element is a serialized event
     * string, so the array holds strings, not nested objects.
     */
    static JSONArray drainEvents(LinkedBlockingQueue<String> queue) {
        //drain at most 500 events
        LinkedList<String> src = new LinkedList<>();
        int count = queue.drainTo(src, MAX_SIZE);
        JSONArray array = null;
        if (count != 0) {
            array = new JSONArray(src);
        }
        return array;
    }

    /**
     * 把事件转换成一个Request请求格式
     */
    private static String buildReportRequest(JSONArray array) {
        // A null or empty batch yields null, which makes dispatchToJs return false and makes
        // saveEventsToDb store nothing.
        if (array == null || array.length() == 0) {
            return null;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("data", array);
        } catch (JSONException e) {
            Logger.printException(e);
            return null;
        }
        String event = "bytedcert.verifyReport";
        // Wraps {"data": array} as a native-to-page call message.
        return ApiArgs.parseNativeCallJs(1, event, "call", obj, event);
    }

    /**
     * 包装了drainEvent操作
     */
    private static String buildDataResponse(ApiArgs apiArgs) {
        // The statistic is logged before draining, so on the queue path this getData call event is
        // itself part of the batch it returns.
        statisticJsBridgeCall(false, "bytedcert.getData");
        JSONArray array = drainEvents(eventQueue);
        // An empty queue still produces a response with an empty data array, so the page always
        // receives an answer.
        if (array == null) {
            array = new JSONArray();
        }

        JSONObject data = new JSONObject();
        String response = null;
        try {
            data.put("data", array);

            response = ApiArgs.parseNativeResponse(1, "callback", data, apiArgs).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Persists a drained batch in report-request form. Null or empty batches are skipped.
     */
    static void saveEventsToDb(JSONArray array) {
        if (array == null || array.length() == 0) {
            return;
        }

        insertDbRecord(buildReportRequest(array));
    }

    /**
     * Each request string becomes one LocalDb row under "turing_event"; a null request is ignored.
     */
    private static void insertDbRecord(String request) {
        if (request == null) {
            return;
        }
        LocalDb.getInstance().insert("turing_event", request);
    }

    /**
     * Tries the JsBridge first and writes to LocalDb only when there is no bridge or callJsCode
     * returns false. A null message is neither sent nor stored. When fromGetData is true, the
     * callback-form response is converted with ApiArgs.parseGetDataResponse before it is stored.
     */
    private static boolean dispatchToJs(String message, boolean fromGetData) {
        if (message == null) {
            return false;
        }
        boolean supportBridge = false;
        JsBridge jsBridge = AppConfigHolder.getInstance().getJsBridge();
        if (jsBridge != null) {
            supportBridge = jsBridge.callJsCode(message);
        }
        if (!supportBridge) {
            //存储DB到本地
            if (fromGetData) {
                message = ApiArgs.parseGetDataResponse(message);
            }
            insertDbRecord(message);
        }
        return supportBridge;
    }

    /**
     * 从内存中取log,并上报.
     */
    public static boolean reportEventToJs() {
        //drain 最多500条数据
        JSONArray array = drainEvents(eventQueue);
        String request = buildReportRequest(array);

        return dispatchToJs(request, false);
    }

    /**
     * Answers the page's data request with the drained queue; if the bridge is absent or refuses,
     * the converted response is stored.
     */
    public static boolean responseGetDataToJs( ApiArgs apiArgs) {

        return dispatchToJs(buildDataResponse(apiArgs), true);
    }
    /**
     * 从DB中取一条log数据并上报
     */
    public static boolean reportSingleDbEventToJs() {
        // The row is removed before sending. If the bridge is absent or refuses, dispatchToJs
        // inserts it again, so a failed replay does not lose the record. Returns false once no
        // rows remain, so callers can loop until false.
        String event = LocalDb.getInstance().queryAndDelete("turing_event");
        if (event == null) {
            return false;
        }

        return dispatchToJs(event, false);
    }
}
