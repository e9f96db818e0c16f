package obladex;

import android.content.Context;

/**
 * Sets up a platform service and registers it in PlatformServiceRegistry.
 */
public interface ServiceInitializer<T> {
    /**
     * Runs once for each PlatformServiceRegistry.init call that lists it, in the order given
     * there.
     */
    void init(Context context);
}
