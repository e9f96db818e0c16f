/*
 * Tracks whether the current user is a visitor through a boolean is_visitor login preference.
 * checkVisitorUpgrade queries the account API through an async callback. On a successful response
 * it stores the returned flag and sends a monitor log. On error it logs a warning, stores true
 * only for error code 1011, and reports the error. isVisitor reads the flag, defaulting to true,
 * and changeVisitorState writes its inverse.
 */
package obladex;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

import g.base.LoginPrefs;

import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

public final class VisitorHelper {
    public static void checkVisitorUpgrade(Map<String, String> map) {
        AccountApiFactory.createBDAccountApi(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext()).checkVisitorUpgrade(map, new ResultCallback<VisitorUpgradeResponse>() {
            @Override
            public final void onSuccess(VisitorUpgradeResponse visitorUpgradeResponse) {
                // A null response or success false leaves the preference unchanged and sends no
                // monitor log.
                if (visitorUpgradeResponse != null && visitorUpgradeResponse.success) {
                    LoginPrefs.putBoolean("is_visitor", visitorUpgradeResponse.isVisitor, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                    Timber.tag("gsdk").e(new StringBuilder("checkVisitorUpgrade success:").append(visitorUpgradeResponse.isVisitor).toString(), new Object[0]);
                    // JSON building or sending failures are logged and swallowed, so the
                    // preference write above still stands.
                    try {
                        JSONObject json = new JSONObject();
                        json.put("errorCode", 0);
                        json.put("errorMsg", "success");
                        json.put("isVisitor", visitorUpgradeResponse.isVisitor);
                        json.put("module", "checkVisitorUpgrade");
                        LoginMonitorReporter.sendMonitorCommonLog(json);
                    } catch (Exception e) {
                        Timber.tag("gsdk").e(e);
                    }
                }
            }

            @Override
            public final void onError(VisitorUpgradeResponse visitorUpgradeResponse, int errorCode) {
                String defaultMsg = "";
                // When the response object is null, the logged and reported message falls back to
                // defaultMsg.
                String errorMsg = visitorUpgradeResponse != null ? visitorUpgradeResponse.errorMsg : defaultMsg;
                Timber.tag("gsdk").w(new StringBuilder("checkVisitorUpgrade error:").append(errorCode).append(",").append(errorMsg).toString(), new Object[0]);
                // Only error code 1011 marks the user as a visitor; any other error leaves the
                // stored flag as it was.
                if (errorCode == 1011) {
                    LoginPrefs.putBoolean("is_visitor", true, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                }
                try {
                    JSONObject json = new JSONObject();
                    json.put("errorCode", errorCode);
                    json.put("errorMsg", errorMsg);
                    json.put("module", "checkVisitorUpgrade");
                    LoginMonitorReporter.sendMonitorCommonLog(json);
                } catch (Exception e) {
                    Timber.tag("gsdk").e(e);
                }
            }
        });
    }

    public static boolean isVisitor() {
        // Defaults to true when no value has been stored, so a user counts as a visitor until the
        // flag is written.
        return LoginPrefs.getBoolean("is_visitor", ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), true);
    }


    public static void changeVisitorState(boolean upgraded) {
        // Stores the inverse: changeVisitorState(true) writes is_visitor false, and
        // changeVisitorState(false) writes true.
        LoginPrefs.putBoolean("is_visitor", !upgraded, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
    }
}
