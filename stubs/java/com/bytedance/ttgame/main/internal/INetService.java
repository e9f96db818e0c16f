// Stand-in for the game-SDK framework's network service: the client uuid sent with requests.
package com.bytedance.ttgame.main.internal;

public interface INetService {
    String getClientUUID();

    void setClientUUID(String clientUUID);

    String createNewUUID();
}
