/*
 * Handles the result of the visitor-account bind that starts when the user picks bind in the auth
 * bind-visitor dialog. Both outcomes log the rebind result and report timing or failure monitors.
 * Both then hand the stored login state to LoginResultHandler.finishAuthLogin, so the authorized
 * login completes whether or not the bind worked. All login context is read through the
 * AuthBindVisitorListener. That listener reaches the PassportAuthLoginCallback's handler, dialog,
 * platform type and callback. A null response makes either method do nothing, and the login is
 * then not finished from here.
 */
package obladex;

import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;

// 授权弹窗执行绑定visitor操作的回调
final class AuthBindVisitorCallback extends BindVisitorCallback {
        /**
         * Wall-clock millis taken in AuthBindVisitorListener.onBind just before the bind request;
         * durations reported on success are measured from it.
         */
        final long startTime;
        /**
         * Source of all login context; its loginCallback, userData and baseResponse go unchanged
         * into finishAuthLogin.
         */
        final AuthBindVisitorListener listener;

        AuthBindVisitorCallback(AuthBindVisitorListener listener, long startTime) {
            super();
            this.listener = listener;
            this.startTime = startTime;
        }

        @Override
        public final void onSuccess(BindResponse response) {
            long successTime = System.currentTimeMillis();
            if (response != null) {
                long reportTime = System.currentTimeMillis();
                AccountEventLogger.rebindResult(listener.loginCallback.handler.rebindSuccess, null, null, 2);
                if (listener.loginCallback.loadingDialog != null && listener.loginCallback.loadingDialog instanceof LoginActivity) {
                    // The bind-way lookup needs LoginActivity.isPwdLogin(), so this monitor only
                    // runs when the loading dialog really is a LoginActivity; e.g. startTime 1000
                    // and successTime 1850 report 850 ms.
                    LoginMonitorReporter.authVisitorBindSuccessMonitor(listener.userData.userId, LoginResultObserver.getBindWayByUserType(2, ((LoginActivity) listener.loginCallback.loadingDialog).isPwdLogin()), successTime - startTime);
                }

                LoginMonitorReporter.phoneBindVisitorSuccessMonitor(reportTime - startTime);
                // Only the CN flavor records the changed visitor state after a successful bind.
                if (FlavorUtilKt.isCnFlavor()) {
                    VisitorHelper.changeVisitorState(true);
                }

                // Completes the authorized login with the original passport response and user
                // data, the same call onCancel makes.
                LoginResultHandler.finishAuthLogin(listener.loginCallback.handler, listener.loginCallback.loadingDialog, listener.loginCallback.platformType, listener.loginCallback.callback, listener.loginCallback.isCheckBind, listener.baseResponse, listener.userData, listener.loginCallback.loginFrom);
            }

        }

        @Override
        public final void onError(BindResponse response, int errorCode) {
            if (response != null) {
                // The toast and the rebind-failure event both need a message, so a failed bind
                // without errorMsg logs neither and only reaches the monitors below.
                if (!TextUtils.isEmpty(response.errorMsg)) {
                    CustomToastUtils.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), response.errorMsg);
                    AccountEventLogger.rebindResult(listener.loginCallback.handler.rebindFailure, String.valueOf(errorCode), response.errorMsg, 2);
                }

                if (listener.loginCallback.loadingDialog != null && listener.loginCallback.loadingDialog instanceof LoginActivity) {
                    LoginMonitorReporter.authVisitorBindFailMonitor(-100018, response.error, response.errorMsg, LoginResultObserver.getBindWayByUserType(2, ((LoginActivity) listener.loginCallback.loadingDialog).isPwdLogin()));
                }

                LoginMonitorReporter.phoneBindVisitorFailMonitor(-100018, errorCode, response.errorMsg);
                // A failed bind still completes the login, so the user carries on as the
                // authorized account without the visitor data.
                LoginResultHandler.finishAuthLogin(listener.loginCallback.handler, listener.loginCallback.loadingDialog, listener.loginCallback.platformType, listener.loginCallback.callback, listener.loginCallback.isCheckBind, listener.baseResponse, listener.userData, listener.loginCallback.loginFrom);
            }

        }
    }
