/*
 * Binds an email address to the logged-in user through the account management screen. After one
 * login it opens the visitor bind panel, taps the associate-mailbox entry, types an address,
 * requests a code and enters the code the test server mailed. It then confirms and expects the
 * user info to hold the masked address and the screen to go back to its list.
 */
package com.bytedance.ttgame.sdk.module.account;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.sdk.module.account.accountmanage.ui.AccountManagementActivity;

import org.junit.Test;

public class MailboxTest extends AccountTestBase {
    @Test
    public void associatesAMailboxWithTheMailedCode() throws Exception {
        loggedIn(1);
        account.openVisitorBindPanel(game, new Result<>());
        AccountManagementActivity centre = started(AccountManagementActivity.class).get();
        waitFor(() -> centre.findViewById(R.id.tv_associate_mailbox) != null);
        centre.findViewById(R.id.tv_associate_mailbox).performClick();
        waitFor(() -> centre.findViewById(R.id.et_email) != null);

        String email = "mailtest@example.com";
        ((EditText) centre.findViewById(R.id.et_email)).setText(email);
        TextView sendCode = centre.findViewById(R.id.send_code);
        sendCode.performClick();
        // The label reading "60s" marks the send request as answered and the countdown as started,
        // so the mailed code is read from the server only after that.
        waitFor(() -> "60s".equals(sendCode.getText().toString()));
        ((EditText) centre.findViewById(R.id.et_code)).setText(server.mailedCode(email));
        centre.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> account.getUserInfo().email != null);
        assertEquals("mai***", account.getUserInfo().email);
        waitFor(() -> centre.findViewById(R.id.recyclerview) != null); // back on the user centre
    }
}
