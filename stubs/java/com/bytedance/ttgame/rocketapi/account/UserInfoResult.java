// Stand-in for the game-SDK framework's account API result.
package com.bytedance.ttgame.rocketapi.account;

public class UserInfoResult {
    public int code;
    public String message;

    @Override
    public String toString() {
        return "UserInfoResult{code=" + code + ", message=" + message + "}";
    }
}
