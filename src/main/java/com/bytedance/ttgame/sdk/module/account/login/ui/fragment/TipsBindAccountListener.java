/*
 * Handles the two choices of the dialog shown to a visitor whose account is not bound. onBind logs
 * the visitor login as failed with code -100021 and hides the loading view. onEnter records the
 * visitor platform as the login way, shows the loading view and starts the visitor login through
 * the fragment's view model.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.sdk.module.account.login.ui.dialog.TipsBindAccountDialog;

import obladex.AccountEventLogger;
import obladex.PlatformUtils;
import g.tt_sdk_common.LoadingHost;

final class TipsBindAccountListener implements TipsBindAccountDialog.BindAccountListener {
    final LoginMainFragment fragment;

    TipsBindAccountListener(LoginMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBind() {
        String cancelMessage = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getString(R.string.gsdk_account_visitor_login_cancel);
        // The first argument tells the two choices apart in the event: 0 here and 1 in onEnter.
        AccountEventLogger.sendGuestContinue(0, 0L);
        // The cancel string serves as the message and also goes into the extra message built by
        // combineExtraMsg with -2.
        AccountEventLogger.sendLoginFail(PlatformUtils.getPlatformNameByUserType(1), "-100021", -100021, cancelMessage, AccountEventLogger.combineExtraMsg(-2, cancelMessage), null, ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
        if (this.fragment.getActivity() != null && this.fragment.getActivity() instanceof LoadingHost)
            ((LoadingHost) this.fragment.getActivity()).hide();
    }

    @Override
    public final void onEnter() {
        AccountEventLogger.sendGuestContinue(1, 0L);
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginWay(PlatformUtils.getPlatformNameByUserType(1));
        // The loading view is shown only for an activity that exists, is not finishing and
        // implements LoadingHost.
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing() && this.fragment.getActivity() instanceof LoadingHost) {
            ((LoadingHost) this.fragment.getActivity()).show();
        }

        if (this.fragment.loginViewModel != null)
            this.fragment.loginViewModel.startVisitorLogin(false);
    }
}
