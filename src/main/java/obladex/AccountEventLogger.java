/*
 * Builds and sends analytics events for the account flows: login pages and attempts, real-name
 * checks, agreement prompts, guest and phone binding, third-party binding, password setup, device
 * management, the user center, the age gate, account switching and reset. All methods are static,
 * and the class keeps no state besides its string constants. A typical method fills a new
 * JSONObject from its arguments, and many login events also add login_id and ui_flag read from
 * IGameSdkConfigService. It then passes the event name and payload to
 * IMainInternalService.sendLog, both services being looked up through ModuleManager.INSTANCE.
 * Overloads delegate to the fullest variant, and sendResultLog and combineExtraMsg hold shared
 * payload logic.
 */
package obladex;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import g.base.LoginPrefs;
import timber.log.Timber;

/**
 * 账号事件数数
 */

public final class AccountEventLogger
{
    /**
     * These constants are event names and payload keys sent through sendLog. Their string values
     * are what the reporting side receives, so changing a value changes the reported data.
     */
    public static final String LOGIN_WAY_POSITION_FOLD = "fold";
    /**
     * fold and expose are position values meant for login_way_position. sendLogin copies the
     * position string only when it is non-empty, while selfLoginFail and selfLoginSuccess copy it
     * unconditionally, including null or empty.
     */
    public static final String LOGIN_WAY_POSITION_EXPOSE = "expose";
    /**
     * ERROR_CODE and ERROR_MSG are the keys used by sendResultLog, sendCodeRes and the one-click
     * result methods. Many other methods write the same literals error_code and error_msg
     * directly, so changing these constant values would leave two spellings of one key in the
     * reported data.
     */
    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_MSG = "error_msg";
    /**
     * Keys that sendLogin fills only for the two login ways it checks by literal. sendLoginClick
     * writes the literal is_one_click_login itself, which matches this value today.
     */
    public static final String IS_ONE_CLICK_LOGIN = "is_one_click_login";
    public static final String PHONE_LOGIN_TYPE = "phone_login_type";
    /**
     * PASSWORD and MESSAGE share their strings with PASSWORD_PANEL and MESSAGE_PANEL, so a
     * reported value alone does not show which constant a caller used.
     */
    public static final String PASSWORD = "password";
    public static final String MESSAGE = "message";
    /**
     * Keys for the two durations. sendLogin, sendLoginClick and sendGuestContinue write them only
     * when the duration is non-zero, so a zero and a missing measurement look the same downstream.
     */
    public static final String LOGIN_SHOW_DURATION = "login_show_duration";
    public static final String INPUT_DURATION = "input_duration";
    /**
     * LOGIN_WAY is used through the constant by rebindResult, selfLoginFail and selfLoginSuccess.
     * sendLogin, sendLoginFail and the bind methods write the literal login_way instead.
     */
    public static final String LOGIN_WAY = "login_way";
    /**
     * Event names sent by selfLoginFail and selfLoginSuccess. Both derive login_way from a user
     * type rather than taking a login-way string.
     */
    public static final String SELF_LOGIN_FAIL = "self_login_fail";
    public static final String SELF_LOGIN_SUCCESS = "self_login_success";
    /**
     * Sent by guestBindShow with an empty object. It is a separate event from tourist_bind_show,
     * which sendVisitorBindShow sends with an is_bind field.
     */
    public static final String GUEST_BIND_SHOW = "guest_bind_show";
    public static final String USER_DEL_START = "user_del_start"; //注销账号开始
    public static final String RECOVER_REQUEST = "recover_request"; //账号恢复请求
    public static final String POPUP_SHOW = "popup_show"; //弹窗
    /**
     * Page and panel identifiers. AUTO_PANEL, HISTORY_PANEL, HOME_PANEL and MORE_PANEL have the
     * same strings as LOGINTYPE_AUTO, LOGINTYPE_HISTORY, LOGINTYPE_HOME and LOGINTYPE_MORE, so
     * either constant produces the same reported value.
     */
    public static final String NORMAL_PANEL = "normal";
    public static final String AUTO_PANEL = "auto";
    public static final String HISTORY_PANEL = "history";
    public static final String DOUYIN_ONEKEY_PANEL = "douyin_onekey";
    public static final String PHONE_ONEKEY_PANEL = "phone_onekey";
    public static final String HOME_PANEL = "home";
    public static final String MORE_PANEL = "more_options";
    public static final String MESSAGE_PANEL = "message";

    public static final String PASSWORD_PANEL = "password";
    public static final String SERVICE_PROTOCOL_PANEL = "service_protocol";
    public static final String PRIVACY_POLICY_PANEL = "privacy_policy";
    public static final String USER_PROTOCOL_PANEL = "user_protocol";
    public static final String SET_PASWORD_PANEL = "set_password";
    public static final String RISK_CONTROL_PANEL = "risk_control";
    public static final String ACTIVATION_CODE_PANEL = "activation_code";
    public static final String USER_PROTOCOL_PRIVACY_POLICY_PANEL = "user_protocol_privacy_policy";

    /**
     * Event names for the one-click request, failure and success trio sent by
     * dyOneclickLoginRequest, dyOneClickLoginFail and dyOneClickLoginSuccess. All three carry
     * test_mark as a string plus login_id and ui_flag from the config service.
     */
    public static final String DOUYIN_ONE_CLICK_REQUEST ="douyin_one_click_request";
    public static final String DOUYIN_ONE_CLICK_FAIL = "douyin_one_click_fail";
    public static final String DOUYIN_ONE_CLICK_SUCCESS = "douyin_one_click_success";

    /**
     * Sent by startBind, startForciblyBind and unbindStart. The three build identical payloads of
     * login_way, ui_flag and account_type, so only the event name tells them apart.
     */
    public static final String ACCOUNT_BINDING = "account_binding";
    public static final String ACCOUNT_FORCIBLY_BINDING = "account_forcibly_binding";
    public static final String ACCOUNT_UNTIE = "account_untie";
    /**
     * QUOTE_ACCOUNT_READ is sent by createQuote with an empty object. SHOW_AUTHORIZE_DETAIL is
     * sent by showAuthorizeDetail with status success or failed.
     */
    public static final String QUOTE_ACCOUNT_READ = "quote_account_read";
    public static final String SHOW_AUTHORIZE_DETAIL = "show_authorized_detail";

    /**
     * Sent by showActivationCodeView, with an empty object, and by verifyActivationCodeResult,
     * with an integer status.
     */
    public static final String SHOW_ACTIVATION_CODE_VIEW = "activation_code_conversion_show";
    public static final String VERIFY_ACTIVATION_CODE_RESULT = "activation_code_convert_result";

    /**
     * Sent by sendChangeBindShow, sendChangeBindConfirm and sendChangeBindCancel. All three
     * lower-case both account types and fix ui_flag at 1.
     */
    public static final String ACCOUNT_BINDING_CHANGE_SHOW = "account_binding_change_show";
    public static final String ACCOUNT_BINDING_CHANGE_CONFIRM = "account_binding_change_confirm";
    public static final String ACCOUNT_BINDING_CHANGE_CANEL = "account_binding_change_cancel";

    /**
     * Event names with the bsdk_ prefix. The guest passport, mobile password, password login and
     * mobile passport results share sendResultLog, and the remaining names have their own builders
     * with extra fields.
     */
    public static final String BSDK_ACCOUNT_STATUS = "bsdk_account_status";
    public static final String BSDK_CHECK_MOBILE_ONE_CLICK = "bsdk_check_mobile_one_click";
    public static final String BSDK_GUEST_CONTINUE = "bsdk_guest_continue";
    public static final String BSDK_GUEST_PASSPORT_LOGIN_RES = "bsdk_guest_passport_login_res";
    public static final String BSDK_CHECK_MOBILE_PWD_RES = "bsdk_check_mobile_pwd_res";
    public static final String BSDK_PWD_LOGIN_RES = "bsdk_pwd_login_res";
    public static final String BSDK_SEND_CODE_RES = "bsdk_send_code_res";
    public static final String BSDK_MOBILE_PASSPORT_LOGIN_RES = "bsdk_mobile_passport_login_res";
    public static final String BSDK_AUTHORIZED_PASSPORT_LOGIN_RES = "bsdk_authorized_passport_login_res";
    public static final String BSDK_LOGIN_RES = "bsdk_login_res";
    public static final String BSDK_CHECK_DOUYIN_ONE_CLICK_RES = "bsdk_check_douyin_one_click_res";

    /**
     * Start and end pair sent by baskMobileOneClickRequest and baskMobileOneClickRequestEnd. Only
     * the end event carries duration and error fields.
     */
    public static final String BASK_MOBILE_ONE_CLICK_REQUEST = "bask_mobile_one_click_request_start";
    public static final String BASK_MOBILE_ONE_CLICK_REQUEST_END = "bask_mobile_one_click_request_end";

    /**
     * Its value has no bsdk_ prefix, unlike the constant name and its neighbours. Anything that
     * selects events by that prefix would not match it.
     */
    public static final String BSDK_CHECK_PHONE_NUMBER_SEGMENT = "check_phone_number_segment";

    /**
     * User-center binding management events, sent by the sendBinding methods further down. Each
     * payload apart from the show and close events carries account_type derived from a user type.
     */
    public static final String ACCOUNT_BINDING_MANAGE_CARD_SHOW = "account_binding_manage_card_show";
    public static final String ACCOUNT_BINDING_MANAGE_CARD_CLOSE = "account_binding_manage_card_close";
    public static final String ACCOUNT_BINDING_BIND_CLICK = "account_binding_bind_click";
    public static final String ACCOUNT_BINDING_BIND_RESULT = "account_binding_bind_result";
    public static final String ACCOUNT_BINDING_UNBIND_CARD_SHOW = "account_binding_unbind_card_show";
    public static final String ACCOUNT_BINDING_UNBIND_CANCEL_CLICK = "account_binding_unbind_cancel_click";
    public static final String ACCOUNT_BINDING_UNBIND_CONFIRM_CLICK = "account_binding_unbind_confirm_click";
    public static final String ACCOUNT_BINDING_UNBIND_RESULT = "account_binding_unbind_result";
    public static final String ACCOUNT_BINDING_RESERVE_SHOW = "account_binding_reserve_show";
    public static final String ACCOUNT_BINDING_KNOWN_CLICK = "account_binding_known_click";
    public static final String ACCOUNT_BINDING_CONFLICT_SHOW = "account_binding_conflict_show";
    public static final String ACCOUNT_BINDING_CONFLICT_CANCEL_CLICK = "account_binding_conflict_cancel_click";
    public static final String ACCOUNT_BINDING_CONFLICT_CONFIRM_CLICK = "account_binding_conflict_confirm_click";

