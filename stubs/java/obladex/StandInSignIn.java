// Stand-in for the Google and Facebook sign-in SDKs (not rebuilt): a per-device user and a new token per sign-in.
package obladex;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.UUID;

/**
 * The sign-in of the platforms whose SDK this module does not import (Google, Facebook): the
 * signed-in user is this device's account for the platform (an id kept in preferences), and each
 * sign-in issues a new access token "platform-token-userId-uuid" for it.
 */
final class StandInSignIn {

    static Bundle signIn(Context context, String platform) {
        SharedPreferences prefs = context.getSharedPreferences("platform_sign_in", Context.MODE_PRIVATE);
        String userId = prefs.getString(platform, null);
        if (userId == null) {
            userId = Long.toString(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
            prefs.edit().putString(platform, userId).apply();
        }
        Bundle values = new Bundle();
        values.putString("access_token", platform + "-token-" + userId + "-" + UUID.randomUUID());
        return values;
    }
}
