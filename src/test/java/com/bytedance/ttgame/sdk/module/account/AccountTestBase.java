package com.bytedance.ttgame.sdk.module.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.MainInternalService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ttgame.sdk.module.account.api.TTAccountConfig;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.AccountServer;

/** The game's part, shared by the job tests: server, framework init, service init, a game Activity. */
@RunWith(AccountTestBase.Runner.class)
public abstract class AccountTestBase {
    /** Loads the stand-in server outside the sandboxes, so a test in another sandbox (graphics mode) shares the running one. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            // Classes under "standin." come from the parent class loader, so their static state is
            // one copy across every sandbox.
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("standin.").build();
        }
    }

    protected AccountServer server;
    protected ITTAccountService account;
    protected Activity game;

    @Before
    public void startGame() throws Exception {
        server = AccountServer.start();
        // The framework must be up before ModuleManager can give the account service.
        MainInternalService.init(RuntimeEnvironment.getApplication());
        account = ModuleManager.INSTANCE.getService(ITTAccountService.class);
        TTAccountConfig config = new TTAccountConfig();
        // This order fixes the row positions the tests tap: 0 Google, 1 Facebook, up to 5 for vk.
        config.setSort(Arrays.asList("google", "facebook", "twitter", "line", "kakaotalk", "vk"));
        config.setGooglePlatFormId("1001");
        config.setFacebookPlatFormId("1002");
        config.setTwitterPlatFormId("1003");
        config.setLinePlatFormId("1004");
        config.setKakaoPlatFormId("1005");
        config.setVkPlatFormId("1006");
        account.init(config);
        // SDK calls start their screens from this Activity, and started() reads the intents it
        // records.
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Builds the Activity that the last call started from the game, as Android would. */
    protected <A extends Activity> ActivityController<A> started(Class<A> type) {
        // getNextStartedActivity consumes the intent, so each call matches the next start in
        // order.
        Intent intent = shadowOf(game).getNextStartedActivity();
        // Fails when nothing was started or a different screen was, instead of building the wrong
        // one.
        assertTrue("no " + type.getSimpleName() + " started", intent != null
                && type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds; past that the assert fails with "timed out" rather than hanging the run.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Callbacks posted to the main looper run only when it is idled here; the sleep gives
            // other threads time to answer.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** Waits for a shown dialog that holds the view, and gives the view. */
    protected static View dialogView(int id) throws InterruptedException {
        AtomicReference<View> found = new AtomicReference<>();
        waitFor(() -> {
            // Dismissed dialogs stay in this list, hence the isShowing check; a later matching
            // dialog overwrites an earlier one.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(id) != null) {
                    found.set(dialog.findViewById(id));
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    /**
     * Logs in without UI as a game would (type 1: createVisitor, a new visitor; else loginWithoutUI
     * with that user type) and waits until the account is in the history (saved in the background).
     */
    protected TTUserInfoResult loggedIn(int type) throws InterruptedException {
        Result<TTUserInfoResult> cb = new Result<>();
        // Type 1 is a visitor, made by createVisitor rather than logged in.
        if (type == 1) {
            account.createVisitor(game, cb);
        } else {
            account.loginWithoutUI(game, type, cb);
        }
        // Both calls go through LoginActivity, and the login does not finish until it is built.
        started(LoginActivity.class);
        waitFor(cb::done);
        assertNotNull("login failed", cb.success.get());
        long id = cb.success.get().data.getUserId();
        waitFor(() -> history().stream().anyMatch(row -> row.userId == id));
        return cb.success.get();
    }

    /** The history accounts as getHistoryAccounts gives them now (newest first). */
    protected List<UserInfoData> history() {
        // Idled first so pending saves land, and again after so a callback posted to the main
        // looper has run.
        ShadowLooper.idleMainLooper();
        Result<List<UserInfoData>> rows = new Result<>();
        account.getHistoryAccounts(rows);
        ShadowLooper.idleMainLooper();
        // An empty list when the callback has not delivered, so callers never see null.
        return rows.success.get() != null ? rows.success.get() : new ArrayList<>();
    }

    /** A callback that keeps what reaches it. */
    protected static final class Result<T> implements ICallback<T> {
        /**
         * Atomic because callbacks may arrive on other threads than the one polling done().
         */
        public final AtomicReference<T> success = new AtomicReference<>();
        public final AtomicReference<T> failed = new AtomicReference<>();

        @Override
        public void onSuccess(T data) {
            success.set(data);
        }

        @Override
        public void onFailed(T data) {
            failed.set(data);
        }

        public boolean done() {
            // Either outcome counts, but a null payload does not.
            return success.get() != null || failed.get() != null;
        }
    }
}
