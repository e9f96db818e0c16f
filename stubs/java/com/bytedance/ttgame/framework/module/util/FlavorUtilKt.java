// Stand-in for the game-SDK framework's build-flavour helpers (this build is the international flavour).
package com.bytedance.ttgame.framework.module.util;

public final class FlavorUtilKt {
    private FlavorUtilKt() {
    }

    public static boolean isCnFlavor() {
        return false;
    }

    public static boolean isI18nFlavor() {
        return true;
    }
}
