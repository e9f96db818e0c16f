// Stand-in for the game-SDK framework's service registry (implementations listed in META-INF/services).
package com.bytedance.ttgame.framework.module.spi;

import android.util.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

public enum ModuleManager {
    INSTANCE;

    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    /** The one instance of the service's implementation, or null when none is listed. */
    public static <T> T getService(Class<T> service) {
        return getService(service, true);
    }

    /** As getService(Class); logWhenMissing says whether a missing implementation is logged. */
    public static <T> T getService(Class<T> service, boolean logWhenMissing) {
        Object instance = SERVICES.get(service);
        if (instance == null) {
            synchronized (SERVICES) {
                instance = SERVICES.get(service);
                if (instance == null) {
                    Iterator<T> it = ServiceLoader.load(service, service.getClassLoader()).iterator();
                    if (it.hasNext()) {
                        instance = it.next();
                        SERVICES.put(service, instance);
                    } else if (logWhenMissing) {
                        Log.w("ModuleManager", "no implementation listed for " + service.getName());
                    }
                }
            }
        }
        return service.cast(instance);
    }
}
