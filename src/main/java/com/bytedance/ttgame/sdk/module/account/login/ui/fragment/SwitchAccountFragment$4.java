package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import android.widget.PopupWindow;

/**
 * When the popup closes, the selection resets to the first entry.
 */
final class SwitchAccountFragment$4 implements PopupWindow.OnDismissListener {

    final SwitchAccountFragment owner;

    SwitchAccountFragment$4(SwitchAccountFragment switchAccountFragment1) {
        super();
        owner = switchAccountFragment1;
    }

    public void onDismiss() {
        owner.updateSelection(0);
    }
}
