/*
 * Receives the third-party authorization result for the flow whose outcome is reported through the
 * view model's bind live data. On success it shows loading, starts a server bind with parameters
 * built for the row's platform and attaches an AuthorizeLoginBindObserver to the bind data. On
 * failure it publishes an authorization failure response, logs the event and signs out of Google.
 */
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

final class AuthorizeLoginCallback implements LoginPlatform.LoginAuthorizeCallback {
    final AccountManagementFragment fragment;
    final long startTime;
    final int bindType;
    final int position;
    /**
     * Only the failed-body branch of AuthorizeLoginBindObserver reads this, to get the platform
     * name for its event.
     */
    final LoginPlatform platform;

    AuthorizeLoginCallback(AccountManagementFragment accountManagementFragment, int position, int bindType, long startTime, LoginPlatform loginPlatform) {
        this.fragment = accountManagementFragment;
        this.position = position;
        this.bindType = bindType;
        this.startTime = startTime;
        this.platform = loginPlatform;
    }

    @Override
    public final void onSuccess(UserInfoResponse userInfoResponse) {
        if (this.fragment.getActivity() instanceof LoadingHost) {
            ((LoadingHost) this.fragment.getActivity()).showLoading();
        }
        // The user type comes from the platform of the row at position, not from bindType.
        HashMap<String, Object> bindParams = AccountManagementFragment.buildBindParams(this.fragment, 0, PlatformUtils.getUserType(this.fragment.mDatas.get(this.position).loginType.getPlatform()), 1);
        this.fragment.viewModel.startBind(bindParams);
        this.fragment.viewModel.getBindData().observe(this.fragment, new AuthorizeLoginBindObserver(this, userInfoResponse));
    }

    @Override
    public final void onFailed(int errorCode, String errorMsg, String originErrCode) {
        UserInfoResponse failure = AccountErrorHelper.authTriFailure(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_authorization_failure));
        AccountEventLogger.sendBindingBindResult(false, this.bindType, errorCode, errorMsg, 1);
        // LiveData.setValue must run on the main thread, so this callback has to be delivered
        // there.
        this.fragment.viewModel.getBindLiveData().setValue(failure);
        AccountManagementFragment.signOutGoogle();
    }
}
