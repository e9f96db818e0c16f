package obladex;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the token SDK: the hosts whose requests carry the token, the refresh interval and
 * whether the token is signed.
 */
public final class TokenConfigBuilder {
    long updateInterval;
    boolean tokenSign;
    final List<String> hosts = new ArrayList<>();

    public final TokenConfigBuilder setUpdateInterval(long updateInterval) {
        this.updateInterval = updateInterval;
        return this;
    }

    public final TokenConfigBuilder setTokenSign(boolean tokenSign) {
        this.tokenSign = tokenSign;
        return this;
    }

    public final TokenConfigBuilder addHostList(List<String> hostList) {
        if (hostList != null) {
            hosts.addAll(hostList);
        }
        return this;
    }
}
