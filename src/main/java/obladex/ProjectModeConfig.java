package obladex;

/**
 * Project (test) mode: passport URLs use plain http. It is on when the configured passport host
 * is a loopback address (127.x.x.x, localhost or ::1), with or without a port.
 */
public final class ProjectModeConfig {

    public final boolean isProjectMode() {
        AccountHostConfig config = SdkConfigHolder.getConfig();
        String host = config != null ? config.host() : null;
        if (host == null) {
            return false;
        }
        // A bracketed host may carry a port, e.g. "[::1]:8080".
        if (host.startsWith("[")) {
            return host.startsWith("[::1]");
        }
        // A bare IPv6 host would be cut at its first colon, so "::1" is compared on the whole
        // host.
        int colon = host.indexOf(':');
        String name = colon >= 0 ? host.substring(0, colon) : host;
        return name.equals("localhost") || name.startsWith("127.") || host.equals("::1");
    }
}