    /**
     * 账号管理事件
     */
    public static final String ACCOUNT_ADMIN_SHOW = "account_admin_show";
    /**
     * The BIND_VERIFY_OLD_NUM, BIND_VERIFY_NEW_NUM and PASSWORD_SET groups each follow the same
     * sequence of show, SMS send click, SMS send result, countdown over, confirm click and confirm
     * result. Several values contain an upper-case SMSsend, so they must be matched with case
     * included.
     */
    public static final String ACCOUNT_ADMIN_BIND_CLICK = "account_admin_bind_click";
    public static final String ACCOUNT_ADMIN_PASSWORD_SET_CLICK = "account_admin_password_set_click";
    public static final String ACCOUNT_ADMIN_PASSWORD_SET_ALERT = "account_admin_password_set_alert";
    public static final String ACCOUNT_ADMIN_3PARTY_BIND_CLICK = "account_admin_3party_bind_click";
    public static final String BIND_VERIFY_OLD_NUM_SHOW = "bind_verify_old_num_show";
    public static final String BIND_VERIFY_OLD_NUM_SMSSEND_CLICK = "bind_verify_old_num_SMSsend_click";
    public static final String BIND_VERIFY_OLD_NUM_SMSSEND_RESULT = "bind_verify_old_num_SMSsend_result";
    public static final String BIND_VERIFY_OLD_NUM_SMSSEND_COUNTDOWN_OVER = "bind_verify_old_num_SMSsend_countdown_over";
    public static final String BIND_VERIFY_OLD_NUM_CONFIRM_CLICK = "bind_verify_old_num_confirm_click";
    public static final String BIND_VERIFY_OLD_NUM_CONFIRM_RESULT = "bind_verify_old_num_confirm_result";
    public static final String BIND_VERIFY_NEW_NUM_SHOW = "bind_verify_new_num_show";
    public static final String BIND_VERIFY_NEW_NUM_SMSSEND_CLICK = "bind_verify_new_num_SMSsend_click";
    public static final String BIND_VERIFY_NEW_NUM_SMSSEND_RESULT = "bind_verify_new_num_SMSsend_result";
    public static final String BIND_VERIFY_NEW_NUM_SMSSEND_COUNTDOWN_OVER = "bind_verify_new_num_SMSsend_countdown_over";
    public static final String BIND_VERIFY_NEW_NUM_CONFIRM_CLICK = "bind_verify_new_num_confirm_click";
    public static final String BIND_VERIFY_NEW_NUM_CONFIRM_RESULT = "bind_verify_new_num_confirm_result";
    public static final String PASSWORD_SET_SHOW = "password_set_show";
    public static final String PASSWORD_SET_SMSSEND_CLICK = "password_set_SMSsend_click";
    public static final String PASSWORD_SET_SMSSEND_RESULT = "password_set_SMSsend_result";
    public static final String PASSWORD_SET_SMSSEND_COUNTDOWN_OVER = "password_set_SMSsend_countdown_over";
    public static final String PASSWORD_SET_CONFIRM_CLICK = "password_set_confirm_click";
    public static final String PASSWORD_SET_CONFIRM_RESULT = "password_set_confirm_result";
    /**
     * These values start with a digit and drop the MGAME_ prefix of their names. They are sent by
     * the party methods near the end of the class.
     */
    public static final String MGAME_3PARTY_BIND_PHONE_SHOW= "3party_bind_phone_show";
    public static final String MGAME_3PARTY_BIND_PHONE_SHOW_CANCEL= "3party_bind_phone_show_cancel";
    public static final String MGAME_3PARTY_BIND_PHONE_SHOW_BIND= "3party_bind_phone_show_bind";
    public static final String MGAME_3PARTY_BIND_RESULT= "3party_bind_result";
    public static final String MGAME_3PARTY_UNBIND_ACCOUNT_SHOW= "3party_unbind_account_show";
    public static final String MGAME_3PARTY_UNBIND_ACCOUNT_SHOW_CANCEL= "3party_unbind_account_show_cancel";
    public static final String MGAME_3PARTY_UNBIND_ACCOUNT_SHOW_UNBIND= "3party_unbind_account_show_unbind";
    public static final String MGAME_3PARTY_UNBIND_AUTHORIZE_MANAGEMENT_SHOW_UNBIND = "3party_unbind_authorize_management_show_unbind";
    public static final String MGAME_3PARTY_UNBIND_AUTH_SHOW = "3party_unbind_auth_show";
    public static final String MGAME_3PARTY_UNBIND_AUTH_SHOW_CANCEL ="3party_unbind_auth_show_cancel";
    public static final String MGAME_3PARTY_UNBIND_AUTH_SHOW_UNBIND ="3party_unbind_auth_show_unbind";

    /**
     * SOURCE_SDK and SOURCE_PORT are values for a source field. BIND_ACTION_TYPE and
     * UNBIND_ACTION_TYPE are the two action values chosen by sendBindingBindClick, and ACTION,
     * ACCOUNT_TYPE, BIND_RESULT and UNBIND_RESULT are payload keys of the binding methods.
     */
    public static final String SOURCE_SDK = "sdk";
    public static final String SOURCE_PORT = "port";
    public static final String ACCOUNT_ADMIN = "account_admin";
    public static final String VERIFY_OLD_NUM = "verify_old_num";
    public static final String BIND_ACTION_TYPE = "bind";
    public static final String UNBIND_ACTION_TYPE = "unbind";
    public static final String AUTH_MANAGER = "auth_manager";
    public static final String ACTION = "action";
    public static final String ACCOUNT_TYPE = "account_type";
    public static final String BIND_RESULT = "bind_result";
    public static final String UNBIND_RESULT = "unbind_result";


    public static final String LOGINTYPE_AUTO = "auto"; // 自动登录
    public static final String LOGINTYPE_HISTORY = "history"; // 点击“历史登录方式”区域登录
    public static final String LOGINTYPE_ONE_CLICK = "phone_one_click"; // 点击手机号一键登录按钮登录
    public static final String LOGINTYPE_HOME = "home"; // 点击“首页”区域立刻登录按钮登录
    public static final String LOGINTYPE_MORE = "more_options"; // 点击非首页的其它区域的登录按钮登录
    public static final String LOGINTYPE_DOUYIN_ONE_CLICK = "douyin_onclick_page";  //抖音一键登录
    /**
     * sendUserCenterClick maps seven position strings onto the click event names below. The card
     * show, close and back events and the unauth events each have their own method.
     */
    public static final String USERCENTER_LOGIN_MANAGE_CARD_SHOW    = "login_manage_card_show";
    public static final String USERCENTER_UNAUTH_CLICK              = "unauth_click";
    public static final String USERCENTER_UNAUTH_CONFIRM_CARD_SHOW  = "unauth_confirm_card_show";
    public static final String USERCENTER_UNAUTH_CONFIRM_CLICK      = "unauth_confirm_click";
    public static final String USERCENTER_UNAUTH_CANCEL_CLICK       = "unauth_cancel_click";
    public static final String USERCENTER_UNAUTH_RESULT             = "unauth_result";
    public static final String USERCENTER_CARD_SHOW                 = "usercenter_card_show";
    public static final String USERCENTER_CARD_CLOSE_CLICK          = "card_close_click";
    public static final String USERCENTER_CARD_BACK_CLICK           = "card_back_click";
    public static final String USERCENTER_ACCOUNT_SWITCH_CLICK      = "usercenter_account_switch_click";
    public static final String USERCENTER_ACCOUNT_MANAGE_CLICK      = "usercenter_account_manage_click";
    public static final String USERCETER_LOGIN_MANAGE_CLICK         = "usercenter_login_manage_click";
    public static final String USERCENTER_REAL_NAME_VERIFY_CLICK    = "usercenter_real_name_verify_click";
    public static final String USERCENTER_AGREE_ARTICLE_CLICK       = "usercenter_agree_article_click";
    public static final String USERCENTER_ACCOUNT_SECURITY_CLICK    = "usercenter_account_security_click";
    public static final String USERCENTER_ACCOUNT_LOGOUT_CLICK      = "usercenter_account_logout_click";
    public static final String USERCENTER_ACCOUNT_LOGOUT_RESULT     = "usercenter_account_logout_result";

    /**
     * The three age-gate check events carry status as 1 or 0. The not-required show and quit
     * events carry an empty object.
     */
    public static final String AGE_GATE_IS_PASSED = "age_gate_is_passed";
    public static final String AGE_GATE_IS_IN_CD = "age_gate_is_in_cd";
    public static final String AGE_GATE_IS_REQUIRED = "age_gate_is_required";
    public static final String AGE_GATE_NOT_REQUIRED_SHOW = "age_gate_not_required_show";
    public static final String AGE_GATE_NOT_REQUIRED_QUIT = "age_gate_not_required_quit";
    /**
     * The three input-start events carry only login_id and ui_flag, both read from the config
     * service at call time.
     */
    public static final String INPUT_PHONE_NUMBER_START = "input_phone_number_start";
    public static final String INPUT_VERIFICATION_CODE_START = "input_verification_code_start";
    public static final String INPUT_PASSWORD_START = "input_password_start";
    public static final String BACK = "back";
    public static final String QUIT = "quit";
    public static final String ANDROID_SYSTEM_BACK = "android_system_back";

    /**
     * 抖音手机号校验中心被拦截的错误码 2032 需要区别于其他错误码
     */
    public static final String THIRD_PARTY_LOGIN_FAIL_SHARK = "third_party_login_fail_2032_phone_check";

    public static final String PHONE_LOGIN = "phone_login";

    public static final String USER_CENTER_BIND_CHANGE = "user_center_bind_change";

    /**
     * 账号安全中心修改密码是锁定
     */
    public static final String USER_CENTER_PASSWORD_CHANGE             = "user_center_password_change";
    public static final String USER_CENTER_BINDED_PHONE_VERIFY         = "user_center_binded_phone_verify";
    public static final String USER_CENTER_KICK_RISK_CONTROL           = "user_center_kick_risk_control";
    public static final String FORGOT_PASSWORD = "forgot_password";
    public static final String USER_DEL_RISK_CONTROL = "user_del_risk_control"; //风控

    /////////////////////切换账号数数/////////////////////////////

    public static final String SWITCH_ACCOUNT_BEGIN                        = "switchacc_begin";                  // 切换账号开始
    public static final String SWITCH_ACCOUNT_CHECK_RESULT                 = "switchacc_check_res";              // 切换账号时检查是否有已登录账号的结果
    public static final String SWITCH_ACCOUNT_LOGOUT_CURRENT_RESULT        = "switchacc_logout_current_res";     // 当前账号登出

    /**
     * Sent by startResetCall, with an empty object, and by resetResult.
     */
    public static final String RESET_CALL                   = "reset_call";
    public static final String RESET_RESULT                 = "reset_result";


