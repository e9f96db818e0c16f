/*
 * Builds a one-button alert that shows a fixed unbind message from string resources and reports
 * the OK tap through UnbindAlertListener.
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

public class UnbindAlertDialog extends LifecycleDialog {

    public UnbindAlertDialog(@NonNull Context context) {
        super(context);
    }

    public UnbindAlertDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Returns null when context is null. The returned dialog is built but not shown.
     */
    public static UnbindAlertDialog create(Context context, UnbindAlertListener listener) {

        if (context != null) {

            final UnbindAlertDialog dialog = new UnbindAlertDialog(context, R.style.lifecycle_dialog);

            View view = LayoutInflater.from(context).inflate(R.layout.dialog_unbind_alert, null);
            final Button confirm = view.findViewById(R.id.btn_ok);
            // Both the label and the message come from resources, so no caller text reaches this
            // dialog.
            confirm.setText(context.getResources().getString(R.string.gsdk_account_ok));

            final TextView tvMessage = view.findViewById(R.id.tv_tip_message);
            tvMessage.setText(context.getResources().getString(R.string.gsdk_account_unbind_alert));

            // Without a listener, the OK button gets no handler, and tapping it neither dismisses
            // the dialog nor notifies anyone.
            if (listener != null) {
                confirm.setOnClickListener((v) -> {
                    // Dismissal comes before the callback, so onConfirm runs with this dialog
                    // already being closed.
                    dialog.dismissLifecycleDialog();
                    listener.onConfirm();
                });
            }

            dialog.setContentView(view);

            return dialog;
        }
        return null;
    }

    public interface UnbindAlertListener {

        void onConfirm();
    }
}
