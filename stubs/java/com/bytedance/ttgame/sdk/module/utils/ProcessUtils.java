// Stand-in for the game-SDK's process helper.
package com.bytedance.ttgame.sdk.module.utils;

import android.app.Application;
import android.content.Context;

public final class ProcessUtils {
    private ProcessUtils() {
    }

    /** True when this process is the app's default one (named after the package); an unknown name counts as main. */
    public static boolean isInMainProcess(Context context) {
        String name = Application.getProcessName();
        return name == null || name.isEmpty() || name.equals(context.getPackageName());
    }
}
