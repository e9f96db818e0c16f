// Stand-in for the game-SDK framework's network service implementation.
package com.bytedance.ttgame.framework.module.network;

public class RetrofitServiceImpl implements IRetrofitService {
    @Override
    public IRetrofit createNewRetrofit(String baseUrl) {
        return new ProxyRetrofit(baseUrl);
    }
}
