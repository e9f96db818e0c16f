package com.bytedance.ttgame.sdk.module.account.accountmanage.ui;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.sdk.module.account.accountmanage.dialog.BindConflictTipDialog;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import g.base.ToastUtils;
import g.tt_sdk_common.LoadingHost;

import obladex.AccountErrorHelper;
import obladex.AccountEventLogger;
import obladex.AccountLogger;
import obladex.AccountRepositoryImpl;
import obladex.MonitorReporter2;
import obladex.PlatformUtils;

/* synthetic */ final class AccountManagementFragment$5$1 implements Observer<Resource<UserInfoResponse>> {
    final /* synthetic */ AccountManagementFragment$5 this$1;
    final /* synthetic */ UserInfoResponse val$response;

    AccountManagementFragment$5$1(AccountManagementFragment$5 callback, UserInfoResponse userInfoResponse) {
        this.this$1 = callback;
        this.val$response = userInfoResponse;
    }

    @Override
    public final void onChanged(@Nullable Resource<UserInfoResponse> resource) {
        if (resource != null) {
            // Values that are neither SUCCESS nor ERROR (in-progress) are ignored, and the
            // observer stays attached.
            if (resource.status != Resource.Status.SUCCESS) {
                if (resource.status == Resource.Status.ERROR) {
                    AccountManagementFragment.signOutGoogle();
                    if (this.this$1.this$0.getActivity() instanceof LoadingHost) {
                        ((LoadingHost) this.this$1.this$0.getActivity()).hideLoading();
                    }
                    if (this.this$1.this$0.getActivity() instanceof AccountManagementActivity) {
                        ((AccountManagementActivity) this.this$1.this$0.getActivity()).bindFailProcess(this.this$1.this$0.currentUserInfo);
                    }
                    // -3000 stands for a transport failure with no server code.
                    AccountEventLogger.sendBindingBindResult(false, this.this$1.val$loginType, -3000, resource.message, 1);
                    if (this.this$1.this$0.currentUserInfo != null) {
                        MonitorReporter2.authBindFailMonitor(-3000, resource.message, "bsdk_fail", this.this$1.this$0.currentUserInfo.userId, PlatformUtils.getPlatformNameByUserType(this.this$1.val$loginType), true);
                    }
                    AccountLogger.d("gsdk_bind", "authorizeBind -> bind fail, message:%s, loginId:%s", resource.message, resource.logId);
                    ToastUtils.showToast(((IMainInternalService) ModuleManager.INSTANCE.getService(IMainInternalService.class)).getAppContext(), ((IMainInternalService) ModuleManager.INSTANCE.getService(IMainInternalService.class)).getAppContext().getResources().getString(R.string.gsdk_account_network_error));
                    AccountManagementFragment.postBindResult(AccountErrorHelper.failWithNetWorkError(), this.this$1.val$loginType, 1);
                    // Removed last, after every report has been sent, so this observer never sees
                    // another value after handling a failure.
                    this.this$1.this$0.mLoginViewModel.getBindData().removeObserver(this);
                }
                return;
            }
            UserInfoResponse userInfoResponse = (UserInfoResponse) resource.data;
            // A null body hides the loading indicator and returns, leaving the observer in place.
            if (userInfoResponse == null) {
                if (this.this$1.this$0.getActivity() instanceof LoadingHost) {
                    ((LoadingHost) this.this$1.this$0.getActivity()).hideLoading();
                }
                AccountLogger.d("gsdk_bind", "authorizeBind -> userInfoResponse is null, so return");
                return;
            }
            if (this.this$1.this$0.getActivity() instanceof LoadingHost) {
                ((LoadingHost) this.this$1.this$0.getActivity()).hideLoading();
            }
            if (userInfoResponse.isSuccess()) {
                long currentTimeMillis = System.currentTimeMillis();
                this.this$1.this$0.mDatas.get(this.this$1.val$position).isBind = true;
                this.this$1.this$0.adapter.notifyItemChanged(this.this$1.val$position);
                // Keeps the authorization response's ttUserId on the saved account.
                userInfoResponse.data.ttUserId = this.val$response.data.ttUserId;
                new AccountRepositoryImpl().saveLoginAccount(userInfoResponse.data);
                // Updates the activity's current user so later actions on that screen see the
                // newly bound state.
                if (this.this$1.this$0.getActivity() instanceof AccountManagementActivity) {
                    ((AccountManagementActivity) this.this$1.this$0.getActivity()).mCurrentUserInfoData = userInfoResponse.data;
                }
                AccountEventLogger.sendBindingBindResult(true, this.this$1.val$loginType, 0, "", 1);
                if (this.this$1.this$0.currentUserInfo != null) {
                    // The monitor reports the current user's id, not the id from the response, and
                    // it is skipped when userInfo is null.
                    MonitorReporter2.authBindSuccessMonitor(this.this$1.this$0.currentUserInfo.userId, PlatformUtils.getPlatformNameByUserType(this.this$1.val$loginType), true, currentTimeMillis - this.this$1.val$startTime);
                }
                ToastUtils.showToast(((IMainInternalService) ModuleManager.INSTANCE.getService(IMainInternalService.class)).getAppContext(), ((IMainInternalService) ModuleManager.INSTANCE.getService(IMainInternalService.class)).getAppContext().getResources().getString(R.string.gsdk_account_bind_success));
                AccountLogger.d("gsdk_bind", "authorizeBind -> bind success");
            } else {
                AccountManagementFragment.signOutGoogle();
                // -1014 means a bind conflict. It skips the normal failure reporting and
                // postBindResult and shows the conflict dialog instead.
                if (userInfoResponse.code == -1014) {
                    // The account is already bound elsewhere: offer the conflict dialog
                    AccountManagementFragment fragment = this.this$1.this$0;
                    int position = this.this$1.val$position;
                    String message = userInfoResponse.message;
                    int userType = PlatformUtils.getUserType(fragment.mDatas.get(position).loginType.getPlatform());
                    BindConflictTipDialog dialog = BindConflictTipDialog.create(fragment.getContext(), new ConflictBindListener(fragment, userType, position, message), message);
                    // The isShowing check prevents a second show, and the conflict event is logged
                    // only when the dialog is actually shown.
                    if (dialog != null && !dialog.isShowing()) {
                        dialog.showDialog();
                        AccountEventLogger.sendBindingConflictShow(userType);
                    }
                    this.this$1.this$0.mLoginViewModel.getBindData().removeObserver(this);
                    return;
                }
                if (this.this$1.this$0.getActivity() instanceof AccountManagementActivity) {
                    ((AccountManagementActivity) this.this$1.this$0.getActivity()).bindFailProcess(this.this$1.this$0.currentUserInfo);
                }
                AccountEventLogger.sendBindingBindResult(false, this.this$1.val$loginType, userInfoResponse.code, userInfoResponse.message, 1);
                if (this.this$1.this$0.currentUserInfo != null) {
                    MonitorReporter2.authBindFailMonitor(userInfoResponse.code, userInfoResponse.message, "bsdk_fail", this.this$1.this$0.currentUserInfo.userId, PlatformUtils.getPlatformNameByUserType(this.this$1.val$loginType), true);
                }
                ToastUtils.showToast(((IMainInternalService) ModuleManager.INSTANCE.getService(IMainInternalService.class)).getAppContext(), userInfoResponse.message);
                AccountLogger.d("gsdk_bind", "authorizeBind -> bind fail, code:%s, message:%s", Integer.valueOf(userInfoResponse.code), userInfoResponse.message);
            }
            // Runs for both success and ordinary failure. The conflict path returned above without
            // calling it.
            AccountManagementFragment.postBindResult(userInfoResponse, this.this$1.val$loginType, 1);
            this.this$1.this$0.mLoginViewModel.getBindData().removeObserver(this);
        }
    }
}
