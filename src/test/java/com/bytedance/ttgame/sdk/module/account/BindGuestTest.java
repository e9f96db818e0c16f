/*
 * Checks the login panel's offer to bind an existing guest when Google is chosen. Confirming keeps
 * the guest's id and adds a Google connection (type 5). Cancelling signs in as a separate Google
 * user. bindGuestScreen logs in a guest, opens the panel, ticks the protocol checkbox, taps the
 * first row and waits for the confirm button.
 */
package com.bytedance.ttgame.sdk.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;

import org.junit.Test;

/** A guest on the device signs in with Google on the login panel: the panel offers to bind the guest. */
public class BindGuestTest extends AccountTestBase {
    private long guest;
    private final Result<TTUserInfoResult> cb = new Result<>();

    private LoginActivity bindGuestScreen() throws Exception {
        guest = loggedIn(1).data.getUserId();
        account.openLoginPanel(game, cb);
        LoginActivity panel = started(LoginActivity.class).get();
        // The rows load asynchronously, so the agreement box is ticked and row 0 tapped only after
        // rows exist.
        waitFor(() -> panel.findViewById(R.id.rv_login) != null
                && ((RecyclerView) panel.findViewById(R.id.rv_login)).getChildCount() > 0);
        ((CheckBox) panel.findViewById(R.id.cb_agree_protocol)).setChecked(true);
        ((RecyclerView) panel.findViewById(R.id.rv_login)).getChildAt(0).performClick(); // Google
        // The confirm button exists only once the bind offer is shown, so waiting for it means the
        // offer is up.
        waitFor(() -> panel.findViewById(R.id.btn_confirm) != null);
        return panel;
    }

    @Test
    public void confirmBindsTheGuestToTheSignIn() throws Exception {
        bindGuestScreen().findViewById(R.id.btn_confirm).performClick();
        waitFor(cb::done);
        assertNotNull(cb.success.get());
        assertEquals(guest, cb.success.get().data.getUserId());
        assertEquals(5, cb.success.get().data.getConnect_infos().get(0).user_type);
    }

    @Test
    public void cancelLogsInAsANewGoogleUser() throws Exception {
        bindGuestScreen().findViewById(R.id.btn_cancel).performClick();
        waitFor(cb::done);
        assertNotNull(cb.success.get());
        assertNotEquals(guest, cb.success.get().data.getUserId());
        assertEquals(5, cb.success.get().data.getUserType());
    }
}
