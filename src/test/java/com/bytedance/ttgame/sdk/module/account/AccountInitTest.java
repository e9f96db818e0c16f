/*
 * Checks that init registers the account service on the EventBus, records the Google platform id,
 * installs AccountSdkDelegate as the SDK config and turns on token header handling. It also checks
 * that init patches a stored old visitor row with the device UUID. Before calling init, the test
 * clears that state, inserts a visitor row, removes the compatibility flag from the module's
 * lazily held prefs and makes sure a client UUID exists.
 */
package com.bytedance.ttgame.sdk.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.INetService;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoDao;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.TTAccountConfig;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Collections;

import kotlin.Lazy;

import obladex.AccountConstants;
import obladex.AccountSdkDelegate;
import obladex.MultiVisitorManager;
import obladex.NetworkParam;
import obladex.PlatformType;
import obladex.SdkConfigHolder;
import obladex.TokenConfigBuilder;
import obladex.TokenSdkInitializer;

public class AccountInitTest extends AccountTestBase {
    @Test
    public void initRegistersConfiguresAndPatchesOldVisitors() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Unregistering first means the isRegistered assertion can only pass if init registered
        // the service itself.
        EventBus.getDefault().unregister(account);
        // Resetting the holder to null means the instanceof check afterwards can only pass if init
        // installed AccountSdkDelegate.
        SdkConfigHolder.init(null);
        TokenSdkInitializer.initialize(app, new TokenConfigBuilder());
        UserInfoDao dao = ModuleManager.INSTANCE.getService(IDatabaseService.class).getUserInfoDao();
        UserInfoData old = new UserInfoData();
        old.userId = 42;
        old.userType = 1;
        dao.insertUserInfo(old);
        // Runs the tasks queued on the main looper so the insert's posted work has settled before
        // init runs.
        ShadowLooper.idleMainLooper();
        // The module keeps the prefs of the first app context it saw; clear the done flag there.
        Field prefs = MultiVisitorManager.class.getDeclaredField("prefs$delegate");
        prefs.setAccessible(true);
        ((SharedPreferences) ((Lazy<?>) prefs.get(null)).getValue()).edit()
                .remove("ttgame_has_compat_old_version_visitor").commit();
        INetService net = ModuleManager.INSTANCE.getService(INetService.class);
        // The patched row must carry a non-null UUID, because the final check compares it with
        // equals.
        if (net.getClientUUID() == null) {
            net.setClientUUID(net.createNewUUID());
        }
        TTAccountConfig config = new TTAccountConfig();
        config.setGooglePlatFormId("2001");
        config.setSort(Collections.singletonList("google"));

        account.init(config);

        assertTrue(EventBus.getDefault().isRegistered(account));
        assertEquals("2001", AccountConstants.SdkConfig.googlePlatFormId);
        assertEquals("2001", PlatformType.Google.getPlatformId());
        assertTrue(SdkConfigHolder.getConfig() instanceof AccountSdkDelegate);
        String url = "http://127.0.0.1:" + server.port() + "/sdk/account/login";
        // A token read from a response header for this URL must come back as a request header for
        // the same URL.
        TokenSdkInitializer.processResponseHeader(url, Collections.singletonList(new NetworkParam(TokenSdkInitializer.TOKEN_HEADER, "t1")));
        assertEquals("t1", TokenSdkInitializer.addRequestHeader(url).get(TokenSdkInitializer.TOKEN_HEADER));
        // The patch is written in the background, so the history is polled until row 42 carries
        // the UUID.
        waitFor(() -> dao.getHistoryAccountByThread().stream()
                .anyMatch(u -> u.userId == 42 && net.getClientUUID().equals(u.uuid)));
    }
}