    /**
     * The slimmest login_show variant. It writes only page, login_id and source, with no
     * is_fast_login or ui_flag, so events from this overload lack fields that the other overloads
     * send.
     */
    public static void sendLoginShow(String page, String source)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("page", page);
            // The login id is fetched from the config service on every call, and nothing is cached
            // in this class. Each event therefore carries whatever id the service holds at that
            // moment.
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("source", source);
            // sendLog sits inside the try here, so a JSONException from any put above means no
            // event is sent. Methods that call sendLog after the catch send a partial payload
            // instead.
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_show", jsonObject);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 登录页展示
     *
     * @param isFastLogin
     */
    public static void sendLoginShow(int isFastLogin, String page, String source)
    {
        // Adds is_fast_login and ui_flag to the page, source and login_id of the two-argument
        // variant, under the same login_show event name.
        JSONObject jsonObject = new JSONObject();
        try
        {
            // is_fast_login is stored as a string, so isFastLogin 1 becomes "1". sendLogin writes
            // is_one_click_login as an integer instead.
            jsonObject.put("is_fast_login", String.valueOf(isFastLogin));
            jsonObject.put("page", page);
            jsonObject.put("source", source);
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            // ui_flag comes from the config service here. The account-switch and change-bind
            // methods write a fixed 1 instead.
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_show", jsonObject);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * @param isFastLogin
     * @param page
     * @param loginWayShowed
     * @param loginWayHidden
     * @param source         sdk 默认sdk外部传为port
     */
    public static void sendLoginShow(int isFastLogin, String page, String[] loginWayShowed, String[] loginWayHidden, String source)
    {
        // Extends the three-argument variant with the lists of shown and hidden login ways, each
        // copied into a JSON array.
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("is_fast_login", String.valueOf(isFastLogin));
            jsonObject.put("page", page);
            jsonObject.put("source", source);
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            // A null array leaves login_way_showed out entirely, while an empty array is still
            // written as []. Elements keep their order, so {"phone","guest"} becomes
            // ["phone","guest"].
            if (null != loginWayShowed)
            {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < loginWayShowed.length; i++)
                {
                    jsonArray.put(loginWayShowed[i]);
                }
                jsonObject.put("login_way_showed", jsonArray);
            }

            // Same copy for the hidden ways. The two arrays are independent, so either key can be
            // present without the other.
            if (null != loginWayHidden)
            {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < loginWayHidden.length; i++)
                {
                    jsonArray.put(loginWayHidden[i]);
                }
                jsonObject.put("login_way_hidden", jsonArray);
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_show", jsonObject);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * @param isFastLogin
     * @param page
     * @param loginWayShowed
     * @param loginWayHidden
     * @param loginDuration
     * @param source         sdk 默认sdk外部传为port
     */
    public static void sendLoginShow(int isFastLogin, String page, String[] loginWayShowed, String[] loginWayHidden, long loginDuration, long duration, String source)
    {

        // The fullest login_show variant. Its body repeats the five-argument one and then adds the
        // two optional durations, so a change to the shared fields has to be made in each copy.
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("is_fast_login", String.valueOf(isFastLogin));
            jsonObject.put("page", page);
            jsonObject.put("source", source);
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            if (null != loginWayShowed)
            {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < loginWayShowed.length; i++)
                {
                    jsonArray.put(loginWayShowed[i]);
                }
                jsonObject.put("login_way_showed", jsonArray);
            }

            if (null != loginWayHidden)
            {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < loginWayHidden.length; i++)
                {
                    jsonArray.put(loginWayHidden[i]);
                }
                jsonObject.put("login_way_hidden", jsonArray);
            }

            // A loginDuration of 0 leaves login_duration out, so 0 cannot be told apart from not
            // measured.
            if (loginDuration != 0)
            {
                jsonObject.put("login_duration", loginDuration);
            }

            // duration goes under its own key, with the same zero-means-omitted rule as
            // loginDuration.
            if (duration != 0)
            {
                jsonObject.put("duration", duration);
            }

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_show", jsonObject);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 更多按钮点击
     *
     * @param isFastLogin
     */
    public static void sendLoginMoreClick(int isFastLogin)
    {
        // Sends login_more_click with is_fast_login as a string plus login_id and ui_flag from the
        // config service.
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("is_fast_login", String.valueOf(isFastLogin));
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_more_click", jsonObject);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Reports a login attempt. The caller's loginId argument is stored under login_type, while
     * login_id always comes from the config service, so the two keys hold different values.
     */
    public static void sendLogin(String loginWay, int isFastLogin, String loginWayPosition, boolean isOneClickLogin, String phoneLoginType, String loginId)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("login_way", loginWay);
            jsonObject.put("is_fast_login", String.valueOf(isFastLogin));
            // TextUtils.isEmpty is true for null as well as "", so both leave login_way_position
            // out.
            if (!TextUtils.isEmpty(loginWayPosition))
            {
                jsonObject.put("login_way_position", loginWayPosition);
            }
            // The literal is the receiver of equalsIgnoreCase, so a null loginWay simply fails the
            // test. "Phone" and "PHONE" match as well.
            if ("phone".equalsIgnoreCase(loginWay))
            {
                // A one-click login reports 1 and never adds phone_login_type, even when one is
                // passed.
                if (isOneClickLogin)
                {
                    jsonObject.put(IS_ONE_CLICK_LOGIN, 1);
                }
                else
                {
                    // For a non-one-click phone login, 0 is written and phone_login_type follows
                    // only if the caller supplied a non-empty one.
                    jsonObject.put(IS_ONE_CLICK_LOGIN, 0);
                    if (!TextUtils.isEmpty(phoneLoginType))
                    {
                        jsonObject.put(PHONE_LOGIN_TYPE, phoneLoginType);
                    }
                }
            }

            // The second literal login way gets the one-click flag only, never phone_login_type.
            // Any other login way gets neither key.
            if ("douyin".equalsIgnoreCase(loginWay)){
                if (isOneClickLogin)
                {
                    jsonObject.put(IS_ONE_CLICK_LOGIN, 1);
                }
                else
                {
                    jsonObject.put(IS_ONE_CLICK_LOGIN, 0);
                }
            }

            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            // An empty or null loginId leaves login_type out rather than writing an empty value.
            if (!TextUtils.isEmpty(loginId))
            {
                jsonObject.put("login_type", loginId);
            }

            // Both sendLogin overloads report under the event name login.
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login", jsonObject);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * @param loginWay
     * @param isFastLogin
     * @param loginWayPosition
     * @param isOneClickLogin
     * @param phoneLoginType
     * @param loginId
     * @param loginShowDuration
     * @param inputDuration
     */

    public static void sendLogin(String loginWay, int isFastLogin, String loginWayPosition, boolean isOneClickLogin, String phoneLoginType, String loginId,
            long loginShowDuration, long inputDuration)
    {
        // Repeats the six-argument sendLogin body field for field and then appends the two
        // durations. The two bodies are separate copies, so an edit to one has to be mirrored in
        // the other.
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("login_way", loginWay);
            jsonObject.put("is_fast_login", String.valueOf(isFastLogin));
            if (!TextUtils.isEmpty(loginWayPosition))
            {
                jsonObject.put("login_way_position", loginWayPosition);
            }
            if ("phone".equalsIgnoreCase(loginWay))
            {
                if (isOneClickLogin)
                {
                    jsonObject.put(IS_ONE_CLICK_LOGIN, 1);
                }
                else
                {
                    jsonObject.put(IS_ONE_CLICK_LOGIN, 0);
                    if (!TextUtils.isEmpty(phoneLoginType))
                    {
                        jsonObject.put(PHONE_LOGIN_TYPE, phoneLoginType);
                    }
                }
            }

            if ("douyin".equalsIgnoreCase(loginWay)){
                if (isOneClickLogin)
                {
                    jsonObject.put(IS_ONE_CLICK_LOGIN, 1);
                }
                else
                {
                    jsonObject.put(IS_ONE_CLICK_LOGIN, 0);
                }
            }

            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            if (!TextUtils.isEmpty(loginId))
            {
                jsonObject.put("login_type", loginId);
            }

            // Durations are written only when non-zero. For example, loginShowDuration 1500 and
            // inputDuration 0 add login_show_duration 1500 and no input_duration.
            if (loginShowDuration != 0)
            {
                jsonObject.put(LOGIN_SHOW_DURATION, loginShowDuration);
            }

            if (inputDuration != 0)
            {
                jsonObject.put(INPUT_DURATION, inputDuration);
            }

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login", jsonObject);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * @param type
     * @param isFastLogin
     */
    public static void sendLoginClick(int type, boolean isFastLogin)
    {
        // A non-null platform for the user type gives its platform name, and a null platform gives
        // guest. The platform lookup and the name lookup are two separate PlatformUtils calls.
        String loginWay = null != PlatformUtils.getPlatformByUserType(type)
                ? PlatformUtils.getPlatformNameByUserType(type)
                : "guest";

        // isFastLogin is passed in the isOneClickLogin position, and the null loginId means no
        // page key is written.
        sendLoginClick(loginWay, isFastLogin, null);
    }

    /**
     * @param type
     * @param loginId
     */
    public static void sendLoginClick(int type, String loginId)
    {
        // Uses the same user-type to login-way mapping as the overload above.
        String loginWay = null != PlatformUtils.getPlatformByUserType(type)
                ? PlatformUtils.getPlatformNameByUserType(type)
                : "guest";

        // Passes false, so the resulting event never carries is_one_click_login.
        sendLoginClick(loginWay, false, loginId);
    }

    /**
     * 登录方式点击
     *
     * @param loginWay
     * @param isOneClickLogin
     */
    public static void sendLoginClick(String loginWay, boolean isOneClickLogin, String loginId)
    {
        // Passes an input duration of 0, which the four-argument variant drops, so these events
        // have no input_duration.
        sendLoginClick(loginWay, isOneClickLogin, loginId, 0);
    }

    /**
     * 登录方式点击
     *
     * @param loginWay
     * @param isOneClickLogin
     * @param loginId
     * @param inputDuration
     */
    public static void sendLoginClick(String loginWay, boolean isOneClickLogin, String loginId, long inputDuration)
    {
        // Builds login_way_click from the login way plus login_id and ui_flag taken from the
        // config service.
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("login_way", loginWay);
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());

            // Only true adds the key, with 1. False writes nothing, whereas sendLogin writes 0 for
            // phone and the other checked way.
            if (isOneClickLogin)
            {
                jsonObject.put("is_one_click_login", 1);
            }

            // The loginId argument is reported under the page key here, whereas sendLogin and
            // sendLoginFail report it under login_type.
            if (!TextUtils.isEmpty(loginId))
            {
                jsonObject.put("page", loginId);
            }

            if (inputDuration != 0)
            {
                jsonObject.put(INPUT_DURATION, inputDuration);
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_way_click", jsonObject);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

    }

    public static void sendLoginFail(String loginWay, String errorGcode, int loginErrorCode, String errorMsg, @Nullable String detailErrorMsg, @Nullable String logId, String loginId)
    {
        // Converts the integer code with String.valueOf, so 1001 becomes "1001", and then
        // delegates to the string overload.
        sendLoginFail(loginWay, errorGcode, String.valueOf(loginErrorCode), errorMsg, detailErrorMsg, logId, loginId);
    }



    /**
     * @param loginWay        登录方式--phone/douyin等
     * @param errorGcode      G域错误码
     * @param loginErrorCode 登录错误码
     * @param errorMsg        错误信息
     * @param detailErrorMsg  详细错误信息
     * @param logId logId
     */
    public static void sendLoginFail(String loginWay, String errorGcode, String loginErrorCode, String errorMsg, @Nullable String detailErrorMsg, @Nullable String logId,
            String loginId)
    {
        // Builds login_fail. The optional parts are the G-domain code, the detail message,
        // login_type and, for one login way, phone_login_type.
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("login_way", loginWay);
            // error_g_code is left out when empty, but error_code is written whatever the caller
            // passes.
            if (!TextUtils.isEmpty(errorGcode))
            {
                jsonObject.put("error_g_code", errorGcode);
            }

            jsonObject.put("error_code", loginErrorCode);

            //错误信息
            if (errorMsg == null)
            {
                errorMsg = "";
            }
            // A null errorMsg or logId is replaced with an empty string first, so error_msg and
            // logid are written on every call.
            jsonObject.put("error_msg", errorMsg);
            //返回logid
            if (logId == null)
            {
                logId = "";
            }
            jsonObject.put("logid", logId);

            // The detail message is written only when it is non-empty.
            if (!TextUtils.isEmpty(detailErrorMsg))
            {
                jsonObject.put("detail", detailErrorMsg);
            }

            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            // Uses the same rule as sendLogin: the caller's loginId goes to login_type only when
            // it is non-empty.
            if (!TextUtils.isEmpty(loginId))
            {
                jsonObject.put("login_type", loginId);
            }

            // Adds phone_login_type only when loginWay equals the platform name returned for user
            // type 2 and the config service reports a non-empty phone login type. The service is
            // queried twice, once for the check and once for the value.
            if (!TextUtils.isEmpty(loginWay) && PlatformUtils.getPlatformNameByUserType(2).equals(loginWay)
                    && !TextUtils.isEmpty(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getPhoneLoginType()))
            {
                jsonObject.put(PHONE_LOGIN_TYPE, ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getPhoneLoginType());
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // sendLog is outside the try, so if a put throws partway through, the event is still sent
        // with the keys added so far.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_fail", jsonObject);
    }

    /**
     * 登出
     */
    public static void sendLoginOut()
    {
        // Sends the logout event with a null payload, so no fields accompany it.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("logout", null);
    }

    /**
     * 身份认证页展示
     */
    public static void sendLRealNameShow()
    {
        // Also sends a null payload. The start, success and fail real-name methods below do carry
        // fields.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("real_name_verify_show", null);
    }

    public static void sendLRealNameStart(boolean isDouyin, int uiFlag)
    {
        // ui_flag comes from the caller here rather than from the config service. Any exception
        // while filling the object is swallowed without logging, and sendLog after the catch still
        // runs.
        JSONObject jsonObject = new JSONObject();
        try
        {
            if (isDouyin)
            {
                jsonObject.put("verify_type", "douyin");
            }
            else
            {
                // When the flag is false, verify_type is still written, but with an empty value,
                // so the key is present on every call.
                jsonObject.put("verify_type", "");
            }
            jsonObject.put("ui_flag", uiFlag);
        }
        catch (Exception e)
        {
        }

        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("real_name_verify_start", jsonObject);
    }

    /**
     * 身份认证成功
     *
     * @param authorizeType
     */
    public static void sendLRealNameSuccess(String authorizeType, boolean isDouyin, int uiFlag)
    {

        // Sends authorize_type as given, with verify_type chosen by the same flag rule as
        // sendLRealNameStart, and sends only if every put succeeds.
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("authorize_type", authorizeType);
            String verifyType = "";
            if (isDouyin)
            {
                verifyType = "douyin";
            }
            jsonObject.put("verify_type", verifyType);
            jsonObject.put("ui_flag", uiFlag);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("real_name_verify_success", jsonObject);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public static void sendLRealNameFail(int errorCode, String errorMsg, boolean isDouyin, int uiFlag)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            // error_code is an integer here, while several other failure events store it as a
            // string.
            jsonObject.put("error_code", errorCode);
            jsonObject.put("error_msg", errorMsg);
            String verifyType = "";
            if (isDouyin)
            {
                verifyType = "douyin";
            }
            jsonObject.put("verify_type", verifyType);
            jsonObject.put("ui_flag", uiFlag);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("real_name_verify_fail", jsonObject);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * 隐私协议及用户协议-弹框展示
     */
    public static void sendAgreementShow()
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            // The client code is read from LoginPrefs under policy_client_code using the
            // application context. A missing preference gives the default empty string, and the
            // value is read on every call.
            String clientCode = LoginPrefs.getString("policy_client_code", ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), "");
            jsonObject.put("client_code", clientCode);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("agreement_show", jsonObject);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }


    public static void sendAgreementSuccess()
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            // Reads the same preference as sendAgreementShow, so the show and success events carry
            // the same client_code until the preference changes.
            String clientCode = LoginPrefs.getString("policy_client_code",ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), "");
            jsonObject.put("client_code", clientCode);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("agreement_success", jsonObject);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 游客绑定弹框展示
     *
     * @param isBind
     */
    public static void sendVisitorBindShow(int isBind)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            // is_bind is written as the integer passed in, with no mapping.
            jsonObject.put("is_bind", isBind);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("tourist_bind_show", jsonObject);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * 游客绑定成功
     *
     * @param isSuccess
     */
    public static void sendVisitorBindSuccess(int isSuccess)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            // is_success is written as the integer passed in, under the event name
            // tourist_bind_success.
            jsonObject.put("is_success", isSuccess);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("tourist_bind_success", jsonObject);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public static void changeBindPhoneStart()
    {
        // Sends bind_change_start with a null payload.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_change_start", null);
    }

    /**
     * 检测手机号绑定状态
     *
     * @param status
     */
    public static void checkMobileUsable(int status)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            // The status argument is written as is_used and the event is mobile_usable, so the
            // payload key and event name differ from the method name.
            jsonObject.put("is_used", status);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("mobile_usable", jsonObject);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * 重绑手机弹框点击结果
     *
     * @param isClose
     * @param isPasswordSet
     * @param unstableMobileTicket
     * @param mobileTicket
     * @param authToken
     */
    public static void rebindPhoneStart(int isClose, int isPasswordSet, @Nullable String unstableMobileTicket, @Nullable String mobileTicket, @Nullable String authToken)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            // is_close and is_password_set are written as the integers passed in. The three
            // credentials after them become "1" or "0" strings.
            jsonObject.put("is_close", isClose);
            jsonObject.put("is_password_set", isPasswordSet);

            // tickets and tokens are credentials: only report whether they are present
            if (unstableMobileTicket != null)
            {
                jsonObject.put("unstable_mobile_ticket", "1");
            }
            else
            {
                jsonObject.put("unstable_mobile_ticket", "0");
            }

            if (mobileTicket != null)
            {
                jsonObject.put("mobile_ticket", "1");
            }
            else
            {
                jsonObject.put("mobile_ticket", "0");
            }

            if (authToken != null)
            {
                jsonObject.put("auth_token", "1");
            }
            else
            {
                jsonObject.put("auth_token", "0");
            }
            // The event name is mobile_bind_request, not a name derived from the method.
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("mobile_bind_request", jsonObject);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public static void rebindShowRemind(String showId)
    {
        // A null or empty showId sends nothing at all, not even an event without fields.
        if (!TextUtils.isEmpty(showId))
        {
            JSONObject jsonObject = new JSONObject();
            try
            {
                jsonObject.put("show_id", showId);
                ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_show", jsonObject);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    public static void rebindResult(int isSuccess, @Nullable String errorCode, @Nullable String errorMsg, int userType)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("is_success", isSuccess);

            // error_code and error_msg are added only when not null, so an empty string is still
            // written here, unlike the TextUtils checks used elsewhere.
            if (errorCode != null)
            {
                jsonObject.put("error_code", errorCode);
            }

            if (errorMsg != null)
            {
                jsonObject.put("error_msg", errorMsg);
            }

            // login_way is derived from the user type through PlatformUtils, and the event name is
            // bind_finish.
            jsonObject.put(LOGIN_WAY, PlatformUtils.getPlatformNameByUserType(userType));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_finish", jsonObject);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * 验证码验证结果
     *
     * @param confirmTiming
     * @param isSuccess
     */
    public static void verifycodeConfirm(String confirmTiming, int isSuccess)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            // confirm_timing is the caller's string and is_success the caller's integer, both
            // written unchanged.
            jsonObject.put("confirm_timing", confirmTiming);
            jsonObject.put("is_success", isSuccess);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("verify_code_confirm", jsonObject);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 登录失败
     *
     * @param userType
     * @param loginWayPosition
     * @param errorGcode
     * @param errorCode
     * @param detailErrorCode
     * @param detailErrorMsg
     */
    public static void selfLoginFail(int userType, String loginWayPosition, String errorGcode, String errorCode, String detailErrorCode, String detailErrorMsg)
    {
        // The login way is derived from the user type before the payload is built.
        String loginWay = PlatformUtils.getPlatformNameByUserType(userType);

        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put(LOGIN_WAY, loginWay);
            // Every field here is written unconditionally, so null or empty arguments reach the
            // payload as passed, unlike in sendLoginFail.
            jsonObject.put("login_way_position", loginWayPosition);
            jsonObject.put("error_g_code", errorGcode);
            jsonObject.put("error_code", errorCode);
            // error_msg carries the detail message, and detail carries a JSON string from
            // combineExtraMsg. For example, "E1" and "timeout" give detail
            // {"detailErrorCode":"E1","detailErrorMsg":"timeout"} as a nested string rather than a
            // nested object.
            jsonObject.put(ERROR_MSG, detailErrorMsg);
            jsonObject.put("detail", combineExtraMsg(detailErrorCode, detailErrorMsg));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(SELF_LOGIN_FAIL, jsonObject);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * 登录成功
     *
     * @param userType
     * @param loginWayPosition
     */
    public static void selfLoginSuccess(int userType, String loginWayPosition)
    {
        String loginWay = PlatformUtils.getPlatformNameByUserType(userType);

        JSONObject jsonObject = new JSONObject();
        try
        {
            // Reports the derived login way and the position, and nothing else.
            jsonObject.put(LOGIN_WAY, loginWay);
            jsonObject.put("login_way_position", loginWayPosition);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(SELF_LOGIN_SUCCESS, jsonObject);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 游客绑定弹框展示
     */
    public static void guestBindShow()
    {
        // Passes an empty JSONObject rather than null, so the payload is an empty object.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(GUEST_BIND_SHOW, new JSONObject());
    }


    /**
     * Returns the JSON text of an object holding only the non-empty inputs. Both empty gives "{}",
     * and "E1" with an empty message gives {"detailErrorCode":"E1"}. A string is returned even if
     * a put throws.
     */
    public static String combineExtraMsg(@Nullable String errorCode, @NonNull String errorMsg)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            if (!TextUtils.isEmpty(errorCode))
            {
                jsonObject.put("detailErrorCode", errorCode);
            }

            if (!TextUtils.isEmpty(errorMsg))
            {
                jsonObject.put("detailErrorMsg", errorMsg);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * The integer code is always written, so 0 with an empty message gives {"detailErrorCode":0},
     * never "{}".
     */
    public static String combineExtraMsg(int detailErrorCode, @NonNull String errorMsg)
    {
        JSONObject jsonObject = new JSONObject();

        try
        {
            jsonObject.put("detailErrorCode", detailErrorCode);
            if (!TextUtils.isEmpty(errorMsg))
            {
                jsonObject.put("detailErrorMsg", errorMsg);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 注销账号开始
     */
    public static void userDelStart()
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            // The current user comes from the LoginResultHandler singleton. Without one, user_id
            // is -1, so every event still carries the key.
            TTUserInfo info = LoginResultHandler.getInstance().getTTUserInfo();
            if (info != null)
            {
                jsonObject.put("user_id", info.getUserId());
            }
            else
            {
                jsonObject.put("user_id", -1);
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(USER_DEL_START, jsonObject);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * 恢复账号开始
     */
    public static void recoverRequest()
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            // Uses the same user_id rule as userDelStart: the current user's id, or -1 when there
            // is no current user.
            TTUserInfo info = LoginResultHandler.getInstance().getTTUserInfo();
            if (info != null)
            {
                jsonObject.put("user_id", info.getUserId());
            }
            else
            {
                jsonObject.put("user_id", -1);
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(RECOVER_REQUEST, jsonObject);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

    }


    /**
     * 注销确认弹窗弹出
     */
    public static void popupShowLogOffTip(int isContinue)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            // Uses the same user_id rule as userDelStart, plus is_continue as passed, under the
            // POPUP_SHOW event name.
            TTUserInfo info = LoginResultHandler.getInstance().getTTUserInfo();
            if (info != null)
            {
                jsonObject.put("user_id", info.getUserId());
            }
            else
            {
                jsonObject.put("user_id", -1);
            }
            jsonObject.put("is_continue", isContinue);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(POPUP_SHOW, jsonObject);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 抖音一键登录请求数数
     *
     * @param testMark
     */
    public static void dyOneclickLoginRequest(int testMark)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            // test_mark is stringified, so 1 becomes "1". The fail and success events of the trio
            // use the same encoding.
            jsonObject.put("test_mark", String.valueOf(testMark));
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(DOUYIN_ONE_CLICK_REQUEST, jsonObject);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 抖音一键登录失败数数
     */

    public static void dyOneClickLoginFail(int errCode, String errMsg, int testMark)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("test_mark", String.valueOf(testMark));
            // The error code goes in as an integer, and the error message is written as given,
            // null included.
            jsonObject.put(ERROR_CODE, errCode);
            jsonObject.put(ERROR_MSG, errMsg);
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(DOUYIN_ONE_CLICK_FAIL, jsonObject);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * 抖音一键登录成功数数
     */
    public static void dyOneClickLoginSuccess(int testMark)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("test_mark", String.valueOf(testMark));
            // Success writes a fixed code 0 and an empty message, so success and failure events
            // have the same fields.
            jsonObject.put(ERROR_CODE, 0);
            jsonObject.put(ERROR_MSG, "");

            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(DOUYIN_ONE_CLICK_SUCCESS, jsonObject);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * 账号状态（进入bsdk的回调事件）
     *
     * @param loginStatus
     * @param accountCnt
     */
    public static void sendAccountStatus(String loginStatus, String accountCnt)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            // Both values are strings passed through unchanged. sendLog runs after the catch, so a
            // failed put still sends the partial payload.
            jsonObject.put("login_status", loginStatus);
            jsonObject.put("account_cnt", accountCnt);
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(BSDK_ACCOUNT_STATUS, jsonObject);
    }

    public static void sendCheckMobileOneClick(int isSupport)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            // is_support is stringified, for example 0 becomes "0".
            jsonObject.put("is_support", String.valueOf(isSupport));
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(BSDK_CHECK_MOBILE_ONE_CLICK, jsonObject);
    }

    /**
     * 是否继续游客登录
     *
     * @param isContinue
     */
    public static void sendGuestContinue(int isContinue, long loginShowDuration)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            // is_continue is a string, and login_show_duration is added only when non-zero.
            jsonObject.put("is_continue", String.valueOf(isContinue));
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            if (loginShowDuration != 0)
            {
                jsonObject.put(LOGIN_SHOW_DURATION, loginShowDuration);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(BSDK_GUEST_CONTINUE, jsonObject);
    }

    public static void sendGuestPassportLoginRes(@Nullable String errCode, @Nullable String errMsg)
    {
        // The guest passport, mobile password check, password login and mobile passport results
        // all go through sendResultLog, so they share its defaults for empty codes and messages.
        sendResultLog(BSDK_GUEST_PASSPORT_LOGIN_RES, errCode, errMsg);
    }

    public static void sendCheckMobilePwdRes(@Nullable String errCode, @Nullable String errMsg)
    {
        sendResultLog(BSDK_CHECK_MOBILE_PWD_RES, errCode, errMsg);
    }

    public static void sendPwdLoginRes(@Nullable String errCode, @Nullable String errMsg)
    {
        sendResultLog(BSDK_PWD_LOGIN_RES, errCode, errMsg);
    }

    public static void sendCodeRes(int errCode, @Nullable String errMsg, String sendCodeScenario)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            // The integer code is stringified, so 0 becomes "0". An empty or null message becomes
            // an empty string, and the scenario is written as given.
            jsonObject.put(ERROR_CODE, String.valueOf(errCode));
            jsonObject.put(ERROR_MSG, TextUtils.isEmpty(errMsg) ? "" : errMsg);
            jsonObject.put("send_code_scenario", sendCodeScenario);
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(BSDK_SEND_CODE_RES, jsonObject);
    }

    public static void sendMobilePassportLoginRes(@Nullable String errCode, @Nullable String errMsg)
    {
        sendResultLog(BSDK_MOBILE_PASSPORT_LOGIN_RES, errCode, errMsg);
    }

    /**
     * Adds duration on every call, even 0, unlike the sendLogin durations, which are dropped when
     * zero.
     */
    public static void sendAuthorizedPassportLoginRes(@Nullable String errCode, @Nullable String errMsg, long duration)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put(ERROR_CODE, TextUtils.isEmpty(errCode) ? "0" : errCode);
            jsonObject.put(ERROR_MSG, TextUtils.isEmpty(errMsg) ? "" : errMsg);
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            jsonObject.put("duration", duration);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(BSDK_AUTHORIZED_PASSPORT_LOGIN_RES, jsonObject);
    }

    public static void sendCheckDouyinOneClickRes(@Nullable String errCode, @Nullable String errMsg, int testMark, int isSupport)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            // An empty code defaults to "0", and test_mark and is_support are stringified.
            jsonObject.put(ERROR_CODE, TextUtils.isEmpty(errCode) ? "0" : errCode);
            jsonObject.put(ERROR_MSG, TextUtils.isEmpty(errMsg) ? "" : errMsg);
            jsonObject.put("test_mark", String.valueOf(testMark));
            jsonObject.put("is_support", String.valueOf(isSupport));
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(BSDK_CHECK_DOUYIN_ONE_CLICK_RES, jsonObject);
    }

    public static void sendLoginRes(@Nullable String errCode, @Nullable String errMsg, @Nullable String loginWay, @Nullable String loginFrom)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            // The code and message follow the sendResultLog defaults. login_way and login_from are
            // added only when non-empty.
            jsonObject.put(ERROR_CODE, TextUtils.isEmpty(errCode) ? "0" : errCode);
            jsonObject.put(ERROR_MSG, TextUtils.isEmpty(errMsg) ? "" : errMsg);

            if (!TextUtils.isEmpty(loginWay))
            {
                jsonObject.put("login_way", loginWay);
            }
            if (!TextUtils.isEmpty(loginFrom))
            {
                jsonObject.put("login_from", loginFrom);
            }
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(BSDK_LOGIN_RES, jsonObject);
    }

    //********************帐号互通、帐号绑定********************


    public static void startBind(UserInfoData userInfoData, int uiFlag, String accountType)
    {
        // Builds the payload inside the try. A null userInfoData gives an empty login_way, and
        // ui_flag comes from the caller.
        try
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("login_way", userInfoData == null ? "" : PlatformUtils.getPlatformNameByUserType(userInfoData.userType));
            jsonObject.put("ui_flag", uiFlag);
            jsonObject.put(ACCOUNT_TYPE, accountType);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_BINDING, jsonObject);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public static void startForciblyBind(UserInfoData userInfoData, int uiFlag, String accountType)
    {
        try
        {
            // Same payload as startBind, sent under ACCOUNT_FORCIBLY_BINDING.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("login_way", userInfoData == null ? "" : PlatformUtils.getPlatformNameByUserType(userInfoData.userType));
            jsonObject.put("ui_flag", uiFlag);
            jsonObject.put(ACCOUNT_TYPE, accountType);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_FORCIBLY_BINDING, jsonObject);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }



    public static void unbindStart(UserInfoData userInfoData, int uiFlag, String accountType)
    {
        try
        {
            // Same payload as startBind, sent under ACCOUNT_UNTIE.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("login_way", userInfoData == null ? "" : PlatformUtils.getPlatformNameByUserType(userInfoData.userType));
            jsonObject.put("ui_flag", uiFlag);
            jsonObject.put(ACCOUNT_TYPE, accountType);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_UNTIE, jsonObject);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public static void createQuote()
    {
        // Sends an empty object with no fields.
        JSONObject jsonObject = new JSONObject();
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(QUOTE_ACCOUNT_READ, jsonObject);
    }

    public static void showAuthorizeDetail(boolean status)
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            // The boolean becomes the string success or failed.
            jsonObject.put("status", status ? "success" : "failed");
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(SHOW_AUTHORIZE_DETAIL, jsonObject);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * 返回结果请求日志
     *
     * @param eventName
     * @param errCode
     * @param errMsg
     */
    private static void sendResultLog(String eventName, @Nullable String errCode, @Nullable String errMsg)
    {
        // Shared body for the plain result events. Null or empty errCode becomes "0" and errMsg
        // becomes "", so (null, null) gives error_code "0" and error_msg "", with login_id and
        // ui_flag added from the config service.
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put(ERROR_CODE, TextUtils.isEmpty(errCode) ? "0" : errCode);
            jsonObject.put(ERROR_MSG, TextUtils.isEmpty(errMsg) ? "" : errMsg);
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Sent after the catch, so a failed put still sends the keys written so far.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(eventName, jsonObject);
    }

    public static void sendLoginShowClose(String way, String page)
    {

        // way is optional and page is always written. Unlike most login events this one has no
        // ui_flag, and the empty catch drops errors silently before sending.
        JSONObject jsonObject = new JSONObject();
        try
        {
            if (!android.text.TextUtils.isEmpty(way))
            {
                jsonObject.put("way", way);
            }
            jsonObject.put("page", page);
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
        }
        catch (JSONException e)
        {
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_show_close", jsonObject);
    }

    /**
     * 用户中心-绑定管理页面展示
     *
     */
    public static void sendBindingManageCardShow()
    {
        // The show and close events for binding management both carry an empty object.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_BINDING_MANAGE_CARD_SHOW, new JSONObject());
    }

    /**
     * 用户中心-绑定管理关闭
     *
     */
    public static void sendBindingManageCardClose()
    {
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_BINDING_MANAGE_CARD_CLOSE, new JSONObject());
    }

    /**
     * 用户中心-绑定管理-绑定/解绑按钮点击
     *
     */
    public static void sendBindingBindClick(boolean isBind, int userType)
    {
        JSONObject json = new JSONObject();
        try
        {
            // true maps to UNBIND_ACTION_TYPE and false to BIND_ACTION_TYPE. A failed put skips
            // the send, and the empty catch leaves no log.
            json.put(ACTION, isBind ? UNBIND_ACTION_TYPE : BIND_ACTION_TYPE);
            json.put(ACCOUNT_TYPE, PlatformUtils.getPlatformNameByUserType(userType));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_BINDING_BIND_CLICK, json);
        }
        catch (JSONException e)
        {
        }
    }

    /**
     * 用户中心-绑定管理-绑定发起请求结果
     *
     * */
    public static void sendBindingBindResult(boolean isSuccess, int userType, int errorCode, String errorMsg, int uiflag)
    {
        // Turns the user type into a platform name and delegates, so both overloads send the same
        // payload shape.
        sendBindingBindResult(isSuccess, PlatformUtils.getPlatformNameByUserType(userType), errorCode, errorMsg, uiflag);
    }
    public static void sendBindingBindResult(boolean isSuccess, String accountType, int errorCode, String errorMsg, int uiflag)
    {
        JSONObject json = new JSONObject();
        try
        {
            // Success is encoded as "1" and failure as "2", not 0, and error_code is stringified.
            json.put(BIND_RESULT, isSuccess ? "1" : "2");
            json.put(ACCOUNT_TYPE, accountType);
            json.put("error_code", String.valueOf(errorCode));
            json.put("error_msg", errorMsg);
            json.put("ui_flag", uiflag);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_BINDING_BIND_RESULT, json);
        }
        catch (JSONException e)
        {
        }
    }

    /**
     * 用户中心-解绑二次确认弹窗展示
     *
     */
    public static void sendBindingUnbindCardShow(int userType)
    {
        // The unbind confirmation, reserve and conflict events each carry only account_type
        // derived from the user type. Their empty catches mean a failed put sends nothing and logs
        // nothing.
        JSONObject json = new JSONObject();
        try
        {
            json.put(ACCOUNT_TYPE, PlatformUtils.getPlatformNameByUserType(userType));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_BINDING_UNBIND_CARD_SHOW, json);
        }
        catch (JSONException e)
        {
        }
    }

    /**
     * 用户中心-解绑二次确认弹窗按钮点击-取消
     *
     */
    public static void sendBindingUnbindCancelClick(int userType)
    {
        // Only the event name differs from sendBindingUnbindCardShow.
        JSONObject json = new JSONObject();
        try
        {
            json.put(ACCOUNT_TYPE, PlatformUtils.getPlatformNameByUserType(userType));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_BINDING_UNBIND_CANCEL_CLICK, json);
        }
        catch (JSONException e)
        {
        }
    }

    /**
     * 用户中心-解绑二次确认弹窗按钮点击-确定
     *
     */
    public static void sendBindingUnbindConfirmClick(int userType)
    {
        // Only the event name differs from sendBindingUnbindCardShow.
        JSONObject json = new JSONObject();
        try
        {
            json.put(ACCOUNT_TYPE, PlatformUtils.getPlatformNameByUserType(userType));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_BINDING_UNBIND_CONFIRM_CLICK, json);
        }
        catch (JSONException e)
        {
        }
    }

    /**
     * 用户中心-绑定管理-解绑发起请求结果
     *
     */
    public static void sendBindingUnbindResult(boolean isSuccess, int userType, int errorCode, String errorMsg, int uiflag)
    {
        JSONObject json = new JSONObject();
        try
        {
            // Uses the same "1"/"2" encoding as sendBindingBindResult, under unbind_result instead
            // of bind_result.
            json.put(UNBIND_RESULT, isSuccess ? "1" : "2");
            json.put(ACCOUNT_TYPE, PlatformUtils.getPlatformNameByUserType(userType));
            json.put("error_code", String.valueOf(errorCode));
            json.put("error_msg", errorMsg);
            json.put("ui_flag", uiflag);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_BINDING_UNBIND_RESULT, json);
        }
        catch (JSONException e)
        {
        }
    }

    /**
     * 用户中心-保留信息弹窗展示
     *
     */
    public static void sendBindingReserveShow(int userType)
    {
        // Carries only account_type, sent under ACCOUNT_BINDING_RESERVE_SHOW.
        JSONObject json = new JSONObject();
        try
        {
            json.put(ACCOUNT_TYPE, PlatformUtils.getPlatformNameByUserType(userType));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_BINDING_RESERVE_SHOW, json);
        }
        catch (JSONException e)
        {
        }
    }

    /**
     * 用户中心-保留信息弹窗按钮点击
     *
     */
    public static void sendBindingKnownClick(int userType)
    {
        // Carries only account_type, sent under ACCOUNT_BINDING_KNOWN_CLICK.
        JSONObject json = new JSONObject();
        try
        {
            json.put(ACCOUNT_TYPE, PlatformUtils.getPlatformNameByUserType(userType));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_BINDING_KNOWN_CLICK, json);
        }
        catch (JSONException e)
        {
        }
    }

