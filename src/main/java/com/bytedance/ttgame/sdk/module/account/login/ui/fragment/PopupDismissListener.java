/*
 * When the popup window closes, passes 0 to the owning switch-account fragment's updateSelection
 * method.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {

    final SwitchAccountFragment owner;

    PopupDismissListener(SwitchAccountFragment fragment) {
        owner = fragment;
    }

    public void onDismiss() {
        owner.updateSelection(0);
    }
}
