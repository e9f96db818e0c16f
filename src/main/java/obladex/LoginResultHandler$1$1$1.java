package obladex;

import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;

// 授权弹窗执行绑定visitor操作的回调
final class LoginResultHandler$1$1$1 extends BindVisitorCallback {
        /**
         * Held only to time the bind call: onSuccess subtracts it from the success time for the
         * monitor duration.
         */
        final long startTime;
        final LoginResultHandler$1$1 outer;

        LoginResultHandler$1$1$1(LoginResultHandler$1$1 _outer, long startTime) {
            super();
            outer = _outer;
            this.startTime = startTime;
        }

        @Override
        public final void onSuccess(BindResponse response) {
            // Two separate timestamps are taken; both measure from the same start, so they differ
            // by at most the report path's own cost.
            long successTime = System.currentTimeMillis();
            // A null response ends the flow here: finishAuthLogin is not called, so the login
            // callback gets no result.
            if (response != null) {
                long reportTime = System.currentTimeMillis();
                AccountEventLogger.rebindResult(outer.outer.handler.statusIdle, null, null, 2);
                // The bind-way lookup needs isPwdLogin, which only LoginActivity offers, so other
                // dialog types skip this monitor.
                if (outer.outer.loadingDialog != null && (Object) outer.outer.loadingDialog instanceof LoginActivity) {
                    MonitorReporter2.authVisitorBindSuccessMonitor(outer.userData.userId, LoginResultObserver.getBindWayByUserType(2, ((LoginActivity) (Object) outer.outer.loadingDialog).isPwdLogin()), successTime - startTime);
                }

                MonitorReporter2.phoneBindVisitorSuccessMonitor(reportTime - startTime);
                if (FlavorUtilKt.isCnFlavor()) {
                    VisitorHelper.changeVisitorState(true);
                }

                // Bind success does not end the login by itself; the authorized login still has to
                // be finished with the original passport response.
                LoginResultHandler.finishAuthLogin(outer.outer.handler, outer.outer.loadingDialog, outer.outer.platformType, outer.outer.callback, outer.outer.isCheckBind, outer.baseResponse, outer.userData, outer.outer.loginFrom);
            }

        }

        @Override
        public final void onError(BindResponse response, int errorCode) {
            if (response != null) {
                // The toast and the rebind event are both skipped when there is no message, while
                // the fail monitors below still fire.
                if (!TextUtils.isEmpty(response.errorMsg)) {
                    ToastUtils2.showToast(((IMainInternalService) ModuleManager.INSTANCE.getService(IMainInternalService.class)).getAppContext(), response.errorMsg);
                    AccountEventLogger.rebindResult(outer.outer.handler.statusBusy, String.valueOf(errorCode), response.errorMsg, 2);
                }

                if (outer.outer.loadingDialog != null && (Object) outer.outer.loadingDialog instanceof LoginActivity) {
                    MonitorReporter2.authVisitorBindFailMonitor(-100018, response.error, response.errorMsg, LoginResultObserver.getBindWayByUserType(2, ((LoginActivity) (Object) outer.outer.loadingDialog).isPwdLogin()));
                }

                MonitorReporter2.phoneBindVisitorFailMonitor(-100018, errorCode, response.errorMsg);
                // A failed bind still finishes the login with the original account, so the user is
                // not left stuck after a bind error.
                LoginResultHandler.finishAuthLogin(outer.outer.handler, outer.outer.loadingDialog, outer.outer.platformType, outer.outer.callback, outer.outer.isCheckBind, outer.baseResponse, outer.userData, outer.outer.loginFrom);
            }

        }
    }
