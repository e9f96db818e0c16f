/*
 * Drives the account service's bind, unbind and forced rebind calls that run without a UI, and
 * checks the user info each call returns. Each request is made first, and run then starts the
 * management activity and waits until the callback reports done. Both tests log in through
 * loggedIn from AccountTestBase and keep the user id to compare against.
 */
package com.bytedance.ttgame.sdk.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.sdk.module.account.accountmanage.ui.AccountManagementActivity;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;

import org.junit.Test;

public class BindWithoutUiTest extends AccountTestBase {
    /**
     * Starts the management activity while the request is pending and blocks until cb is done. It
     * returns the same object so the caller can read success or failed.
     */
    private Result<TTUserInfoResult> run(Result<TTUserInfoResult> cb) throws Exception {
        started(AccountManagementActivity.class);
        waitFor(cb::done);
        return cb;
    }

    @Test
    public void bindsThenUnbindsGoogleWithoutUi() throws Exception {
        long userId = loggedIn(1).data.getUserId();
        Result<TTUserInfoResult> bind = new Result<>();
        // After type 5 is bound to the logged-in user, the first connect info must carry user_type
        // 5 and the user id must stay the same.
        account.authBindWithoutUI(game, 5, bind);
        TTUserInfoResult bound = run(bind).success.get();
        assertNotNull(bound);
        assertEquals(userId, bound.data.getUserId());
        assertEquals(5, bound.data.getConnect_infos().get(0).user_type);

        Result<TTUserInfoResult> unbind = new Result<>();
        // After unbinding the same type, the connect info list is expected to be empty.
        account.unBindWithoutUI(game, 5, unbind);
        TTUserInfoResult unbound = run(unbind).success.get();
        assertNotNull(unbound);
        assertTrue(unbound.data.getConnect_infos().isEmpty());
    }

    @Test
    public void conflictingBindFailsAndForceRebindTakesThePlatformOver() throws Exception {
        long first = loggedIn(1).data.getUserId();
        Result<TTUserInfoResult> bind = new Result<>();
        account.authBindWithoutUI(game, 5, bind);
        assertNotNull(run(bind).success.get());

        // A second loggedIn(1) makes second the current user. Binding type 5 again then clashes
        // with the binding held by first, so the failure must carry code -1014 and name first as
        // conflictUserId.
        long second = loggedIn(1).data.getUserId();
        Result<TTUserInfoResult> conflict = new Result<>();
        account.authBindWithoutUI(game, 5, conflict);
        TTUserInfoResult failed = run(conflict).failed.get();
        assertEquals(-1014, failed.code);
        assertEquals(first, failed.data.conflictUserId);

        Result<TTUserInfoResult> force = new Result<>();
        // forceRebindWithoutUI, with the extra argument 1, moves type 5 to the current user, as
        // the rebound user id and connect info show.
        account.forceRebindWithoutUI(game, 5, 1, force);
        TTUserInfoResult rebound = run(force).success.get();
        assertNotNull(rebound);
        assertEquals(second, rebound.data.getUserId());
        assertEquals(5, rebound.data.getConnect_infos().get(0).user_type);
    }
}