    /**
     * 用户中心-冲突弹窗展示
     *
     */
    public static void sendBindingConflictShow(int userType)
    {
        // Carries only account_type, sent under ACCOUNT_BINDING_CONFLICT_SHOW.
        JSONObject json = new JSONObject();
        try
        {
            json.put(ACCOUNT_TYPE, PlatformUtils.getPlatformNameByUserType(userType));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_BINDING_CONFLICT_SHOW, json);
        }
        catch (JSONException e)
        {
        }
    }

    /**
     * 用户中心-冲突弹窗按钮点击-暂不处理
     *
     */
    public static void sendBindingConflictCancelClick(int userType)
    {
        // Carries only account_type, sent under ACCOUNT_BINDING_CONFLICT_CANCEL_CLICK.
        JSONObject json = new JSONObject();
        try
        {
            json.put(ACCOUNT_TYPE, PlatformUtils.getPlatformNameByUserType(userType));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_BINDING_CONFLICT_CANCEL_CLICK, json);
        }
        catch (JSONException e)
        {
        }
    }

    /**
     * 用户中心-冲突弹窗按钮点击-授权合并/数据合并
     *
     */
    public static void sendBindingConflictConfirmClick(int userType)
    {
        // Carries only account_type, sent under ACCOUNT_BINDING_CONFLICT_CONFIRM_CLICK.
        JSONObject json = new JSONObject();
        try
        {
            json.put(ACCOUNT_TYPE, PlatformUtils.getPlatformNameByUserType(userType));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_BINDING_CONFLICT_CONFIRM_CLICK, json);
        }
        catch (JSONException e)
        {
        }
    }

    public static void sendLogIsDyRealNameVerify(boolean isVerified, int uiFlag)
    {
        // status is 1 or 0 and ui_flag comes from the caller. The send happens after the silent
        // catch.
        JSONObject jsonObject = new JSONObject();
        try
        {
            if (isVerified)
            {
                jsonObject.put("status", 1);
            }
            else
            {
                jsonObject.put("status", 0);
            }
            jsonObject.put("ui_flag", uiFlag);
        }
        catch (JSONException e)
        {
        }

        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("douyin_real_name_account_verify", jsonObject);
    }

    /**
     * 抖音"一键授权"卡片展示
     */
    public static void sendLogDyRealNameShow()
    {
        // The real-name card show and the two click events below send null payloads.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("douyin_real_name_card_show", null);
    }

    /**
     * 点击抖音"一键授权"。准备跳转"抖音官方授权"界面
     */
    public static void sendLogClickDyRealName()
    {
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("douyin_real_name_one_key_click", null);
    }

    /**
     * 点击抖音"手动授权"。准备跳转手动认证界面
     */
    public static void sendLogClickManualRealName()
    {
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("douyin_real_name_manual_input_click", null);
    }

    /**
     * 上报一键登录判断是否开始
     */
    public static void baskMobileOneClickRequest()
    {
        // Exceptions are logged through Timber under the gsdk tag, and the event is still sent
        // after the catch.
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
        }
        catch (Exception e)
        {
            Timber.tag("gsdk").e(e);
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(BASK_MOBILE_ONE_CLICK_REQUEST, jsonObject);
    }

    /**
     * 上报一键登录判断结束
     */
    public static void baskMobileOneClickRequestEnd(String errCode, String errMsg, long duration)
    {
        try
        {
            // duration, error_code and error_msg are written as given, including 0 or null.
            // sendLog is inside the try, so any failure means the end event is not sent.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("duration", duration);
            jsonObject.put("error_code", errCode);
            jsonObject.put("error_msg", errMsg);
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(BASK_MOBILE_ONE_CLICK_REQUEST_END, jsonObject);
        }
        catch (Exception e)
        {
            Timber.tag("gsdk").e(e);
        }
    }

    public static void sendDouyinOneclickLoginShow(String[] loginWayShowed, String[] loginWayHidden)
    {
        // Copies the arrays with the same rules as sendLoginShow, null omitted and empty written
        // as [], but adds no page, login_id or ui_flag.
        JSONObject jsonObject = new JSONObject();
        try
        {
            if (null != loginWayShowed)
            {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < loginWayShowed.length; i++)
                {
                    jsonArray.put(loginWayShowed[i]);
                }
                jsonObject.put("login_way_showed", jsonArray);
            }

            if (null != loginWayHidden)
            {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < loginWayHidden.length; i++)
                {
                    jsonArray.put(loginWayHidden[i]);
                }
                jsonObject.put("login_way_hidden", jsonArray);
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_douyin_one_click_login_show", jsonObject);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    public static void sendCheckPhoneNumberSegment(boolean isMatched, long duration)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            // status is 1 or 0 and duration is written as given. The empty catch means a failed
            // put sends nothing and logs nothing.
            jsonObject.put("status", isMatched ? 1 : 0);
            jsonObject.put("duration", duration);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(BSDK_CHECK_PHONE_NUMBER_SEGMENT, jsonObject);
        }
        catch (JSONException e)
        {
        }
    }

    public static void showActivationCodeView()
    {
        // The catch covers Exception, so a runtime failure inside the service lookup or sendLog is
        // logged and swallowed too. Methods that catch only JSONException let such failures reach
        // the caller.
        try
        {
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(SHOW_ACTIVATION_CODE_VIEW, jsonObject);
        }
        catch (Exception e)
        {
            Timber.tag("gsdk").e(e);
        }
    }

    public static void verifyActivationCodeResult(int status)
    {
        try
        {
            // status is the caller's integer, written unchanged.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", status);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(VERIFY_ACTIVATION_CODE_RESULT, jsonObject);
        }
        catch (Exception e)
        {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * 账号管理
     */

    public static void sendAccountAdminShow(String source){
        try
        {
            JSONObject jsonObject = new JSONObject();
            // source is written as given.
            jsonObject.put("source",source);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_ADMIN_SHOW, jsonObject);
        }
        catch (Exception e)
        {
            Timber.tag("gsdk").e(e);
        }
    }


    public static void sendAccountAdminBindClick()
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_ADMIN_BIND_CLICK, jsonObject);
        }
        catch (Exception e)
        {
            Timber.tag("gsdk").e(e);
        }
    }

    public static void sendAccountAdminPasswordSetClick(boolean isMobileBind){
        try
        {
            JSONObject jsonObject = new JSONObject();
            // The boolean becomes "1" or "0".
            jsonObject.put("is_mobile_bind",isMobileBind?"1":"0");
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_ADMIN_PASSWORD_SET_CLICK, jsonObject);
        }
        catch (Exception e)
        {
            Timber.tag("gsdk").e(e);
        }

    }


    public static void sendAccountAdminPasswordSetAlert(int errorCode,String errorMsg){
        try
        {
            JSONObject jsonObject = new JSONObject();
            // error_code is stringified, and error_msg is written as given.
            jsonObject.put("error_code",String.valueOf(errorCode));
            jsonObject.put("error_msg",errorMsg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_ADMIN_PASSWORD_SET_ALERT, jsonObject);
        }
        catch (Exception e)
        {
            Timber.tag("gsdk").e(e);
        }
    }
    public static void sendAccountAdmin3partyBindClick(String thirdPartyAccountType){
        try
        {
            JSONObject jsonObject = new JSONObject();
            // The key begins with a digit, matching the three-party naming used by
            // partyBindResult.
            jsonObject.put("3rd_party_account_type",thirdPartyAccountType);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(ACCOUNT_ADMIN_3PARTY_BIND_CLICK, jsonObject);
        }
        catch (Exception e)
        {
            Timber.tag("gsdk").e(e);
        }
    }

    public static void bindVerifyOldNumShow()
    {
        try
        {
            // The show, SMS-send-click, countdown and confirm-click methods for old-number and
            // new-number verification and for password setup all send an empty object.
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(BIND_VERIFY_OLD_NUM_SHOW, jsonObject);
        }
        catch (Exception e)
        {
            Timber.tag("gsdk").e(e);
        }
    }

    public static void bindverifyOldNumSMSSendClick(){
        try
        {
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(BIND_VERIFY_OLD_NUM_SMSSEND_CLICK, jsonObject);
        }
        catch (Exception e)
        {
            Timber.tag("gsdk").e(e);
        }
    }

    public static void bindVerifyOldNumSMSsendResult(boolean isSuccess,int errorCode,String errorMsg)
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            // The result methods of all three groups build the same payload: is_success as "1" or
            // "0", error_code stringified and error_msg as given.
            if(isSuccess){
                jsonObject.put("is_success","1");
            }else{
                jsonObject.put("is_success","0");
            }
            jsonObject.put("error_code",String.valueOf(errorCode));
            jsonObject.put("error_msg",errorMsg);

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(BIND_VERIFY_OLD_NUM_SMSSEND_RESULT, jsonObject);
        }
        catch (Exception e)
        {
            Timber.tag("gsdk").e(e);
        }
    }

    public static void bindVerifyOldNumSMSsendCountdownOver()
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(BIND_VERIFY_OLD_NUM_SMSSEND_COUNTDOWN_OVER, jsonObject);
        }
        catch (Exception e)
        {
            Timber.tag("gsdk").e(e);
        }
    }

    public static void bindVerifyOldNumConfirmClick()
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(BIND_VERIFY_OLD_NUM_CONFIRM_CLICK, jsonObject);
        }
        catch (Exception e)
        {
            Timber.tag("gsdk").e(e);
        }
    }

    public static void bindVerifyOldNumConfirmResult(boolean isSuccess,int errorCode, String errorMsg)
    {
        try
        {
            // Same payload as bindVerifyOldNumSMSsendResult, sent under the confirm-result event.
            JSONObject jsonObject = new JSONObject();
            if(isSuccess){
                jsonObject.put("is_success","1");
            }else{
                jsonObject.put("is_success","0");
            }
            jsonObject.put("error_code",String.valueOf(errorCode));
            jsonObject.put("error_msg",errorMsg);

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(BIND_VERIFY_OLD_NUM_CONFIRM_RESULT, jsonObject);
        }
        catch (Exception e)
        {
            Timber.tag("gsdk").e(e);
        }
    }
    public static void bindVerifyNewNumShow(String source){
        try
        {
            JSONObject jsonObject = new JSONObject();
            // Only the new-number show event carries a source. The old-number show event sends an
            // empty object.
            jsonObject.put("source",source);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(BIND_VERIFY_NEW_NUM_SHOW, jsonObject);
        }
        catch (Exception e)
        {
            Timber.tag("gsdk").e(e);
        }
    }

    public static void bindVerifyNewNumSMSsendClick(){
        try
        {
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(BIND_VERIFY_NEW_NUM_SMSSEND_CLICK, jsonObject);
        }
        catch (Exception e)
        {
            Timber.tag("gsdk").e(e);
        }
    }


    public static void bindVerifyNewNumSMSsendResult(boolean isSuccess,int errorCode,String errorMsg)
    {
        try
        {
            // Same payload shape as the old-number SMS result.
            JSONObject jsonObject = new JSONObject();
            if(isSuccess){
                jsonObject.put("is_success","1");
            }else{
                jsonObject.put("is_success","0");
            }
            jsonObject.put("error_code",String.valueOf(errorCode));
            jsonObject.put("error_msg",errorMsg);

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(BIND_VERIFY_NEW_NUM_SMSSEND_RESULT, jsonObject);
        }
        catch (Exception e)
        {
            Timber.tag("gsdk").e(e);
        }
    }

    public static void bindVerifyNewNumSMSsendCountdownOver()
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(BIND_VERIFY_NEW_NUM_SMSSEND_COUNTDOWN_OVER, jsonObject);
        }
        catch (Exception e)
        {
            Timber.tag("gsdk").e(e);
        }
    }

    public static void bindVerifyNewNumConfirmClick()
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(BIND_VERIFY_NEW_NUM_CONFIRM_CLICK, jsonObject);
        }
        catch (Exception e)
        {
            Timber.tag("gsdk").e(e);
        }
    }

    public static void bindVerifyNewNumConfirmResult(boolean isSuccess,int errorCode,String errorMsg)
    {
        try
        {
            // Same payload shape as the old-number confirm result.
            JSONObject jsonObject = new JSONObject();
            if(isSuccess){
                jsonObject.put("is_success","1");
            }else{
                jsonObject.put("is_success","0");
            }
            jsonObject.put("error_code",String.valueOf(errorCode));
            jsonObject.put("error_msg",errorMsg);

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(BIND_VERIFY_NEW_NUM_CONFIRM_RESULT, jsonObject);
        }
        catch (Exception e)
        {
            Timber.tag("gsdk").e(e);
        }
    }

    public static void passwordSetShow()
    {
        try
        {
            // Password setup events follow the same empty-object pattern as the verification
            // groups.
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(PASSWORD_SET_SHOW, jsonObject);
        }
        catch (Exception e)
        {
            Timber.tag("gsdk").e(e);
        }
    }

    public static void passwordSetSMSsendClick(){
        try
        {
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(PASSWORD_SET_SMSSEND_CLICK, jsonObject);
        }
        catch (Exception e)
        {
            Timber.tag("gsdk").e(e);
        }
    }


    public static void passwordSetSMSsendResult(boolean isSuccess,int errorCode,String errorMsg)
    {
        try
        {
            // Same result encoding as the verification groups.
            JSONObject jsonObject = new JSONObject();
            if(isSuccess){
                jsonObject.put("is_success","1");
            }else{
                jsonObject.put("is_success","0");
            }
            jsonObject.put("error_code",String.valueOf(errorCode));
            jsonObject.put("error_msg",errorMsg);

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(PASSWORD_SET_SMSSEND_RESULT, jsonObject);
        }
        catch (Exception e)
        {
            Timber.tag("gsdk").e(e);
        }
    }
    public static void passwordSetSMSsendCountdownOver()
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(PASSWORD_SET_SMSSEND_COUNTDOWN_OVER, jsonObject);
        }
        catch (Exception e)
        {
            Timber.tag("gsdk").e(e);
        }
    }


    public static void passwordSetConfirmClick(){
        try
        {
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(PASSWORD_SET_CONFIRM_CLICK, jsonObject);
        }
        catch (Exception e)
        {
            Timber.tag("gsdk").e(e);
        }
    }

    public static void passwordSetConfirmResult(boolean isSuccess,int errorCode,String errorMsg){
        try
        {
            // Same result encoding as the verification groups, under PASSWORD_SET_CONFIRM_RESULT.
            JSONObject jsonObject = new JSONObject();
            if(isSuccess){
                jsonObject.put("is_success","1");
            }else{
                jsonObject.put("is_success","0");
            }
            jsonObject.put("error_code",String.valueOf(errorCode));
            jsonObject.put("error_msg",errorMsg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(PASSWORD_SET_CONFIRM_RESULT, jsonObject);
        }
        catch (Exception e)
        {
            Timber.tag("gsdk").e(e);
        }
    }

    public static void partyUnbindAuthorizeManagementShowUnbind()
    {
        try
        {
            // The three-party show, cancel and unbind events all send empty objects and log any
            // exception through Timber.
            JSONObject jsonObject = new JSONObject();

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(MGAME_3PARTY_UNBIND_AUTHORIZE_MANAGEMENT_SHOW_UNBIND, jsonObject);
        }
        catch (Exception e)
        {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * 3rd party
     */
    public static void partyUnbindAuthShow()
    {
        try
        {
            JSONObject jsonObject = new JSONObject();

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(MGAME_3PARTY_UNBIND_AUTH_SHOW, jsonObject);
        }
        catch (Exception e)
        {
            Timber.tag("gsdk").e(e);
        }
    }

    public static void partyUnbindAuthShowCancel()
    {
        try
        {
            JSONObject jsonObject = new JSONObject();

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(MGAME_3PARTY_UNBIND_AUTH_SHOW_CANCEL, jsonObject);
        }
        catch (Exception e)
        {
            Timber.tag("gsdk").e(e);
        }
    }

    public static void partyUnbindAuthShowUnBind()
    {
        try
        {
            JSONObject jsonObject = new JSONObject();

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(MGAME_3PARTY_UNBIND_AUTH_SHOW_UNBIND, jsonObject);
        }
        catch (Exception e)
        {
            Timber.tag("gsdk").e(e);
        }
    }

    public static void partyBindPhoneShow(){
        try
        {
            JSONObject jsonObject = new JSONObject();

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(MGAME_3PARTY_BIND_PHONE_SHOW, jsonObject);
        }
        catch (Exception e)
        {
            Timber.tag("gsdk").e(e);
        }
    }
    public static void partyBindPhoneShowCancel(){
        try
        {
            JSONObject jsonObject = new JSONObject();

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(MGAME_3PARTY_BIND_PHONE_SHOW_CANCEL, jsonObject);
        }
        catch (Exception e)
        {
            Timber.tag("gsdk").e(e);
        }
    }
    public static void partyBindPhoneShowBind(){
        try
        {
            JSONObject jsonObject = new JSONObject();

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(MGAME_3PARTY_BIND_PHONE_SHOW_BIND, jsonObject);
        }
        catch (Exception e)
        {
            Timber.tag("gsdk").e(e);
        }
    }

    public static void partyBindResult(boolean isSuccess,int errorCode,String errorMsg,String thirdPartyAccountType,String actionType){
        try
        {
            // Adds the three-party account type and actionType to the usual is_success, error_code
            // and error_msg fields.
            JSONObject jsonObject = new JSONObject();
            if(isSuccess){
                jsonObject.put("is_success","1");
            }else{
                jsonObject.put("is_success","0");
            }
            jsonObject.put("error_code",String.valueOf(errorCode));
            jsonObject.put("error_msg",errorMsg);

            jsonObject.put("3rd_party_account_type",thirdPartyAccountType);
            jsonObject.put("action_type",actionType);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(MGAME_3PARTY_BIND_RESULT, jsonObject);
        }
        catch (Exception e)
        {
            Timber.tag("gsdk").e(e);
        }
    }
    public static void partyUnbindAccountShow(){
        try
        {
            JSONObject jsonObject = new JSONObject();

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(MGAME_3PARTY_UNBIND_ACCOUNT_SHOW, jsonObject);
        }
        catch (Exception e)
        {
            Timber.tag("gsdk").e(e);
        }
    }
    public static void partyUnbindAccountShowCancel(){
        try
        {
            JSONObject jsonObject = new JSONObject();

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(MGAME_3PARTY_UNBIND_ACCOUNT_SHOW_CANCEL, jsonObject);
        }
        catch (Exception e)
        {
            Timber.tag("gsdk").e(e);
        }
    }
    public static void partyUnbindAccountShowUnbind(){
        try
        {
            JSONObject jsonObject = new JSONObject();

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(MGAME_3PARTY_UNBIND_ACCOUNT_SHOW_UNBIND, jsonObject);
        }
        catch (Exception e)
        {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * 登录设备管理数数
     */

    public static void sendLoginManageShow(String currentDeviceName) {
        try
        {
            JSONObject jsonObject = new JSONObject();
            // The device name is written as given.
            jsonObject.put("current_device_name", currentDeviceName);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(USERCENTER_LOGIN_MANAGE_CARD_SHOW, jsonObject);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void sendUnauthClick(String deviceName, String lastLoginTime) {
        try
        {
            // Device name and last login time are both passed in as strings and written unchanged.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("device_name", deviceName);
            jsonObject.put("last_login_time", lastLoginTime);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(USERCENTER_UNAUTH_CLICK, jsonObject);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void sendUnauthConfirmShow() {
        // The confirm-card show and cancel click carry no fields, because their payload is null.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(USERCENTER_UNAUTH_CONFIRM_CARD_SHOW, null);
    }

    public static void sendUnauthCancelClick() {
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(USERCENTER_UNAUTH_CANCEL_CLICK, null);
    }

    public static void sendUnauthConfirmClick(String deviceName, String lastLoginTime) {
        try
        {
            // Same payload as sendUnauthClick, sent under the confirm-click event.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("device_name", deviceName);
            jsonObject.put("last_login_time", lastLoginTime);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(USERCENTER_UNAUTH_CONFIRM_CLICK, jsonObject);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void sendUnauthResult(String deviceName, String lastLoginTime, String isSuccess, String errorCode, String errorMsg) {
        try
        {
            // Every field here is a caller-supplied string, is_success included, unlike the
            // "1"/"0" or 1/0 encodings used elsewhere.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("device_name", deviceName);
            jsonObject.put("last_login_time", lastLoginTime);
            jsonObject.put("is_success", isSuccess);
            jsonObject.put("error_code", errorCode);
            jsonObject.put("error_msg", errorMsg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(USERCENTER_UNAUTH_RESULT, jsonObject);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void sendUserCenterShow() {
        // Sends a null payload.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(USERCENTER_CARD_SHOW, null);
    }

    public static void sendCardCloseClick(String card) {
        try
        {
            // card is written as given. The back-click method builds the same payload under a
            // different event.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("card", card);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(USERCENTER_CARD_CLOSE_CLICK, jsonObject);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void sendCardBackClick(String card) {
        try
        {
            // Same payload as sendCardCloseClick, sent under USERCENTER_CARD_BACK_CLICK.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("card", card);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(USERCENTER_CARD_BACK_CLICK, jsonObject);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void sendUserCenterClick(String pos) {
        // The switch compares pos with String.equals against seven fixed position strings, and
        // each match picks one click event name.
        String event = "";
        switch (pos) {
            case "account_switch_account":
                event = USERCENTER_ACCOUNT_SWITCH_CLICK;
                break;
            case "account_management_pos":
                event = USERCENTER_ACCOUNT_MANAGE_CLICK;
                break;
            case "login_management_pos":
                event = USERCETER_LOGIN_MANAGE_CLICK;
                break;
            case "realname_verify_pos":
                event = USERCENTER_REAL_NAME_VERIFY_CLICK;
                break;
            case "user_agree_and_private_pos":
                event = USERCENTER_AGREE_ARTICLE_CLICK;
                break;
            case "account_security":
                event = USERCENTER_ACCOUNT_SECURITY_CLICK;
                break;
            case "logout_pos":
                event = USERCENTER_ACCOUNT_LOGOUT_CLICK;
                break;
            default:
                break;
        }
        // The click events carry no payload. Only the event name varies with pos.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(event, null);
    }

    public static void sendLogoutResult(String code, String message) {
        try
        {
            // code and message are strings written unchanged under error_code and error_msg.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error_code", code);
            jsonObject.put("error_msg", message);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(USERCENTER_ACCOUNT_LOGOUT_RESULT, jsonObject);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void sendAgeGateIsPassed(boolean isPassed) {
        try {
            // status is 1 or 0. These age-gate methods log failures at warning level through
            // Timber rather than error level.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", isPassed ? 1 : 0);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(AGE_GATE_IS_PASSED, jsonObject);
        } catch (Exception e) {
            Timber.tag("gsdk").w(e);
        }
    }

    public static void sendAgeGateIsInCD(boolean isInCd) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", isInCd ? 1 : 0);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(AGE_GATE_IS_IN_CD, jsonObject);
        } catch (Exception e) {
            Timber.tag("gsdk").w(e);
        }
    }

    public static void sendAgeGateIsRequired(boolean isRequired) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", isRequired ? 1 : 0);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(AGE_GATE_IS_REQUIRED, jsonObject);
        } catch (Exception e) {
            Timber.tag("gsdk").w(e);
        }
    }

    public static void sendAgeGateShowNotSatisfyDialog() {
        try {
            // The not-required show and quit events carry empty objects.
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(AGE_GATE_NOT_REQUIRED_SHOW, jsonObject);
        } catch (Exception e) {
            Timber.tag("gsdk").w(e);
        }
    }

    public static void sendAgeGateNotSatisfyDialogQuit() {
        try {
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(AGE_GATE_NOT_REQUIRED_QUIT, jsonObject);
        } catch (Exception e) {
            Timber.tag("gsdk").w(e);
        }
    }


    public static void inputPhoneNumberStart() {
        try {
            JSONObject jsonObject = new JSONObject();
            // login_id and ui_flag are read from the config service on each call, and the three
            // input-start methods build the same payload.
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(INPUT_PHONE_NUMBER_START, jsonObject);
        } catch (Exception e) {
            Timber.tag("gsdk").w(e);
        }
    }

    public static void inputVerificationCodeStart() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(INPUT_VERIFICATION_CODE_START, jsonObject);
        } catch (Exception e) {
            Timber.tag("gsdk").w(e);
        }
    }

    public static void inputPasswordStart() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(INPUT_PASSWORD_START, jsonObject);
        } catch (Exception e) {
            Timber.tag("gsdk").w(e);
        }
    }





    //////////////////////////////////////////////////////////////切换账号数数//////////////////////////////////////////////////////////////////////////

    public static void sendSwitchLoginBegin() {
        try {
            JSONObject jsonObject = new JSONObject();
            // ui_flag is fixed at 1 for the three account-switch events instead of being read from
            // the config service.
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", 1);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(SWITCH_ACCOUNT_BEGIN, jsonObject);
        } catch (Exception e) {
            Timber.tag("gsdk").w(e);
        }
    }

    /**
     * 切换账号过程中检查是否有已登录账号的结果
     *
     * @param isLogin true：有已登录账号 false：无已登录账号
     */
    public static void sendSwitchLoginCheckResult(boolean isLogin) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", 1);
            // A logged-in result is encoded as 1 and a not-logged-in result as 2, not 0.
            jsonObject.put("login_status", isLogin ? 1 : 2);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(SWITCH_ACCOUNT_CHECK_RESULT, jsonObject);
        } catch (Exception e) {
            Timber.tag("gsdk").w(e);
        }
    }

    /**
     * 当前账号登出
     *
     * @param isSuccess
     * @param errorCode
     * @param errorMessage
     */
    public static void sendSwitchLoginLogoutCurrentResult(boolean isSuccess,@Nullable String errorCode, @Nullable String errorMessage) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", 1);
            // is_success is an integer, and null code or message becomes an empty string. The
            // message goes under error_message, not the error_msg key used elsewhere.
            jsonObject.put("is_success", isSuccess? 1:0);
            jsonObject.put("error_code",  errorCode == null ? "" : errorCode);
            jsonObject.put("error_message",  errorMessage == null ? "" : errorMessage);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(SWITCH_ACCOUNT_LOGOUT_CURRENT_RESULT, jsonObject);
        } catch (Exception e) {
            Timber.tag("gsdk").w(e);
        }
    }

    public static void sendChangeBindConfirm(String curAccountType, String destnAccountType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ui_flag", 1);
            // Both types are lower-cased, so "Phone" becomes "phone". A null type throws inside
            // the try, the catch logs it through Timber, and no event is sent.
            jsonObject.put("cur_account_type", curAccountType.toLowerCase());
            jsonObject.put("destn_account_type", destnAccountType.toLowerCase());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(AccountEventLogger.ACCOUNT_BINDING_CHANGE_CONFIRM, jsonObject);
        } catch (Exception e) {
            Timber.tag("gsdk").w(e);
        }
    }

    public static void sendChangeBindCancel(String curAccountType, String destnAccountType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ui_flag", 1);
            // Same payload as sendChangeBindConfirm, with the same null handling, sent under the
            // cancel event.
            jsonObject.put("cur_account_type", curAccountType.toLowerCase());
            jsonObject.put("destn_account_type", destnAccountType.toLowerCase());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(AccountEventLogger.ACCOUNT_BINDING_CHANGE_CANEL, jsonObject);
        } catch (Exception e) {
            Timber.tag("gsdk").w(e);
        }
    }

    public static void sendChangeBindShow(String curAccountType, String destnAccountType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ui_flag", 1);
            // Same payload as sendChangeBindConfirm, sent under the show event.
            jsonObject.put("cur_account_type", curAccountType.toLowerCase());
            jsonObject.put("destn_account_type", destnAccountType.toLowerCase());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(AccountEventLogger.ACCOUNT_BINDING_CHANGE_SHOW, jsonObject);
        } catch (Exception e) {
            Timber.tag("gsdk").w(e);
        }
    }

    public static void startResetCall() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Sends an empty object under RESET_CALL.
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(AccountEventLogger.RESET_CALL, jsonObject);
        } catch (Exception e) {
            Timber.tag("gsdk").w(e);
        }
    }

    public static void resetResult(int errCode, String errMsg, boolean isSuccess, boolean isGuest) {
        try {
            JSONObject jsonObject = new JSONObject();

            // is_success comes from the boolean, and error_code and error_msg are written as
            // passed, with error_code an integer.
            if (isSuccess) {
                jsonObject.put("is_success", 1);
            } else {
                jsonObject.put("is_success", 0);
            }

            jsonObject.put("error_code", errCode);

            jsonObject.put("error_msg", errMsg);

            // reset_type depends on errCode being 0, not on isSuccess. For example, errCode 0 with
            // isGuest true adds reset_type guest, while errCode 5 adds no reset_type even when
            // isSuccess is true.
            if (errCode == 0) {
                if (isGuest) {
                    jsonObject.put("reset_type", "guest");
                } else {
                    jsonObject.put("reset_type", "not_guest");
                }
            }

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(AccountEventLogger.RESET_RESULT, jsonObject);
        } catch (Exception e) {
            Timber.tag("gsdk").w(e);
        }
    }

}
