/*
 * Shows Android toasts from a string resource id or from literal text. The two-argument overloads
 * delegate with Toast.LENGTH_SHORT to the three-argument ones. Those do nothing for a null context
 * instead of throwing.
 */
package obladex;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

public final class ToastUtils {

    public static void showToast(Context context, @StringRes int stringId) {
        showToast(context, stringId, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, @StringRes int stringId, int duration) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, stringId, duration).show();
    }

    public static void showToast(Context context, String message, int duration) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, message, duration).show();
    }

}
