/*
 * Covers the guest button on the login panel. tapFastGame opens the panel, ticks the agreement
 * box, taps the guest button and waits for the tips dialog. One test presses enter and expects a
 * new visitor with code 0 and a positive user id; the other closes the panel while the dialog is
 * open.
 */
package com.bytedance.ttgame.sdk.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class GuestLoginTest extends AccountTestBase {
    /** Opens the login panel, agrees and taps the guest button; gives the panel once the tips dialog shows. */
    private ActivityController<LoginActivity> tapFastGame(Result<TTUserInfoResult> cb) throws Exception {
        account.openLoginPanel(game, cb);
        ActivityController<LoginActivity> panel = started(LoginActivity.class);
        // The panel fills its views after it starts, so the button is polled for before use.
        waitFor(() -> panel.get().findViewById(R.id.btn_fast_game) != null);
        ((android.widget.CheckBox) panel.get().findViewById(R.id.cb_agree_protocol)).setChecked(true);
        panel.get().findViewById(R.id.btn_fast_game).performClick();
        // The view it returns is discarded; the call makes sure the tips dialog is up before the
        // panel is returned.
        dialogView(R.id.btn_enter);
        return panel;
    }

    @Test
    public void fastGameLogsInAsANewVisitor() throws Exception {
        Result<TTUserInfoResult> cb = new Result<>();
        tapFastGame(cb);
        dialogView(R.id.btn_enter).performClick();
        waitFor(cb::done);
        assertNotNull(cb.success.get());
        assertEquals(0, cb.success.get().code);
        assertTrue(cb.success.get().data.getUserId() > 0);
    }

    /** Closing the panel while the guest tips dialog shows closes the dialog with it. */
    @Test
    public void closingThePanelClosesItsDialog() throws Exception {
        ActivityController<LoginActivity> panel = tapFastGame(new Result<>());
        panel.get().finish();
        // Under Robolectric, finish alone runs no lifecycle callbacks, so the controller drives
        // pause, stop and destroy before the latest dialog is checked.
        panel.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
