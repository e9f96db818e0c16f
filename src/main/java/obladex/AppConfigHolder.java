package obladex;

/**
 * The verification library's current config and the bridge to the verification page. Before
 * BdTuring.init the config is one with no app values set.
 */
public final class AppConfigHolder {
    private static final AppConfigHolder INSTANCE = new AppConfigHolder();

    /**
     * volatile, so a config or bridge set on one thread is seen by readers on other threads.
     */
    private volatile TuringConfig config;
    private volatile JsBridge jsBridge;

    public static AppConfigHolder getInstance() {
        return INSTANCE;
    }

    public final TuringConfig getConfig() {
        // Built lazily on the first read; a later setConfig replaces it.
        if (config == null) {
            config = new TuringConfig.ConfigBuilder().build(null);
        }
        return config;
    }

    public final void setConfig(TuringConfig config) {
        this.config = config;
    }

    /**
     * Null while no verification page is open.
     */
    public final JsBridge getJsBridge() {
        return jsBridge;
    }

    public final void setJsBridge(JsBridge jsBridge) {
        this.jsBridge = jsBridge;
    }
}
