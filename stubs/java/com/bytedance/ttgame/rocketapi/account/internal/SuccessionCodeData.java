// Stand-in for the game-SDK framework's succession (transfer) code data.
package com.bytedance.ttgame.rocketapi.account.internal;

import java.io.Serializable;

public class SuccessionCodeData implements Serializable {
    public String succession_id;
    public String succession_code;
}
