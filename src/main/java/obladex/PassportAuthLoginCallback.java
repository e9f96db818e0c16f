/*
 * Receives the result of a third-party authorization and decides how the login continues. On
 * success it converts the passport response to user data. It then hands that data straight to a
 * LoginAuthorizeCallback, or shows the bind-visitor dialog for a type-2 user who can bind, or
 * completes the login through LoginResultHandler.finishAuthLogin. On error it picks the code and
 * message to report, logs the details and calls callback.onFailed with a message chosen from the
 * error. AuthBindVisitorListener and AuthBindVisitorCallback later read the login context kept in
 * the fields.
 */
package obladex;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.login.ui.dialog.TipsAuthBindVisitorDialog;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import g.tt_sdk_common.LoadingDialog;
import timber.log.Timber;

// 第三方授权登录的回调
final class PassportAuthLoginCallback extends AuthLoginCallback {
    final long startTime;
    /**
     * Stored on the user data on success; onLoginError passes it as a user type to name the
     * platform and checks it for 3 and 4 in the CN cancel case.
     */
    final int loginWay;
    final LoginPlatform.AuthorizeCallback callback;
    /**
     * May be null; it is also cast to Context to host the bind dialog, and the bind callback
     * checks it against LoginActivity.
     */
    final LoadingDialog loadingDialog;
    final PlatformType platformType;
    final boolean isCheckBind;
    final String loginFrom;
    /**
     * Runs the visitor bind when the user chooses bind in the dialog.
     */
    final VisitorBindManager visitorBindManager;
    final LoginResultHandler handler;

    PassportAuthLoginCallback(LoginResultHandler handler, Context context, String platform, String platformAppId, long startTime, int loginWay, LoginPlatform.AuthorizeCallback callback, LoadingDialog dialog, PlatformType platformType, boolean isCheckBind, String loginFrom, VisitorBindManager bindManager) {
        super(context, platform, platformAppId);
        this.handler = handler;
        this.startTime = startTime;
        this.loginWay = loginWay;
        this.callback = callback;
        this.loadingDialog = dialog;
        this.platformType = platformType;
        this.isCheckBind = isCheckBind;
        this.loginFrom = loginFrom;
        this.visitorBindManager = bindManager;
    }

