package obladex;

import android.os.Looper;

/**
 * Identity and app values the verification settings are fetched with, read on each use.
 */
public interface ConfigProvider {
    String getUserId();

    String getAppId();

    String getInstallId();

    String getDeviceId();

    String getLang();

    String getAppName();

    String getAppVersion();

    String getSDKVersion();

    String getChannel();

    String getRegion();

    /**
     * The only value that is not a string; a Looper names the thread whose queue receives posted
     * work.
     */
    Looper getWorkerLooper();
}
