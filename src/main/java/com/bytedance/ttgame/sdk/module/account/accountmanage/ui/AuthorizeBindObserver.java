/*
 * Handles each update of the bind request's result for the authorize-bind flow and applies it to
 * the account management screen. Updates that are neither SUCCESS nor ERROR are ignored. An error
 * status hides loading, reports code -3000, toasts a network error and posts a network failure. A
 * successful body marks the row bound, saves the returned account and sets it on the activity. A
 * failed body either opens the bind conflict dialog for code -1014 or reports and toasts the
 * server message. Each branch that reports an outcome removes this observer from the bind data.
 */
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
import obladex.LoginMonitorReporter;
import obladex.PlatformUtils;

final class AuthorizeBindObserver implements Observer<Resource<UserInfoResponse>> {
    /**
     * callback supplies the fragment, bind type, row position and start time; response is the
     * authorization result whose data provides the ttUserId on success.
     */
    final AuthorizeBindCallback callback;
    final UserInfoResponse response;

    AuthorizeBindObserver(AuthorizeBindCallback callback, UserInfoResponse userInfoResponse) {
        this.callback = callback;
        this.response = userInfoResponse;
    }

    @Override
    public final void onChanged(@Nullable Resource<UserInfoResponse> resource) {
        if (resource != null) {
            // Any status other than SUCCESS or ERROR returns without removing the observer, so it
            // keeps waiting for a final update.
            if (resource.status != Resource.Status.SUCCESS) {
                if (resource.status == Resource.Status.ERROR) {
                    // The Google session is signed out on both the error branch and the
                    // failed-body branch, before any UI update.
                    AccountManagementFragment.signOutGoogle();
                    if (this.callback.fragment.getActivity() instanceof LoadingHost) {
                        ((LoadingHost) this.callback.fragment.getActivity()).hideLoading();
                    }
                    if (this.callback.fragment.getActivity() instanceof AccountManagementActivity) {
                        ((AccountManagementActivity) this.callback.fragment.getActivity()).bindFailProcess(this.callback.fragment.currentUserInfo);
                    }
                    AccountEventLogger.sendBindingBindResult(false, this.callback.bindType, -3000, resource.message, 1);
                    // Monitoring needs a user id, so it is skipped when no current user is known,
                    // while the bind result event is still sent.
                    if (this.callback.fragment.currentUserInfo != null) {
                        LoginMonitorReporter.authBindFailMonitor(-3000, resource.message, "bsdk_fail", this.callback.fragment.currentUserInfo.userId, PlatformUtils.getPlatformNameByUserType(this.callback.bindType), true);
                    }
                    AccountLogger.d("gsdk_bind", "authorizeBind -> bind fail, message:%s, loginId:%s", resource.message, resource.logId);
                    ToastUtils.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_network_error));
                    AccountManagementFragment.postBindResult(AccountErrorHelper.failWithNetWorkError(), this.callback.bindType, 1);
                    this.callback.fragment.viewModel.getBindData().removeObserver(this);
                }
                return;
            }
            // Only SUCCESS reaches here; resource.data is the server's bind response.
            UserInfoResponse userInfoResponse = resource.data;
            // A null body hides the loading indicator and returns, leaving the observer in place.
            if (userInfoResponse == null) {
                if (this.callback.fragment.getActivity() instanceof LoadingHost) {
                    ((LoadingHost) this.callback.fragment.getActivity()).hideLoading();
                }
                AccountLogger.d("gsdk_bind", "authorizeBind -> userInfoResponse is null, so return");
                return;
            }
            if (this.callback.fragment.getActivity() instanceof LoadingHost) {
                ((LoadingHost) this.callback.fragment.getActivity()).hideLoading();
            }
            if (userInfoResponse.isSuccess()) {
                // endTime minus the callback's startTime is the reported bind duration; a start of
                // 1000 ms and an end of 3500 ms report 2500.
                long endTime = System.currentTimeMillis();
                // Marking the row bound and notifying only that position updates the single list
                // item without rebinding the rest.
                this.callback.fragment.mDatas.get(this.callback.position).isBind = true;
                this.callback.fragment.adapter.notifyItemChanged(this.callback.position);
                // The bind response's account takes the ttUserId from the authorization response
                // before it is saved and set as the activity's current user data.
                userInfoResponse.data.ttUserId = this.response.data.ttUserId;
                new AccountRepositoryImpl().saveLoginAccount(userInfoResponse.data);
                if (this.callback.fragment.getActivity() instanceof AccountManagementActivity) {
                    ((AccountManagementActivity) this.callback.fragment.getActivity()).mCurrentUserInfoData = userInfoResponse.data;
                }
                AccountEventLogger.sendBindingBindResult(true, this.callback.bindType, 0, "", 1);
                if (this.callback.fragment.currentUserInfo != null) {
                    LoginMonitorReporter.authBindSuccessMonitor(this.callback.fragment.currentUserInfo.userId, PlatformUtils.getPlatformNameByUserType(this.callback.bindType), true, endTime - this.callback.startTime);
                }
                ToastUtils.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_bind_success));
                AccountLogger.d("gsdk_bind", "authorizeBind -> bind success");
            } else {
                AccountManagementFragment.signOutGoogle();
                // -1014 means a bind conflict. It skips the normal failure reporting and
                // postBindResult and shows the conflict dialog instead.
                if (userInfoResponse.code == -1014) {
                    // The account is already bound elsewhere: offer the conflict dialog
                    AccountManagementFragment fragment = this.callback.fragment;
                    int position = this.callback.position;
                    String message = userInfoResponse.message;
                    // The user type given to the conflict listener comes from the row's platform,
                    // not from the callback's bindType.
                    int userType = PlatformUtils.getUserType(fragment.mDatas.get(position).loginType.getPlatform());
                    BindConflictTipDialog dialog = BindConflictTipDialog.create(fragment.getContext(), new ConflictBindListener(fragment, userType, position, message), message);
                    // The dialog is shown and the conflict event sent only when create returns a
                    // dialog that is not already visible.
                    if (dialog != null && !dialog.isShowing()) {
                        dialog.showDialog();
                        AccountEventLogger.sendBindingConflictShow(userType);
                    }
                    this.callback.fragment.viewModel.getBindData().removeObserver(this);
                    return;
                }
                if (this.callback.fragment.getActivity() instanceof AccountManagementActivity) {
                    ((AccountManagementActivity) this.callback.fragment.getActivity()).bindFailProcess(this.callback.fragment.currentUserInfo);
                }
                AccountEventLogger.sendBindingBindResult(false, this.callback.bindType, userInfoResponse.code, userInfoResponse.message, 1);
                if (this.callback.fragment.currentUserInfo != null) {
                    LoginMonitorReporter.authBindFailMonitor(userInfoResponse.code, userInfoResponse.message, "bsdk_fail", this.callback.fragment.currentUserInfo.userId, PlatformUtils.getPlatformNameByUserType(this.callback.bindType), true);
                }
                ToastUtils.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), userInfoResponse.message);
                AccountLogger.d("gsdk_bind", "authorizeBind -> bind fail, code:%s, message:%s", Integer.valueOf(userInfoResponse.code), userInfoResponse.message);
            }
            // Reached for both a successful body and a non-conflict failed body, so the server
            // response itself is posted in either case.
            AccountManagementFragment.postBindResult(userInfoResponse, this.callback.bindType, 1);
            this.callback.fragment.viewModel.getBindData().removeObserver(this);
        }
    }
}
