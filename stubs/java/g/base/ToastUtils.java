// Stand-in for the game-SDK base library's toast helper.
package g.base;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String message) {
        showToast(context, message);
    }
}
