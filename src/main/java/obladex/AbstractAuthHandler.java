package obladex;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the third-party auth flows (login, bind, profile): the platform and, in delegateMap,
 * the handler factory that turns each platform's auth result into a passport request.
 */
public abstract class AbstractAuthHandler {
    /**
     * Keyed by platform name: twitter sends a token with a secret, vk an account result, the
     * others an access token.
     */
    static final Map<String, BaseAuthHandler.Factory> delegateMap = new HashMap<>();

    static {
        // A platform missing from this map has no handler, and AuthLoginCallback.onSuccess then
        // reports it as unsupported.
        delegateMap.put(PlatformType.Twitter.getPlatformName(), new TokenSecretAuthHandler.Factory());
        delegateMap.put(PlatformType.Vk.getPlatformName(), new AccountAuthHandler.Factory());
        // One factory instance is shared by all five access-token platforms.
        BaseAuthHandler.Factory accessToken = new AccessTokenAuthHandler.Factory();
        delegateMap.put(PlatformType.Facebook.getPlatformName(), accessToken);
        delegateMap.put(PlatformType.Google.getPlatformName(), accessToken);
        delegateMap.put(PlatformType.Line.getPlatformName(), accessToken);
        delegateMap.put(PlatformType.Kakao.getPlatformName(), accessToken);
        delegateMap.put(PlatformType.Tiktok.getPlatformName(), accessToken);
    }

    protected Context context;

    protected String platformId;

    protected String platformName;

    /**
     * Leaves context, platformId and platformName null.
     */
    protected AbstractAuthHandler() {
    }

    /**
     * platformName is the key into delegateMap, so it must match a PlatformType name exactly.
     */
    protected AbstractAuthHandler(Context context, String platformId, String platformName) {
        this.context = context;
        this.platformId = platformId;
        this.platformName = platformName;
    }
}
