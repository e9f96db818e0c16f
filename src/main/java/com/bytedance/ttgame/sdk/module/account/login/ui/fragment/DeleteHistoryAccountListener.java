/*
 * Handles the choice made in a delete-account dialog for one row of the owner's history account
 * list. Cancel does nothing, and delete asks the owner's history view model to delete the account
 * stored at the captured position.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.login.ui.dialog.DeleteAccountDialog;

final class DeleteHistoryAccountListener implements DeleteAccountDialog.DeleteAccountListener {

    final int position;
    final SwitchAccountFragment owner;

    DeleteHistoryAccountListener(SwitchAccountFragment fragment, int position) {
        owner = fragment;
        this.position = position;
    }

    public void onCancel() {
    }

    public void onDelete() {
        if (owner.accountList != null && !owner.accountList.isEmpty()) {
            UserInfoData userInfoData = owner.accountList.get(position);
            owner.historyViewModel.startDeleteData(userInfoData);
        }
    }
}
