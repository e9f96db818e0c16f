/*
 * Covers succession codes. A visitor creates a code and changes it while the id stays the same,
 * then queries the new code. After another visitor login it logs back in as the first user with
 * the id and new code. Bad codes are rejected on the client with distinct error codes. Two wrong
 * code logins get -1022, and the third shows a dialog whose second button ends it with -102700.
 * guest() makes a visitor login through LoginActivity and returns its result.
 */
package com.bytedance.ttgame.sdk.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.bytedance.ttgame.sdk.module.account.api.TTSuccessionCodeInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTSuccessionCodeResult;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;

import org.junit.Test;

public class SuccessionCodeTest extends AccountTestBase {
    private TTUserInfoResult guest() throws Exception {
        Result<TTUserInfoResult> login = new Result<>();
        account.createVisitor(game, login);
        started(LoginActivity.class);
        waitFor(login::done);
        assertNotNull(login.success.get());
        return login.success.get();
    }

    @Test
    public void codeCreatedQueriedChangedAndLoggedInWith() throws Exception {
        long userId = guest().data.getUserId();
        Result<TTSuccessionCodeResult> create = new Result<>();
        account.createSuccessionCode("Abcd1234", create);
        waitFor(create::done);
        String id = create.success.get().data.succession_id;
        Result<TTSuccessionCodeResult> change = new Result<>();
        account.changeSuccessionCode(game, "Wxyz9876", change);
        waitFor(change::done);
        // The change keeps the succession id and replaces only the code. This is why the later
        // login pairs the id from create with "Wxyz9876".
        assertEquals(id, change.success.get().data.succession_id);
        Result<TTSuccessionCodeResult> query = new Result<>();
        account.querySuccessionCode(query);
        waitFor(query::done);
        assertEquals("Wxyz9876", query.success.get().data.succession_code);
        // A second visitor login moves the session away from the first user, so the code login
        // below has to bring userId back rather than keep the current user.
        guest();
        Result<TTUserInfoResult> login = new Result<>();
        account.loginNoUIWithSuccessionCode(game, new TTSuccessionCodeInfo(id, "Wxyz9876"), login);
        waitFor(login::done);
        assertEquals(userId, login.success.get().data.getUserId());
        assertEquals(userId, account.getUserInfo().getUserId());
    }

    @Test
    public void clientChecksRejectBadCodesBeforeTheServer() throws Exception {
        // Each pair is a code and its expected error. The 3-character "Ab1" and the 21-character
        // code share -102500, while the 8-character lowercase-only "abcdefgh" gets -102501.
        String[][] cases = {{"Ab1", "-102500"}, {"abcdefgh", "-102501"}, {"Abcdefgh1234567890xyz", "-102500"}};
        for (String[] c : cases) {
            Result<TTSuccessionCodeResult> create = new Result<>();
            account.createSuccessionCode(c[0], create);
            // The failure is read right after the call, with no waitFor, so these checks are
            // expected to answer before any server round trip.
            assertEquals(Integer.parseInt(c[1]), create.failed.get().code);
        }
        Result<TTSuccessionCodeResult> change = new Result<>();
        // The 7-digit "1234567" and the 8-digit "12345678" get different change errors, -102601
        // and -102602.
        account.changeSuccessionCode(game, "1234567", change);
        assertEquals(-102601, change.failed.get().code);
        account.changeSuccessionCode(game, "12345678", change);
        assertEquals(-102602, change.failed.get().code);
    }

    @Test
    public void repeatedWrongCodesOpenTheRiskCheck() throws Exception {
        guest();
        TTSuccessionCodeInfo wrong = new TTSuccessionCodeInfo("1", "Wrong1234");
        Result<TTUserInfoResult> login = null;
        // The first two wrong attempts are each answered with -1022.
        for (int i = 0; i < 2; i++) {
            login = new Result<>();
            account.loginNoUIWithSuccessionCode(game, wrong, login);
            waitFor(login::done);
            assertEquals(-1022, login.failed.get().code);
        }
        login = new Result<>();
        account.loginNoUIWithSuccessionCode(game, wrong, login);
        // The third attempt does not answer on its own. Tapping the dialog's second button is what
        // completes it with -102700.
        dialogView(android.R.id.button2).performClick();
        waitFor(login::done);
        assertEquals(-102700, login.failed.get().code);
    }
}
