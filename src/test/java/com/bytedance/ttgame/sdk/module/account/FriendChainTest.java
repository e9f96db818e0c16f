/*
 * Checks hasOpenFriendChainPermission after a type 5 login without UI. The test reads the id that
 * the sign-in stored under "google" in the platform_sign_in preferences and builds an access token
 * from it. It sets that token on the config service and expects code 0 with hasPermission true.
 */
package com.bytedance.ttgame.sdk.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.GameSdkConfigService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.sdk.module.account.api.ChainPermissionResponse;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;

import org.junit.Test;

public class FriendChainTest extends AccountTestBase {
    @Test
    public void permissionIsAskedWithTheHostsAccessToken() throws Exception {
        Result<TTUserInfoResult> login = new Result<>();
        account.loginWithoutUI(game, 5, login);
        started(LoginActivity.class);
        waitFor(login::done);
        assertEquals(0, login.success.get().code);
        // Read only after the login callback is done, so the sign-in has already had its chance to
        // write it.
        String uid = game.getSharedPreferences("platform_sign_in", 0).getString("google", null);
        ((GameSdkConfigService) ModuleManager.INSTANCE.getService(IGameSdkConfigService.class))
                .setAccessToken("google-token-" + uid + "-1");
        Result<ChainPermissionResponse> cb = new Result<>();
        // This callback is awaited on its own; no activity is started for this call.
        account.hasOpenFriendChainPermission(5, cb);
        waitFor(cb::done);
        assertEquals(0, cb.success.get().code);
        assertTrue(cb.success.get().data.hasPermission);
    }
}
