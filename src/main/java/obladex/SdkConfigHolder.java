package obladex;

/**
 * Holds the host config the passport code reads (host, context, network), set once by init.
 */
public final class SdkConfigHolder {
    /**
     * volatile so a config set by init on one thread is seen by readers on others.
     */
    private static volatile AccountHostConfig config;
    private static final ProjectModeConfig projectMode = new ProjectModeConfig();

    public static void init(AccountHostConfig hostConfig) {
        // A later init replaces the config.
        config = hostConfig;
    }

    /**
     * Null until init has run.
     */
    public static AccountHostConfig getConfig() {
        return config;
    }

    public static ProjectModeConfig getProjectMode() {
        return projectMode;
    }
}
