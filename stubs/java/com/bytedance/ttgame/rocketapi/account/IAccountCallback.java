// Stand-in for the game-SDK framework's account API callback.
package com.bytedance.ttgame.rocketapi.account;

public interface IAccountCallback<T> {
    void onSuccess(T result);

    void onFailed(T result);
}
