/*
 * Builds a confirm-or-cancel tip shown before an account is unbound. It uses the same layout as
 * the change-bind dialog, but with a confirm label and a fixed unbind message from resources. Each
 * button dismisses the dialog first and then calls onCancel or onConfirm on the
 * BindDialogListener.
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

import obladex.BindDialogListener;

public class UnbindTipDialog extends LifecycleDialog {

    public UnbindTipDialog(@NonNull Context context) {
        super(context);
    }

    public UnbindTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Returns null for a null context. The dialog comes back built but not shown, so callers must
     * show it themselves.
     */
    public static UnbindTipDialog create(Context context, BindDialogListener listener) {

        if (context != null) {

            final UnbindTipDialog dialog = new UnbindTipDialog(context, R.style.lifecycle_dialog);

            View view = LayoutInflater.from(context).inflate(R.layout.dialog_unbind_tip, null);
            final Button cancel = view.findViewById(R.id.btn_cancel);
            final Button confirm = view.findViewById(R.id.btn_unbind);

            // btn_unbind gets the generic confirm text here, whereas the change-bind dialog puts
            // its own change label on the same button.
            confirm.setText(context.getResources().getString(R.string.gsdk_account_confirm));

            final TextView tvMessage = view.findViewById(R.id.tv_tip_message);
            tvMessage.setText(context.getResources().getString(R.string.gsdk_account_unbind_tip));

            // A null listener leaves both buttons without handlers, so tapping them runs no code
            // here.
            if (listener != null) {
                cancel.setOnClickListener((v) -> {
                    dialog.dismissLifecycleDialog();
                    listener.onCancel();
                });
                confirm.setOnClickListener((v) -> {
                    dialog.dismissLifecycleDialog();
                    listener.onConfirm();
                });
            }

            dialog.setContentView(view);

            return dialog;
        }
        return null;
    }
}
