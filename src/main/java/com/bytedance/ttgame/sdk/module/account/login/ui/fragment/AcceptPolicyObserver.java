/*
 * Replays a login-list tap that was held back until the policy was accepted. On acceptance, if the
 * fragment's adapter records an auth tap on an item, that item's login type runs its click action.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

final class AcceptPolicyObserver implements Observer<Boolean> {
    final LoginMoreFragment fragment;

    AcceptPolicyObserver(LoginMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(@Nullable Boolean accepted) {
        if (accepted) {
            if (this.fragment.adapter != null && this.fragment.adapter.isAuthClick() && this.fragment.adapter.getOnClickItem() != -1)
                this.fragment.loginTypes.get(this.fragment.adapter.getOnClickItem()).onClickAction(this.fragment.getView(), this.fragment.adapter.getItemCount());
        }
        // The pending tap is cleared whether or not the policy was accepted, so a declined policy
        // drops it.
        this.fragment.adapter.setAuthClick(false);
        this.fragment.adapter.setOnClickItem(-1);
    }
}
