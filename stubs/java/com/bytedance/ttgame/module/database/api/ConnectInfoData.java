// Stand-in for the game-SDK framework's stored platform connection of a user.
package com.bytedance.ttgame.module.database.api;

import java.io.Serializable;

public class ConnectInfoData implements Serializable {
    public int user_type;
    public long puid;
    public String nickname;
}
