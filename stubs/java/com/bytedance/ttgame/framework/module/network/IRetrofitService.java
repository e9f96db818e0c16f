// Stand-in for the game-SDK framework's network service: hands out a declarative client per base URL.
package com.bytedance.ttgame.framework.module.network;

public interface IRetrofitService {
    IRetrofit createNewRetrofit(String baseUrl);
}
