/*
 * Drives the account module the way a game would, under Robolectric. It starts a local account
 * server, hands the framework the application context, fetches the account service from the module
 * registry and initialises it with a platform order and platform ids. It then opens the login
 * panel from a plain host activity. Robolectric does not launch the activity that was asked for,
 * so the test takes the intent recorded on the host, builds LoginActivity from it and drains the
 * main looper. It then prints every visible, non-empty text in the panel's view tree, with each
 * output line starting with START:.
 */
package com.bytedance.ttgame.sdk.module.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.MainInternalService;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ttgame.sdk.module.account.api.TTAccountConfig;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.AccountServer;

/**
 * The module run as a game runs it: the game's part and no more. Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void run() throws Exception {
        AccountServer server = AccountServer.start();
        System.out.println("START: stand-in server on 127.0.0.1:" + server.port());
        // What the framework's own init does: hand it the application context.
        MainInternalService.init(RuntimeEnvironment.getApplication());

        // The service comes from the registry rather than being built here, and init is called on
        // that same instance before openLoginPanel, as a game would do.
        ITTAccountService account = ModuleManager.INSTANCE.getService(ITTAccountService.class);
        TTAccountConfig config = new TTAccountConfig();
        // The game's sign-in settings: which platforms it offers, in which order.
        config.setSort(Arrays.asList("google", "facebook", "twitter", "line", "kakaotalk", "vk"));
        // Platform ids are plain strings, and here they run from 1001 to 1006 in the same order as
        // the sort list.
        config.setGooglePlatFormId("1001");
        config.setFacebookPlatFormId("1002");
        config.setTwitterPlatFormId("1003");
        config.setLinePlatFormId("1004");
        config.setKakaoPlatFormId("1005");
        config.setVkPlatFormId("1006");
        account.init(config);

        // A bare Activity, brought up through setup, plays the game's screen that opens the panel.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        account.openLoginPanel(game, new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(TTUserInfoResult result) {
                // data may be null even on success, so the user id is read only when data is
                // present.
                System.out.println("START: login result " + result.code + " user " + (result.data == null ? null : result.data.getUserId()));
            }

            @Override
            public void onFailed(TTUserInfoResult result) {
                System.out.println("START: login failed " + result.code + " " + result.message);
            }
        });

        // Android would now start the Activity that the call asked for.
        Intent started = shadowOf(game).getNextStartedActivity();
        LoginActivity panel = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        // Runs the pending main-looper tasks so that posted UI work settles before the view tree
        // is read.
        ShadowLooper.idleMainLooper();
        System.out.println("START: " + panel.getClass().getSimpleName() + " shows:");
        print(panel.getWindow().getDecorView(), "  ");
    }

    /**
     * Depth-first walk that prints each visible TextView or subclass with non-empty text, adding
     * two spaces per level: the decor view prints at two spaces and its children at four. A view
     * that is not VISIBLE stops the walk for its whole subtree.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("START:" + indent + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
