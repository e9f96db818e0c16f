/*
 * Creates or reuses a single bind-account prompt held in the static sDialog field. A new instance
 * is made only when none exists, when the stored one is destroyed, or when it is another dialog
 * type. Otherwise the earlier dialog is reused and gets a newly inflated dialog_bind_tip view.
 * Each call wires both buttons to the given BindAccountListener, which dismiss the dialog before
 * calling onBind or onEnter.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.framework.module.widget.LifecycleDialog;
import com.bytedance.ttgame.module.account.impl.R;

// 绑定账号提示弹窗
public class TipsBindAccountDialog extends LifecycleDialog {

    public TipsBindAccountDialog(@NonNull Context context) {
        super(context);
    }

    public TipsBindAccountDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static TipsBindAccountDialog create(Context context, BindAccountListener bindAccountListener){
        // The check is repeated inside the class lock so that two threads racing here cannot both
        // create a dialog.
        if (sDialog == null || sDialog.isDestroyed() || !(sDialog instanceof TipsBindAccountDialog)) {
            synchronized (TipsBindAccountDialog.class) {
                if (sDialog == null || sDialog.isDestroyed() || !(sDialog instanceof TipsBindAccountDialog)) {
                    sDialog = new TipsBindAccountDialog(context, R.style.lifecycle_dialog);
                }
            }
        }

        View tipView = LayoutInflater.from(context).inflate(R.layout.dialog_bind_tip, null);
        Button btnBind = null;
        Button btnEnter = null;

        if (tipView !=null) {
            btnBind = tipView.findViewById(R.id.btn_bind);
            btnEnter = tipView.findViewById(R.id.btn_enter);
        }
        // Handlers are attached only when the listener and both buttons exist.
        if (bindAccountListener != null && btnBind != null && btnEnter != null) {
            btnBind.setOnClickListener(view -> {
                sDialog.dismissLifecycleDialog();
                bindAccountListener.onBind();
            });

            btnEnter.setOnClickListener(view -> {
                sDialog.dismissLifecycleDialog();
                bindAccountListener.onEnter();
            });
        }
        // If inflation fails, a reused dialog keeps the content it already had.
        if (tipView != null) {
            sDialog.setContentView(tipView);
        }
        return (TipsBindAccountDialog)sDialog;
    }

    public interface BindAccountListener {
        void onBind();
        void onEnter();
    }
}
