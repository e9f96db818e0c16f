/*
 * Drives LoginActivity, the login panel, through its platform list, agreement flow and "more"
 * page. Tests open the panel with openLoginPanel and the shared cb, and check navigation by the
 * nav host's current destination, which moves between main, protocol and more. The agreement
 * choice is kept as the string "true" or "false" under key_cb_agree_protocol in the Login store of
 * SpManager. Tests that store "false" first see a login tap open the protocol page instead of
 * logging in. Accepting there resumes the tapped login, while declining returns to main and leaves
 * cb pending.
 */
package com.bytedance.ttgame.sdk.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.CheckBox;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.sdk.module.account.api.ILoginStatusListener;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import g.base.LoginPrefs;

import obladex.SpManager;

public class LoginPanelTest extends AccountTestBase {
    /**
     * JUnit builds a fresh instance for each test, so this callback never carries a result from
     * one test into another.
     */
    private final Result<TTUserInfoResult> cb = new Result<>();
    /**
     * Set by platform; destination and every view lookup need it, so platform must be called
     * first.
     */
    private LoginActivity panel;

    /** Opens the login panel and gives the row of the platform at the position (0 = Google). */
    private View platform(int position) throws Exception {
        account.openLoginPanel(game, cb);
        panel = started(LoginActivity.class).get();
        RecyclerView list = panel.findViewById(R.id.rv_login);
        // The row at the given position is bound only after the list lays out, so it is polled
        // for.
        waitFor(() -> list != null && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private int destination() {
        // Gives the id of the page the nav controller shows, which is compared with R.id.main,
        // protocol and more.
        return Navigation.findNavController(panel, R.id.my_nav_host_fragment).getCurrentDestination().getId();
    }

    @Test
    public void googleLogsInThroughPassportAndGameLogin() throws Exception {
        View google = platform(0);
        ((CheckBox) panel.findViewById(R.id.cb_agree_protocol)).setChecked(true);
        // With the box ticked, the tap logs in directly. The result must have code 0, user type 5
        // and a positive id.
        google.performClick();
        waitFor(cb::done);
        assertNotNull(cb.success.get());
        assertEquals(0, cb.success.get().code);
        assertEquals(5, cb.success.get().data.getUserType());
        assertTrue(cb.success.get().data.getUserId() > 0);
    }

    @Test
    public void platformBeforeAgreeingOpensProtocolAndAcceptStoresIt() throws Exception {
        // Stored as the string "false", so the panel starts with the box unticked.
        SpManager.put("Login", "key_cb_agree_protocol", "false");
        View google = platform(0);
        assertFalse(((CheckBox) panel.findViewById(R.id.cb_agree_protocol)).isChecked());
        google.performClick();
        waitFor(() -> destination() == R.id.protocol && panel.findViewById(R.id.btn_accept) != null);
        panel.findViewById(R.id.btn_accept).performClick();
        waitFor(() -> destination() == R.id.main && panel.findViewById(R.id.cb_agree_protocol) != null);
        // Accept writes "true"; reading the "null" default instead would show that nothing was
        // written.
        assertEquals("true", SpManager.get("Login", "key_cb_agree_protocol", "null"));
        assertTrue(((CheckBox) panel.findViewById(R.id.cb_agree_protocol)).isChecked());
    }

    /** Declining stores false and logs nobody in; accepting later resumes the blocked platform tap. */
    @Test
    public void declineBlocksTheLoginAndAcceptResumesIt() throws Exception {
        SpManager.put("Login", "key_cb_agree_protocol", "false");
        View google = platform(0);
        google.performClick();
        waitFor(() -> destination() == R.id.protocol && panel.findViewById(R.id.btn_disagree) != null);
        // Declining writes "false" and returns to main with cb still pending.
        panel.findViewById(R.id.btn_disagree).performClick();
        waitFor(() -> destination() == R.id.main && panel.findViewById(R.id.cb_agree_protocol) != null);
        assertEquals("false", SpManager.get("Login", "key_cb_agree_protocol", "null"));
        assertFalse(((CheckBox) panel.findViewById(R.id.cb_agree_protocol)).isChecked());
        assertFalse(cb.done());
        RecyclerView list = panel.findViewById(R.id.rv_login);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // The row is looked up afresh after coming back to main rather than reusing the google
        // view.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> destination() == R.id.protocol && panel.findViewById(R.id.btn_accept) != null);
        panel.findViewById(R.id.btn_accept).performClick();
        waitFor(cb::done);
        // The resumed tap completes the same cb with user type 5.
        assertEquals(5, cb.success.get().data.getUserType());
    }

    /** Guest tapped before agreeing: accepting carries the tap on, and its result is handled once. */
    @Test
    public void guestAfterTheAgreementIsHandledOnce() throws Exception {
        SpManager.put("Login", "key_cb_agree_protocol", "false");
        List<TTUserInfoResult> told = new ArrayList<>();
        ILoginStatusListener listener = (context, result) -> told.add(result);
        // Registered so the test can count how many times the login result is announced.
        account.registerLoginCallback(listener);
        platform(0);
        // A guest tap before agreeing is routed to the protocol page, just as a platform tap is.
        panel.findViewById(R.id.btn_fast_game).performClick();
        waitFor(() -> destination() == R.id.protocol && panel.findViewById(R.id.btn_accept) != null);
        panel.findViewById(R.id.btn_accept).performClick();
        // After accepting, the guest tips dialog shows, and pressing enter completes the login.
        dialogView(R.id.btn_enter).performClick();
        waitFor(cb::done);
        // Runs pending main-thread work so that any second announcement would already be in told
        // when the count is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(1, cb.success.get().data.getUserType());
        // User type 1 and one entry in told show the guest result was delivered once.
        assertEquals(1, told.size());
    }

    /** Opens the login panel and gives the agreement line once its two links are set. */
    private Spanned agreementLine() throws Exception {
        platform(0);
        TextView line = panel.findViewById(R.id.tv_content_protocol);
        // The line's text is set before its links, so the wait is for exactly two ClickableSpan
        // objects.
        waitFor(() -> line.getText() instanceof Spanned
                && ((Spanned) line.getText()).getSpans(0, line.length(), ClickableSpan.class).length == 2);
        return (Spanned) line.getText();
    }

    /** The "User Agreement" link in the agreement line opens that one page. */
    @Test
    public void agreementLinkOpensItsPage() throws Exception {
        Spanned text = agreementLine();
        ClickableSpan first = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        // The text under the first link, quotes included, must be the User Agreement title.
        assertEquals("\"User Agreement\"", text.subSequence(text.getSpanStart(first), text.getSpanEnd(first)).toString());
        // Calls onClick on the span directly, with the line as the view, as a tap on the text
        // would.
        first.onClick(panel.findViewById(R.id.tv_content_protocol));
        waitFor(() -> destination() == R.id.protocol && panel.findViewById(R.id.rb_two) != null);
        assertEquals("User Agreement", ((TextView) panel.findViewById(R.id.rb_one)).getText().toString());
        // The protocol page shows only the linked document: rb_one carries its title and rb_two is
        // hidden.
        assertEquals(View.GONE, panel.findViewById(R.id.rb_two).getVisibility());
    }

    /** On a narrow screen the agreement line is wrapped by hand, and its links stay on the two titles. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w200dp")
    public void wrappedAgreementKeepsItsLinksOnTheTitles() throws Exception {
        // With NATIVE graphics and a 200dp width, text is measured for real, so the line has to
        // wrap.
        Spanned text = agreementLine();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // A newline in the string shows the wrap was written into the text itself. The spans must
        // still cover the quoted titles after it.
        assertTrue(text.toString().contains("\n"));
        assertEquals("\"User Agreement\"", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("\"Privacy Policy\"", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
    }

    /** "More" lists the platforms past the first three; one tapped there before agreeing logs in once accepted. */
    @Test
    public void moreListsTheRestAndItsPlatformsPassTheAgreement() throws Exception {
        SpManager.put("Login", "key_cb_agree_protocol", "false");
        // Position 3 is the row past the first three platforms. Tapping it opens the more page
        // even before agreeing.
        platform(3).performClick();
        waitFor(() -> destination() == R.id.more && panel.findViewById(R.id.rv_login_more) != null);
        RecyclerView more = panel.findViewById(R.id.rv_login_more);
        waitFor(() -> more.findViewHolderForAdapterPosition(1) != null);
        // The more page lists three platforms; the one at position 1 gives user type 9 once the
        // agreement is accepted.
        assertEquals(3, more.getAdapter().getItemCount());
        more.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> destination() == R.id.protocol && panel.findViewById(R.id.btn_accept) != null);
        panel.findViewById(R.id.btn_accept).performClick();
        waitFor(cb::done);
        assertEquals(9, cb.success.get().data.getUserType());
    }

    /** With auto login on, a second openLoginPanel during a login is dropped; closing the panel ends the login. */
    @Test
    public void secondOpenDuringALoginIsDropped() throws Exception {
        // Auto login is stored as on before the first open.
        LoginPrefs.putBoolean("is_auto_login", true, game.getApplicationContext());
        account.openLoginPanel(game, cb);
        ActivityController<LoginActivity> first = started(LoginActivity.class);
        // While the first panel is up, the second open starts no activity.
        account.openLoginPanel(game, new Result<>());
        assertNull(shadowOf(game).getNextStartedActivity());
        // Destroying the first panel ends its login, so the following open is expected to start
        // the panel again.
        first.pause().stop().destroy();
        account.openLoginPanel(game, cb);
        started(LoginActivity.class);
    }
}
