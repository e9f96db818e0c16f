package com.bytedance.ttgame.sdk.module.account.accountmanage.ui;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import g.tt_sdk_common.LoadingHost;

import obladex.AccountErrorHelper;
import obladex.AccountEventLogger;
import obladex.LoginPlatform;
import obladex.PlatformUtils;

import java.util.HashMap;

/**
 * Handles the outcome of third-party authorization for a bind. On success it starts the server
 * bind and observes the result.
 */
final class AccountManagementFragment$4 implements LoginPlatform.LoginAuthorizeCallback {
    final /* synthetic */ AccountManagementFragment this$0;
    final /* synthetic */ long val$startTime;
    final /* synthetic */ int val$loginType;
    final /* synthetic */ int val$position;
    final /* synthetic */ LoginPlatform val$platform;

    AccountManagementFragment$4(AccountManagementFragment accountManagementFragment, int position, int loginType, long startTime, LoginPlatform loginPlatform) {
        this.this$0 = accountManagementFragment;
        this.val$position = position;
        this.val$loginType = loginType;
        this.val$startTime = startTime;
        this.val$platform = loginPlatform;
    }

    @Override
    public final void onSuccess(UserInfoResponse userInfoResponse) {
        // Loading is shown here, but this class and its observer never hide it.
        if (this.this$0.getActivity() instanceof LoadingHost) {
            ((LoadingHost) this.this$0.getActivity()).showLoading();
        }
        // The user type comes from the platform of the row at position, not from val$loginType.
        HashMap createBindParams = AccountManagementFragment.buildBindParams(this.this$0, 0, PlatformUtils.getUserType(this.this$0.mDatas.get(this.val$position).loginType.getPlatform()), 1);
        this.this$0.mLoginViewModel.startBind(createBindParams);
        // Each onSuccess call registers another observer on the same LiveData, so repeated
        // authorizations stack up observers.
        this.this$0.mLoginViewModel.getBindData().observe(this.this$0, new AccountManagementFragment$4$1(this, userInfoResponse));
    }

    @Override
    public final void onFailed(int errorCode, String errorMsg, String originErrCode) {
        // Authorization failures publish a generic localized failure and sign out of Google, so a
        // half-completed sign-in is not left behind.
        UserInfoResponse authTriFailure = AccountErrorHelper.authTriFailure(((IMainInternalService) ModuleManager.INSTANCE.getService(IMainInternalService.class)).getAppContext().getResources().getString(R.string.gsdk_account_authorization_failure));
        AccountEventLogger.sendBindingBindResult(false, this.val$loginType, errorCode, errorMsg, 1);
        this.this$0.mLoginViewModel.getBindLiveData().setValue(authTriFailure);
        AccountManagementFragment.signOutGoogle();
    }
}
