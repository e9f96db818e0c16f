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
import obladex.MonitorReporter2;
import obladex.MultiVisitorManager;
import obladex.PlatformUtils;

/**
 * Observes the unbind request. It removes itself after an ERROR or any non-null SUCCESS body, so
 * it handles one final result.
 */
final class AccountManagementFragment$6 implements Observer<Resource<UserInfoResponse>> {
    final /* synthetic */ AccountManagementFragment this$0;
    final /* synthetic */ long val$startTime;
    final /* synthetic */ int val$loginType;
    final /* synthetic */ int val$position;

    AccountManagementFragment$6(AccountManagementFragment accountManagementFragment, int position, int loginType, long startTime) {
        this.this$0 = accountManagementFragment;
        this.val$position = position;
        this.val$loginType = loginType;
        this.val$startTime = startTime;
    }

    @Override
    public final void onChanged(@Nullable Resource<UserInfoResponse> resource) {
        if (resource != null) {
            if (resource.status != Resource.Status.SUCCESS) {
                if (resource.status == Resource.Status.ERROR) {
                    if (this.this$0.getActivity() instanceof LoadingHost) {
                        ((LoadingHost) this.this$0.getActivity()).hideLoading();
                    }
                    // -3000 is reported when the request failed without a server response.
                    AccountEventLogger.sendBindingUnbindResult(false, this.val$loginType, -3000, resource.message, 1);
                    if (this.this$0.currentUserInfo != null) {
                        MonitorReporter2.unBindFailMonitor(-3000, resource.message, "bsdk_fail", this.this$0.currentUserInfo.userId, PlatformUtils.getPlatformNameByUserType(this.val$loginType));
                    }
                    ToastUtils.showToast(((IMainInternalService) ModuleManager.INSTANCE.getService(IMainInternalService.class)).getAppContext(), ((IMainInternalService) ModuleManager.INSTANCE.getService(IMainInternalService.class)).getAppContext().getResources().getString(R.string.gsdk_account_network_error));
                    AccountManagementFragment.postBindResult(AccountErrorHelper.failWithNetWorkError(), this.val$loginType, 0);
                    this.this$0.mLoginViewModel.getUnBindData().removeObserver(this);
                }
                return;
            }
            UserInfoResponse userInfoResponse = (UserInfoResponse) resource.data;
            // A null body returns without hiding loading or removing the observer, so a later
            // value is still handled.
            if (userInfoResponse == null) {
                return;
            }
            if (this.this$0.getActivity() instanceof LoadingHost) {
                ((LoadingHost) this.this$0.getActivity()).hideLoading();
            }
            if (userInfoResponse.isSuccess()) {
                long currentTimeMillis = System.currentTimeMillis();
                // When the unbound account was a visitor, the other stored visitors are deleted
                // and this one is recorded as the last login, before the UI state changes.
                if (MultiVisitorManager.isUnbindVisitor(userInfoResponse.data)) {
                    MultiVisitorManager.deleteOtherVisitor(userInfoResponse.data);
                    MultiVisitorManager.setLastLoginVisitorClientUUID(userInfoResponse.data);
                }
                this.this$0.mDatas.get(this.val$position).isBind = false;
                this.this$0.adapter.notifyItemChanged(this.val$position);
                // Outside AccountManagementActivity the unbound account is neither saved nor
                // applied as current. Only the row state changes.
                if (this.this$0.getActivity() instanceof AccountManagementActivity) {
                    AccountManagementActivity accountManagementActivity = (AccountManagementActivity) this.this$0.getActivity();
                    accountManagementActivity.findBackCurrentPassportUid(userInfoResponse.data);
                    // Unbinding the account currently in use goes through unbindCurrentProcess.
                    // Otherwise the returned account is saved and made current.
                    if (accountManagementActivity.isUnBindCurrentAccount(this.val$loginType, userInfoResponse.data)) {
                        accountManagementActivity.unbindCurrentProcess(userInfoResponse.data);
                    } else {
                        new AccountRepositoryImpl().saveLoginAccount(userInfoResponse.data);
                        accountManagementActivity.mCurrentUserInfoData = userInfoResponse.data;
                    }
                }
                AccountEventLogger.sendBindingUnbindResult(true, this.val$loginType, 0, "", 1);
                if (this.this$0.currentUserInfo != null) {
                    MonitorReporter2.unBindSuccessMonitor(this.this$0.currentUserInfo.userId, PlatformUtils.getPlatformNameByUserType(this.val$loginType), currentTimeMillis - this.val$startTime);
                }
                ToastUtils.showToast(((IMainInternalService) ModuleManager.INSTANCE.getService(IMainInternalService.class)).getAppContext(), ((IMainInternalService) ModuleManager.INSTANCE.getService(IMainInternalService.class)).getAppContext().getResources().getString(R.string.gsdk_account_unbind_success));
            } else {
                AccountEventLogger.sendBindingUnbindResult(false, this.val$loginType, userInfoResponse.code, userInfoResponse.message, 1);
                if (this.this$0.currentUserInfo != null) {
                    MonitorReporter2.unBindFailMonitor(userInfoResponse.code, userInfoResponse.message, "bsdk_fail", this.this$0.currentUserInfo.userId, PlatformUtils.getPlatformNameByUserType(this.val$loginType));
                }
                ToastUtils.showToast(((IMainInternalService) ModuleManager.INSTANCE.getService(IMainInternalService.class)).getAppContext(), userInfoResponse.message);
            }
            // Passes 0 to postBindResult, where the bind flows pass 1. It runs for both unbind
            // success and failure.
            AccountManagementFragment.postBindResult(userInfoResponse, this.val$loginType, 0);
            this.this$0.mLoginViewModel.getUnBindData().removeObserver(this);
        }
    }
}
