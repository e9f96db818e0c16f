// Stand-in for the game-SDK base library's server response envelope (code 0 means success).
package com.bytedance.ttgame.base;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    public int code;
    public String message;

    public boolean isSuccess() {
        return code == 0;
    }
}