    @Override
    public final void onLoginSuccess(BaseBizResponse response) {
        long now = System.currentTimeMillis();
        // The config stores the absolute response time, while the event below gets the time
        // elapsed since startTime.
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setAuthPassportLoginResDuration(now);
        AccountEventLogger.sendAuthorizedPassportLoginRes(null, null, now - this.startTime);
        response.userInfo.getUserId();
        UserInfoData userData = this.handler.adaptPassport(response);
        userData.loginWay = this.loginWay;
        // A LoginAuthorizeCallback gets the user data wrapped in a new UserInfoResponse, and no
        // further login step runs here.
        if (this.callback instanceof LoginPlatform.LoginAuthorizeCallback) {
            UserInfoResponse userInfoResponse = new UserInfoResponse();
            userInfoResponse.data = userData;
            this.callback.onSuccess(userInfoResponse);
            Timber.tag("gsdk_login").d("onLoginSuccess: 第三方授权登录成功", new Object[0]);
        } else {
            if (userData.userType == 2 && userData.canBindVisitor) {
                // With no dialog, or one already finishing, the flow stops here and no callback is
                // called.
                if (this.loadingDialog == null || this.loadingDialog.isFinishing()) {
                    return;
                }

                // When the SDK config's cleanApp flag is set, the bind prompt is skipped and the
                // login completes as usual.
                if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().cleanApp) {
                    this.loadingDialog.dismissLoading();
                    LoginResultHandler.finishAuthLogin(this.handler, this.loadingDialog, this.platformType, this.callback, this.isCheckBind, response, userData, this.loginFrom);
                } else {
                    // The listener finishes the login later on either button, so nothing else runs
                    // here.
                    TipsAuthBindVisitorDialog.create((Context) this.loadingDialog, new AuthBindVisitorListener(this, userData, response)).showDialog();
                    AccountEventLogger.guestBindShow();
                }
            } else {
                // 正常登陆
                LoginResultHandler.finishAuthLogin(this.handler, this.loadingDialog, this.platformType, this.callback, this.isCheckBind, response, userData, this.loginFrom);
            }

        }
    }

    // 授权登录失败：上报失败信息并回调错误提示
    @Override
    public final void onLoginError(BaseBizResponse response) {
        Timber.tag("gsdk_login").d("onLoginFailed: 第三方授权登录失败:" + (response != null ? response.mDetailErrorCode + "," + response.error : ""), new Object[0]);
        // Empty defaults let a null response still produce a report.
        String errorCode = "";
        String errorMsg = "";
        String detailErrorCode = "";
        String detailErrorMsg = "";
        if (response != null) {
            // With a non-null response errorCode is its error number as text, so reportCode takes
            // it; with a null response both codes are empty and reportCode becomes -1.
            errorCode = response.error + "";
            errorMsg = response.errorMsg;
            detailErrorCode = response.mDetailErrorCode + "";
            detailErrorMsg = response.mDetailErrorMsg;
        }

        String reportCode = "";
        if (!TextUtils.isEmpty(errorCode)) {
            reportCode = errorCode;
        } else if (!TextUtils.isEmpty(detailErrorCode)) {
            reportCode = detailErrorCode;
        } else {
            reportCode = "-1";
        }

        // The message falls back from errorMsg to the detail message, then to empty; e.g. an empty
        // errorMsg with detail "timeout" reports "timeout".
        String reportMsg = "";
        if (!TextUtils.isEmpty(errorMsg)) {
            reportMsg = errorMsg;
        } else if (!TextUtils.isEmpty(detailErrorMsg)) {
            reportMsg = detailErrorMsg;
        } else {
            reportMsg = "";
        }

        AccountEventLogger.sendAuthorizedPassportLoginRes(reportCode, reportMsg, System.currentTimeMillis() - this.startTime);
        // The platform name here comes from loginWay, not from platformType.
        LoginMonitorReporter.authLoginFailMonitor(-100001, reportCode, reportMsg, detailErrorCode, detailErrorMsg, PlatformUtils.getPlatformNameByUserType(this.loginWay), "passport_fail");
        String responseInfo = "";
        if (response != null) {
            responseInfo = "UserApiResponse{error: " + response.error + ", errorMsg: " + response.errorMsg + ", mDetailErrorCode: " + response.mDetailErrorCode + ", mDetailErrorMsg: " + response.mDetailErrorMsg + ", errorTip: " + response.errorTip + ", dataTip: " + response.dataTip + ", confirmTip: " + response.confirmTip + ", logId: " + response.logId + ", result: " + response.result + "}";
        }

        AccountLogger.d("AccountResponseManager", "auth login fail info: %s", new Object[]{responseInfo});
        // A LoginAuthorizeCallback gets the report message and the raw error code, and skips both
        // the login-fail event and the message choice below.
        if (this.callback instanceof LoginPlatform.LoginAuthorizeCallback) {
            this.callback.onFailed(-100001, reportMsg, errorCode);
            return;
        }

        // A CN login with way 3 or 4 that LoginActivity flagged as cancelled clears the flag and
        // sends no login-fail event; the callback is still told below.
        if (FlavorUtilKt.isCnFlavor() && (this.loginWay == 3 || this.loginWay == 4) && LoginActivity.ISCNAuthLoginCancel) {
            LoginActivity.ISCNAuthLoginCancel = false;
        } else {
            AccountEventLogger.sendLoginFail(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), "-100001", response != null ? response.error : -1, reportMsg, AccountEventLogger.combineExtraMsg(detailErrorCode, detailErrorMsg), response != null ? response.logId : null, ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
        }

        String failMessage;
        // Order of precedence: detail code -100030 first, then CN error -2, then error 7 with the
        // server's own message, and otherwise the generic authorization-failed string.
        if (response != null && response.mDetailErrorCode == -100030) {
            failMessage = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_cert_date_invalid);
        } else if (FlavorUtilKt.isCnFlavor() && response != null && response.error == -2) {
            failMessage = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_three_login_cancel);
        } else if (response != null && response.error == 7) {
            failMessage = response.errorMsg;
        } else {
            failMessage = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_authorization_failed);
        }

        // The third onFailed argument carries the original codes that ErrorCodeMapper combines
        // from the response.
        String originErrorCodes = ErrorCodeMapper.combineOriginErrorCodes(response);
        this.callback.onFailed(-100001, failMessage, originErrorCodes);
    }
}
