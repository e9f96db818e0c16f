/*
 * Receives the two button choices of the bind-visitor tip dialog that PassportAuthLoginCallback
 * shows when an authorized user can take over a visitor account. Bind hides the loading indicator
 * and starts the bind through the callback's VisitorBindManager, and AuthBindVisitorCallback
 * finishes the login later. Cancel finishes the login at once with the same stored user data and
 * response.
 */
package obladex;

import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.login.ui.dialog.TipsAuthBindVisitorDialog;

// 授权绑定游客弹窗的按钮回调
final class AuthBindVisitorListener implements TipsAuthBindVisitorDialog.VisitorBindListener {
        final UserInfoData userData;
        final BaseBizResponse baseResponse;
        final PassportAuthLoginCallback loginCallback;

        AuthBindVisitorListener(PassportAuthLoginCallback loginCallback, UserInfoData userData, BaseBizResponse baseResponse) {
            this.loginCallback = loginCallback;
            this.userData = userData;
            this.baseResponse = baseResponse;
        }

        @Override
        public final void onBind() {
            if (loginCallback.loadingDialog != null) {
                loginCallback.loadingDialog.dismissLoading();
            }

            // Taken right before the request so AuthBindVisitorCallback can report how long the
            // bind took.
            long startTime = System.currentTimeMillis();
            loginCallback.visitorBindManager.bindVisitorAccount(new AuthBindVisitorCallback(this, startTime));
        }

        @Override
        public final void onCancel() {
            if (loginCallback.loadingDialog != null) {
                loginCallback.loadingDialog.dismissLoading();
            }

            // Cancel completes the login with the passport user as is, leaving the visitor account
            // unbound.
            LoginResultHandler.finishAuthLogin(loginCallback.handler, loginCallback.loadingDialog, loginCallback.platformType, loginCallback.callback, loginCallback.isCheckBind, baseResponse, userData, loginCallback.loginFrom);
        }
    }
