/*
 * Shows a short, centered toast built from a custom layout, with a 100 ms fade-in. The int
 * overload gets the app context through the module manager. The resource overload turns the id
 * into text. Every path ends in the CharSequence overload, which sizes the text view and shows the
 * toast.
 */
package obladex;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;

import g.base.DensityUtils;

public final class CustomToastUtils {

    /**
     * Does nothing when the main service reports no app context yet.
     */
    public static void showToast(int messageId) {
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext() != null) {
            showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), messageId);
        }
    }

    public static void showToast(Context context, @StringRes int messageId) {
        showToast(context, context.getResources().getText(messageId));
    }

    public static void showToast(Context context, CharSequence charSequence) {
        // A null context, or null or empty text, shows no toast and inflates no view.
        if (context == null || TextUtils.isEmpty(charSequence)) {
            return;
        }
        // Inflated without a parent. The text view's layout params are later cast to LinearLayout
        // params, so that view must sit directly in a LinearLayout in this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_custom_toast, null);
        // Fades the whole toast view from transparent to opaque over 100 ms.
        ValueAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        animator.setDuration(100L);
        animator.start();
        TextView tv = view.findViewById(R.id.tv_custom_toast);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
        // Text of 8 characters or fewer wraps to its content; longer text is held to a 136 dp wide
        // column and wraps. Both cases use 16 dp margins.
        if (charSequence.length() <= 8) {
            int horizontal = DensityUtils.dp2px(context, 16.0f);
            int vertical = DensityUtils.dp2px(context, 16.0f);
            layoutParams.setMargins(horizontal, vertical, horizontal, vertical);
        } else {
            int horizontal = DensityUtils.dp2px(context, 16.0f);
            int vertical = DensityUtils.dp2px(context, 16.0f);
            // Only the long-text branch sets width and height; the short branch keeps the size
            // declared in the layout file.
            layoutParams.width = DensityUtils.dp2px(context, 136.0f);
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.setMargins(horizontal, vertical, horizontal, vertical);
        }
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(layoutParams);
        tv.setText(charSequence);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

}
