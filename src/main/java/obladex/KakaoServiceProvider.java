/*
 * Supplies Kakao authenticators. Each call to createService or init builds a new
 * KakaoAuthProvider, and init also registers it in PlatformServiceRegistry.
 */
package obladex;

import android.content.Context;

public final class KakaoServiceProvider implements ServiceFactory<AccountService>, ServiceInitializer<AccountService> {
    @Override
    public final AccountService createService(Context context) {
        return new KakaoAuthProvider(context);
    }

    @Override
    public final void init(Context context) {
        KakaoAuthProvider service = new KakaoAuthProvider(context);
        PlatformServiceRegistry.registerService(AccountService.class, service);
    }
}
