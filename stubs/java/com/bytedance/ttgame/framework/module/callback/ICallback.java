// Stand-in for the game-SDK framework's result callback.
package com.bytedance.ttgame.framework.module.callback;

public interface ICallback<T> {
    void onSuccess(T data);

    void onFailed(T errorData);
}
