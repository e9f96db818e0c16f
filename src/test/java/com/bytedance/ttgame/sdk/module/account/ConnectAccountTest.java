/*
 * Checks that connectAccount attaches a type 5 platform account to the guest made by loggedIn(1)
 * and keeps that guest's user id. The callback is awaited after LoginActivity is started, and the
 * test then waits for that screen to finish.
 */
package com.bytedance.ttgame.sdk.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;

import org.junit.Test;

public class ConnectAccountTest extends AccountTestBase {
    @Test
    public void connectsAPlatformAccountToTheLastAccount() throws Exception {
        long guest = loggedIn(1).data.getUserId();
        Result<TTUserInfoResult> cb = new Result<>();
        account.connectAccount(game, 5, cb);
        LoginActivity screen = started(LoginActivity.class).get();
        waitFor(cb::done);
        assertNotNull(cb.success.get());
        assertEquals(guest, cb.success.get().data.getUserId());
        assertEquals(5, cb.success.get().data.getConnect_infos().get(0).user_type);
        waitFor(screen::isFinishing);
    }
}
