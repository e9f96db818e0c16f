/*
 * Turns the outcomes of account operations into monitoring events and debug logs; the operations
 * are visitor, third-party, phone, automatic and succession-code login, binding, password changes
 * and device or account removal. Each public reporter builds three JSON objects from shared
 * helpers: a category with a status (0 for success, 1 for failure) and, on failure, an error code;
 * a metric with the duration; and an extra with device id, user id, error text and fields for that
 * operation. reportMonitor wraps the extra under an "extra" key and sends the triple to
 * CommonMonitor and to the SDK monitor log service. Failures are sent under both a *_all name and
 * the matching *_error name, successes under one name. No state is kept between calls, and every
 * helper looks its service up again through ModuleManager.
 */
package obladex;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;

import g.wrapper.core.common_monitor.CommonMonitor;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * A final holder of static members only; it has no instance state, so every reporter can be called
 * from any caller without setup or call order.
 */
public final class LoginMonitorReporter {
    /**
     * Timber tag given to every debug line written by the reporters; the two friend-chain methods
     * log their exceptions under a different tag instead.
     */
    private static final String TAG = "gsdk_login";

    /**
     * Key names used inside the extra and category objects; the helpers below write device_id,
     * error_code, error_msg and the detail pair into extras, and error_code also into failure
     * categories.
     */
    public static final String DEVICE_ID = "device_id";
    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_MSG = "error_msg";
    public static final String DETAIL_ERROR_CODE = "detail_error_code";
    public static final String DETAIL_ERROR_MSG = "detail_error_msg";
    /**
     * Added only when the caller's fail path is non-empty, so reporters that pass "" produce
     * extras without this key.
     */
    public static final String FAIL_PATH = "fail_path";
    /**
     * The category key that separates outcomes: success reporters store 0 here and failure
     * reporters store 1 through categoryObjectFail.
     */
    public static final String STATUS = "status";
    public static final String NEXT_ACTION = "next_action";
    public static final String LOGIN_WAY = "login_way";
    /**
     * Written as 0 when the caller's flag is true and 1 when it is false, by both the third-party
     * bind reporters and the phone bind reporters.
     */
    public static final String CHANGE_BIND = "change_bind";
    public static final String BIND_WAY = "bind_way";
    /**
     * The only metric key; metricObject stores it only for durations of zero or more, so failure
     * events, which pass a null metric, never carry it.
     */
    public static final String DURATION = "duration";
    /**
     * reportMonitor nests the whole extra object under this key, so receivers see {"extra": {...}}
     * rather than the extra fields at the top level.
     */
    public static final String EXTRA = "extra";
    /**
     * Written as an int by both connect-account reporters, next to a to_user_id key for the target
     * account.
     */
    public static final String CONNECT_TYPE = "connect_type";
    /**
     * Written only by the two friend-chain permission reporters, which build their extra by hand
     * rather than through the shared helpers.
     */
    public static final String PLATFORM_ID = "platform_id";
    public static final String HAVE_PERMISSION = "has_permission";
    /**
     * Plain string values rather than keys; none of the reporters shown here passes them on their
     * own, so callers may supply them as a fail path or similar argument.
     */
    public static final String SWITCH_ACCOUNT_FAIL = "switch_account_fail";
    public static final String BSDK_FAIL = "bsdk_fail";
    public static final String PASSPORT_FAIL_LESS_KEY = "passport_less_key";
    public static final String PASSPORT_FAIL = "passport_fail";
    public static final String AUTHCODE_CANCEL = "authcode_cancel";
    public static final String AUTHCODE_FAIL = "authcode_fail";
    public static final String CHECK_FAIL = "check_fail";
    public static final String PHONECODE_FAIL = "phonecode_fail";
    public static final String BSDK_CHECK_BIND_VISITOR_SUCCESS = "bsdk_check_bind_visitor_success";
    public static final String BSDK_BIND_VISITOR_CANCEL_FAIL = "bsdk_bind_visitor_cancel_fail";

    //setPassword
    public static final String PASSPORT_FAIL_GET_PHONE = "passport_fail_get_phone";
    /**
     * Kept next to the set-password values; it is a value string, not a key written by any helper
     * here.
     */
    public static final String PASSPORT_FAIL_LOGIN = "passport_fail_login";

    /**
     * Short values grouped with the password and login markers below; PASSWORD_TYPE is the only
     * key in this group that a reporter writes.
     */
    public static final String SET = "set";
    public static final String MODIFY = "modify";
    public static final String VERIFY_ORIGIN_PHONE_FAIL = "verify_origin_phone_fail";
    public static final String PHONE_GET_AVALIABLR_FAIL = "phone_getAvalible_fail";
    public static final String PHONE_CHCEK_UNUSABLE_FAIL = "phone_check_unusable_fail";
    public static final String PHONE_VERFIY_PASSWORD_FAIL = "phone_verify_password_fail";
    public static final String PASSPORT_REGISTER_LOGIN_FAIL = "passport_register_login_fail";
    public static final String LOGIN_ERROR = "login_error";
    public static final String SWITCH_LOGIN = "switch_login";
    public static final String AUTH_LOGIN = "auth_login";
    public static final String VERIFY_CODE = "verify_code";
    public static final String PASSWORD = "password";
    /**
     * Key under which the three password-setting step reporters store the caller's type string.
     */
    public static final String PASSWORD_TYPE = "password_type";

    /**
     * Event names that receive both outcomes: success reporters send to these with status 0 and a
     * duration, and failure reporters send to them with status 1.
     */
    public static final String VISITOR_LOGIN_BSDK_STATUS_ALL = "visitor_login_bsdk_status_all";//游客登陆bsdk状态
    public static final String AUTH_LOGIN_BSDK_STATUS_ALL = "auth_login_bsdk_status_all";//第三方登陆bsdk状态
    public static final String AUTH_BIND_BSDK_STATUS_ALL = "auth_bind_bsdk_status_all";//第三方绑定bsdk状态
    public static final String PHONE_CODE_LOGIN_BSDK_STATUS_ALL = "phone_code_login_bsdk_status_all";//手机号码登陆bsdk状态
    public static final String PHONE_PASSWORD_LOGIN_BSDK_STATUS_ALL = "phone_password_login_bsdk_status_all";//手机号码登陆bsdk状态
    public static final String AUTO_LOGIN_BSDK_STATUS_ALL = "auto_login_bsdk_status_all";//自动登陆bsdk状态
    public static final String SET_PASSWORD_STATUS_ALL = "set_password_status_all";//设置密码状态
    public static final String CHANGE_PASSWORD_STATUS_ALL = "change_password_status_all";//修改密码状态
    public static final String BIND_PHONE_STATUS_ALL = "bind_phone_status_all";//绑定手机号状态
    public static final String LAST_ACCOUNT_STATUS_ALL = "last_account_status_all";//最近登陆账号状态
    public static final String CONNECT_ACCOUNT_STATUS_ALL = "connect_account_status_all";//链接账号状态
    public static final String AUTH_VISITOR_BIND_ALL = "auth_visitor_bind_all";//绑定第三方账号状态
    public static final String QUERY_DEVICE_INFO_ALL = "query_device_info_all";//查询设备信息状态
    public static final String PHONE_ONEKEY_LOGIN_STATUS_ALL = "phone_onekey_login_status_all";//移动手机登陆状态
    /**
     * Step events for the password-setting flow; each is sent once per call with status 0 and a
     * duration of 0, and none has an error counterpart.
     */
    public static final String PASSWORD_SET_START = "password_set_start";//密码设置c端入口
    public static final String PASSWORD_SET_GETVERIFYCODE = "password_set_getVerifycode";//发送验证码
    public static final String PASSWORD_SET_SURE = "password_set_sure";//密码设置
    public static final String CHECK_OPEN_FRIEND_CHAIN_PERMISSION_ALL = "check_open_friend_chain_permission_all";//检查开放关系链权限
    public static final String FORGET_PASSWORD_STATUS_ALL = "forget_password_status_all";//重制密码接口
    public static final String VISITOR_LOGIN_PASSPORT_STATUS_ALL = "visitor_login_passport_status_all";//游客登陆passport
    public static final String AUTH_LOGIN_PASSPORT_STATUS_ALL = "auth_login_passport_status_all";//第三方登陆passport
    public static final String PHONE_LOGIN_PASSPORT_STATUS_ALL = "phone_login_passport_status_all";//手机登陆passport
    public static final String AUTO_LOGIN_PASSPORT_STATUS_ALL = "auto_login_passport_status_all";//自动登陆passport
    public static final String BIND_THIRD_STATUS_ALL = "bind_third_status_all";//绑定第三方passport
    public static final String UNBIND_THIRD_STATUS_ALL = "unbind_third_status_all";//解绑第三方passport
    public static final String PHONE_BIND_VISTOR_STATUS_ALL = "phone_bind_vistor_status_all";//手机号绑定游客账号passport
    public static final String PHONE_ONEKEY_GET_MOBILE_STATUS_ALL = "phone_onekey_get_mobile_status_all";//获取认证取号token passport
    public static final String LOGOUT_DEVICE_STATUS_ALL = "logout_device_status_all";//通过设备id解绑设备 passport
    public static final String ACCOUNT_LOGOFF_ALL = "account_logoff_all";//user account logoff
    /**
     * Name shared by loginBsdkSuccess and loginBsdkFail; the failure also goes to
     * LOGIN_BSDK_STATUS_ERROR.
     */
    public static final String LOGIN_BSDK_STATUS_ALL = "login_bsdk_status_all";//登陆接口

