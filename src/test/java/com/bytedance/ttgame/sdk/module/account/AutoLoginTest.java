/*
 * Checks the three ways of re-entering the last account without UI: autoLoginWithoutUI,
 * autoLoginWithPoorNetwork and lastAccountLogin. run passes a fresh Result to the call and waits
 * until either side is filled. The tests cover a stored visitor, an emptied history and a stored
 * token the server rejects, and check isAutoLogin after each.
 */
package com.bytedance.ttgame.sdk.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;

import org.junit.Test;

import java.util.Arrays;
import java.util.function.Consumer;

public class AutoLoginTest extends AccountTestBase {
    private Result<TTUserInfoResult> run(Consumer<ICallback<TTUserInfoResult>> call) throws Exception {
        Result<TTUserInfoResult> cb = new Result<>();
        call.accept(cb);
        waitFor(cb::done);
        return cb;
    }

    @Test
    public void reentersTheLastAccount() throws Exception {
        TTUserInfoResult visitor = loggedIn(1);
        TTAccountService service = (TTAccountService) account;
        for (Consumer<ICallback<TTUserInfoResult>> call : Arrays.<Consumer<ICallback<TTUserInfoResult>>>asList(
                service::autoLoginWithoutUI, service::autoLoginWithPoorNetwork, service::lastAccountLogin)) {
            TTUserInfoResult result = run(call).success.get();
            assertEquals(visitor.data.getUserId(), result.data.getUserId());
            // Each re-entry keeps the user id but gets a new token, and that token must replace
            // the saved one before the next call.
            assertNotEquals(visitor.data.getToken(), result.data.getToken());
            // the new token is saved in the background
            waitFor(() -> result.data.getToken().equals(history().get(0).token));
        }
        assertTrue(account.isAutoLogin());
    }

    @Test
    public void withoutHistoryOnlyLastAccountLoginGoesOnAsAVisitor() throws Exception {
        loggedIn(1);
        for (UserInfoData row : history()) {
            ((TTAccountService) account).deleteHistoryAccount(row, new Result<>());
        }
        waitFor(() -> history().isEmpty());
        // With no history autoLoginWithoutUI fails with -16001, while lastAccountLogin falls back
        // to a new visitor (type 1) and stores it.
        assertEquals(-16001, run(((TTAccountService) account)::autoLoginWithoutUI).failed.get().code);
        assertFalse(account.isAutoLogin());

        TTUserInfoResult visitor = run(account::lastAccountLogin).success.get();
        assertEquals(1, visitor.data.getUserType());
        assertTrue(account.isAutoLogin());
        waitFor(() -> history().size() == 1 && history().get(0).userId == visitor.data.getUserId());
    }

    @Test
    public void expiredTokenEndsAutoLogin() throws Exception {
        loggedIn(1);
        // the server has expired the saved token
        UserInfoData row = history().get(0);
        row.token = "expired";
        // The edited row is inserted again, and the wait confirms that history now reads the
        // changed token.
        ModuleManager.getService(IDatabaseService.class).getUserInfoDao().insertUserInfo(row);
        waitFor(() -> "expired".equals(history().get(0).token));

        // A rejected token fails both calls with -1002 and leaves no signed-in user.
        assertEquals(-1002, run(((TTAccountService) account)::autoLoginWithoutUI).failed.get().code);
        assertFalse(account.isAutoLogin());
        assertEquals(-1002, run(account::lastAccountLogin).failed.get().code);
        assertNull(account.getUserInfo());
    }
}
