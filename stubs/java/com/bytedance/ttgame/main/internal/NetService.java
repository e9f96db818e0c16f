// Stand-in for the game-SDK framework's network service.
package com.bytedance.ttgame.main.internal;

import java.util.UUID;

public class NetService implements INetService {
    private volatile String clientUUID;

    @Override
    public String getClientUUID() {
        return clientUUID;
    }

    @Override
    public void setClientUUID(String clientUUID) {
        this.clientUUID = clientUUID;
    }

    @Override
    public String createNewUUID() {
        return UUID.randomUUID().toString();
    }
}
