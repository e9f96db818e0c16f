// Stand-in for the game-SDK base library's dp-to-pixel helper.
package g.base;

import android.content.Context;

public class DensityUtils {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
