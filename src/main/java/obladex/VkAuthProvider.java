/*
 * Signs in through the VK SDK with the requested permissions mapped to VKScope, and the offline
 * scope is always added. The SDK's activity result becomes an AuthCallback result. The
 * single-argument authorize requests only WALL. The host activity must forward onActivityResult to
 * the returned handler. VK.onActivityResult then decides whether the result is a VK login and
 * calls onLogin or onLoginFailed.
 */
package obladex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.vk.api.sdk.VK;
import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;
import com.vk.api.sdk.auth.VKScope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class VkAuthProvider implements VkAuthenticator {
    @Override
    public final PlatformAuthSession authorize(Activity activity, AuthCallback callback) {
        return authorize(activity, Arrays.asList(VkPermission.WALL), callback);
    }

    @Override
    public final PlatformAuthSession authorize(Activity activity, List<VkPermission> scopes, AuthCallback callback) {
        List<VKScope> checkScopes = new ArrayList<>();
        for (int i=0;i<scopes.size();i++) {
            // Maps by constant name, so every VkPermission name must exactly match a VKScope
            // constant, or valueOf throws IllegalArgumentException; for example, WALL maps to
            // VKScope.WALL.
            checkScopes.add(VKScope.valueOf(scopes.get(i).name()));
        }
        // OFFLINE is always appended, so the default call requests [WALL, OFFLINE].
        checkScopes.add(VKScope.OFFLINE);
        VK.login(activity, checkScopes);
        // Unlike the LINE and Twitter handlers, this one does no request-code check itself and
        // leaves that to the SDK.
        return new VkResultHandler(callback);
    }

    final static class VkResultHandler implements PlatformAuthSession {
        AuthCallback callback;

        public VkResultHandler(AuthCallback callback) {
            this.callback = callback;
        }

        @Override
        public final void onActivityResult(int requestCode, int resultCode, Intent data) {
            VKAuthCallback vkAuthCallback = new VKAuthCallback() {
                @Override
                public final void onLogin(@NotNull VKAccessToken token) {
                    Bundle bundle = new Bundle();
                    bundle.putString("phone_access_key", token.getPhoneAccessKey());
                    bundle.putString("phone", token.getPhone());
                    bundle.putString("access_token", token.getAccessToken());
                    bundle.putLong("created", token.getCreated());
                    bundle.putString("email", token.getEmail());
                    bundle.putString("secret", token.getSecret());
                    // getUserId returns a boxed value that may be null, and unboxing null would
                    // throw, so user_id is simply left out of the Bundle in that case.
                    if (null != token.getUserId()) {
                        bundle.putInt("user_id", token.getUserId());
                    }
                    callback.onSuccess(bundle);
                }

                @Override
                public final void onLoginFailed(int errorCode) {
                    AuthError authError = new AuthError();
                    authError.platformErrorCode = String.valueOf(errorCode);
                    // Error code 1 is reported as a cancellation; every other code is reported
                    // with the message "Unknown" and the numeric code as a string.
                    if (1 == errorCode) {
                        authError.isCancel = true;
                        authError.platformErrorMsg = "Cancel";
                        callback.onError(authError);
                    } else {
                        authError.platformErrorMsg = "Unknown";
                        callback.onError(authError);
                    }
                }
            };
            // A null data is replaced with an empty Intent so the SDK always receives an Intent
            // object.
            VK.onActivityResult(requestCode, resultCode, (null == data ? new Intent() : data), vkAuthCallback);
        }
    }
}
