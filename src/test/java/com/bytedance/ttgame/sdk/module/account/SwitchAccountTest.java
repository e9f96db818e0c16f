/*
 * Drives the switch-account panel. openList starts it with the shared callback, waits for the
 * current user's nickname and taps it to open the account list in a popup. It then waits for a
 * second row. enter picks a row, taps the enter button, waits for the callback and checks that its
 * user became the current user. One test deletes a history row and switches to the platform
 * account. The other switches back to an earlier visitor.
 */
package com.bytedance.ttgame.sdk.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SwitchAccountTest extends AccountTestBase {
    /**
     * A single callback is shared by openList, which hands it to the panel, and enter, which waits
     * on it.
     */
    private final Result<TTUserInfoResult> cb = new Result<>();
    private LoginActivity panel;
    private RecyclerView list;

    /** Opens the switch panel (the current account shown on top) and its account list. */
    private void openList(TTUserInfoResult current) throws Exception {
        account.openSwitchAccountPanel(game, cb);
        panel = started(LoginActivity.class).get();
        waitFor(() -> shown(panel.findViewById(R.id.tv_nickname), current));
        panel.findViewById(R.id.tv_nickname).performClick();
        // The list is taken from the latest popup window Robolectric recorded, so it has to be
        // read right after the tap that opens it.
        list = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // A view holder at position 1 means the list shows at least two rows.
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
    }

    private static boolean shown(View view, TTUserInfoResult user) {
        // A null view counts as not shown, since the panel's views may not exist yet, and users
        // are matched by nickname only.
        return view != null && user.data.nickname.equals(((TextView) view).getText().toString());
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks the row, taps "enter game" and gives the user the panel logged in. */
    private long enter(int position) throws Exception {
        row(position).performClick();
        panel.findViewById(R.id.btn_enter).performClick();
        waitFor(cb::done);
        assertEquals(cb.success.get().data.getUserId(), account.getUserInfo().getUserId());
        return cb.success.get().data.getUserId();
    }

    @Test
    public void deletesOneRowAndSwitchesToAnother() throws Exception {
        TTUserInfoResult google = loggedIn(5);
        TTUserInfoResult extra = loggedIn(1);
        // Three logins are made: google, extra, then the current one. Row 1 is expected to hold
        // extra. After its deletion google moves up to row 1, and extra leaves the history.
        openList(loggedIn(1));
        row(1).findViewById(R.id.img_delete_account).performClick();
        dialogView(R.id.btn_delete).performClick();
        waitFor(() -> shown(row(1).findViewById(R.id.tv_nickname), google));
        assertTrue(history().stream().noneMatch(row -> row.userId == extra.data.getUserId()));
        // a platform account: passport switch, then sdk/account/auto_login
        assertEquals(google.data.getUserId(), enter(1));
    }

    @Test
    public void aVisitorLogsInAgainWithItsToken() throws Exception {
        TTUserInfoResult first = loggedIn(1);
        // first sits in row 1 because the second login is the current account.
        openList(loggedIn(1));
        assertEquals(first.data.getUserId(), enter(1));
    }
}
