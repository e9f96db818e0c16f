// Stand-in for the game-SDK framework's account API: the current user is the one held by IGameSdkConfigService.
package com.bytedance.ttgame.rocketapi.account;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;

import g.base.LoginPrefs;
import obladex.AccountLoginState;

public class AccountService implements IAccountService {
    @Override
    public boolean isLogin() {
        String uniqueId = ModuleManager.getService(IGameSdkConfigService.class).getUniqueId();
        return uniqueId != null && !uniqueId.isEmpty();
    }

    /** Clears the current user, the module's one too, and turns auto login off. */
    @Override
    public void logout(Context context, IAccountCallback<UserInfoResult> callback) {
        ModuleManager.getService(IGameSdkConfigService.class).resetUserInfo();
        AccountLoginState.setGsdkAccountIsLogin(false);
        LoginPrefs.putBoolean("is_auto_login", false, context);
        UserInfoResult result = new UserInfoResult();
        result.code = 0;
        result.message = "success";
        callback.onSuccess(result);
    }
}
