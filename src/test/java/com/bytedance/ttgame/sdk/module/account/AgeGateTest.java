/*
 * Exercises the age gate: the default window type and age limit for each SIM country, values taken
 * from the gsdk_cloud prefs, the pass and fail status, and the cool-down a failure starts. country
 * sets the SIM country through the TelephonyManager shadow, and cloud writes gate_type, age_limit
 * and gate_cd. judge calls judgeAgeGate, waits for its callback and flattens the result to a
 * string, so one assertEquals checks all three fields.
 */
package com.bytedance.ttgame.sdk.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.sdk.module.account.api.IAccountAgeGateCallback;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import obladex.AgeGateNoUIManager;
import obladex.DefaultStrategyHelper;

public class AgeGateTest extends AccountTestBase {
    private void country(String iso) {
        shadowOf(game.getSystemService(TelephonyManager.class)).setSimCountryIso(iso);
    }

    private void cloud(int gateType, int ageLimit, int gateCd) {
        game.getSharedPreferences("gsdk_cloud", Context.MODE_PRIVATE).edit()
                .putInt("gate_type", gateType).putInt("age_limit", ageLimit).putInt("gate_cd", gateCd).commit();
    }

    /** "timestamp windowType limit inCD" from judgeAgeGate. */
    private String judge() throws Exception {
        AtomicReference<String> got = new AtomicReference<>();
        account.judgeAgeGate(new IAccountAgeGateCallback() {
            public void onSuccess(long ts, int windowType, int limitAge, boolean inCD) {
                // The timestamp is in seconds, and up to a minute of drift from the device clock
                // is allowed.
                assertTrue(Math.abs(ts - System.currentTimeMillis() / 1000) < 60);
                got.set(windowType + " " + limitAge + " " + inCD);
            }

            public void onFail(int code, String message) {
                // A failure is also turned into a string, so the wait ends and the assertion
                // message shows the code.
                got.set("fail " + code);
            }
        });
        waitFor(() -> got.get() != null);
        return got.get();
    }

    @Test
    public void judgeGivesCountryDefaultsAndAFailureStartsTheCoolDown() throws Exception {
        country("kr");
        account.modifyAgeGateStatus(true);
        assertTrue(account.queryAgeGateStatus());
        // For kr the window type is 2 and the limit 14. A pass gives no cool-down; a failure then
        // reports inCD as true.
        assertEquals("2 14 false", judge());
        account.modifyAgeGateStatus(false);
        assertFalse(account.queryAgeGateStatus());
        assertEquals("2 14 true", judge());
    }

    @Test
    public void secondFailedAgeConfirmEndsInCoolDown() throws Exception {
        cloud(2, 18, 3600);
        AgeGateNoUIManager.INSTANCE.setServerTimeStamp(0); // a first run: no gate result, no cool-down
        account.modifyAgeGateStatus(false);
        // With a re-enter chance, the first below-age answer and exit lead to a second try. Only
        // the second failure reaches the callback, with false, and it starts the configured
        // cool-down.
        AgeGateNoUIManager.INSTANCE.setAgeGateHaveReEnterChance(true);
        AtomicReference<Boolean> pass = new AtomicReference<>();
        account.ageGate(game, pass::set);
        dialogView(R.id.btn_below_age).performClick();
        dialogView(R.id.btn_exit).performClick();
        dialogView(R.id.btn_below_age).performClick();
        assertEquals(null, pass.get());
        dialogView(R.id.btn_exit).performClick();
        assertEquals(Boolean.FALSE, pass.get());
        assertEquals("2 18 true", judge());
    }

    @Test
    public void countryDefaultsAndCloudValues() throws Exception {
        // Each row holds a SIM country and its expected window type and age limit; a country not
        // in the table gives -1 -1.
        String[][] cases = {{"US", "1 13"}, {"DE", "2 16"}, {"BR", "3 18"}, {"IN", "5 18"}, {"ZZ", "-1 -1"}};
        for (String[] c : cases) {
            country(c[0]);
            assertEquals(c[0], c[1], DefaultStrategyHelper.Companion.windowTypeDefaultStrategy() + " "
                    + DefaultStrategyHelper.Companion.ageLimitDefaultStrategy());
        }
        // Once gsdk_cloud values are written, they replace the country defaults.
        cloud(3, 21, 0);
        assertEquals(3, AgeGateNoUIManager.getWindowTypeWithDefaultStrategy());
        assertEquals(21, AgeGateNoUIManager.getAgeLimitWithDefaultStrategy());
    }

    @Test
    public void coolDownBranches() throws Exception {
        country("us");
        judge();
        account.modifyAgeGateStatus(false);
        assertEquals("1 13 true", judge()); // no cloud config: default 24 h cool-down
        cloud(1, 13, 0);
        assertEquals("1 13 false", judge()); // configured cool-down of 0 s
        cloud(-1, -1, -1);
        assertEquals("-1 -1 false", judge()); // age gate switched off
        // Zero cloud values fall back to the us defaults, 1 and 13.
        cloud(0, 0, 0);
        account.modifyAgeGateStatus(true);
        assertEquals("1 13 false", judge()); // a pass clears the cool-down
    }
}
