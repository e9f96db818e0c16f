/*
 * Checks what the account module writes to its event and monitor logs. The age-gate test clears
 * MainInternalService.LOGS and joins each JSON entry into kind:name:params. It then looks for the
 * age_gate_is_in_cd event and for a game_debug_monitor line tagged AgeGateNoUIManager. The unbind
 * test reads ShadowLog lines under the CommonMonitor tag and parses the name from each.
 */
package com.bytedance.ttgame.sdk.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.main.internal.MainInternalService;
import com.bytedance.ttgame.sdk.module.account.api.IAccountAgeGateCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import obladex.LoginMonitorReporter;

public class EventLoggingTest extends AccountTestBase {
    @Test
    public void ageGateJudgeLogsItsEventAndMonitorLines() throws Exception {
        MainInternalService.LOGS.clear();
        // Set by either callback, so the wait ends on success or failure; the log lines are
        // expected either way.
        AtomicBoolean done = new AtomicBoolean();
        account.judgeAgeGate(new IAccountAgeGateCallback() {
            public void onSuccess(long ts, int windowType, int limitAge, boolean inCD) {
                done.set(true);
            }

            public void onFail(int code, String message) {
                done.set(true);
            }
        });
        waitFor(done::get);
        List<String> logs = new ArrayList<>();
        // Copied first so the loop walks a snapshot of the shared list.
        for (JSONObject log : new ArrayList<>(MainInternalService.LOGS)) {
            logs.add(log.getString("kind") + ":" + log.getString("name") + ":" + log.optJSONObject("params"));
        }
        // The failure message prints every joined line.
        assertTrue(logs.toString(), logs.stream().anyMatch(l -> l.startsWith("event:age_gate_is_in_cd:{\"status\":")));
        assertTrue(logs.toString(), logs.stream().anyMatch(l -> l.startsWith("monitor:game_debug_monitor:")
                && l.contains("\"tag\":\"AgeGateNoUIManager\"")));
    }

    /** A failed unbind is counted under the unbind names, apart from bind failures. */
    @Test
    public void unbindFailureIsCountedUnderItsOwnName() throws Exception {
        // Cleared so only the lines from this call are counted.
        ShadowLog.clear();
        LoginMonitorReporter.unBindFailMonitor(-1015, "not bound", "bsdk_fail", 1L, "google");
        List<String> names = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CommonMonitor")) {
            names.add(new JSONObject(item.msg).getString("name"));
        }
        // Exactly these two names, in this order, are expected. A bind name or a third line fails
        // the test.
        assertEquals(Arrays.asList("unbind_bsdk_status_all", "unbind_bsdk_status_error"), names);
    }
}
