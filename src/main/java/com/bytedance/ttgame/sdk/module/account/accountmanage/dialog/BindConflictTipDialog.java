/*
 * Builds a bind-conflict tip dialog that shows a caller-supplied message with a confirm and a
 * cancel button, and reports the choice to a BindDialogListener. The static create method inflates
 * the layout and sets the message. It then asks SingleLineChecker about the horizontal button
 * label, and its callback picks the horizontal or vertical button pair and wires their clicks.
 * Each click dismisses the dialog first and then calls onConfirm or onCancel.
 */
package com.bytedance.ttgame.sdk.module.account.accountmanage.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.framework.module.widget.LifecycleDialog;
import com.bytedance.ttgame.module.account.impl.R;

import obladex.BindDialogListener;
import obladex.SingleLineChecker;

public class BindConflictTipDialog extends LifecycleDialog {

    public BindConflictTipDialog(@NonNull Context context) {
        super(context);
    }

    public BindConflictTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Returns null when context is null, so callers must check the result. Otherwise the dialog
     * comes back built but not yet shown.
     */
    public static BindConflictTipDialog create(Context context, BindDialogListener actionListener, String tipMsg) {

        if (context != null) {

            final BindConflictTipDialog dialog = new BindConflictTipDialog(context, R.style.lifecycle_dialog);

            View view = LayoutInflater.from(context).inflate(R.layout.dialog_bind_conflict_tip, null);

            final TextView tvMessage = view.findViewById(R.id.tv_tip_message);
            tvMessage.setText(tipMsg);

            // Use the horizontal buttons if the label fits on one line, otherwise switch to the vertical layout
            SingleLineChecker.isSingleLine((TextView) view.findViewById(R.id.btn_unbind),(isSingleLine) -> {
                Button confirm;
                Button cancel;

                if (isSingleLine) {
                    confirm = view.findViewById(R.id.btn_unbind);
                    cancel = view.findViewById(R.id.btn_cancel);
                } else {
                    confirm = view.findViewById(R.id.btn_unbind_vertical);
                    cancel = view.findViewById(R.id.btn_cancel_vertical);
                    LinearLayout horizontalButtons = view.findViewById(R.id.ll_btn_horizontal);
                    // The null checks let the swap be skipped for a container that is not found.
                    // Only the chosen buttons must be present.
                    if (horizontalButtons != null) {
                        horizontalButtons.setVisibility(View.GONE);
                    }
                    LinearLayout verticalButtons = view.findViewById(R.id.ll_btn_vertical);
                    if (verticalButtons != null) {
                        verticalButtons.setVisibility(View.VISIBLE);
                    }
                }

                // With a null listener, no click handler is set on either button.
                if (actionListener != null) {
                    confirm.setOnClickListener((v) -> {
                        dialog.dismissLifecycleDialog();
                        actionListener.onConfirm();
                    });
                    cancel.setOnClickListener((v) -> {
                        dialog.dismissLifecycleDialog();
                        actionListener.onCancel();
                    });
                }
            });

            // The content view is set right after the check is requested, not inside the callback.
            // So the button choice may apply after the view is already attached.
            dialog.setContentView(view);

            return dialog;
        }
        return null;
    }
}
