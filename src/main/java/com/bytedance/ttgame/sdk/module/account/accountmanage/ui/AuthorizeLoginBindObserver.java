/*
 * Handles bind results for the flow started by AuthorizeLoginCallback, where outcomes are
 * published by setting a value on the view model's bind live data rather than by toasts or
 * postBindResult. An error status publishes a network failure. A missing or unsuccessful body
 * publishes a fresh failure response that carries the server code and message when a body exists.
 * A successful body marks the row bound, records it as the fragment's single bind position and
 * saves the account before publishing the response. Unlike the other observers here, it never
 * removes itself from the bind data.
 */
package com.bytedance.ttgame.sdk.module.account.accountmanage.ui;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import obladex.AccountErrorHelper;
import obladex.AccountEventLogger;
import obladex.AccountRepositoryImpl;
import obladex.LoginMonitorReporter;
import obladex.PlatformUtils;

final class AuthorizeLoginBindObserver implements Observer<Resource<UserInfoResponse>> {
    /**
     * callback carries the fragment, row position, bind type, start time and the platform whose
     * name is logged for a failed body.
     */
    final AuthorizeLoginCallback callback;
    final UserInfoResponse response;

    AuthorizeLoginBindObserver(AuthorizeLoginCallback callback, UserInfoResponse userInfoResponse) {
        this.callback = callback;
        this.response = userInfoResponse;
    }

    @Override
    public final void onChanged(@Nullable Resource<UserInfoResponse> resource) {
        if (resource != null) {
            if (resource.status != Resource.Status.SUCCESS) {
                if (resource.status == Resource.Status.ERROR) {
                    AccountManagementFragment.signOutGoogle();
                    AccountEventLogger.sendBindingBindResult(false, this.callback.bindType, -3000, resource.message, 1);
                    this.callback.fragment.viewModel.getBindLiveData().setValue(AccountErrorHelper.failWithNetWorkError());
                    if (resource != null && this.callback.fragment.currentUserInfo != null) {
                        LoginMonitorReporter.authBindFailMonitor(-3000, resource.message, "bsdk_fail", this.callback.fragment.currentUserInfo.userId, PlatformUtils.getPlatformNameByUserType(this.callback.bindType), true);
                    }
                }
                return;
            }
            UserInfoResponse userInfoResponse = resource.data;
            // A null body and a failed body share this branch; for null, failResponse keeps the
            // defaults of a new UserInfoResponse and no event or monitor call is made.
            if (userInfoResponse == null || !userInfoResponse.isSuccess()) {
                UserInfoResponse failResponse = new UserInfoResponse();
                if (userInfoResponse != null) {
                    failResponse.code = userInfoResponse.code;
                    failResponse.message = userInfoResponse.message;
                    // This event passes the platform's name instead of the numeric bindType used
                    // by the other calls in this class.
                    AccountEventLogger.sendBindingBindResult(false, this.callback.platform.getPlatform().getPlatformName(), userInfoResponse.code, userInfoResponse.message, 1);
                }
                this.callback.fragment.viewModel.getBindLiveData().setValue(failResponse);
                if (userInfoResponse != null) {
                    LoginMonitorReporter.authBindFailMonitor(userInfoResponse.code, userInfoResponse.message, "bsdk_fail", this.callback.fragment.currentUserInfo != null ? this.callback.fragment.currentUserInfo.userId : -1, PlatformUtils.getPlatformNameByUserType(this.callback.bindType), true);
                }
                AccountManagementFragment.signOutGoogle();
                return;
            }
            long endTime = System.currentTimeMillis();
            this.callback.fragment.mDatas.get(this.callback.position).isBind = true;
            // singleBindPosition is stored on the fragment and passed to accountBindItemBinder
            // before the item refresh, so the rebound row is drawn with the new position.
            this.callback.fragment.singleBindPosition = this.callback.position;
            this.callback.fragment.accountBindItemBinder.setBindPosition(this.callback.fragment.singleBindPosition);
            this.callback.fragment.adapter.notifyItemChanged(this.callback.position);
            // The ttUserId from the authorization response is copied onto the bind response's
            // account before it is saved.
            userInfoResponse.data.ttUserId = this.response.data.ttUserId;
            new AccountRepositoryImpl().saveLoginAccount(userInfoResponse.data);
            AccountEventLogger.sendBindingBindResult(true, this.callback.bindType, 0, "", 1);
            // The successful response is published only after the account is saved and the bind
            // event is sent.
            this.callback.fragment.viewModel.getBindLiveData().setValue(userInfoResponse);
            if (userInfoResponse != null && userInfoResponse.data != null) {
                LoginMonitorReporter.authBindSuccessMonitor(userInfoResponse.data.userId, PlatformUtils.getPlatformNameByUserType(this.callback.bindType), true, endTime - this.callback.startTime);
            } else {
                LoginMonitorReporter.authBindSuccessMonitor(-1L, PlatformUtils.getPlatformNameByUserType(this.callback.bindType), true, endTime - this.callback.startTime);
            }
        }
    }
}
