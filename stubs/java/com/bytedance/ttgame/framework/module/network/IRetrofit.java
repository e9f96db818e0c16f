// Stand-in for the game-SDK framework's declarative network client.
package com.bytedance.ttgame.framework.module.network;

public interface IRetrofit {
    <T> T create(Class<T> api);
}