    /**
     * Event names that receive failures only; each failure reporter sends the same category and
     * extra here that it sends to the paired *_all name.
     */
    public static final String VISITOR_LOGIN_BSDK_STATUS_ERROR = "visitor_login_bsdk_status_error";//游客登陆bsdk状态
    public static final String AUTO_LOGIN_BSDK_STATUS_ERROR = "auto_login_bsdk_status_error";//自动登陆bsdk状态
    public static final String AUTH_LOGIN_BSDK_STATUS_ERROR = "auth_login_bsdk_status_error";//第三方登陆bsdk状态
    public static final String AUTH_BIND_BSDK_STATUS_ERROR = "auth_bind_bsdk_status_error";//第三方绑定bsdk状态
    public static final String PHONE_CODE_LOGIN_BSDK_STATUS_ERROR = "phone_code_login_bsdk_status_error";//手机号码登陆bsdk状态
    public static final String PHONE_PASSWORD_LOGIN_BSDK_STATUS_ERROR = "phone_password_login_bsdk_status_error";//手机号码登陆bsdk状态
    public static final String SET_PASSWORD_STATUS_ERROR = "set_password_status_error";//设置密码状态
    public static final String CHANGE_PASSWORD_STATUS_ERROR = "change_password_status_error";//修改密码状态
    public static final String BIND_PHONE_STATUS_ERROR = "bind_phone_status_error";//绑定手机号状态
    public static final String LAST_ACCOUNT_STATUS_ERROR = "last_account_status_error";//最近登陆账号状态
    public static final String CONNECT_ACCOUNT_STATUS_ERROR = "connect_account_status_error";//链接账号状态
    public static final String AUTH_VISITOR_BIND_ERROR = "auth_visitor_bind_error";//绑定第三方账号状态
    public static final String QUERY_DEVICE_INFO_ERROR = "query_device_info_error";//查询设备信息状态
    public static final String PHONE_ONEKEY_LOGIN_STATUS_ERROR = "phone_onekey_login_status_error";//移动手机登陆状态
    public static final String CHECK_CODE_ERROR = "check_code_error";//验证码登录验证验证码
    public static final String CHECK_DY_CAN_ONEKEY_ERROR = "check_dy_can_onekey_error";//检查抖音中更方式
    public static final String ACCOUNT_LOGOFF_ERROR = "account_logoff_error";//user account logoff
    public static final String CHECK_OPEN_FRIEND_CHAIN_PERMISSION_ERROR = "check_open_friend_chain_permission_error";//检查开放关系链权限
    public static final String FORGET_PASSWORD_STATUS_ERROR = "forget_password_status_error";//重制密码接口

    public static final String VISITOR_LOGIN_PASSPORT_STATUS_ERROR = "visitor_login_passport_status_error";//游客登陆passport
    public static final String AUTH_LOGIN_PASSPORT_STATUS_ERROR = "auth_login_passport_status_error";//第三方登陆passport
    public static final String PHONE_LOGIN_PASSPORT_STATUS_ERROR = "phone_login_passport_status_error";//手机登陆passport
    public static final String AUTO_LOGIN_PASSPORT_STATUS_ERROR = "auto_login_passport_status_error";//自动登陆passport
    public static final String BIND_THIRD_STATUS_ERROR = "bind_third_status_error";//绑定第三方passport
    public static final String UNBIND_THIRD_STATUS_ERROR = "unbind_third_status_error";//解绑第三方passport
    public static final String PHONE_BIND_VISTOR_STATUS_ERROR = "phone_bind_vistor_status_error";//手机号绑定游客账号passport
    public static final String PHONE_ONEKEY_GET_MOBILE_STATUS_ERROR = "phone_onekey_get_mobile_status_error";//获取认证取号token passport
    public static final String LOGOUT_DEVICE_STATUS_ERROR = "logout_device_status_error";//通过设备id解绑设备 passport

    /**
     * Event names used by the code-check and short-video quick-login check reporters.
     */
    public static final String CHECK_CODE_ALL = "check_code_all";//垂直登陆验证码
    public static final String CHECK_DY_CAN_ONEKEY_ALL = "check_dy_can_onekey_all";//抖音中更方式
    public static final String LOGIN_BSDK_STATUS_ERROR = "login_bsdk_status_error";//登陆接口

    /**
     * Release-guest failures are sent to the error name first and the all name second; success
     * goes only to the all name.
     */
    public static final String RELEASE_GUEST_ERROR = "release_guest_error";//释放游客登录权限
    public static final String RELEASE_GUEST_ALL = "release_guest_all";//释放游客登录权限

    /**
     * Key for the unbind type string in both unbind reporters, and the event names those reporters
     * send to.
     */
    public static final String UNBIND_WAY = "unbind_way";//解绑状态
    public static final String UNBIND_BSDK_STATUS_ALL = "unbind_bsdk_status_all";//第三方解绑bsdk状态
    public static final String UNBIND_BSDK_STATUS_ERROR = "unbind_bsdk_status_error";//第三方解绑错误bsdk状态

    /**
     * Event names for succession-code create, login, query and change, used in pairs by the eight
     * succession reporters below.
     */
    public static final String SUCCESSION_CODE_CREATE_ALL = "succession_code_create_all";              // 创建传承码
    public static final String SUCCESSION_CODE_CREATE_ERROR = "succession_code_create_error";          // 创建传承码
    public static final String SUCCESSION_CODE_LOGIN_ALL = "succession_code_login_all";                // 传承码登录
    public static final String SUCCESSION_CODE_LOGIN_ERROR = "succession_code_login_error";            // 传承码登录
    public static final String SUCCESSION_CODE_QUERY_ALL = "succession_code_query_all";                // 检查传承码版本
    public static final String SUCCESSION_CODE_QUERY_ERROR = "succession_code_query_error";            // 检查传承码版本
    public static final String SUCCESSION_CODE_CHANGE_ALL = "succession_code_change_all";              // 更新传承码版本
    public static final String SUCCESSION_CODE_CHANGE_ERROR = "succession_code_change_error";          // 更新传承码版本


    /**
     * 创建传承码成功
     */
    public static void successionCodeCreateSuccessMonitor(long duration) {
        // The user id falls back to -1 when no logged-in user info is available, so a -1 in the
        // extra means no user record was available at report time.
        long userId = -1;
        TTUserInfo userInfo = LoginResultHandler.getInstance().getTTUserInfo();
        if (userInfo != null) {
            userId = userInfo.getUserId();
        }
        // successExtraObject is called twice, once here and once for the common log, so the two
        // channels get separate objects that each looked up the device id.
        reportMonitor(SUCCESSION_CODE_CREATE_ALL, categoryObject(0), metricObject(duration), successExtraObject(userId));
        Timber.tag(TAG).d("succession code create success, uid = %s, duration = %s", userId, duration);
        sendMonitorCommonLog(successExtraObject(userId));
    }

