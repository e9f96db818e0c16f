/*
 * Drives the user centre (AccountManagementActivity) under Robolectric. It checks binding a
 * platform to a visitor, resolving a multi-bind conflict, unbinding, deleting other visitors and
 * changing a single binding. Each test logs in through loggedIn, opens the centre with the shared
 * callback cb, and taps rows by their place in the base class's sort order (0 Google, 1 Facebook).
 * The gsdk.server.multiBind property puts the server in multi-bind mode and is cleared after each
 * test. User types seen here are 1 for a visitor, 5 for Google and 6 for Facebook.
 */
package com.bytedance.ttgame.sdk.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.accountmanage.ui.AccountManagementActivity;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;

import org.junit.After;
import org.junit.Test;

import obladex.MultiVisitorManager;

public class AccountManagementTest extends AccountTestBase {
    /**
     * cb is shared by tapRow and the tests. done() stays true once either side has been set, so a
     * test clears success before it reuses cb.
     */
    private final Result<TTUserInfoResult> cb = new Result<>();

    @After
    public void singleBind() {
        System.clearProperty("gsdk.server.multiBind");
    }

    /** Opens the user centre and taps the row of the platform at that place in the sort order; gives the rows. */
    private RecyclerView tapRow(int row) throws Exception {
        account.openVisitorBindPanel(game, cb);
        AccountManagementActivity centre = started(AccountManagementActivity.class).get();
        // Rows appear asynchronously, so the click waits until all six platforms of the sort order
        // are laid out.
        waitFor(() -> centre.findViewById(R.id.recyclerview) != null
                && ((RecyclerView) centre.findViewById(R.id.recyclerview)).getChildCount() == 6);
        RecyclerView rows = centre.findViewById(R.id.recyclerview);
        rows.getChildAt(row).performClick();
        return rows;
    }

    /** Presses a dialog button, in whichever of its two layouts the dialog chose. */
    private static void press(int horizontal, int vertical) throws Exception {
        View h = dialogView(horizontal);
        View v = h.getRootView().findViewById(vertical);
        // The dialog shows either its horizontal or its vertical buttons, and the live button is
        // the one with a click listener. h is never null because dialogView waits for it.
        waitFor(() -> h.hasOnClickListeners() || v != null && v.hasOnClickListeners());
        (h.hasOnClickListeners() ? h : v).performClick();
    }

    private void bindGoogleWithoutUi() throws Exception {
        Result<TTUserInfoResult> bind = new Result<>();
        account.authBindWithoutUI(game, 5, bind);
        started(AccountManagementActivity.class);
        waitFor(bind::done);
        assertNotNull(bind.success.get());
        waitFor(() -> history().get(0).connect_infos.size() == 1); // saved in the background
    }

    @Test
    public void userCentreBindsAPlatformToTheVisitor() throws Exception {
        long userId = loggedIn(1).data.getUserId();
        tapRow(0); // Google
        waitFor(cb::done);
        assertNotNull(cb.success.get());
        assertEquals(userId, cb.success.get().data.getUserId());
        assertEquals(5, cb.success.get().data.getConnect_infos().get(0).user_type);
    }

    @Test
    public void multiBindConflictIsResolvedByForceRebind() throws Exception {
        // With multi-bind the first visitor keeps its Google binding, so a second visitor binding
        // Google hits the conflict dialog.
        System.setProperty("gsdk.server.multiBind", "true");
        loggedIn(1);
        bindGoogleWithoutUi();
        long second = loggedIn(1).data.getUserId();
        tapRow(0);
        press(R.id.btn_unbind, R.id.btn_unbind_vertical); // conflict dialog: take it over
        waitFor(cb::done);
        assertNotNull(cb.success.get());
        assertEquals(second, cb.success.get().data.getUserId());
        assertEquals(5, cb.success.get().data.getConnect_infos().get(0).user_type);
    }

    @Test
    public void unbindIsOfferedUnlessItRemovesTheLastSignIn() throws Exception {
        System.setProperty("gsdk.server.multiBind", "true");
        loggedIn(1);
        bindGoogleWithoutUi();
        tapRow(0);
        dialogView(R.id.btn_unbind).performClick(); // a guest may drop its only sign-in
        waitFor(cb::done);
        assertTrue(cb.success.get().data.getConnect_infos().isEmpty());

        loggedIn(5);
        // Clearing the earlier success makes done() report only the second attempt.
        cb.success.set(null);
        tapRow(0);
        dialogView(R.id.btn_ok).performClick(); // a Google user's only sign-in: alert, no unbind
        // Nothing reaches cb because the alert only closes, and the connection count stays at one.
        assertTrue(!cb.done());
        assertEquals(1, account.getUserInfo().getConnect_infos().size());
    }

    /** A guest left after an unbind drops another stored visitor, never itself. */
    @Test
    public void otherVisitorIsDeletedButNotTheCurrentOne() throws Exception {
        long other = loggedIn(1).data.getUserId();
        loggedIn(1);
        UserInfoData current = history().get(0);
        // history() is newest first, so row 0 is the current visitor. The deletion runs in the
        // background, hence the wait for the other visitor's row to go.
        MultiVisitorManager.deleteOtherVisitor(current);
        waitFor(() -> history().stream().noneMatch(row -> row.userId == other));
        assertEquals(current.userId, history().get(0).userId);
    }

    /** Single bind: a bound guest shows its platform bound, and a second platform changes the binding. */
    @Test
    public void singleBindChangesTheBoundPlatform() throws Exception {
        loggedIn(1);
        tapRow(0); // Google
        waitFor(cb::done);
        assertEquals(5, cb.success.get().data.getUserType());
        cb.success.set(null);
        // Facebook is tapped while Google is bound, and row 0's state text must already read as
        // bound before the change dialog is used.
        RecyclerView rows = tapRow(1); // Facebook, while Google is bound
        assertEquals(game.getString(R.string.gsdk_account_has_bind),
                ((TextView) rows.getChildAt(0).findViewById(R.id.tv_bind_state)).getText().toString());
        dialogView(R.id.btn_unbind).performClick(); // change-bind dialog: change
        waitFor(cb::done);
        // The binding moves rather than adds: the user type becomes Facebook's 6 and only one
        // connection remains.
        assertEquals(6, cb.success.get().data.getUserType());
        assertEquals(1, cb.success.get().data.getConnect_infos().size());
        assertEquals(6, cb.success.get().data.getConnect_infos().get(0).user_type);
    }
}
