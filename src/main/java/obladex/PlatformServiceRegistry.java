package obladex;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds one service per interface (the platform authorizers, the login config provider). Providers
 * register their service from init; getService returns null for a type nobody registered.
 */
public final class PlatformServiceRegistry {
    /**
     * Keyed by the interface class; a second registration for the same type replaces the first.
     */
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static void init(Context context, ServiceInitializer<?>... initializers) {
        for (ServiceInitializer<?> initializer : initializers) {
            initializer.init(context);
        }
    }

    public static <T> void registerService(Class<T> type, T service) {
        services.put(type, service);
    }

    public static <T> T getService(Class<T> type) {
        // A type nobody registered gives null, since cast lets null through.
        return type.cast(services.get(type));
    }
}