    /**
     * The failure event carries the current user's id as well, unlike the login failure reporter
     * for succession codes, which has no user to read yet.
     */
    public static void successionCodeCreateFailMonitor(int errorCode, String errorMsg) {
        long userId = -1;
        TTUserInfo userInfo = LoginResultHandler.getInstance().getTTUserInfo();
        if (userInfo != null) {
            userId = userInfo.getUserId();
        }
        // Passing "" leaves fail_path out, because failExtraObject only writes that key for a
        // non-empty path.
        JSONObject extra = failExtraObject(errorCode, errorMsg, "");
        try {
            // Added after the shared helper has filled the extra; if this put throws, the extra
            // still goes out without user_id.
            extra.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The same category and extra objects go to both the all and error names; each call builds
        // a new category, but the extra is one shared instance.
        reportMonitor(SUCCESSION_CODE_CREATE_ALL, categoryObjectFail(1, errorCode), null, extra);
        reportMonitor(SUCCESSION_CODE_CREATE_ERROR, categoryObjectFail(1, errorCode), null, extra);
        Timber.tag(TAG).d("succession code create fail, errorCode = %s, errorMsg = %s", errorCode, errorMsg);
        sendMonitorCommonLog(extra);
    }

    /**
     * 登陆传承码成功
     */
    public static void successionCodeLoginSuccessMonitor(long uid, long duration) {
        // The caller supplies uid directly here, since the login has just produced it and the
        // stored user info may not be set yet.
        reportMonitor(SUCCESSION_CODE_LOGIN_ALL, categoryObject(0), metricObject(duration), successExtraObject(uid));
        Timber.tag(TAG).d("succession code login success, uid = %s, duration = %s", uid, duration);
        sendMonitorCommonLog(successExtraObject(uid));
    }

    public static void successionCodeLoginFailMonitor(int errorCode, String errorMsg) {
        // No user_id is added to this extra, so failed succession-code logins are keyed only by
        // device id and error.
        JSONObject extra = failExtraObject(errorCode, errorMsg, "");
        reportMonitor(SUCCESSION_CODE_LOGIN_ALL, categoryObjectFail(1, errorCode), null, extra);
        reportMonitor(SUCCESSION_CODE_LOGIN_ERROR, categoryObjectFail(1, errorCode), null, extra);
        Timber.tag(TAG).d("succession code login fail, errorCode = %s, errorMsg = %s", errorCode, errorMsg);
        sendMonitorCommonLog(extra);
    }

    public static void successionCodeQuerySuccessMonitor(long duration) {
        // Same fallback as the create reporter: -1 when no logged-in user info is present.
        long userId = -1;
        TTUserInfo userInfo = LoginResultHandler.getInstance().getTTUserInfo();
        if (userInfo != null) {
            userId = userInfo.getUserId();
        }
        reportMonitor(SUCCESSION_CODE_QUERY_ALL, categoryObject(0), metricObject(duration), successExtraObject(userId));
        Timber.tag(TAG).d("succession code query success, uid = %s, duration = %s", userId, duration);
        sendMonitorCommonLog(successExtraObject(userId));
    }

    public static void successionCodeQueryFailMonitor(int errorCode, String errorMsg) {
        long userId = -1;
        TTUserInfo userInfo = LoginResultHandler.getInstance().getTTUserInfo();
        if (userInfo != null) {
            userId = userInfo.getUserId();
        }
        // Fail path is always empty for queries, so the extra holds error_code, error_msg,
        // device_id and the user_id added below.
        JSONObject extra = failExtraObject(errorCode, errorMsg, "");
        try {
            extra.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportMonitor(SUCCESSION_CODE_QUERY_ALL, categoryObjectFail(1, errorCode), null, extra);
        reportMonitor(SUCCESSION_CODE_QUERY_ERROR, categoryObjectFail(1, errorCode), null, extra);
        Timber.tag(TAG).d("succession code query fail, errorCode = %s, errorMsg = %s", errorCode, errorMsg);
        sendMonitorCommonLog(extra);
    }

    public static void successionCodeChangeSuccessMonitor(long duration) {
        // The user id is read from the stored login result; -1 marks that none was present.
        long userId = -1;
        TTUserInfo userInfo = LoginResultHandler.getInstance().getTTUserInfo();
        if (userInfo != null) {
            userId = userInfo.getUserId();
        }
        reportMonitor(SUCCESSION_CODE_CHANGE_ALL, categoryObject(0), metricObject(duration), successExtraObject(userId));
        Timber.tag(TAG).d("succession code change success, uid = %s, duration = %s", userId, duration);
        sendMonitorCommonLog(successExtraObject(userId));
    }

    public static void successionCodeChangeFailMonitor(int errorCode, String errorMsg) {
        long userId = -1;
        TTUserInfo userInfo = LoginResultHandler.getInstance().getTTUserInfo();
        if (userInfo != null) {
            userId = userInfo.getUserId();
        }
        // Same extra layout as the create and query failures: error fields, device id and the
        // user_id added next.
        JSONObject extra = failExtraObject(errorCode, errorMsg, "");
        try {
            extra.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportMonitor(SUCCESSION_CODE_CHANGE_ALL, categoryObjectFail(1, errorCode), null, extra);
        reportMonitor(SUCCESSION_CODE_CHANGE_ERROR, categoryObjectFail(1, errorCode), null, extra);
        Timber.tag(TAG).d("succession code change fail, errorCode = %s, errorMsg = %s", errorCode, errorMsg);
        sendMonitorCommonLog(extra);
    }

    /**
     * The extra starts as null so that it can still be passed to the common log if the try block
     * fails; failExtraObject handles its own exceptions and returns a non-null object.
     */
    public static void visitorLoginFailMonitor(int errorCode, String errorMsg, String nextAction) {
        JSONObject jo = null;
        try {
            jo = failExtraObject(errorCode, errorMsg, "");
            // next_action is added only when the caller passes a non-empty value, so a null or ""
            // next action leaves the key out.
            if (!TextUtils.isEmpty(nextAction)) {
                jo.put(NEXT_ACTION, nextAction);
            }
            reportMonitor(VISITOR_LOGIN_BSDK_STATUS_ALL, categoryObjectFail(1, errorCode), null, jo);
            reportMonitor(VISITOR_LOGIN_BSDK_STATUS_ERROR, categoryObjectFail(1, errorCode), null, jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Builds the debug line without the message part when errorMsg is empty; for example code
        // 5 and msg "x" gives "visitor bsdk login fail code = 5, errorMsg = x".
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = "visitor bsdk login fail code = " + errorCode;
        } else {
            errorMsg = "visitor bsdk login fail code = " + errorCode + ", errorMsg = " + errorMsg;
        }
        Timber.tag(TAG).d(errorMsg);
        sendMonitorCommonLog(jo);
    }

    /**
     * Both channels get the user id and device id; the duration goes only into the monitor event's
     * metric.
     */
    public static void visitorLoginSuccessMonitor(long uid, long duration) {
        reportMonitor(VISITOR_LOGIN_BSDK_STATUS_ALL, categoryObject(0), metricObject(duration), successExtraObject(uid));
        Timber.tag(TAG).d("vistor bsdk login success uid = " + uid + ", duration = " + duration);
        sendMonitorCommonLog(successExtraObject(uid));
    }

    /**
     * Fail path, login way and user id all go into the same extra, so the automatic-login error
     * event can be split by any of them.
     */
    public static void autoLoginFailMonitor(int errorCode, String errorMsg, long uid, String type, String failPath) {
        JSONObject jo = null;
        try {
            jo = failExtraObject(errorCode, errorMsg, failPath);
            // The type is put as given; a null type removes the login_way key, because org.json's
            // put with a null value removes the mapping.
            jo.put(LOGIN_WAY, type);
            jo.put("user_id", uid);
            reportMonitor(AUTO_LOGIN_BSDK_STATUS_ALL, categoryObjectFail(1, errorCode), null, jo);
            reportMonitor(AUTO_LOGIN_BSDK_STATUS_ERROR, categoryObjectFail(1, errorCode), null, jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String error;
        // The debug line lists code, type and fail path, and adds the message only when it is
        // non-empty.
        if (TextUtils.isEmpty(errorMsg)) {
            error = "auto login fail code = " + errorCode + ", type = " + type + ", failPath = " + failPath;
        } else {
            error = "auto login fail code = " + errorCode + ", ErrorMsg = " + errorMsg + ", type = " + type + ", failPath = " + failPath + " ";
        }
        Timber.tag(TAG).d(error);
        sendMonitorCommonLog(jo);
    }

    /**
     * uid is a boxed Long, so loginExtraObject stores it as an object; a null uid leaves user_id
     * out instead of throwing.
     */
    public static void autoLoginSuccessMonitor(Long uid, String type, long duration) {
        reportMonitor(AUTO_LOGIN_BSDK_STATUS_ALL, categoryObject(0), metricObject(duration),
                loginExtraObject(uid, type));
        Timber.tag(TAG).d("auto login success uid = " + uid + ", type = " + type + ", duration = " + duration);
        // The common log for this success goes only to the SDK monitor log service, not through
        // sendMonitorCommonLog, so the main internal service does not receive it.
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorCommonLog("game_debug_monitor", loginExtraObject(uid, type));

    }

    /**
     * Variant with detail fields: the category carries the int gcode, while the extra carries the
     * string error code plus the detail code and message from detailFailExtraObject.
     */
    public static void authLoginFailMonitor(int gcode, String errorCode, String errorMsg,String detailErrorCode, String detailErrorMsg, String type, String failPath) {
        JSONObject jo = null;
        try {
            // detailFailExtraObject writes error, detail and device fields; a null detail value
            // leaves out its key rather than failing.
            jo = detailFailExtraObject(errorCode, errorMsg, detailErrorCode, detailErrorMsg, failPath);
            jo.put(LOGIN_WAY, type);
            // Category error_code is gcode, not the string errorCode, so error events can be
            // grouped by the numeric code while the extra keeps the provider's text code.
            reportMonitor(AUTH_LOGIN_BSDK_STATUS_ALL, categoryObjectFail(1, gcode), null, jo);
            reportMonitor(AUTH_LOGIN_BSDK_STATUS_ERROR, categoryObjectFail(1, gcode), null, jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String error;
        if (TextUtils.isEmpty(errorMsg)) {
            error = "auth login fail code = " + errorCode + ", gcode = " + gcode + ", type = " + type + ", failPath = " + failPath;
        } else {
            error = "auth login fail code = " + errorCode + ", gcode = " + gcode + ", ErrorMsg = " + errorMsg + ", type = " + type + ", failPath = " + failPath + " ";
        }
        Timber.tag(TAG).d(error);
        sendMonitorCommonLog(jo);
    }

    /**
     * Overload without detail fields; it builds its extra through failStringExtraObject and
     * otherwise behaves like the detailed version.
     */
    public static void authLoginFailMonitor(int gcode, String errorCode, String errorMsg, String type, String failPath) {
        JSONObject jo = null;
        try {
            jo = failStringExtraObject(errorCode, errorMsg, failPath);
            jo.put(LOGIN_WAY, type);
            reportMonitor(AUTH_LOGIN_BSDK_STATUS_ALL, categoryObjectFail(1, gcode), null, jo);
            reportMonitor(AUTH_LOGIN_BSDK_STATUS_ERROR, categoryObjectFail(1, gcode), null, jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String error;
        // The debug line is the same as in the detailed overload, so the two cannot be told apart
        // in the log.
        if (TextUtils.isEmpty(errorMsg)) {
            error = "auth login fail code = " + errorCode + ", gcode = " + gcode + ", type = " + type + ", failPath = " + failPath;
        } else {
            error = "auth login fail code = " + errorCode + ", gcode = " + gcode + ", ErrorMsg = " + errorMsg + ", type = " + type + ", failPath = " + failPath + " ";
        }
        Timber.tag(TAG).d(error);
        sendMonitorCommonLog(jo);
    }

    /**
     * The same login extra layout (device_id, user_id, login_way) goes to the event and to the
     * common log as two separately built objects.
     */
    public static void authLoginSuccessMonitor(Long uid, String type, long duration) {
        reportMonitor(AUTH_LOGIN_BSDK_STATUS_ALL, categoryObject(0), metricObject(duration),
                loginExtraObject(uid, type));
        Timber.tag(TAG).d("auth login success uid = " + uid + ", type = " + type + ", duration = " + duration);
        sendMonitorCommonLog(loginExtraObject(uid, type));
    }

    /**
     * change_bind is 0 when changebind is true and 1 when it is false, and bind_way holds the bind
     * type.
     */
    public static void authBindSuccessMonitor(Long uid, String bindType, boolean changebind, long duration) {
        JSONObject jo = null;
        try {
            jo = successExtraObject(uid);
            // Same mapping as in authBindFailMonitor, so success and failure extras use one
            // encoding for this flag.
            if (changebind) {
                jo.put(CHANGE_BIND, 0);
            } else {
                jo.put(CHANGE_BIND, 1);
            }
            jo.put(BIND_WAY, bindType);
            // Only the all event is sent on success; if a put above throws, this report is skipped
            // but the common log below still gets the partly filled jo.
            reportMonitor(AUTH_BIND_BSDK_STATUS_ALL, categoryObject(0), metricObject(duration), jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Timber.tag(TAG).d("auth bind success uid = " + uid + ", bindtype = " + bindType + ", changebind = " + changebind + ", duration = " + duration);
        sendMonitorCommonLog(jo);
    }

    /**
     * Builds the extra from user id and device id and adds unbind_way; the duration goes into the
     * metric.
     */
    public static void unBindSuccessMonitor(Long uid, String type, long duration) {
        JSONObject jo = null;
        try {
            jo = successExtraObject(uid);
            jo.put(UNBIND_WAY, type);
            reportMonitor(UNBIND_BSDK_STATUS_ALL, categoryObject(0), metricObject(duration), jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The debug line starts with the text used by bind success, but its field name unbind_type
        // marks it as an unbind entry.
        Timber.tag(TAG).d("auth bind success uid = " + uid + ", unbind_type = " + type + ", duration = " + duration);
        sendMonitorCommonLog(jo);
    }

    /**
     * The extra combines fail path, user_id, the change_bind flag and bind_way, so bind failures
     * can be split by provider and by whether they were rebinds.
     */
    public static void authBindFailMonitor(int errorCode, String errorMsg, String failPath, long uid, String bindtype, boolean changebind) {
        JSONObject jo = null;
        try {
            jo = failExtraObject(errorCode, errorMsg, failPath);
            jo.put("user_id", uid);

            if (changebind) {
                jo.put(CHANGE_BIND, 0);
            } else {
                jo.put(CHANGE_BIND, 1);
            }
            jo.put(BIND_WAY, bindtype);
            reportMonitor(AUTH_BIND_BSDK_STATUS_ALL, categoryObjectFail(1, errorCode), null, jo);
            reportMonitor(AUTH_BIND_BSDK_STATUS_ERROR, categoryObjectFail(1, errorCode), null, jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String error;
        // With an empty message the debug line still lists bind type, fail path and the changebind
        // flag.
        if (TextUtils.isEmpty(errorMsg)) {
            error = "auth bind fail code = " + errorCode + ", bindtype = " + bindtype + ", failPath = " + failPath + ", changebind = " + changebind;
        } else {
            error = "auth bind fail code = " + errorCode + ", ErrorMsg = " + errorMsg + ", bindtype = " + bindtype + ", failPath = " + failPath + ", changebind = " + changebind;
        }
        Timber.tag(TAG).d(error);
        sendMonitorCommonLog(jo);
    }

    /**
     * Same layout as authBindFailMonitor except that unbind_way replaces bind_way and there is no
     * change_bind flag.
     */
    public static void unBindFailMonitor(int errorCode, String errorMsg, String failPath, long uid, String type) {
        JSONObject jo = null;
        try {
            jo = failExtraObject(errorCode, errorMsg, failPath);
            jo.put("user_id", uid);
            jo.put(UNBIND_WAY, type);
            reportMonitor(UNBIND_BSDK_STATUS_ALL, categoryObjectFail(1, errorCode), null, jo);
            reportMonitor(UNBIND_BSDK_STATUS_ERROR, categoryObjectFail(1, errorCode), null, jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String error;
        if (TextUtils.isEmpty(errorMsg)) {
            error = "auth bind fail code = " + errorCode + ", unbindtype = " + type + ", failPath = " + failPath;
        } else {
            error = "auth bind fail code = " + errorCode + ", ErrorMsg = " + errorMsg + ", unbindtype = " + type + ", failPath = " + failPath;
        }
        Timber.tag(TAG).d(error);
        sendMonitorCommonLog(jo);
    }

    /**
     * Error code arrives as a string and gcode as an int; the int goes into the category and the
     * string into the extra.
     */
    public static void phoneCodeLoginFailMonitor(int gcode, String errorCode, String errorMsg, String failPath) {
        // Three separate extra objects are built for the two events and the common log, each with
        // its own device id lookup and the same content.
        reportMonitor(PHONE_CODE_LOGIN_BSDK_STATUS_ALL, categoryObjectFail(1, gcode), null,
                failStringExtraObject(errorCode, errorMsg, failPath));
        reportMonitor(PHONE_CODE_LOGIN_BSDK_STATUS_ERROR, categoryObjectFail(1, gcode), null,
                failStringExtraObject(errorCode, errorMsg, failPath));
        String error;
        if (TextUtils.isEmpty(errorMsg)) {
            error = "phone code login fail code = " + errorCode + ", gcode = " + gcode + ", failPath = " + failPath;
        } else {
            error = "phone code login fail code = " + errorCode + ", gcode = " + gcode + ", ErrorMsg = " + errorMsg + ", failPath = " + failPath + " ";
        }
        Timber.tag(TAG).d(error);
        sendMonitorCommonLog(failStringExtraObject(errorCode, errorMsg, failPath));
    }

    /**
     * The user id is stored under user_id in both channels.
     */
    public static void phoneCodeLoginSuccessMonitor(long uid, long duration) {
        reportMonitor(PHONE_CODE_LOGIN_BSDK_STATUS_ALL, categoryObject(0), metricObject(duration),
                successExtraObject(uid));
        Timber.tag(TAG).d("phone code login success userId = " + uid + ", duration = " + duration);
        sendMonitorCommonLog(successExtraObject(uid));
    }

    /**
     * Mirrors phoneCodeLoginFailMonitor but reports under the phone-password event names.
     */
    public static void phonePasswordLoginFailMonitor(int gcode, String errorCode, String errorMsg, String failPath) {
        reportMonitor(PHONE_PASSWORD_LOGIN_BSDK_STATUS_ALL, categoryObjectFail(1, gcode), null,
                failStringExtraObject(errorCode, errorMsg, failPath));
        reportMonitor(PHONE_PASSWORD_LOGIN_BSDK_STATUS_ERROR, categoryObjectFail(1, gcode), null,
                failStringExtraObject(errorCode, errorMsg, failPath));
        String error;
        if (TextUtils.isEmpty(errorMsg)) {
            error = "phone password login fail code = " + errorCode + ", gcode = " + gcode + ", failPath = " + failPath;
        } else {
            error = "phone password login fail code = " + errorCode + ", gcode = " + gcode + ", ErrorMsg = " + errorMsg + ", failPath = " + failPath + " ";
        }
        Timber.tag(TAG).d(error);
        sendMonitorCommonLog(failStringExtraObject(errorCode, errorMsg, failPath));
    }

    /**
     * Same layout as the phone-code success: user_id and device_id, with the duration in the
     * metric.
     */
    public static void phonePasswordLoginSuccessMonitor(long uid, long duration) {
        reportMonitor(PHONE_PASSWORD_LOGIN_BSDK_STATUS_ALL, categoryObject(0), metricObject(duration),
                successExtraObject(uid));
        Timber.tag(TAG).d("phone password login success userId = " + uid + ", duration = " + duration);
        sendMonitorCommonLog(successExtraObject(uid));
    }

    /**
     * The debug line carries only the user id; the duration reaches the monitor event alone.
     */
    public static void setPasswordSuccessMonitor(long uid, long duration) {
        reportMonitor(SET_PASSWORD_STATUS_ALL, categoryObject(0), metricObject(duration), successExtraObject(uid));
        Timber.tag(TAG).d("set password success userId=" + uid);
        sendMonitorCommonLog(successExtraObject(uid));
    }


    /**
     * Everything runs inside one try block, so a JSONException from the user_id put skips both
     * events, the debug line and the common log.
     */
    public static void setPasswordFailMonitor(long uid, int gcode, int errorCode, String errorMsg, String failPath) {
        try {
            JSONObject jb = failExtraObject(errorCode, errorMsg, failPath);
            jb.put("user_id", uid);
            // The category carries gcode while the extra keeps the separate int errorCode, so one
            // failure gives two codes that can differ.
            reportMonitor(SET_PASSWORD_STATUS_ALL, categoryObjectFail(1, gcode), null, jb);
            reportMonitor(SET_PASSWORD_STATUS_ERROR, categoryObjectFail(1, gcode), null, jb);

            String error = "set password fail userId=" + uid + ",errorCode:" + ",gcode = " + gcode
                    + errorMsg + ",errorMsg:" +
                    errorMsg + ",failPath:" + failPath;
            Timber.tag(TAG).d(error);
            sendMonitorCommonLog(jb);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the change-password event name, but its debug line uses the same text as
     * setPasswordSuccessMonitor.
     */
    public static void changePasswordSuccessMonitor(long uid, long duration) {
        reportMonitor(CHANGE_PASSWORD_STATUS_ALL, categoryObject(0), metricObject(duration), successExtraObject(uid));
        Timber.tag(TAG).d("set password success userId=" + uid);
        sendMonitorCommonLog(successExtraObject(uid));
    }


    /**
     * Same structure as setPasswordFailMonitor under the change-password event names, with the
     * same all-or-nothing try block.
     */
    public static void changePasswordFailMonitor(long uid, int gcode, int errorCode, String errorMsg, String failPath) {
        try {
            JSONObject jb = failExtraObject(errorCode, errorMsg, failPath);
            jb.put("user_id", uid);

            reportMonitor(CHANGE_PASSWORD_STATUS_ALL, categoryObjectFail(1, gcode), null, jb);
            reportMonitor(CHANGE_PASSWORD_STATUS_ERROR, categoryObjectFail(1, gcode), null, jb);

            String error = "change password fail userId=" + uid + ",errorCode: ,gcode = " + gcode
                    + errorMsg + ",errorMsg:" +
                    errorMsg + ",failPath:" + failPath;
            Timber.tag(TAG).d(error);
            sendMonitorCommonLog(jb);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * isBind true gives change_bind 0 and false gives 1, the same encoding as the third-party bind
     * reporters.
     */
    public static void bindPhoneSuccessMonitor(long uid, boolean isBind, long duration) {
        try {
            JSONObject jb = successExtraObject(uid);
            if (isBind) {
                jb.put(CHANGE_BIND, 0);
            } else {
                jb.put(CHANGE_BIND, 1);
            }

            reportMonitor(BIND_PHONE_STATUS_ALL, categoryObject(0), metricObject(duration), jb);

            Timber.tag(TAG).d("bind phone success userId=" + uid);
            // The common log gets a new success extra without change_bind, so only the monitor
            // event records whether this was a rebind.
            sendMonitorCommonLog(successExtraObject(uid));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The extra holds error fields, fail path, user_id and change_bind; the category carries gcode
     * rather than errorCode.
     */
    public static void bindPhoneFailMonitor(long uid, boolean isBind, int gcode, int errorCode, String errorMsg, String failPath) {
        try {
            JSONObject jb = failExtraObject(errorCode, errorMsg, failPath);
            jb.put("user_id", uid);
            if (isBind) {
                jb.put(CHANGE_BIND, 0);
            } else {
                jb.put(CHANGE_BIND, 1);
            }

            reportMonitor(BIND_PHONE_STATUS_ALL, categoryObjectFail(1, gcode), null, jb);
            reportMonitor(BIND_PHONE_STATUS_ERROR, categoryObjectFail(1, gcode), null, jb);

            String error = "bind phone fail userId=" + uid + ",errorCode: ,gcode = " + gcode
                    + errorMsg + ",errorMsg:" +
                    errorMsg + ",failPath:" + failPath + ",isBind:" + isBind;
            Timber.tag(TAG).d(error);
            sendMonitorCommonLog(jb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This failure is reported under the query device event names. The extra has no user id.
     */
    public static void queryDeviceFailMonitor(int errorCode, String errorMsg, String failPath) {
        try {
            // The fail path is kept when non-empty, so failed device queries can still be split by
            // the caller's path.
            JSONObject jb = failExtraObject(errorCode, errorMsg, failPath);

            // The category error_code and the extra error_code are both errorCode here, since this
            // reporter has no separate gcode.
            reportMonitor(QUERY_DEVICE_INFO_ALL, categoryObjectFail(1, errorCode), null, jb);
            reportMonitor(QUERY_DEVICE_INFO_ERROR, categoryObjectFail(1, errorCode), null, jb);

            String error = "query device fail = " + errorMsg + ",errorMsg:" + errorMsg + ",failPath:" + failPath;
            Timber.tag(TAG).d(error);
            sendMonitorCommonLog(jb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The login way is stored next to user and device id, so success events for last-account login
     * can be split by method.
     */
    public static void lastAccountSuccessMonitor(long uid, String loginWay, long duration) {
        try {
            JSONObject jb = successExtraObject(uid);
            jb.put(LOGIN_WAY, loginWay);

            reportMonitor(LAST_ACCOUNT_STATUS_ALL, categoryObject(0), metricObject(duration), jb);

            Timber.tag(TAG).d("last account login success userId=" + uid);
            sendMonitorCommonLog(jb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries user_id and fail path with the error fields; the category holds errorCode.
     */
    public static void lastAccountFailMonitor(long uid, int errorCode, String errorMsg, String failPath) {
        try {
            JSONObject jb = failExtraObject(errorCode, errorMsg, failPath);
            jb.put("user_id", uid);

            reportMonitor(LAST_ACCOUNT_STATUS_ALL, categoryObjectFail(1, errorCode), null, jb);
            reportMonitor(LAST_ACCOUNT_STATUS_ERROR, categoryObjectFail(1, errorCode), null, jb);

            // The debug line puts errorMsg in both its errorCode and errorMsg fields; the numeric
            // code appears only in the monitor objects.
            String error = "last account login fail userId=" + uid + ",errorCode:" + errorMsg + ",errorMsg:" +
                    errorMsg + ",failPath:" + failPath;
            Timber.tag(TAG).d(error);
            sendMonitorCommonLog(jb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records both the source and target account ids and the int connect type, so failed connects
     * can be split by direction and kind.
     */
    public static void connectAccountFailMonitor(long uid, long toUid, int errorCode, String errorMsg, int connectType) {
        try {
            JSONObject jb = failExtraObject(errorCode, errorMsg, "");
            jb.put("user_id", uid);
            jb.put("to_user_id", toUid);
            jb.put(CONNECT_TYPE, connectType);

            reportMonitor(CONNECT_ACCOUNT_STATUS_ALL, categoryObjectFail(1, errorCode), null, jb);
            reportMonitor(CONNECT_ACCOUNT_STATUS_ERROR, categoryObjectFail(1, errorCode), null, jb);

            String error = "connect account fail userId=" + uid + ",errorCode:" + errorMsg + ",errorMsg:" +
                    errorMsg;
            Timber.tag(TAG).d(error);
            sendMonitorCommonLog(jb);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The success extra has the same to_user_id and connect_type fields as the failure extra, so
     * the two outcomes can be compared.
     */
    public static void connectAccountSuccessMonitor(long uid, long toUid, int connectType, long duration) {
        try {
            JSONObject jb = successExtraObject(uid);
            jb.put("to_user_id", toUid);
            jb.put(CONNECT_TYPE, connectType);

            reportMonitor(CONNECT_ACCOUNT_STATUS_ALL, categoryObject(0), metricObject(duration), jb);

            Timber.tag(TAG).d("connect account success userId=" + uid + ",toUserId:" + toUid);
            sendMonitorCommonLog(jb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first argument becomes user_id, and the platform id string is stored as bind_way.
     */
    public static void authVisitorBindSuccessMonitor(long toUid, String platformId, long duration) {
        // Built outside the try block: successExtraObject catches its own exceptions, so only the
        // bind_way put can skip reporting here.
        JSONObject jb = successExtraObject(toUid);
        try {
            jb.put(BIND_WAY, platformId);

            reportMonitor(AUTH_VISITOR_BIND_ALL, categoryObject(0), metricObject(duration), jb);
            sendMonitorCommonLog(jb);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * No debug line is written; the outcome appears only in the two monitor events and the common
     * log.
     */
    public static void authVisitorBindFailMonitor(int gcode, int errorCode, String errorMsg, String platformId) {
        try {
            JSONObject jb = failExtraObject(errorCode, errorMsg, "");
            jb.put(BIND_WAY, platformId);
            reportMonitor(AUTH_VISITOR_BIND_ALL, categoryObjectFail(1, gcode), null, jb);
            reportMonitor(AUTH_VISITOR_BIND_ERROR, categoryObjectFail(1, gcode), null, jb);

            sendMonitorCommonLog(jb);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fail path is optional and is only written when non-empty; no user id is attached to this
     * extra.
     */
    public static void phoneOnekeyLoginFailMonitor(int errorCode, String errorMsg, String failPath) {
        try {
            JSONObject jb = failExtraObject(errorCode, errorMsg, failPath);
            reportMonitor(PHONE_ONEKEY_LOGIN_STATUS_ALL, categoryObjectFail(1, errorCode), null, jb);
            reportMonitor(PHONE_ONEKEY_LOGIN_STATUS_ERROR, categoryObjectFail(1, errorCode), null, jb);

            sendMonitorCommonLog(jb);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two success extras are built, one per channel, each with the uid and a device id lookup of
     * its own.
     */
    public static void phoneOnekeyLoginSuccessMonitor(long uid, long duration) {
        try {
            reportMonitor(PHONE_ONEKEY_LOGIN_STATUS_ALL, categoryObject(0), metricObject(duration), successExtraObject(uid));
            sendMonitorCommonLog(successExtraObject(uid));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A step marker with no real timing: metricObject(0) writes duration 0, and the type is stored
     * under password_type.
     */
    public static void passwordSetStart(long uid, String type) {
        JSONObject jb = successExtraObject(uid);
        try {
            jb.put(PASSWORD_TYPE, type);
            reportMonitor(PASSWORD_SET_START, categoryObject(0), metricObject(0), jb);
            sendMonitorCommonLog(jb);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as passwordSetStart, sent under the verification-code step name.
     */
    public static void passwordSetGetVerifycode(long uid, String type) {
        JSONObject jb = successExtraObject(uid);
        try {
            jb.put(PASSWORD_TYPE, type);
            reportMonitor(PASSWORD_SET_GETVERIFYCODE, categoryObject(0), metricObject(0), jb);

            sendMonitorCommonLog(jb);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as passwordSetStart, sent under the confirmation step name.
     */
    public static void passwordSetSure(long uid, String type) {
        JSONObject jb = successExtraObject(uid);
        try {
            jb.put(PASSWORD_TYPE, type);
            reportMonitor(PASSWORD_SET_SURE, categoryObject(0), metricObject(0), jb);

            sendMonitorCommonLog(jb);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * No fail path is passed, so each of the three extras holds only error_code, error_msg and
     * device_id.
     */
    public static void visitorLoginPassportFailMonitor(int errorCode, String errorMsg) {
        reportMonitor(VISITOR_LOGIN_PASSPORT_STATUS_ALL, categoryObjectFail(1, errorCode), null, failExtraObject(errorCode, errorMsg, ""));
        reportMonitor(VISITOR_LOGIN_PASSPORT_STATUS_ERROR, categoryObjectFail(1, errorCode), null, failExtraObject(errorCode, errorMsg, ""));
        String error;
        if (TextUtils.isEmpty(errorMsg)) {
            error = "visitor login passport fail code = " + errorCode;
        } else {
            error = "visitor login passport fail code = " + errorCode + ", ErrorMsg = " + errorMsg;
        }
        Timber.tag(TAG).d(error);
        sendMonitorCommonLog(failExtraObject(errorCode, errorMsg, ""));
    }

    public static void visitorLoginPassportSuccessMonitor(long duration) {
        // The null literal can only match the String overload of successExtraObject, so the event
        // extra has device_id alone, while the common log below gets user_id 0.
        reportMonitor(VISITOR_LOGIN_PASSPORT_STATUS_ALL, categoryObject(0), metricObject(duration), successExtraObject(null));
        Timber.tag(TAG).d("visitor login passport success duration = " + duration);
        sendMonitorCommonLog(successExtraObject(0));
    }

    /**
     * The platform id goes into the extra as login_way through failPermitExtraObject; an empty
     * platform id leaves the key out.
     */
    public static void authLoginPassportFailMonitor(int gcode, int errorCode, String errorMsg, String platformId) {
        reportMonitor(AUTH_LOGIN_PASSPORT_STATUS_ALL, categoryObjectFail(1, gcode), null, failPermitExtraObject(errorCode, errorMsg, platformId));
        reportMonitor(AUTH_LOGIN_PASSPORT_STATUS_ERROR, categoryObjectFail(1, gcode), null, failPermitExtraObject(errorCode, errorMsg, platformId));
        String error;
        if (TextUtils.isEmpty(errorMsg)) {
            error = "auth login passport fail code = " + errorCode + "gcode = " + gcode;
        } else {
            error = "auth login passport fail code = " + errorCode + "gcode = " + gcode + ", ErrorMsg = " + errorMsg;
        }
        Timber.tag(TAG).d(error);
        sendMonitorCommonLog(failPermitExtraObject(errorCode, errorMsg, platformId));
    }

    public static void authLoginPassportSuccessMonitor(long duration, String platformId) {
        // The String overload stores the platform id as login_way; the common log instead gets
        // user_id 0 and no platform.
        reportMonitor(AUTH_LOGIN_PASSPORT_STATUS_ALL, categoryObject(0), metricObject(duration), successExtraObject(platformId));
        Timber.tag(TAG).d("auth login passport success duration = " + duration);
        sendMonitorCommonLog(successExtraObject(0));

    }

    /**
     * The phone argument is stored under the login_way key, because it fills the loginWay
     * parameter of failPermitExtraObject.
     */
    public static void phoneLoginPassportFailMonitor(int gcode, int errorCode, String errorMsg, String phone) {
        reportMonitor(PHONE_LOGIN_PASSPORT_STATUS_ALL, categoryObjectFail(1, gcode), null, failPermitExtraObject(errorCode, errorMsg, phone));
        reportMonitor(PHONE_LOGIN_PASSPORT_STATUS_ERROR, categoryObjectFail(1, gcode), null, failPermitExtraObject(errorCode, errorMsg, phone));
        String error;
        if (TextUtils.isEmpty(errorMsg)) {
            error = "phone login passport fail code = " + errorCode + ", gcode = " + gcode;
        } else {
            error = "phone login passport fail code = " + errorCode + ", gcode = " + gcode + ", ErrorMsg = " + errorMsg;
        }
        Timber.tag(TAG).d(error);
        sendMonitorCommonLog(failPermitExtraObject(errorCode, errorMsg, phone));

    }

    /**
     * As in the failure case, the phone value becomes login_way in the event extra; the common log
     * gets only device_id and user_id 0.
     */
    public static void phoneLoginPassportSuccessMonitor(long duration, String phone) {
        reportMonitor(PHONE_LOGIN_PASSPORT_STATUS_ALL, categoryObject(0), metricObject(duration), successExtraObject(phone));
        Timber.tag(TAG).d("phone login passport success duration = " + duration);
        sendMonitorCommonLog(successExtraObject(0));
    }

    /**
     * The monitor events carry user_id and login_way, while the common log below gets a plain
     * failure extra with neither.
     */
    public static void autoLoginPassportFailMonitor(int errorCode, String errorMsg, long userId, String type) {
        reportMonitor(AUTO_LOGIN_PASSPORT_STATUS_ALL, categoryObjectFail(1, errorCode), null, failPermitExtraObject(errorCode, errorMsg, userId, type));
        reportMonitor(AUTO_LOGIN_PASSPORT_STATUS_ERROR, categoryObjectFail(1, errorCode), null, failPermitExtraObject(errorCode, errorMsg, userId, type));

        String error;
        if (TextUtils.isEmpty(errorMsg)) {
            error = "auto login passport fail code = " + errorCode;
        } else {
            error = "auto login passport fail code = " + errorCode + ", ErrorMsg = " + errorMsg;
        }
        Timber.tag(TAG).d(error);
        sendMonitorCommonLog(failExtraObject(errorCode, errorMsg, ""));

    }

    /**
     * userId goes into the event extra; the common log always sends user_id 0.
     */
    public static void autoLoginPassportSuccessMonitor(long duration, long userId) {
        reportMonitor(AUTO_LOGIN_PASSPORT_STATUS_ALL, categoryObject(0), metricObject(duration), successExtraObject(userId));
        Timber.tag(TAG).d("auto login passport success duration = " + duration);
        sendMonitorCommonLog(successExtraObject(0));
    }

    /**
     * A null login way leaves login_way out of the extra, which then holds the error fields,
     * device_id and user_id.
     */
    public static void bindThirdFailMonitor(int gcode, int errorCode, String errorMsg, long userId) {
        reportMonitor(BIND_THIRD_STATUS_ALL, categoryObjectFail(1, gcode), null, failPermitExtraObject(errorCode, errorMsg, userId, null));
        reportMonitor(BIND_THIRD_STATUS_ERROR, categoryObjectFail(1, gcode), null, failPermitExtraObject(errorCode, errorMsg, userId, null));

        String error;
        if (TextUtils.isEmpty(errorMsg)) {
            error = "bind third passport fail code = " + errorCode + ", gcode = " + gcode;
        } else {
            error = "bind third passport fail code = " + errorCode + ", gcode = " + gcode + ", ErrorMsg = " + errorMsg;
        }
        Timber.tag(TAG).d(error);
        sendMonitorCommonLog(failExtraObject(errorCode, errorMsg, ""));
    }

    /**
     * The event carries the real user id, while the common log is sent with user_id 0.
     */
    public static void bindThirdSuccessMonitor(long duration, long userId) {
        reportMonitor(BIND_THIRD_STATUS_ALL, categoryObject(0), metricObject(duration), successExtraObject(userId));
        Timber.tag(TAG).d("bind third passport success duration = " + duration);
        sendMonitorCommonLog(successExtraObject(0));
    }

    public static void unbindThirdFailMonitor(int gcode, int errorCode, String errorMsg, long userId) {
        // As in bindThirdFailMonitor, the category carries `gcode`.
        reportMonitor(UNBIND_THIRD_STATUS_ALL, categoryObjectFail(1, gcode), null, failPermitExtraObject(errorCode, errorMsg, userId, null));
        // Same extra as the all event: error fields, device_id and user_id, with no login_way.
        reportMonitor(UNBIND_THIRD_STATUS_ERROR, categoryObjectFail(1, gcode), null, failPermitExtraObject(errorCode, errorMsg, userId, null));
        String error;
        if (TextUtils.isEmpty(errorMsg)) {
            error = "unbind third passport fail code = " + errorCode + ", gcode = " + gcode;
        } else {
            error = "unbind third passport fail code = " + errorCode + ", gcode = " + gcode + ", ErrorMsg = " + errorMsg;
        }
        Timber.tag(TAG).d(error);
        sendMonitorCommonLog(failExtraObject(errorCode, errorMsg, ""));
    }

    /**
     * The event carries userId and the common log sends user_id 0, the same split as
     * bindThirdSuccessMonitor.
     */
    public static void unbindThirdSuccessMonitor(long duration, long userId) {
        reportMonitor(UNBIND_THIRD_STATUS_ALL, categoryObject(0), metricObject(duration), successExtraObject(userId));
        Timber.tag(TAG).d("unbind third passport success duration = " + duration);
        sendMonitorCommonLog(successExtraObject(0));

    }

    /**
     * No user id is known here, so the extras carry only the error fields and device_id.
     */
    public static void phoneBindVisitorFailMonitor(int gcode, int errorCode, String errorMsg) {
        reportMonitor(PHONE_BIND_VISTOR_STATUS_ALL, categoryObjectFail(1, gcode), null, failExtraObject(errorCode, errorMsg, ""));
        reportMonitor(PHONE_BIND_VISTOR_STATUS_ERROR, categoryObjectFail(1, gcode), null, failExtraObject(errorCode, errorMsg, ""));

        String error;
        if (TextUtils.isEmpty(errorMsg)) {
            error = "phone bind visitor passport fail code = " + errorCode + ", gcode = " + gcode;
        } else {
            error = "phone bind visitor passport fail code = " + errorCode + ", gcode = " + gcode + ", ErrorMsg = " + errorMsg;
        }
        Timber.tag(TAG).d(error);
        sendMonitorCommonLog(failExtraObject(errorCode, errorMsg, ""));

    }

    /**
     * Both channels get user_id 0, since the caller passes no user id.
     */
    public static void phoneBindVisitorSuccessMonitor(long duration) {
        reportMonitor(PHONE_BIND_VISTOR_STATUS_ALL, categoryObject(0), metricObject(duration), successExtraObject(0));
        Timber.tag(TAG).d("phone bind visitor success duration = " + duration);
        sendMonitorCommonLog(successExtraObject(0));

    }

    /**
     * The category's error_code equals errorCode, because this reporter has no separate gcode.
     */
    public static void phoneOnekeyGetMobileFailMonitor(int errorCode, String errorMsg) {
        reportMonitor(PHONE_ONEKEY_GET_MOBILE_STATUS_ALL, categoryObjectFail(1, errorCode), null, failExtraObject(errorCode, errorMsg, ""));
        reportMonitor(PHONE_ONEKEY_GET_MOBILE_STATUS_ERROR, categoryObjectFail(1, errorCode), null, failExtraObject(errorCode, errorMsg, ""));
        String error;
        if (TextUtils.isEmpty(errorMsg)) {
            error = "phone onekey fail code = " + errorCode;
        } else {
            error = "phone onekey fail code = " + errorCode + ", ErrorMsg = " + errorMsg;
        }
        Timber.tag(TAG).d(error);
        sendMonitorCommonLog(failExtraObject(errorCode, errorMsg, ""));

    }

    /**
     * Both channels get a success extra with user_id 0 and the device id.
     */
    public static void phoneOnekeyGetMobileSuccessMonitor(long duration) {
        reportMonitor(PHONE_ONEKEY_GET_MOBILE_STATUS_ALL, categoryObject(0), metricObject(duration), successExtraObject(0));
        Timber.tag(TAG).d("phone onekey success duration = " + duration);
        sendMonitorCommonLog(successExtraObject(0));

    }

    /**
     * The monitor events carry user_id, while the common log gets the plain failure extra without
     * it.
     */
    public static void logoutDeviceFailMonitor(int errorCode, String errorMsg, long userId) {
        reportMonitor(LOGOUT_DEVICE_STATUS_ALL, categoryObjectFail(1, errorCode), null, failPermitExtraObject(errorCode, errorMsg, userId, null));
        reportMonitor(LOGOUT_DEVICE_STATUS_ERROR, categoryObjectFail(1, errorCode), null, failPermitExtraObject(errorCode, errorMsg, userId, null));
        String error;
        if (TextUtils.isEmpty(errorMsg)) {
            error = "logout Device fail code = " + errorCode;
        } else {
            error = "logout Device fail code = " + errorCode + ", ErrorMsg = " + errorMsg;
        }
        Timber.tag(TAG).d(error);
        sendMonitorCommonLog(failExtraObject(errorCode, errorMsg, ""));

    }

    /**
     * The event carries userId and the common log sends user_id 0.
     */
    public static void logoutDeviceSuccessMonitor(long duration, long userId) {

        reportMonitor(LOGOUT_DEVICE_STATUS_ALL, categoryObject(0), metricObject(duration), successExtraObject(userId));
        Timber.tag(TAG).d("logout Device success duration = " + duration);
        sendMonitorCommonLog(successExtraObject(0));

    }


    /**
     * Both events and the common log get equal but separately built extras of error fields and
     * device_id.
     */
    public static void forgetPasswordFailMonitor(int errorCode, String errorMsg) {
        reportMonitor(FORGET_PASSWORD_STATUS_ALL, categoryObjectFail(1, errorCode), null, failExtraObject(errorCode, errorMsg, ""));
        reportMonitor(FORGET_PASSWORD_STATUS_ERROR, categoryObjectFail(1, errorCode), null, failExtraObject(errorCode, errorMsg, ""));

        String error;
        if (TextUtils.isEmpty(errorMsg)) {
            error = "reset password fail code = " + errorCode;
        } else {
            error = "reset password fail code = " + errorCode + ", ErrorMsg = " + errorMsg;
        }
        Timber.tag(TAG).d(error);
        sendMonitorCommonLog(failExtraObject(errorCode, errorMsg, ""));

    }

    /**
     * The event extra has user_id -1, while the common log gets user_id 0, so the two channels
     * show different placeholder ids for the same check.
     */
    public static void checkCodeSuccessMonitor(long duration) {
        reportMonitor(CHECK_CODE_ALL, categoryObject(0), metricObject(duration), successExtraObject(-1));
        Timber.tag(TAG).d("check code success duration = " + duration);
        sendMonitorCommonLog(successExtraObject(0));

    }

    /**
     * Unlike most failure reporters, the debug line includes errorMsg even when it is empty or
     * null.
     */
    public static void checkCodeFailMonitor(int errorCode, String errorMsg) {
        reportMonitor(CHECK_CODE_ALL, categoryObjectFail(1, errorCode), null, failExtraObject(errorCode, errorMsg, ""));
        reportMonitor(CHECK_CODE_ERROR, categoryObjectFail(1, errorCode), null, failExtraObject(errorCode, errorMsg, ""));
        String error = "check code fail errorCode = " +
                errorCode + ", errorMsg:" + errorMsg;
        Timber.tag(TAG).d(error);
        sendMonitorCommonLog(failExtraObject(errorCode, errorMsg, ""));

    }

    /**
     * Both channels get user_id 0; the duration is in the event metric only.
     */
    public static void forgetPasswordSuccessMonitor(long duration) {

        reportMonitor(FORGET_PASSWORD_STATUS_ALL, categoryObject(0), metricObject(duration), successExtraObject(0));
        Timber.tag(TAG).d("reset password success duration = " + duration);
        sendMonitorCommonLog(successExtraObject(0));

    }

    /**
     * The boolean result is added to the event extra under a camel-case key that differs from the
     * snake-case keys used elsewhere.
     */
    public static void checkDyCanOnekeySuccess(long duration, boolean canAwemeQuickLogin) {

        JSONObject jsonObject = successExtraObject(0);

        try {
            jsonObject.put("canAwemeQuickLogin", canAwemeQuickLogin);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportMonitor(CHECK_DY_CAN_ONEKEY_ALL, categoryObject(0), metricObject(duration), jsonObject);

        Timber.tag(TAG).d("check dy can onekey success duration = " + duration + ",canAwemeQuickLogin:" + canAwemeQuickLogin);
        // The common log gets a fresh success extra without the quick-login flag.
        sendMonitorCommonLog(successExtraObject(0));
    }

    /**
     * Sent under the short-video quick-login check names with the same plain failure extra on each
     * channel.
     */
    public static void checkDyCanOnekeyFail(int errorCode, String errorMsg) {
        reportMonitor(CHECK_DY_CAN_ONEKEY_ALL, categoryObjectFail(1, errorCode), null, failExtraObject(errorCode, errorMsg, ""));
        reportMonitor(CHECK_DY_CAN_ONEKEY_ERROR, categoryObjectFail(1, errorCode), null, failExtraObject(errorCode, errorMsg, ""));

        String error = "check dy can onekey fail errorCode = " +
                errorCode + ", errorMsg:" + errorMsg;
        Timber.tag(TAG).d(error);
        sendMonitorCommonLog(failExtraObject(errorCode, errorMsg, ""));
    }


    /**
     * User id is in the event extras but not in the common-log extra.
     */
    public static void logoffFail(int errorCode, String errorMsg, long userId) {
        reportMonitor(ACCOUNT_LOGOFF_ALL, categoryObjectFail(1, errorCode), null, failPermitExtraObject(errorCode, errorMsg, userId, null));
        reportMonitor(ACCOUNT_LOGOFF_ERROR, categoryObjectFail(1, errorCode), null, failPermitExtraObject(errorCode, errorMsg, userId, null));
        String error;
        if (TextUtils.isEmpty(errorMsg)) {
            error = "account logoff fail code = " + errorCode;
        } else {
            error = "account logoff fail code = " + errorCode + ", ErrorMsg = " + errorMsg;
        }
        Timber.tag(TAG).d(error);
        sendMonitorCommonLog(failExtraObject(errorCode, errorMsg, ""));

    }

    /**
     * The event carries userId and the common log sends user_id 0.
     */
    public static void logoffSuccess(long duration, long userId) {
        reportMonitor(ACCOUNT_LOGOFF_ALL, categoryObject(0), metricObject(duration), successExtraObject(userId));
        Timber.tag(TAG).d("account logoff success duration = " + duration);
        sendMonitorCommonLog(successExtraObject(0));
    }

    /**
     * The long userId is boxed into loginExtraObject; a null loginWay leaves login_way out,
     * because org.json's put removes a key set to null.
     */
    public static void loginBsdkSuccess(long duration, long userId, @Nullable String loginWay) {
        reportMonitor(LOGIN_BSDK_STATUS_ALL, categoryObject(0), metricObject(duration), loginExtraObject(userId, loginWay));
        Timber.tag(TAG).d("login bsdk status_all duration=" + duration);
        sendMonitorCommonLog(successExtraObject(0));
    }

    /**
     * failPermitExtraObject skips login_way when the value is null or empty, so both events stay
     * valid when the caller does not know the login way.
     */
    public static void loginBsdkFail(int errorCode, String errorMsg, @Nullable String loginWay) {
        reportMonitor(LOGIN_BSDK_STATUS_ALL, categoryObjectFail(1, errorCode), null, failPermitExtraObject(errorCode, errorMsg, loginWay));
        reportMonitor(LOGIN_BSDK_STATUS_ERROR, categoryObjectFail(1, errorCode), null, failPermitExtraObject(errorCode, errorMsg, loginWay));
        String error = "login bsdk status error errorCode= " +
                errorCode + ", errorMsg:" + errorMsg;
        Timber.tag(TAG).d(error);
        sendMonitorCommonLog(failExtraObject(errorCode, errorMsg, ""));

    }

    public static void releaseGuestFail(int errorCode, String errorMsg) {
        // The error event is sent before the all event, the reverse of most failure reporters; the
        // order matters only if receivers depend on arrival order.
        reportMonitor(RELEASE_GUEST_ERROR, categoryObjectFail(1, errorCode), null, failPermitExtraObject(errorCode, errorMsg, ""));
        reportMonitor(RELEASE_GUEST_ALL, categoryObjectFail(1, errorCode), null, failPermitExtraObject(errorCode, errorMsg, ""));
        sendMonitorCommonLog(failExtraObject(errorCode, errorMsg, ""));
    }

    public static void releaseGuestSuccess() {
        // Success reuses the failure helpers with status 0 and error code 0, so the category is
        // {"status":0,"error_code":0} and the extra has error_msg "success"; no metric or duration
        // is sent.
        reportMonitor(RELEASE_GUEST_ALL, categoryObjectFail(0, 0), null, failPermitExtraObject(0, "success", ""));
        sendMonitorCommonLog(failExtraObject(0, "success", ""));
    }


    /**
     * Builds the extra by hand (device_id, platform_id, has_permission) rather than through
     * successExtraObject, so it has no user_id.
     */
    public static void checkOpenFriendChainSuccess(long duration, int platformId, boolean hasPermission) {
        try {
            JSONObject jb = new JSONObject();
            jb.put(DEVICE_ID, ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            jb.put(PLATFORM_ID, platformId);
            jb.put(HAVE_PERMISSION, hasPermission);
            reportMonitor(CHECK_OPEN_FRIEND_CHAIN_PERMISSION_ALL, categoryObject(0), metricObject(duration), jb);
            // The common log gets a generic success extra, not the permission result.
            sendMonitorCommonLog(successExtraObject(0));
        } catch (Exception e) {
            // Exceptions are logged as errors under a separate tag, and the rest of the report is
            // skipped.
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * The hand-built extra holds the error fields, device_id and platform_id; a null errorMsg
     * leaves error_msg out.
     */
    public static void checkOpenFriendChainFail(int platformId, int errorCode, String errorMsg) {
        try {
            JSONObject jb = new JSONObject();
            jb.put(ERROR_CODE, errorCode);
            jb.put(ERROR_MSG, errorMsg);
            jb.put(DEVICE_ID, ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            jb.put(PLATFORM_ID, platformId);
            // The error event is sent before the all event, the same order as releaseGuestFail.
            reportMonitor(CHECK_OPEN_FRIEND_CHAIN_PERMISSION_ERROR, categoryObjectFail(1, errorCode), null, jb);
            reportMonitor(CHECK_OPEN_FRIEND_CHAIN_PERMISSION_ALL, categoryObjectFail(1, errorCode), null, jb);
            sendMonitorCommonLog(failExtraObject(errorCode, errorMsg, ""));
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * Returns {"status": status}; the reporters use it with 0, so it marks success events.
     */
    public static JSONObject categoryObject(int status) {
        JSONObject category = new JSONObject();
        try {
            category.put(STATUS, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return category;
    }

    /**
     * Returns {"status": status, "error_code": errorCode}; for example (1, 1001) gives
     * {"status":1,"error_code":1001}.
     */
    public static JSONObject categoryObjectFail(int status, int errorCode) {
        JSONObject category = new JSONObject();
        try {
            category.put(STATUS, status);
            category.put(ERROR_CODE, errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return category;
    }

    /**
     * Fields are put in order, so if the device id lookup throws, the returned object still holds
     * error_code and error_msg, and the exception is only printed.
     */
    public static JSONObject failExtraObject(int errorCode, String errorMsg, String failPath) {
        JSONObject jo = new JSONObject();
        try {
            jo.put(ERROR_CODE, errorCode);
            jo.put(ERROR_MSG, errorMsg);
            jo.put(DEVICE_ID, ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            // An empty or null path leaves fail_path out, which is how reporters passing "" skip
            // it.
            if (!TextUtils.isEmpty(failPath)) {
                jo.put(FAIL_PATH, failPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo;
    }

    /**
     * Same layout as failExtraObject, except that the optional third value goes under login_way
     * instead of fail_path.
     */
    public static JSONObject failPermitExtraObject(int errorCode, String errorMsg, @Nullable String loginWay) {
        JSONObject jo = new JSONObject();
        try {
            jo.put(ERROR_CODE, errorCode);
            jo.put(ERROR_MSG, errorMsg);
            jo.put(DEVICE_ID, ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            if (!TextUtils.isEmpty(loginWay)) {
                jo.put(LOGIN_WAY, loginWay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo;
    }

    /**
     * Adds user_id to the three-argument form; login_way is still written only for a non-empty
     * value.
     */
    public static JSONObject failPermitExtraObject(int errorCode, String errorMsg, long userId, @Nullable String loginWay) {
        JSONObject jo = new JSONObject();
        try {
            jo.put(ERROR_CODE, errorCode);
            jo.put(ERROR_MSG, errorMsg);
            jo.put(DEVICE_ID, ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            jo.put("user_id", userId);
            if (!TextUtils.isEmpty(loginWay)) {
                jo.put(LOGIN_WAY, loginWay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo;
    }

    /**
     * Twin of failExtraObject for callers whose error code is a string; the value is stored as a
     * JSON string, not a number.
     */
    private static JSONObject failStringExtraObject(String errorCode, String errorMsg, String failPath) {
        JSONObject jo = new JSONObject();
        try {
            jo.put(ERROR_CODE, errorCode);
            jo.put(ERROR_MSG, errorMsg);
            jo.put(DEVICE_ID, ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            if (!TextUtils.isEmpty(failPath)) {
                jo.put(FAIL_PATH, failPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo;
    }
    /**
     * Extends the string-code failure extra with the detail code and message; a null detail value
     * leaves its key out.
     */
    private static JSONObject detailFailExtraObject(String errorCode, String errorMsg,String detailErrorCode, String detailErrorMsg,  String failPath) {
        JSONObject jo = new JSONObject();
        try {
            jo.put(ERROR_CODE, errorCode);
            jo.put(ERROR_MSG, errorMsg);
            jo.put(DETAIL_ERROR_CODE, detailErrorCode);
            jo.put(DETAIL_ERROR_MSG, detailErrorMsg);
            jo.put(DEVICE_ID, ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            if (!TextUtils.isEmpty(failPath)) {
                jo.put(FAIL_PATH, failPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo;
    }

    /**
     * Every call builds a new object and looks up the device id again, so success reporters that
     * call it twice produce two independent objects.
     */
    public static JSONObject successExtraObject(long uid) {
        JSONObject jo = new JSONObject();
        try {
            jo.put(DEVICE_ID, ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            jo.put("user_id", uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo;

    }

    /**
     * Unlike the failure helpers, this checks only for null, so an empty platform string is still
     * written as login_way.
     */
    public static JSONObject successExtraObject(@Nullable String platformId) {
        JSONObject jo = new JSONObject();
        try {
            jo.put(DEVICE_ID, ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            if (platformId != null) {
                jo.put(LOGIN_WAY, platformId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo;
    }

    /**
     * All three keys are written without checks; a null uid or type leaves that key out, because
     * org.json removes a key set to null.
     */
    private static JSONObject loginExtraObject(Long uid, String type) {
        JSONObject jo = new JSONObject();
        try {
            jo.put(DEVICE_ID, ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            jo.put("user_id", uid);
            jo.put(LOGIN_WAY, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo;
    }

    /**
     * A negative duration yields an empty metric object, so a value of -1 sends {}, while 0 sends
     * {"duration":0}.
     */
    public static JSONObject metricObject(long duration) {
        JSONObject metric = new JSONObject();
        try {
            if (duration >= 0) {
                metric.put(DURATION, duration);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return metric;
    }

    /**
     * The category, metric and wrapped extra go to CommonMonitor first and the SDK monitor log
     * service second; both receive the same object instances.
     */
    public static void reportMonitor(String name, JSONObject category, JSONObject metric, JSONObject extra) {
        JSONObject jo = new JSONObject();
        try {
            // A null extra leaves this wrapper empty, because org.json's put removes a key set to
            // null.
            jo.put(EXTRA, extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonMonitor.monitorEvent(name, category, metric, jo);
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorEvent(name, category, metric, jo);

    }

    /**
     * Forwards one object to both services under the game_debug_monitor type; both receive the
     * same instance.
     */
    public static void sendMonitorCommonLog(JSONObject jsonObject) {
        ModuleManager.INSTANCE.getService(IMainInternalService.class).monitorCommonLog("game_debug_monitor", jsonObject);
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorCommonLog("game_debug_monitor", jsonObject);
    }

}
