package obladex;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

/**
 * Short toasts for the account screens. A null context or empty text shows nothing.
 */
public final class AccountToastHelper {
    private static Context appContext;

    /**
     * Keeps the application context for the toasts that are given none.
     */
    public static void init(Context context) {
        if (context != null) {
            // Only the application context is kept, so the static field never holds an activity.
            appContext = context.getApplicationContext();
        }
    }

    public static void show(Context context, String message) {
        // Null or empty messages show nothing, so callers need not check.
        if (message == null || message.isEmpty()) {
            return;
        }
        ToastUtils.showToast(context, message);
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }

    /**
     * Debug feedback for a bare authorization: shows what the platform handed back.
     */
    public static void onSuccess(Bundle bundle) {
        // The bundle's toString puts its contents in the toast.
        show(getAppContext(), "success " + bundle);
    }

    public static void onError(String message) {
        show(getAppContext(), message);
    }

    private static Context getAppContext() {
        // Filled from the main service on first use; if that service is missing, appContext stays
        // null and nothing shows.
        if (appContext == null) {
            IMainInternalService mainService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
            if (mainService != null) {
                init(mainService.getAppContext());
            }
        }
        return appContext;
    }
}
