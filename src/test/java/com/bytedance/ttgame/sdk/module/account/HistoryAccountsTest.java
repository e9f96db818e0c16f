/*
 * Covers the saved list of past accounts: listing it through history, switching to a row with
 * switchAccountWithoutUI, and deleting a row with deleteHistoryAccount. deleteHistoryAccount is
 * reached through a cast to TTAccountService. Both helpers wait for their callback and return it
 * so the test can read success or failed.
 */
package com.bytedance.ttgame.sdk.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;

import org.junit.Test;

import java.util.List;

public class HistoryAccountsTest extends AccountTestBase {
    private Result<Boolean> delete(UserInfoData row) throws Exception {
        Result<Boolean> cb = new Result<>();
        ((TTAccountService) account).deleteHistoryAccount(row, cb);
        waitFor(cb::done);
        return cb;
    }

    private Result<TTUserInfoResult> switchTo(UserInfoData row) throws Exception {
        Result<TTUserInfoResult> cb = new Result<>();
        account.switchAccountWithoutUI(row, cb);
        waitFor(cb::done);
        return cb;
    }

    @Test
    public void listsSwitchesToAndDeletesHistoryAccounts() throws Exception {
        long google = loggedIn(5).data.getUserId();
        long visitor = loggedIn(1).data.getUserId();
        // The latest login comes first, so the visitor made after the type 5 account sits at index
        // 0.
        List<UserInfoData> rows = history();
        assertEquals(visitor, rows.get(0).userId);
        assertEquals(google, rows.get(1).userId);

        // not the first row and not a visitor: passport switch, then sdk/account/auto_login
        assertEquals(google, switchTo(rows.get(1)).success.get().data.getUserId());
        assertEquals(google, account.getUserInfo().getUserId());

        // The visitor row is no longer the current account after the switch. Deleting it must
        // succeed and drop that user id from history.
        assertTrue(delete(rows.get(0)).success.get());
        assertTrue(history().stream().noneMatch(row -> row.userId == visitor));
    }

    @Test
    public void deletingTheCurrentAccountLogsOutAndUnknownRowsFail() throws Exception {
        loggedIn(5);
        UserInfoData current = history().get(0);
        // The current account is the first row, and deleting it also logs out.
        assertTrue(delete(current).success.get());
        assertFalse(account.isLogin());
        // A second delete of the same row fails with FALSE, and switching to the deleted row fails
        // with code -16001.
        assertEquals(Boolean.FALSE, delete(current).failed.get());
        assertEquals(-16001, switchTo(current).failed.get().code);
    }
}
