/*
 * Supplies VK authenticators. init initializes the VK SDK with the context and then registers a
 * provider, while createService returns one without initializing the SDK.
 */
package obladex;

import android.content.Context;

import com.vk.api.sdk.VK;

public final class VkServiceProvider implements ServiceFactory<VkAuthenticator>, ServiceInitializer<VkAuthenticator> {
    @Override
    public final VkAuthenticator createService(Context context) {
        return new VkAuthProvider();
    }

    @Override
    public final void init(Context context) {
        VK.initialize(context);

        VkAuthProvider service = new VkAuthProvider();
        PlatformServiceRegistry.registerService(VkAuthenticator.class, service);
    }
}
