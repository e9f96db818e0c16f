package com.bytedance.ttgame.sdk.module.account;

import static org.junit.Assert.assertEquals;

import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;

import org.junit.Test;

public class TokenHeaderTest extends AccountTestBase {
    /** The game login after the passport login is accepted only with the passport's session header. */
    @Test
    public void passportSessionTravelsToTheGameLogin() throws Exception {
        Result<TTUserInfoResult> login = new Result<>();
        account.loginWithoutUI(game, 5, login);
        started(LoginActivity.class);
        waitFor(login::done);
        // A refused game login gives a non-zero code here.
        assertEquals(0, login.success.get().code);
        // The user type passed to loginWithoutUI must come back in the answer.
        assertEquals(5, login.success.get().data.getUserType());
    }
}
