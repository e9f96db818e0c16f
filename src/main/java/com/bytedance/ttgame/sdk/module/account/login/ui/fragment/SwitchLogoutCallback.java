/*
 * Reacts to the logout that comes before an account switch. On success it clears the current user
 * and sets the login type to history. When the owner has at least two history accounts and a
 * chosen one, it also logs a login event and logs in again with the chosen account. On failure it
 * only hides the activity's loading indicator.
 */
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

final class SwitchLogoutCallback implements LogoutManager.LogoutCallback {

    final SwitchAccountFragment owner;

    SwitchLogoutCallback(SwitchAccountFragment fragment) {
        owner = fragment;
    }

    public void logoutSuccess() {
        LoginResultHandler.getInstance().setTTUserInfo(null);
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("history");

        // With fewer than two history accounts or no chosen account, success only clears the user
        // and sets the login type.
        if (owner.accountList != null && !owner.accountList.isEmpty() && owner.accountList.size() >= 2) {
            if (owner.chosenAccount != null) {
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginWay(PlatformUtils.getPlatformNameByUserType(owner.chosenAccount.userType));
                AccountEventLogger.sendLogin(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), 1, "", false, "", "history");
                // An account with userType 1 or an isScLogin flag of 1 goes through the history
                // view model's second login. Any other account switches by its ttUserId, and the
                // result is delivered to SwitchAccountResultCallback.
                if (owner.chosenAccount.userType == 1 || owner.chosenAccount.isScLogin == 1) {
                    AccountLogger.d("SwitchAccountFragment", "startLogin -> start auto login, chosenAccount:%s", owner.chosenAccount);
                    owner.historyViewModel.startSecondLogin(owner.chosenAccount);
                    return;
                } else {
                    if (owner.chosenAccount != null) {
                        AccountLogger.d("SwitchAccountFragment", "startLogin -> start switch login, chosenAccount:%s", owner.chosenAccount);
                        SwitchAccountHelper.startSwithAccount(owner.chosenAccount.ttUserId, new SwitchAccountResultCallback(owner));
                    }

                }
            }
        }
    }

    public void logoutFailed() {
        // 确认退出失败，隐藏loading
        if (owner.getActivity() instanceof LoadingHost) {
            ((LoadingHost) owner.getActivity()).hideLoading();
        }
    }
}
