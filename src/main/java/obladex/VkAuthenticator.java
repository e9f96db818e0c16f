package obladex;

import android.app.Activity;

import java.util.List;

/**
 * VK sign-in, with the default or the given permissions.
 */
public interface VkAuthenticator {
    PlatformAuthSession authorize(Activity activity, AuthCallback callback);

    /**
     * scopes names the permissions to request; the other overload uses the default ones.
     */
    PlatformAuthSession authorize(Activity activity, List<VkPermission> scopes, AuthCallback callback);
}
