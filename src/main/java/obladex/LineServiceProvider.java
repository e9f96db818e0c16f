/*
 * Supplies LINE authenticators bound to the constructor's channel id. It hands out a new instance
 * through createService, or registers one in PlatformServiceRegistry through init.
 */
package obladex;

import android.content.Context;

public final class LineServiceProvider implements ServiceFactory<LineAuthenticator>, ServiceInitializer<LineAuthenticator> {
    String channelId;

    public LineServiceProvider(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public final LineAuthenticator createService(Context context) {
        return new LineAuthProvider(channelId);
    }

    @Override
    public final void init(Context context) {
        LineAuthProvider service = new LineAuthProvider(channelId);
        PlatformServiceRegistry.registerService(LineAuthenticator.class, service);
    }
}
