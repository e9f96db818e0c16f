// Stand-in for the VK SDK: sign-in services are not rebuilt; login starts the stand-in sign-in screen for a result,
// and onActivityResult turns that result into the signed-in user's token.
package com.vk.api.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;
import com.vk.api.sdk.auth.VKScope;
import com.vk.api.sdk.ui.VKWebViewAuthActivity;

import java.util.Collection;

public final class VK {
    private static final int VK_AUTH_CODE = 282;

    // The stand-in sign-in needs nothing from the application context.
    public static void initialize(Context appContext) {
    }

    /**
     * Scopes are ignored here; the VK SDK requests them at sign-in.
     */
    public static void login(Activity activity, Collection<VKScope> scopes) {
        activity.startActivityForResult(new Intent(activity, VKWebViewAuthActivity.class), VK_AUTH_CODE);
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKAuthCallback callback) {
        if (requestCode != VK_AUTH_CODE) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("access_token")) {
            callback.onLogin(new VKAccessToken(data.getStringExtra("access_token"), data.getIntExtra("user_id", 0), data.getLongExtra("created", 0L)));
        } else {
            callback.onLoginFailed(VKAuthCallback.AUTH_CANCELED);
        }
        return true;
    }
}
