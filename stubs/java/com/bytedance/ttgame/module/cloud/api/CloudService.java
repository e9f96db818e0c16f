// Stand-in for the game-SDK framework's cloud config: the delivered values are kept in the "gsdk_cloud" prefs.
package com.bytedance.ttgame.module.cloud.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Prefs keys as fetchValue's; login_list is stored as comma-separated user types. Missing values are
 * those of a game with no cloud config: 0 for the age gate (defaults apply), unbinding allowed, no
 * logo, no login order.
 */
public class CloudService implements ICloudService {

    private static SharedPreferences prefs() {
        return ModuleManager.getService(IMainInternalService.class).getAppContext()
                .getSharedPreferences("gsdk_cloud", Context.MODE_PRIVATE);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T fetchValue(String key) {
        return (T) read(key);
    }

    private static Object read(String key) {
        SharedPreferences prefs = prefs();
        switch (key) {
            case "gate_type":
            case "age_limit":
            case "gate_cd":
                return prefs.getInt(key, 0);
            case "is_can_unbind":
                return prefs.getBoolean(key, true);
            case "login_list":
                String list = prefs.getString(key, null);
                if (list == null) {
                    return null;
                }
                List<Integer> types = new ArrayList<>();
                for (String type : list.split(",")) {
                    if (!type.trim().isEmpty()) {
                        types.add(Integer.valueOf(type.trim()));
                    }
                }
                return types;
            default:
                return prefs.getString(key, "");
        }
    }

    @Override
    public String userProtocolUrl() {
        return prefs().getString("user_protocol_url", ChannelConstants.GSDK_SERVER_URL + "protocol/user");
    }

    @Override
    public String privatePolicyUrl() {
        return prefs().getString("private_policy_url", ChannelConstants.GSDK_SERVER_URL + "protocol/privacy");
    }
}
