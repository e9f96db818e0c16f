/*
 * Builds the prompt that asks a guest user whether to link an account, reusing the dialog_bind_tip
 * layout with its label and tip text replaced for the guest case. Each button dismisses the
 * dialog, calls a VisitorBindListener method and then reports the choice through
 * AccountEventLogger.sendVisitorBindShow, with code 1 for bind and 2 for cancel. dissMissDialog
 * closes the dialog only while it is showing.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.widget.LifecycleDialog;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;

import obladex.AccountEventLogger;

//游客绑定提示弹窗
public class TipsAuthBindVisitorDialog extends LifecycleDialog {

    public TipsAuthBindVisitorDialog(@NonNull Context context) {
        super(context);
    }

    public TipsAuthBindVisitorDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Action codes sent with the visitor-bind event: 1 marks the bind choice and 2 the cancel
     * choice.
     */
    private static int bindAction = 1;
    private static int cancelAction = 2;

    public static TipsAuthBindVisitorDialog create(Context context, VisitorBindListener visitorBindListener){
        final TipsAuthBindVisitorDialog tipsDialog = new TipsAuthBindVisitorDialog(context, R.style.lifecycle_dialog);
        View tipView = LayoutInflater.from(context).inflate(R.layout.dialog_bind_tip, null);
        if (tipView == null) {
            return tipsDialog;
        }
        // In this layout the btn_bind view acts as the cancel button, and btn_enter acts as the
        // bind button, whose label becomes the link-account string.
        Button cancelButton = tipView.findViewById(R.id.btn_bind);
        Button bindButton = tipView.findViewById(R.id.btn_enter);
        // The label and tip strings come from the application context of IMainInternalService, not
        // from the context passed in.
        bindButton.setText(ModuleManager.INSTANCE.getService(IMainInternalService.class)
                .getAppContext().getResources().getString(R.string.gsdk_account_to_link));
        TextView tipTv = tipView.findViewById(R.id.tv_tip);
        tipTv.setText(ModuleManager.INSTANCE.getService(IMainInternalService.class)
                .getAppContext().getString(R.string.gsdk_account_bind_guest_account_tip));
        // Without a listener, neither the click handlers nor the event reports are attached.
        if (visitorBindListener != null) {
            cancelButton.setOnClickListener(view -> {
                tipsDialog.dismissLifecycleDialog();
                visitorBindListener.onCancel();
                AccountEventLogger.sendVisitorBindShow(cancelAction);
            });
            bindButton.setOnClickListener(view -> {
                tipsDialog.dismissLifecycleDialog();
                visitorBindListener.onBind();
                AccountEventLogger.sendVisitorBindShow(bindAction);
            });
        }
        tipsDialog.setContentView(tipView);
        return tipsDialog;
    }


    public interface VisitorBindListener {
        //绑定
        void onBind();
        //取消
        void onCancel();
    }

    public void dissMissDialog() {
        if (isShowing()) {
            dismissLifecycleDialog();
        }
    }
}
