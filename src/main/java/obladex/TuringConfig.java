/*
 * Carries the verification library's settings. ConfigBuilder writes straight into one
 * TuringConfig, and build returns that same instance. A setter called after build therefore still
 * changes the built config, and building twice returns one object. Device brand, model, OS version
 * and locale are read at each call rather than stored. User id and event client are fixed at null.
 * The challenge code is the only value that can change through the config itself.
 */
package obladex;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * Settings of the verification library: app and device identity, language, server region and the
 * challenge code of the next verify dialog.
 */
public final class TuringConfig {
    static final String SDK_VERSION = "1.0";

    private String appId;
    private String appName;
    private String appVersion;
    private String language;
    private String channel;
    private String deviceId;
    private String installId;
    /**
     * Used when the builder's regionType is never called; passing null to regionType replaces it
     * with null.
     */
    private ServerRegion regionType = ServerRegion.REGION_SINGAPOER;
    /**
     * Starts at 0 until setChallengeCode runs.
     */
    private int challengeCode;

    private TuringConfig() {
    }

    public final String getAppId() {
        return appId;
    }

    public final String getAppName() {
        return appName;
    }

    public final String getAppVersion() {
        return appVersion;
    }

    public final String getLanguage() {
        return language;
    }

    public final String getChannel() {
        return channel;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    public final String getInstallId() {
        return installId;
    }

    /**
     * No user id is configured, so this is null.
     */
    public final String getUserId() {
        return null;
    }

    public final ServerRegion getRegionType() {
        return regionType;
    }

    public final String getSdkVersion() {
        return SDK_VERSION;
    }

    public final String getDeviceBrand() {
        return Build.BRAND;
    }

    public final String getDeviceModel() {
        return Build.MODEL;
    }

    public final String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public final String getOsName() {
        return "android";
    }

    /**
     * Read at each call, so a locale change after building shows up; the text is Locale.toString,
     * for example en_US.
     */
    public final String getLocale() {
        return Locale.getDefault().toString();
    }

    /**
     * No event client is configured, so events go to the page queue.
     */
    public final EventClient getEventClient() {
        return null;
    }

    public final int getChallengeCode() {
        return challengeCode;
    }

    /**
     * Nothing here resets the value, so getChallengeCode returns it until it is set again.
     */
    public final void setChallengeCode(int challengeCode) {
        this.challengeCode = challengeCode;
    }

    public enum ServerRegion {
        REGION_CHINA("cn"),
        REGION_SINGAPOER("sg"),
        REGION_USA_EAST("us-east");

        private final String name;

        ServerRegion(String name) {
            this.name = name;
        }

        public final String getName() {
            return name;
        }
    }

    public static final class ConfigBuilder {
        /**
         * Created with the builder, and every setter below mutates it in place.
         */
        private final TuringConfig config = new TuringConfig();

        public final ConfigBuilder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public final ConfigBuilder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public final ConfigBuilder appVersion(String appVersion) {
            config.appVersion = appVersion;
            return this;
        }

        public final ConfigBuilder language(String language) {
            config.language = language;
            return this;
        }

        public final ConfigBuilder channel(String channel) {
            config.channel = channel;
            return this;
        }

        public final ConfigBuilder deviceId(String deviceId) {
            config.deviceId = deviceId;
            return this;
        }

        public final ConfigBuilder installId(String installId) {
            config.installId = installId;
            return this;
        }

        public final ConfigBuilder regionType(ServerRegion regionType) {
            config.regionType = regionType;
            return this;
        }

        /**
         * The context is not kept; the config holds only the values set on the builder.
         */
        public final TuringConfig build(Context context) {
            // Returns the builder's own instance, not a copy.
            return config;
        }
    }
}
