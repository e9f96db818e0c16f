/*
 * Releases the logged-in account through releaseGuest. A visitor is released, logged out and
 * dropped from the login history, and a second release then fails. A platform account is kept as
 * the current user and stays in the history.
 */
package com.bytedance.ttgame.sdk.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.sdk.module.account.api.ReleaseGuestResult;

import org.junit.Test;

public class ReleaseGuestTest extends AccountTestBase {
    /**
     * Blocks until the callback has answered and returns the same holder, so the caller reads
     * either success or failed.
     */
    private Result<ReleaseGuestResult> release() throws Exception {
        Result<ReleaseGuestResult> cb = new Result<>();
        account.releaseGuest(cb);
        waitFor(cb::done);
        return cb;
    }

    @Test
    public void releasesTheVisitorAndForgetsIt() throws Exception {
        // The id is kept so that the history can be searched for this visitor after the release.
        long visitor = loggedIn(1).data.getUserId();
        assertTrue(release().success.get().data.is_visitor);
        assertFalse(account.isLogin());
        assertTrue(history().stream().noneMatch(row -> row.userId == visitor));
        // no user, no token: the server refuses
        assertEquals(-1002, release().failed.get().code);
    }

    @Test
    public void keepsAPlatformAccount() throws Exception {
        long google = loggedIn(5).data.getUserId();
        assertFalse(release().success.get().data.is_visitor);
        assertEquals(google, account.getUserInfo().getUserId());
        assertTrue(history().stream().anyMatch(row -> row.userId == google));
    }
}
