package com.bytedance.ttgame.sdk.module.account.accountmanage.ui;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import obladex.AccountErrorHelper;
import obladex.AccountEventLogger;
import obladex.AccountRepositoryImpl;
import obladex.MonitorReporter2;
import obladex.PlatformUtils;

/* synthetic */ final class AccountManagementFragment$4$1 implements Observer<Resource<UserInfoResponse>> {
    final /* synthetic */ AccountManagementFragment$4 this$1;
    final /* synthetic */ UserInfoResponse val$response;

    AccountManagementFragment$4$1(AccountManagementFragment$4 callback, UserInfoResponse userInfoResponse) {
        this.this$1 = callback;
        this.val$response = userInfoResponse;
    }

    @Override
    public final void onChanged(@Nullable Resource<UserInfoResponse> resource) {
        if (resource != null) {
            // Only SUCCESS and ERROR are acted on. Any other status returns without doing
            // anything, so an in-progress value leaves the loading state as it is.
            if (resource.status != Resource.Status.SUCCESS) {
                if (resource.status == Resource.Status.ERROR) {
                    AccountManagementFragment.signOutGoogle();
                    // -3000 is the code reported for transport-level failures, where there is no
                    // server response code to pass on.
                    AccountEventLogger.sendBindingBindResult(false, this.this$1.val$loginType, -3000, resource.message, 1);
                    this.this$1.this$0.mLoginViewModel.getBindLiveData().setValue(AccountErrorHelper.failWithNetWorkError());
                    if (resource != null && this.this$1.this$0.currentUserInfo != null) {
                        MonitorReporter2.authBindFailMonitor(-3000, resource.message, "bsdk_fail", this.this$1.this$0.currentUserInfo.userId, PlatformUtils.getPlatformNameByUserType(this.this$1.val$loginType), true);
                    }
                }
                return;
            }
            UserInfoResponse userInfoResponse = (UserInfoResponse) resource.data;
            // A SUCCESS status can still carry a null or non-success body. Both cases are reported
            // as a failed bind.
            if (userInfoResponse == null || !userInfoResponse.isSuccess()) {
                // With a null body, the published failure response has only default code and
                // message, and no event or monitor report is sent.
                UserInfoResponse failResponse = new UserInfoResponse();
                if (userInfoResponse != null) {
                    failResponse.code = userInfoResponse.code;
                    failResponse.message = userInfoResponse.message;
                    AccountEventLogger.sendBindingBindResult(false, this.this$1.val$platform.getPlatform().getPlatformName(), userInfoResponse.code, userInfoResponse.message, 1);
                }
                this.this$1.this$0.mLoginViewModel.getBindLiveData().setValue(failResponse);
                if (userInfoResponse != null) {
                    MonitorReporter2.authBindFailMonitor(userInfoResponse.code, userInfoResponse.message, "bsdk_fail", this.this$1.this$0.currentUserInfo != null ? this.this$1.this$0.currentUserInfo.userId : -1, PlatformUtils.getPlatformNameByUserType(this.this$1.val$loginType), true);
                }
                AccountManagementFragment.signOutGoogle();
                return;
            }
            long currentTimeMillis = System.currentTimeMillis();
            // The list item, the binder's bind position and the adapter refresh have to change
            // together, or the row will render with stale state.
            this.this$1.this$0.mDatas.get(this.this$1.val$position).isBind = true;
            this.this$1.this$0.singleBindType = this.this$1.val$position;
            this.this$1.this$0.accountBindItemBinder.setBindPosition(this.this$1.this$0.singleBindType);
            this.this$1.this$0.adapter.notifyItemChanged(this.this$1.val$position);
            // The ttUserId from the authorization response is copied onto the bind result before
            // it is saved, so the stored account keeps it.
            userInfoResponse.data.ttUserId = this.val$response.data.ttUserId;
            new AccountRepositoryImpl().saveLoginAccount(userInfoResponse.data);
            AccountEventLogger.sendBindingBindResult(true, this.this$1.val$loginType, 0, "", 1);
            this.this$1.this$0.mLoginViewModel.getBindLiveData().setValue(userInfoResponse);
            // By this point userInfoResponse is non-null, and data was already dereferenced above,
            // so in practice the -1 branch is never taken.
            if (userInfoResponse != null && userInfoResponse.data != null) {
                MonitorReporter2.authBindSuccessMonitor(userInfoResponse.data.userId, PlatformUtils.getPlatformNameByUserType(this.this$1.val$loginType), true, currentTimeMillis - this.this$1.val$startTime);
            } else {
                MonitorReporter2.authBindSuccessMonitor(-1L, PlatformUtils.getPlatformNameByUserType(this.this$1.val$loginType), true, currentTimeMillis - this.this$1.val$startTime);
            }
        }
    }
}
