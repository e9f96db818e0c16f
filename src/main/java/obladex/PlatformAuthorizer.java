/*
 * Contract for starting third-party platform sign-in from an Activity, setting up providers once
 * with a Context, and passing Activity results back to the sign-in in progress.
 */
package obladex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface PlatformAuthorizer {
    void authorize(Activity activity, PlatformType platformType, LoginPlatform.AuthorizeCallback authorizeCallback, String loginFrom);

    /**
     * This overload and authorizeForBind do nothing unless an implementation overrides them.
     */
    default void authorize(Activity activity, PlatformType platformType, LoginPlatform.AuthorizeCallback authorizeCallback, String loginFrom, boolean isCheckBind) {
    }

    default void authorizeForBind(Activity activity, PlatformType platformType, LoginPlatform.ProtocolCallback protocolCallback) {
    }

    void init(Context context);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
