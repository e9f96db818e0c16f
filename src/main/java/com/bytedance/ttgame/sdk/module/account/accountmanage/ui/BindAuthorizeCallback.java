/*
 * Turns a successful third-party authorization into a server bind request for the row at
 * newPosition and reacts to the server's answer. onSuccess shows the host activity's loading
 * indicator when the activity implements LoadingHost, builds the bind parameters through the
 * fragment, calls startBind on the fragment's view model and observes getBindData with the
 * fragment as lifecycle owner. On a successful answer it saves the returned account, logs the
 * result and reports the time elapsed since startTime. Server or network failures sign out of
 * Google and push an error into the bind live data. onFailed reports an authorization failure the
 * same way without contacting the server.
 */
package com.bytedance.ttgame.sdk.module.account.accountmanage.ui;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import obladex.AccountErrorHelper;
import obladex.AccountEventLogger;
import obladex.AccountRepositoryImpl;
import obladex.AccountViewModel;
import obladex.LoginPlatform;
import obladex.LoginMonitorReporter;
import obladex.PlatformUtils;
import g.tt_sdk_common.LoadingHost;

import java.util.HashMap;

/**
 * Bridges a third-party authorization result into the server bind request for the item at
 * newPosition, then moves the bound marker from the fragment's current singleBindPosition to
 * newPosition.
 */
final class BindAuthorizeCallback implements LoginPlatform.LoginAuthorizeCallback {
    /**
     * The fragment whose mDatas, adapter, view model, singleBindPosition and currentUserInfo both
     * callbacks read and change.
     */
    final AccountManagementFragment fragment;
    final int newPosition;
    /**
     * Passed unchanged into every AccountEventLogger bind result event.
     */
    final int bindType;
    /**
     * Taken by the caller and subtracted from the success time to report the bind duration in
     * milliseconds.
     */
    final long startTime;

    BindAuthorizeCallback(AccountManagementFragment accountManagementFragment, int newPosition, int bindType,long startTime) {
        this.fragment = accountManagementFragment;
        this.newPosition = newPosition;
        this.bindType                       = bindType;
        this.startTime = startTime;
    }

