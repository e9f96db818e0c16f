/*
 * Checks the account service's login state around a visitor login without UI, logout through
 * LogoutManager, and the routing of LoginStatusEvent posts on the EventBus. Registered
 * ILoginStatusListener instances receive each result. The callback passed to loginWithoutUI
 * receives only the first result, in success or failed depending on its code. The logout test
 * checks both this module's service and the framework's IAccountService from ModuleManager.
 */
package com.bytedance.ttgame.sdk.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.sdk.module.account.api.ILoginStatusListener;
import com.bytedance.ttgame.sdk.module.account.api.LoginStatusEvent;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import obladex.LogoutManager;

public class LoginStateTest extends AccountTestBase {
    /**
     * Logs in with type 1 and returns the success result, which is null if the login failed.
     */
    private TTUserInfoResult loginWithoutUi() throws Exception {
        Result<TTUserInfoResult> cb = new Result<>();
        account.loginWithoutUI(game, 1, cb);
        started(LoginActivity.class);
        waitFor(cb::done);
        return cb.success.get();
    }

    @Test
    public void loginStateAndListenersFollowALogin() throws Exception {
        List<TTUserInfoResult> told = new ArrayList<>();
        ILoginStatusListener listener = (context, result) -> told.add(result);
        account.registerLoginCallback(listener);
        TTUserInfoResult result = loginWithoutUi();
        assertTrue(account.isLogin());
        assertEquals(result.data.getUserId(), account.getUserInfo().getUserId());
        // Exactly one announcement per login, and it is the same object the callback got.
        assertEquals(1, told.size());
        assertSame(result, told.get(0));
        // isFirstLogin is true only on its first call after this login; the second call returns
        // false.
        assertTrue(account.isFirstLogin());
        assertFalse(account.isFirstLogin());
    }

    @Test
    public void logoutBeforeAnotherLoginEndsTheSession() throws Exception {
        loginWithoutUi();
        IAccountService framework = ModuleManager.INSTANCE.getService(IAccountService.class);
        assertTrue(framework.isLogin());
        AtomicBoolean loggedOut = new AtomicBoolean();
        // The flag is checked right after judgeLogout returns, so logout is expected to complete
        // synchronously here.
        LogoutManager.judgeLogout(new LogoutManager.LogoutCallback() {
            public void logoutSuccess() {
                loggedOut.set(true);
            }

            public void logoutFailed() {
            }
        });
        assertTrue(loggedOut.get());
        // Both the framework service and this service must report logged out, and user info must
        // be cleared.
        assertFalse(framework.isLogin());
        assertFalse(account.isLogin());
        assertNull(account.getUserInfo());
    }

    /** Event routing: a failed result goes to onFailed, a callback gets one result, a failing listener does not stop the rest. */
    @Test
    public void loginEventRules() {
        Result<TTUserInfoResult> cb = new Result<>();
        // No activity is started, so cb is completed only by the events posted below.
        account.loginWithoutUI(game, 1, cb);
        List<TTUserInfoResult> told = new ArrayList<>();
        ILoginStatusListener failing = (context, result) -> {
            throw new IllegalStateException();
        };
        ILoginStatusListener counting = (context, result) -> told.add(result);
        // A null listener and a throwing listener are registered ahead of the counting one.
        account.registerLoginCallback(null);
        account.registerLoginCallback(failing);
        account.registerLoginCallback(counting);
        TTUserInfoResult failed = new TTUserInfoResult();
        // Code -1 makes this a failure, which is routed to cb.failed and not to success.
        failed.code = -1;
        failed.data = new TTUserInfo();
        // Posted directly with 6 as the second argument, so no real login runs.
        EventBus.getDefault().post(new LoginStatusEvent(failed, 6));
        assertSame(failed, cb.failed.get());
        assertNull(cb.success.get());
        TTUserInfoResult ok = new TTUserInfoResult();
        ok.data = failed.data;
        // A later success does not reach cb, which has already had its one result.
        EventBus.getDefault().post(new LoginStatusEvent(ok, 6));
        assertNull(cb.success.get());
        // The counting listener sees both events even though the listener before it throws on each
        // one.
        assertEquals(2, told.size());
    }
}
