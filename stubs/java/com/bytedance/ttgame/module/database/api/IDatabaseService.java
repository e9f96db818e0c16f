// Stand-in for the game-SDK framework's database service.
package com.bytedance.ttgame.module.database.api;

public interface IDatabaseService {
    UserInfoDao getUserInfoDao();
}
