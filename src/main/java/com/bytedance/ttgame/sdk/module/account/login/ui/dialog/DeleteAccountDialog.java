/*
 * Builds a confirmation dialog for deleting an account from the dialog_delete_account layout and
 * routes its two buttons to a DeleteAccountListener. Each button first dismisses the dialog and
 * then calls the matching listener method, so the listener always runs with the dialog already
 * closed. Back press and outside touches cannot cancel the dialog.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.framework.module.widget.LifecycleDialog;
import com.bytedance.ttgame.module.account.impl.R;

// 删除账号的弹窗
public class DeleteAccountDialog extends LifecycleDialog {

    public DeleteAccountDialog(@NonNull Context context) {
        super(context);
    }

    public DeleteAccountDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static DeleteAccountDialog create(Context context, DeleteAccountListener deleteAccountListener){
        final DeleteAccountDialog tipsDialog = new DeleteAccountDialog(context, R.style.lifecycle_dialog);
        View tipView = LayoutInflater.from(context).inflate(R.layout.dialog_delete_account, null);
        // If inflation yields no view, the bare themed dialog is returned with no content and no
        // button handlers.
        if (tipView == null) {
            return tipsDialog;
        }
        Button cancelButton = tipView.findViewById(R.id.btn_cancel);
        Button deleteButton = tipView.findViewById(R.id.btn_delete);
        // With a null listener the buttons get no handlers, and because the dialog cannot be
        // cancelled, only code can then close it.
        if (deleteAccountListener != null) {
            cancelButton.setOnClickListener(view -> {
                tipsDialog.dismissLifecycleDialog();
                deleteAccountListener.onCancel();
            });
            deleteButton.setOnClickListener(view -> {
                tipsDialog.dismissLifecycleDialog();
                deleteAccountListener.onDelete();
            });
        }
        tipsDialog.setContentView(tipView);
        tipsDialog.setCancelable(false);
        tipsDialog.setCanceledOnTouchOutside(false);
        return tipsDialog;
    }



    public interface DeleteAccountListener {
        //取消
        void onCancel();
        //删除
        void onDelete();
    }
}
