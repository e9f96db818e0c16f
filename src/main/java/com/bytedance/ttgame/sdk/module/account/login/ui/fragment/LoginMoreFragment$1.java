package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

/**
 * Replays the platform clicked before policy consent, then clears the pending click whatever the
 * value.
 */
final class LoginMoreFragment$1 implements Observer<Boolean> {
    final LoginMoreFragment this$0;

    LoginMoreFragment$1(LoginMoreFragment paramLoginMoreFragment) {
        this.this$0 = paramLoginMoreFragment;
    }

    @Override
    public final void onChanged(@Nullable Boolean paramBoolean) {
        // A null Boolean throws here on unboxing.
        if (paramBoolean) {
            if ((this.this$0.adapter != null) && (this.this$0.adapter.isAuthClick()) && (this.this$0.adapter.getOnClickItem() != -1))
                this.this$0.loginTypes.get(this.this$0.adapter.getOnClickItem()).onClickAction(this.this$0.getView(), this.this$0.adapter.getItemCount());
        }
        // adapter is assumed non-null here even though the check above allows null.
        this.this$0.adapter.setAuthClick(false);
        this.this$0.adapter.setOnClickItem(-1);
    }
}
