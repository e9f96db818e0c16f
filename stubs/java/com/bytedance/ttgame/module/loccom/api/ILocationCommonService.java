// Stand-in for the game-SDK framework's location service.
package com.bytedance.ttgame.module.loccom.api;

import android.content.Context;

public interface ILocationCommonService {
    LocationInfo getLocationInfo(Context context);
}
