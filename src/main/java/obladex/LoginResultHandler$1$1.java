package obladex;

import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.login.ui.dialog.TipsAuthBindVisitorDialog;

// 授权绑定游客弹窗的按钮回调
final class LoginResultHandler$1$1 implements TipsAuthBindVisitorDialog.VisitorBindListener {
        /**
         * Kept so that either button can finish the login with the same passport result that
         * opened the dialog.
         */
        final UserInfoData userData;
        final BaseBizResponse baseResponse;
        final LoginResultHandler$1 outer;

        LoginResultHandler$1$1(LoginResultHandler$1 _outer, UserInfoData userData, BaseBizResponse baseResponse) {
            this.outer = _outer;
            this.userData = userData;
            this.baseResponse = baseResponse;
        }

        @Override
        public final void onBind() {
            if (outer.loadingDialog != null) {
                outer.loadingDialog.dismissLoading();
            }

            // Start time for the bind duration, taken just before the request so it times only the
            // network bind.
            long startTime = System.currentTimeMillis();
            // The nested callback finishes the login itself, so this method must not finish it
            // too.
            outer.visitorBindManager.bindVisitorAccount(new LoginResultHandler$1$1$1(this, startTime));
        }

        @Override
        public final void onCancel() {
            if (outer.loadingDialog != null) {
                outer.loadingDialog.dismissLoading();
            }

            // Cancel skips binding and finishes the login with the account as returned.
            LoginResultHandler.finishAuthLogin(outer.handler, outer.loadingDialog, outer.platformType, outer.callback, outer.isCheckBind, baseResponse, userData, outer.loginFrom);
        }
    }
