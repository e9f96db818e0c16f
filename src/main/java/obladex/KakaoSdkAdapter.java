/*
 * Answers the Kakao SDK's config requests with a lambda that returns the stored context.
 */
package obladex;

import android.content.Context;

import com.kakao.auth.IApplicationConfig;
import com.kakao.auth.KakaoAdapter;

/**
 * Gives the Kakao SDK the application context.
 */
final class KakaoSdkAdapter extends KakaoAdapter {
    private final Context context;

    KakaoSdkAdapter(Context context) {
        // Stores the application context, so an activity passed in is not kept.
        this.context = context.getApplicationContext();
    }

    @Override
    public IApplicationConfig getApplicationConfig() {
        return () -> context;
    }
}
