/*
 * Handles the two buttons of the bind-conflict dialog for one row. Confirm logs the click and
 * calls the fragment's forceRebind for the stored position. Cancel logs the click, runs the
 * activity's bindFailProcess and reports a failed bind with code -1014 and the stored message.
 */
package com.bytedance.ttgame.sdk.module.account.accountmanage.ui;

import obladex.AccountEventLogger;
import obladex.BindDialogListener;

/**
 * 绑定冲突dialog监听
 */
final class ConflictBindListener implements BindDialogListener {
    final int userType;
    final int position;
    final String message;
    final AccountManagementFragment fragment;

    ConflictBindListener(AccountManagementFragment fragment, int userType, int position, String message) {
        this.fragment = fragment;
        this.userType = userType;
        this.position = position;
        this.message = message;
    }

    @Override
    public final void onConfirm() {
        AccountEventLogger.sendBindingConflictConfirmClick(this.userType);
        // The forced rebind handles its own loading, result events and observer cleanup.
        this.fragment.forceRebind(this.position);
    }

    @Override
    public final void onCancel() {
        AccountEventLogger.sendBindingConflictCancelClick(this.userType);
        if (this.fragment.getActivity() instanceof AccountManagementActivity) {
            ((AccountManagementActivity) this.fragment.getActivity()).bindFailProcess(this.fragment.currentUserInfo);
        }
        AccountEventLogger.sendBindingBindResult(false, this.userType, -1014, this.message, 1);
    }
}
