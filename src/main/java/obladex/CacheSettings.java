package obladex;

import org.json.JSONObject;

/**
 * @brief Cache settings read from the login info configuration
 *
 */
public final class CacheSettings {

    /**
     * Key read from the login info config to limit how many entries are cached.
     */
    public static String MAX_CACHE_NUMBER = "max_cache";

    /**
     * @brief Get max number setting of cache from config, a null config returns the default value
     * @return Maximum number of cache entries, never negative
     */
    public static int getMaxCacheNumber() {
        JSONObject config = PlatformServiceRegistry.getService(LoginConfigProvider.class).getLoginInfoConfig();
        int ret = CacheDefaults.CACHE_NUMBER;
        if (null != config) {
            // A missing or non-numeric value falls back to the default; negative values are
            // clamped to 0 below, so for example -3 gives 0.
            ret = config.optInt(MAX_CACHE_NUMBER, CacheDefaults.CACHE_NUMBER);
        }
        if (ret < 0) {
            ret = 0;
        }
        return ret;
    }
}
