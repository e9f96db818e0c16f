// Stand-in for the game-SDK's app-log wrapper: the device and install ids of this install.
package g.wrapper.common_business.applog_global;

public final class AppLogHelper {
    private static volatile String deviceId;
    private static volatile String installId;

    private AppLogHelper() {
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setDeviceId(String id) {
        deviceId = id;
    }

    public static String getInstallId() {
        return installId;
    }

    public static void setInstallId(String id) {
        installId = id;
    }
}
