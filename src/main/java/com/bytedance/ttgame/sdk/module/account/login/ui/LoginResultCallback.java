/*
 * Delivers the outcome of a login step to LoginActivity. Success broadcasts a LoginStatusEvent on
 * the default EventBus and closes the activity. Failure falls back to an authorized login for the
 * platform that matches the user type in the response given at construction.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui;

import androidx.annotation.Nullable;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.sdk.module.account.api.LoginStatusEvent;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import org.greenrobot.eventbus.EventBus;

import obladex.PlatformUtils;

//登录结果回调
final class LoginResultCallback implements ICallback<TTUserInfoResult> {
    final UserInfoResponse response;
    final LoginActivity activity;

    LoginResultCallback(LoginActivity activity, UserInfoResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override

    public final void onSuccess( @Nullable TTUserInfoResult result) {
        // The event carries the result, which may be null, together with the activity's login
        // event type.
        EventBus.getDefault().post(new LoginStatusEvent(result, activity.getLoginEventType()));
        activity.finish();
    }

    @Override

    public final void onFailed(@Nullable TTUserInfoResult result) {
        // With no data in the response there is no user type to map, so a failure does nothing.
        if (null != response.data) {
            activity.authorizeLogin(PlatformUtils.getPlatformByUserType(response.data.userType));
        }
    }
}
