/*
 * Reacts to the result of the visitor status request for LoginMainFragment. Errors and failed
 * responses hide the loading view, turn off auto login, show a toast and report to
 * LoginMonitorReporter. A successful response for a bound visitor becomes a UserInfoResponse with
 * code -1007 that carries the bound user and goes to fragment.handleLoginResponse. An unbound
 * visitor gets the loading view hidden, a login event and TipsBindAccountDialog.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.login.ui.dialog.TipsBindAccountDialog;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.VisitorStatusResponse;

import g.base.LoginPrefs;
import g.base.StringUtils;
import g.base.ToastUtils;
import obladex.AccountErrorHelper;
import obladex.AccountEventLogger;
import obladex.LoginMonitorReporter;
import obladex.PlatformUtils;
import g.tt_sdk_common.LoadingHost;

final class VisitorStatusObserver implements Observer<Resource<VisitorStatusResponse>> {
    final LoginMainFragment fragment;

    VisitorStatusObserver(LoginMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(@Nullable Resource<VisitorStatusResponse> resource) {
        if (resource == null) {
            return;
        }
        VisitorStatusResponse visitorStatusResponse;
        switch (resource.status) {
            // Any status other than ERROR or SUCCESS returns without touching the UI.
            default:
                return;
            case ERROR:
                if (this.fragment.getActivity() != null && this.fragment.getActivity() instanceof LoadingHost) {
                    ((LoadingHost) this.fragment.getActivity()).hide();
                }
                // A certificate-date failure shows its own string; any other failure falls back to
                // the network-error toast.
                if (resource != null && StringUtils.isCertDateInvalid(resource.message)) {
                    ToastUtils.show(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_cert_date_invalid));
                } else {
                    AccountErrorHelper.showNetworkErrorToast();
                }
                // is_auto_login is set to false here, as on every failure path in this method and
                // on the bound-account path.
                LoginPrefs.putBoolean("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());

                // The error is reported with the fixed code -3000 and the tag "login_error",
                // unlike the response failures below, which report the server code and an empty
                // tag.
                LoginMonitorReporter.visitorLoginFailMonitor(-3000, resource.message, "login_error");
                return;
            case SUCCESS:
                visitorStatusResponse = resource.data;
                if (visitorStatusResponse != null && visitorStatusResponse.code == 0) {
                    if (visitorStatusResponse.data != null) {
                        if (visitorStatusResponse.data.bindStatus) {
                            LoginPrefs.putBoolean("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());


                            // The bound account is handed on as a login response with code -1007
                            // instead of continuing as a visitor; the loading view is not hidden
                            // on this path.
                            UserInfoResponse redirectResponse = new UserInfoResponse();
                            redirectResponse.code = -1007;
                            redirectResponse.message = visitorStatusResponse.message;
                            UserInfoData boundUser = new UserInfoData();
                            // Long.parseLong throws NumberFormatException if bindUserId is null or
                            // not a decimal number.
                            boundUser.userId = Long.parseLong(visitorStatusResponse.data.bindUserId);
                            boundUser.userType = visitorStatusResponse.data.bindType;
                            redirectResponse.data = boundUser;
                            this.fragment.handleLoginResponse(redirectResponse);
                            return;
                        }
                        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing() && this.fragment.getActivity() instanceof LoadingHost) {
                            ((LoadingHost) this.fragment.getActivity()).hide();
                        }
                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginWay(PlatformUtils.getPlatformNameByUserType(1));
                        AccountEventLogger.sendLogin(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), 0, "", false, "", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
                        // The choice made in this dialog is handled by TipsBindAccountListener.
                        TipsBindAccountDialog.create(this.fragment.getActivity(), new TipsBindAccountListener(this.fragment)).showDialog();
                    }
                    // Also reached when code is 0 but data is null, in which case nothing else
                    // happens.
                    return;
                }
                // Reached when the response is null or its code is not 0.
                if (this.fragment.getActivity() != null && this.fragment.getActivity() instanceof LoadingHost) {
                    ((LoadingHost) this.fragment.getActivity()).hide();
                }
                LoginPrefs.putBoolean("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());

                // A null response skips both the toast and the monitor report, leaving only the
                // hidden loading view and auto login turned off.
                if (visitorStatusResponse != null && !TextUtils.isEmpty(visitorStatusResponse.message)) {
                    ToastUtils.show(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), visitorStatusResponse.message);
                }
                if (visitorStatusResponse != null)
                    LoginMonitorReporter.visitorLoginFailMonitor(visitorStatusResponse.code, visitorStatusResponse.message, "");
                return;
        }
    }
}
