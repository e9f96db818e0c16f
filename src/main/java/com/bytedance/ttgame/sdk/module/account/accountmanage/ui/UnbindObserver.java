/*
 * Handles each update of the unbind request's result and applies it to the account management
 * screen. An error status hides loading, reports code -3000, toasts a network error and posts a
 * network failure. A successful body clears the row's bound flag and updates visitor records. It
 * then either runs the activity's current-account unbind process or saves the returned account as
 * current. A failed body reports and toasts the server message. The error branch and every
 * non-null body end by posting the result with 0 and removing this observer from the unbind data.
 */
package com.bytedance.ttgame.sdk.module.account.accountmanage.ui;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import g.base.ToastUtils;
import g.tt_sdk_common.LoadingHost;

import obladex.AccountErrorHelper;
import obladex.AccountEventLogger;
import obladex.AccountRepositoryImpl;
import obladex.LoginMonitorReporter;
import obladex.MultiVisitorManager;
import obladex.PlatformUtils;

final class UnbindObserver implements Observer<Resource<UserInfoResponse>> {
    /**
     * position indexes mDatas and the adapter; unbindType goes to every event, monitor and
     * postBindResult call; startTime is the baseline for the success duration.
     */
    final AccountManagementFragment fragment;
    final long startTime;
    final int unbindType;
    final int position;

    UnbindObserver(AccountManagementFragment accountManagementFragment, int position, int unbindType, long startTime) {
        this.fragment = accountManagementFragment;
        this.position = position;
        this.unbindType = unbindType;
        this.startTime = startTime;
    }

    @Override
    public final void onChanged(@Nullable Resource<UserInfoResponse> resource) {
        if (resource != null) {
            // Statuses other than SUCCESS and ERROR return with the observer still attached.
            if (resource.status != Resource.Status.SUCCESS) {
                if (resource.status == Resource.Status.ERROR) {
                    if (this.fragment.getActivity() instanceof LoadingHost) {
                        ((LoadingHost) this.fragment.getActivity()).hideLoading();
                    }
                    AccountEventLogger.sendBindingUnbindResult(false, this.unbindType, -3000, resource.message, 1);
                    if (this.fragment.currentUserInfo != null) {
                        LoginMonitorReporter.unBindFailMonitor(-3000, resource.message, "bsdk_fail", this.fragment.currentUserInfo.userId, PlatformUtils.getPlatformNameByUserType(this.unbindType));
                    }
                    ToastUtils.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_network_error));
                    AccountManagementFragment.postBindResult(AccountErrorHelper.failWithNetWorkError(), this.unbindType, 0);
                    this.fragment.viewModel.getUnBindData().removeObserver(this);
                }
                return;
            }
            UserInfoResponse userInfoResponse = resource.data;
            // A null body returns without hiding loading and with the observer still attached.
            if (userInfoResponse == null) {
                return;
            }
            if (this.fragment.getActivity() instanceof LoadingHost) {
                ((LoadingHost) this.fragment.getActivity()).hideLoading();
            }
            if (userInfoResponse.isSuccess()) {
                // With a startTime of 2000 and an endTime of 2800, 800 ms is reported to the
                // success monitor.
                long endTime = System.currentTimeMillis();
                // Visitor cleanup runs only when isUnbindVisitor accepts the returned data: other
                // visitors are deleted and this one's client UUID is recorded as the last login
                // visitor.
                if (MultiVisitorManager.isUnbindVisitor(userInfoResponse.data)) {
                    MultiVisitorManager.deleteOtherVisitor(userInfoResponse.data);
                    MultiVisitorManager.setLastLoginVisitorClientUUID(userInfoResponse.data);
                }
                // Clearing the flag and then notifying that one position redraws only the unbound
                // row.
                this.fragment.mDatas.get(this.position).isBind = false;
                this.fragment.adapter.notifyItemChanged(this.position);
                // If the host is not an AccountManagementActivity, no account is saved and only
                // the list row changes.
                if (this.fragment.getActivity() instanceof AccountManagementActivity) {
                    AccountManagementActivity accountManagementActivity = (AccountManagementActivity) this.fragment.getActivity();
                    // findBackCurrentPassportUid runs on the returned data before the activity
                    // decides whether the current account itself was unbound.
                    accountManagementActivity.findBackCurrentPassportUid(userInfoResponse.data);
                    // If it was, unbindCurrentProcess takes the data; otherwise the data is saved
                    // as the login account and becomes the activity's current user data, as in the
                    // bind flow.
                    if (accountManagementActivity.isUnBindCurrentAccount(this.unbindType, userInfoResponse.data)) {
                        accountManagementActivity.unbindCurrentProcess(userInfoResponse.data);
                    } else {
                        new AccountRepositoryImpl().saveLoginAccount(userInfoResponse.data);
                        accountManagementActivity.mCurrentUserInfoData = userInfoResponse.data;
                    }
                }
                AccountEventLogger.sendBindingUnbindResult(true, this.unbindType, 0, "", 1);
                if (this.fragment.currentUserInfo != null) {
                    LoginMonitorReporter.unBindSuccessMonitor(this.fragment.currentUserInfo.userId, PlatformUtils.getPlatformNameByUserType(this.unbindType), endTime - this.startTime);
                }
                ToastUtils.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_unbind_success));
            } else {
                AccountEventLogger.sendBindingUnbindResult(false, this.unbindType, userInfoResponse.code, userInfoResponse.message, 1);
                if (this.fragment.currentUserInfo != null) {
                    LoginMonitorReporter.unBindFailMonitor(userInfoResponse.code, userInfoResponse.message, "bsdk_fail", this.fragment.currentUserInfo.userId, PlatformUtils.getPlatformNameByUserType(this.unbindType));
                }
                ToastUtils.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), userInfoResponse.message);
            }
            // Passes 0 to postBindResult, where the bind flows pass 1. It runs for both unbind
            // success and failure.
            AccountManagementFragment.postBindResult(userInfoResponse, this.unbindType, 0);
            this.fragment.viewModel.getUnBindData().removeObserver(this);
        }
    }
}
