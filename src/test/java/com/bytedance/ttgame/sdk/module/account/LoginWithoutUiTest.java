/*
 * Covers login without UI by type, visitor creation, and a cancelled platform sign-in. The login
 * helper calls either createVisitor or loginWithoutUI, starts LoginActivity, waits for the
 * callback and asserts success with code 0.
 */
package com.bytedance.ttgame.sdk.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;

import org.junit.Test;

public class LoginWithoutUiTest extends AccountTestBase {
    /**
     * When create is true, createVisitor is used and type is ignored.
     */
    private TTUserInfoResult login(int type, boolean create) throws Exception {
        Result<TTUserInfoResult> cb = new Result<>();
        if (create) {
            account.createVisitor(game, cb);
        } else {
            account.loginWithoutUI(game, type, cb);
        }
        started(LoginActivity.class);
        waitFor(cb::done);
        assertNotNull(cb.success.get());
        assertEquals(0, cb.success.get().code);
        return cb.success.get();
    }

    @Test
    public void visitorLoginAndCreateVisitorWithoutUi() throws Exception {
        TTUserInfoResult visitor = login(1, false);
        assertEquals(1, visitor.data.getUserType());
        // A second visitor login returns the same user id, while createVisitor makes a new one.
        assertEquals(visitor.data.getUserId(), login(1, false).data.getUserId());
        TTUserInfoResult created = login(1, true);
        assertEquals(1, created.data.getUserType());
        assertNotEquals(visitor.data.getUserId(), created.data.getUserId());
    }

    @Test
    public void platformTypeSignsInWithoutUi() throws Exception {
        // Type 7 comes back as user type 7.
        assertEquals(7, login(7, false).data.getUserType());
    }

    /** A sign-in the user cancels ends the login without UI with a failure, and the screen closes. */
    @Test
    public void cancelledSignInFailsTheLoginWithoutUi() throws Exception {
        Result<TTUserInfoResult> cb = new Result<>();
        // Type 10 makes LoginActivity start a sign-in activity for a result, and the test takes
        // that intent.
        account.loginWithoutUI(game, 10, cb);
        LoginActivity login = started(LoginActivity.class).get();
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        // Answering with RESULT_CANCELED and no data is the cancel. cb must then fail with a
        // non-zero code, and LoginActivity must be finishing.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        waitFor(cb::done);
        assertNotNull(cb.failed.get());
        assertNotEquals(0, cb.failed.get().code);
        assertTrue(login.isFinishing());
    }
}
