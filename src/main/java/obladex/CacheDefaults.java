package obladex;

/**
 * Defaults for CacheSettings.
 */
public final class CacheDefaults {
    /**
     * A compile-time constant, so users inline it and need recompiling when it changes.
     */
    public static final int CACHE_NUMBER = 10;
}