    @Override
    public final void onSuccess(UserInfoResponse response) {
        if (this.fragment.getActivity() instanceof LoadingHost) {
            ((LoadingHost) this.fragment.getActivity()).showLoading();
        }
        // The user type is derived from the platform of the item being bound, so newPosition must
        // be a valid index into mDatas when authorization succeeds.
        HashMap<String, Object> bindParams = AccountManagementFragment.buildBindParams(this.fragment, 1, PlatformUtils.getUserType(this.fragment.mDatas.get(this.newPosition).loginType.getPlatform()), 1);
        this.fragment.viewModel.startBind(bindParams);
        // A new observer is attached on each onSuccess call, and the fragment is its lifecycle
        // owner, so LiveData stops delivering to it once the fragment's lifecycle is destroyed.
        this.fragment.viewModel.getBindData().observe(this.fragment, new Observer<Resource<UserInfoResponse>>() {

            @Override
            public final void onChanged(@Nullable Resource<UserInfoResponse> resource) {
                long userId;
                // userType is computed again inside the observer, from the same newPosition row,
                // to name the platform in both the success and failure monitors.
                int userType = PlatformUtils.getUserType(BindAuthorizeCallback.this.fragment.mDatas.get(BindAuthorizeCallback.this.newPosition).loginType.getPlatform());
                // A null resource, and any status other than SUCCESS or ERROR, is ignored and
                // leaves the observer attached.
                if (resource != null) {
                    switch (resource.status) {
                        case SUCCESS:
                            // With no data, or a detached fragment whose context is null, the
                            // SUCCESS update is dropped; the later cast of the context to
                            // AccountManagementActivity needs an attached fragment.
                            if (!(resource.data == null || BindAuthorizeCallback.this.fragment.getContext() == null)) {
                                if (resource.data.isSuccess()) {
                                    long endTime = System.currentTimeMillis();
                                    // The old position is cleared before the new one is set, so
                                    // when singleBindPosition equals newPosition the item still ends up
                                    // bound.
                                    BindAuthorizeCallback.this.fragment.mDatas.get(BindAuthorizeCallback.this.fragment.singleBindPosition).isBind = false;
                                    BindAuthorizeCallback.this.fragment.adapter.notifyItemChanged(BindAuthorizeCallback.this.fragment.singleBindPosition);
                                    BindAuthorizeCallback.this.fragment.mDatas.get(BindAuthorizeCallback.this.newPosition).isBind = true;
                                    BindAuthorizeCallback.this.fragment.adapter.notifyItemChanged(BindAuthorizeCallback.this.newPosition);
                                    // singleBindPosition is updated after both rows are refreshed, so
                                    // the first notify still targets the previously bound row.
                                    BindAuthorizeCallback.this.fragment.singleBindPosition = BindAuthorizeCallback.this.newPosition;
                                    BindAuthorizeCallback.this.fragment.accountBindItemBinder.setBindPosition(BindAuthorizeCallback.this.fragment.singleBindPosition);
                                    // The saved account takes its ttUserId from the authorization
                                    // response, not from the bind response.
                                    resource.data.data.ttUserId = response.data.ttUserId;
                                    new AccountRepositoryImpl().saveLoginAccount(resource.data.data);
                                    AccountEventLogger.sendBindingBindResult(true, BindAuthorizeCallback.this.bindType, 0, "", 1);
                                    // The success result goes to the activity-scoped
                                    // AccountViewModel so other observers in that activity see it;
                                    // the failure paths post to the fragment's own view model
                                    // instead.
                                    ViewModelProviders.of((AccountManagementActivity) BindAuthorizeCallback.this.fragment.getContext()).get(AccountViewModel.class).getBindLiveData().setValue(resource.data);
                                    // -1 is reported as the user id when no current user is
                                    // loaded.
                                    if (BindAuthorizeCallback.this.fragment.currentUserInfo != null) {
                                        userId = BindAuthorizeCallback.this.fragment.currentUserInfo.userId;
                                    } else {
                                        userId = -1;
                                    }
                                    // Duration example: with startTime 1000 and endTime 1750 the
                                    // monitor receives 750 ms.
                                    LoginMonitorReporter.authBindSuccessMonitor(userId, PlatformUtils.getPlatformNameByUserType(userType), false, endTime - BindAuthorizeCallback.this.startTime);
                                    return;
                                }
                                // Reached when the server answered but isSuccess() is false; the
                                // server's own code and message are logged, monitored and
                                // forwarded.
                                AccountManagementFragment.signOutGoogle();
                                AccountEventLogger.sendBindingBindResult(false, BindAuthorizeCallback.this.bindType, resource.data.code, resource.data.message, 1);
                                BindAuthorizeCallback.this.fragment.viewModel.getBindLiveData().setValue(resource.data);
                                LoginMonitorReporter.authBindFailMonitor(resource.data.code, resource.data.message, "bsdk_fail", BindAuthorizeCallback.this.fragment.currentUserInfo != null ? BindAuthorizeCallback.this.fragment.currentUserInfo.userId : -1, PlatformUtils.getPlatformNameByUserType(userType), false);
                                return;
                            }
                            return;
                        case ERROR:
                            AccountManagementFragment.signOutGoogle();
                            // Network errors use the fixed code -3000 in both the event log and
                            // the fail monitor, together with the resource's message.
                            AccountEventLogger.sendBindingBindResult(false, BindAuthorizeCallback.this.bindType, -3000, resource.message, 1);
                            BindAuthorizeCallback.this.fragment.viewModel.getBindLiveData().setValue(AccountErrorHelper.failWithNetWorkError());
                            if (resource != null) {
                                LoginMonitorReporter.authBindFailMonitor(-3000, resource.message, "bsdk_fail", BindAuthorizeCallback.this.fragment.currentUserInfo != null ? BindAuthorizeCallback.this.fragment.currentUserInfo.userId : -1, PlatformUtils.getPlatformNameByUserType(userType), false);
                                return;
                            }
                            return;
                        default:
                            return;
                    }
                }
            }
        });
    }

    @Override
    public final void onFailed(int code, String message, String detailMessage) {
        // The published failure carries the localized authorization-failure string from the main
        // internal service's app context; the code and message passed in only reach the event log.
        UserInfoResponse failure = AccountErrorHelper.authTriFailure(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_authorization_failure));
        AccountEventLogger.sendBindingBindResult(false, bindType, code, message, 1);
        this.fragment.viewModel.getBindLiveData().setValue(failure);
        // Signs out of Google just as the server failure paths do, here after the failure has been
        // published.
        AccountManagementFragment.signOutGoogle();
    }
}
