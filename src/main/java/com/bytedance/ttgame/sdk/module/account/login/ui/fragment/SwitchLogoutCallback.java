package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;

import obladex.AccountEventLogger;
import obladex.AccountLogger;
import obladex.LoginResultHandler;
import obladex.LogoutManager;
import obladex.PlatformUtils;
import obladex.SwitchAccountHelper;
import g.tt_sdk_common.LoadingHost;

/**
 * Runs after the current account is logged out, then signs in the account chosen in the switch
 * list.
 */
final class SwitchLogoutCallback implements LogoutManager.LogoutCallback {

    final SwitchAccountFragment owner;

    SwitchLogoutCallback(SwitchAccountFragment fragment) {
        owner = fragment;
    }

    public void logoutSuccess() {
        SwitchAccountFragment switchAccountFragment = owner;

        // Clears the cached user and marks the next login as coming from history before choosing a
        // login path.
        LoginResultHandler.getInstance().setTTUserInfo(null);
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("history");

        // A switch only happens with at least two saved accounts. With fewer, nothing else runs
        // after logout.
        if (switchAccountFragment.accountList != null && !switchAccountFragment.accountList.isEmpty() && switchAccountFragment.accountList.size() >= 2) {
            if (switchAccountFragment.currentChoseData != null) {
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginWay(PlatformUtils.getPlatformNameByUserType(switchAccountFragment.currentChoseData.userType));
                AccountEventLogger.sendLogin(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), 1, "", false, "", "history");
                // User type 1, or accounts flagged isScLogin, go through the presenter's second
                // login. All others go through the switch-account request.
                if (switchAccountFragment.currentChoseData.userType == 1 || switchAccountFragment.currentChoseData.isScLogin == 1) {
                    AccountLogger.d("SwitchAccountFragment", "startLogin -> start auto login, currentChoseData:%s", switchAccountFragment.currentChoseData);
                    switchAccountFragment.loginPresenter.startSecondLogin(switchAccountFragment.currentChoseData);
                    return;
                } else {
                    if (switchAccountFragment.currentChoseData != null) {
                        AccountLogger.d("SwitchAccountFragment", "startLogin -> start switch login, currentChoseData:%s", switchAccountFragment.currentChoseData);
                        SwitchAccountHelper.startSwithAccount(switchAccountFragment.currentChoseData.ttUserId, new SwitchAccountResultCallback(switchAccountFragment));
                    }

                }
            }
        }
    }

    /**
     * Hides loading only if the hosting activity supports it.
     */
    public void logoutFailed() {
        // 确认退出失败，隐藏loading
        if (owner.getActivity() instanceof LoadingHost) {
            ((LoadingHost) owner.getActivity()).hideLoading();
        }
    }
}
