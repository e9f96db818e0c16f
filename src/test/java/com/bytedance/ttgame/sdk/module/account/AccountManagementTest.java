package com.bytedance.ttgame.sdk.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.sdk.module.account.accountmanage.ui.AccountManagementActivity;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;

import org.junit.After;
import org.junit.Test;

import obladex.AccountConstants;

public class AccountManagementTest extends AccountTestBase {
    private final Result<TTUserInfoResult> cb = new Result<>();

    @After
    public void singleBind() {
        AccountConstants.SdkConfig.multiBindStatus = false;
    }

    /** Opens the user centre and taps the row of the platform at that place in the sort order. */
    private void tapRow(int row) throws Exception {
        account.openVisitorBindPanel(game, cb);
        AccountManagementActivity centre = started(AccountManagementActivity.class).get();
        waitFor(() -> centre.findViewById(R.id.recyclerview) != null
                && ((RecyclerView) centre.findViewById(R.id.recyclerview)).getChildCount() == 6);
        ((RecyclerView) centre.findViewById(R.id.recyclerview)).getChildAt(row).performClick();
    }

    /** Presses a dialog button, in whichever of its two layouts the dialog chose. */
    private static void press(int horizontal, int vertical) throws Exception {
        View h = dialogView(horizontal);
        View v = h.getRootView().findViewById(vertical);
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
        loggedIn(1);
        bindGoogleWithoutUi();
        long second = loggedIn(1).data.getUserId();
        AccountConstants.SdkConfig.multiBindStatus = true;
        tapRow(0);
        press(R.id.btn_unbind, R.id.btn_unbind_vertical); // conflict dialog: take it over
        waitFor(cb::done);
        assertNotNull(cb.success.get());
        assertEquals(second, cb.success.get().data.getUserId());
        assertEquals(5, cb.success.get().data.getConnect_infos().get(0).user_type);
    }

    @Test
    public void unbindIsOfferedUnlessItRemovesTheLastSignIn() throws Exception {
        loggedIn(1);
        bindGoogleWithoutUi();
        AccountConstants.SdkConfig.multiBindStatus = true;
        tapRow(0);
        dialogView(R.id.btn_unbind).performClick(); // a guest may drop its only sign-in
        waitFor(cb::done);
        assertTrue(cb.success.get().data.getConnect_infos().isEmpty());

        loggedIn(5);
        AccountConstants.SdkConfig.multiBindStatus = true;
        cb.success.set(null);
        tapRow(0);
        dialogView(R.id.btn_ok).performClick(); // a Google user's only sign-in: alert, no unbind
        assertTrue(!cb.done());
        assertEquals(1, account.getUserInfo().getConnect_infos().size());
    }

    @Test
    public void singleBindChangesTheBoundPlatform() throws Exception {
        loggedIn(5);
        tapRow(1); // Facebook, while Google is bound
        dialogView(R.id.btn_unbind).performClick(); // change-bind dialog: change
        waitFor(cb::done);
        assertNotNull(cb.success.get());
        assertTrue(cb.success.get().data.getConnect_infos().stream().anyMatch(c -> c.user_type == 6));
    }
}
