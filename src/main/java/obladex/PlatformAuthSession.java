package obladex;

import android.content.Intent;

/**
 * A started third-party sign-in; the activity result of the sign-in screen is forwarded to it.
 */
public interface PlatformAuthSession {
    /**
     * Pass the values of the host activity's own onActivityResult unchanged.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
