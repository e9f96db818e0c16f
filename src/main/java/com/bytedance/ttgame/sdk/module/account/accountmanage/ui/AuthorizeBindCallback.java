/*
 * Receives the result of a third-party authorization started from a row of the account management
 * list and turns it into a server bind request. On success it shows loading and builds bind
 * parameters from the bind type and the current user's type. It then starts the bind on the
 * fragment's view model and registers an AuthorizeBindObserver on the bind data, handing over
 * itself and the authorization response. On failure it toasts, logs and posts a failed bind result
 * directly, with no server call.
 */
package com.bytedance.ttgame.sdk.module.account.accountmanage.ui;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import g.base.ToastUtils;
import g.tt_sdk_common.LoadingHost;

import obladex.AccountErrorHelper;
import obladex.AccountEventLogger;
import obladex.AccountLogger;
import obladex.LoginPlatform;

import java.util.HashMap;

/**
 * Authorization callback for the authorize-bind flow. On success it starts the server bind and
 * hands the result to AuthorizeBindObserver.
 */
final class AuthorizeBindCallback implements LoginPlatform.LoginAuthorizeCallback {
    /**
     * AuthorizeBindObserver reads all four fields through its callback reference: position indexes
     * the fragment's mDatas row and adapter item, and startTime is the baseline for the reported
     * success duration.
     */
    final AccountManagementFragment fragment;
    final long startTime;
    final int bindType;
    final int position;

    AuthorizeBindCallback(AccountManagementFragment accountManagementFragment, int bindType, int position, long startTime) {
        this.fragment = accountManagementFragment;
        this.bindType = bindType;
        this.position = position;
        this.startTime = startTime;
    }

    @Override
    public final void onSuccess(UserInfoResponse userInfoResponse) {
        // Without a view model there is nothing to bind through, so the authorization result is
        // dropped and no bind result is posted.
        if (this.fragment.viewModel == null) {
            AccountLogger.d("gsdk_bind", "authorizeBind -> accountManagementViewModel is null, so return");
            return;
        }
        if (this.fragment.getActivity() instanceof LoadingHost) {
            ((LoadingHost) this.fragment.getActivity()).showLoading();
        }
        // The second argument is fixed at 0 and the last is the current user's type, so
        // currentUserInfo must be non-null when authorization succeeds.
        HashMap<String, Object> bindParams = AccountManagementFragment.buildBindParams(this.fragment, 0, this.bindType, this.fragment.currentUserInfo.userType);
        this.fragment.viewModel.startBind(bindParams);
        this.fragment.viewModel.getBindData().observe(this.fragment, new AuthorizeBindObserver(this, userInfoResponse));
    }

    @Override
    public final void onFailed(int errorCode, String errorMsg, String originErrCode) {
        // The same localized message is used for both the toast and the failure result passed to
        // postBindResult.
        String failureMessage = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_authorization_failure);
        ToastUtils.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), failureMessage);
        AccountEventLogger.sendBindingBindResult(false, this.bindType, errorCode, errorMsg, 1);
        AccountLogger.d("gsdk_bind", "authorizeBind -> authorize fail, errorCode:%s, errorMsg:%s, originErrCode:%s", Integer.valueOf(errorCode), errorMsg, originErrCode);
        // postBindResult is called here with 1, as on the bind path. The unbind observer passes
        // 0.
        AccountManagementFragment.postBindResult(AccountErrorHelper.authTriFailure(failureMessage), this.bindType, 1);
    }
}
