package obladex;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the token SDK: the hosts whose requests carry the token. The refresh interval and
 * the signing flag are accepted but not used, since the token SDK neither refreshes nor signs.
 */
public final class TokenConfigBuilder {
    /**
     * Kept in the order added, duplicates included; initialize copies this list.
     */
    final List<String> hosts = new ArrayList<>();

    public final TokenConfigBuilder setUpdateInterval(long updateInterval) {
        // The value is ignored and only the builder is returned, so chained calls keep working.
        return this;
    }

    public final TokenConfigBuilder setTokenSign(boolean tokenSign) {
        return this;
    }

    public final TokenConfigBuilder addHostList(List<String> hostList) {
        if (hostList != null) {
            hosts.addAll(hostList);
        }
        return this;
    }
}
