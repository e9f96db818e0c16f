// Stand-in for the game-SDK framework's location service: the country of the SIM, else of the network.
package com.bytedance.ttgame.module.loccom.api;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class LocationCommonService implements ILocationCommonService {
    @Override
    public LocationInfo getLocationInfo(Context context) {
        LocationInfo info = new LocationInfo();
        info.countryCode = "";
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            String country = telephony.getSimCountryIso();
            if (country == null || country.isEmpty()) {
                country = telephony.getNetworkCountryIso();
            }
            if (country != null) {
                info.countryCode = country.toUpperCase(Locale.ROOT);
            }
        }
        return info;
    }
}
