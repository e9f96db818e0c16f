/*
 * Handles the result of a switch-account request for the owner fragment's chosen account. It logs
 * the result and fills the account's loginWay from its userType while loginWay is still 0. It then
 * passes the activity, the result, the history view model and the account to the shared login
 * result handler.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.sdk.module.account.pojo.TTSwitchAccountResponse;

import obladex.AccountLogger;
import obladex.LoginResultHandler;
import obladex.SwitchAccountHelper;

final class SwitchAccountResultCallback implements SwitchAccountHelper.SwitchAccountCallback {

    final SwitchAccountFragment owner;

    SwitchAccountResultCallback(SwitchAccountFragment fragment) {
        owner = fragment;
    }

    public void onResult(Resource<TTSwitchAccountResponse> result) {
        AccountLogger.d("SwitchAccountFragment", "startLogin -> switch login result:%s", result);

        if (owner.chosenAccount != null && owner.chosenAccount.loginWay == 0) {
            owner.chosenAccount.loginWay = owner.chosenAccount.userType;
        }

        LoginResultHandler.getInstance().switchAccountResult(owner.getActivity(),
                result, owner.historyViewModel, owner.chosenAccount);
    }
}
