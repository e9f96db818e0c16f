/*
 * Builds a dialog that asks whether to move a binding from one account to another. It reuses the
 * unbind tip layout and relabels its confirm button. create fills the message from a format string
 * with both account names, and each button dismisses the dialog before calling onCancel or
 * onChange on the ChangeBindListener.
 */
package com.bytedance.ttgame.sdk.module.account.accountmanage.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.framework.module.widget.LifecycleDialog;
import com.bytedance.ttgame.module.account.impl.R;

public class ChangeBindTipDialog extends LifecycleDialog {

    public ChangeBindTipDialog(@NonNull Context context) {
        super(context);
    }

    public ChangeBindTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Returns null for a null context. Otherwise the dialog is built but not shown.
     */
    public static ChangeBindTipDialog create(Context context, ChangeBindListener actionListener, String originAccount, String targetAccount) {

        if (context != null) {

            final ChangeBindTipDialog dialog = new ChangeBindTipDialog(context, R.style.lifecycle_dialog);

            View view = LayoutInflater.from(context).inflate(R.layout.dialog_unbind_tip, null);
            final Button cancel = view.findViewById(R.id.btn_cancel);
            final Button change = view.findViewById(R.id.btn_unbind);

            // In the shared layout, btn_unbind serves as the change button, so its text is
            // overwritten here.
            change.setText(context.getResources().getString(R.string.gsdk_account_change_bind_confirm));
            final TextView tvMessage = view.findViewById(R.id.tv_tip_message);

            // The names fill the template in order, origin then target. For example, a template of
            // the form "from %s to %s" with "a" and "b" gives "from a to b". Under %s, a null name
            // prints as "null".
            String changeMessage = String.format(context.getResources().getString(R.string.gsdk_account_bind_tip), originAccount, targetAccount);
            tvMessage.setText(changeMessage);

            if (actionListener != null) {
                cancel.setOnClickListener((v) -> {
                    dialog.dismissLifecycleDialog();
                    actionListener.onCancel();
                });
                change.setOnClickListener((v) -> {
                    dialog.dismissLifecycleDialog();
                    actionListener.onChange();
                });
            }

            dialog.setContentView(view);

            return dialog;
        }
        return null;
    }

    /**
     * Both callbacks run only after dismissLifecycleDialog has been called on the dialog.
     */
    public interface ChangeBindListener {
        void onCancel();

        void onChange();
    }
}
