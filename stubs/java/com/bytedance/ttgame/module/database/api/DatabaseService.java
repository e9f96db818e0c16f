// Stand-in for the game-SDK framework's database service: one history store per process.
package com.bytedance.ttgame.module.database.api;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

public class DatabaseService implements IDatabaseService {
    private UserInfoDao userInfoDao;

    @Override
    public synchronized UserInfoDao getUserInfoDao() {
        if (userInfoDao == null) {
            userInfoDao = new UserInfoDao(ModuleManager.getService(IMainInternalService.class).getAppContext());
        }
        return userInfoDao;
    }
}
