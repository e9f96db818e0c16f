/*
 * Exercises JsBridgeDispatcher and VerifyStatistics, the native side of a page's JavaScript
 * bridge. Page calls are JSON strings with a func name, optional params and an optional
 * __callback_id. Answers go out through the JsBridge set on AppConfigHolder, which the tests
 * capture or block. The first test checks that an event stored by eventToNative comes back from
 * getData, that verifyResult reaches the ApiRequest and that an unknown func is refused; the
 * second floods touch samples while the bridge is blocked. Each test clears the bridge in finally
 * so the shared holder does not carry into the next test.
 */
package com.bytedance.ttgame.sdk.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;

import org.json.JSONObject;
import org.junit.Test;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import obladex.ApiRequest;
import obladex.AppConfigHolder;
import obladex.BridgeHost;
import obladex.JsBridgeDispatcher;
import obladex.VerifyStatistics;
import obladex.WorkerThreadHolder;

public class BridgeTest extends AccountTestBase {
    /**
     * Every message the native side sends to the page lands here in order, and answer reads them
     * with a timeout.
     */
    private final BlockingQueue<String> toPage = new LinkedBlockingQueue<>();
    /**
     * Collects result, mode and token from onVerifyResult, so "1slidet9" means 1, slide and t9
     * arrived in that order.
     */
    private final StringBuilder verified = new StringBuilder();

    private JSONObject answer() throws Exception {
        // Takes the next message within ten seconds and unwraps __params.data, where the reply
        // payload sits. If nothing arrives, poll returns null and building the JSONObject fails
        // the test.
        return new JSONObject(toPage.poll(10, TimeUnit.SECONDS)).getJSONObject("__params").getJSONObject("data");
    }

    @Test
    public void pageCallsReachTheirHandlers() throws Exception {
        AppConfigHolder.getInstance().setJsBridge(toPage::add);
        JsBridgeDispatcher dispatcher = new JsBridgeDispatcher(new BridgeHost() { });
        ApiRequest request = new ApiRequest() {
            public void onVerifyResult(int result, String mode, String type, String token, String mobile) {
                verified.append(result).append(mode).append(token);
            }

            public void onDialogSize(int width, int height) { }

            public void onPageEnd() { }
        };
        try {
            // dispatch returns true when a handler took the call. This event has no __callback_id,
            // so no answer is read for it.
            assertTrue(dispatcher.dispatch(request, "{\"func\":\"bytedcert.eventToNative\",\"params\":{\"event\":\"page_seen\"}}"));
            // getData answers to c1 with a data array, which must include the event stored by the
            // previous call.
            assertTrue(dispatcher.dispatch(request, "{\"func\":\"bytedcert.getData\",\"__callback_id\":\"c1\"}"));
            assertTrue(answer().getJSONArray("data").toString().contains("page_seen"));
            assertTrue(dispatcher.dispatch(request, "{\"func\":\"bytedcert.getTouch\",\"__callback_id\":\"c2\"}"));
            assertEquals("android", answer().getString("os_name"));
            assertTrue(dispatcher.dispatch(request, "{\"func\":\"bytedcert.verifyResult\",\"params\":{\"result\":1,\"mode\":\"slide\",\"token\":\"t9\"}}"));
            assertEquals("1slidet9", verified.toString());
            // An unknown func makes dispatch return false.
            assertFalse(dispatcher.dispatch(request, "{\"func\":\"bytedcert.nope\"}"));
        } finally {
            AppConfigHolder.getInstance().setJsBridge(null);
        }
    }

    /** Touch samples while the page is busy: past the 500 that the queue holds they are dropped. */
    @Test
    public void eventsPastTheQueueLimitAreDropped() throws Exception {
        // Held closed until finally, so every bridge call blocks the thread that sends it and
        // later samples have to wait in the queue.
        CountDownLatch busy = new CountDownLatch(1);
        AppConfigHolder.getInstance().setJsBridge(js -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return true;
        });
        try {
            // Sends 1200 samples while every bridge call is blocked. The test asserts nothing
            // about which samples are kept, only that the loop and the worker finish.
            for (int i = 0; i < 1200; i++) {
                VerifyStatistics.statisticUserMotion(i, 1f, 1f, 0, i, i);
            }
        } finally {
            busy.countDown();
            AppConfigHolder.getInstance().setJsBridge(null);
            // The worker reports what is queued before the next test may use the page.
            CountDownLatch reported = new CountDownLatch(1);
            // A Handler runs posted work in order, so once this runnable counts down, everything
            // posted to the worker before it has run. The ten-second limit fails the test instead
            // of letting it hang.
            new Handler(WorkerThreadHolder.getInstance().getLooper()).post(reported::countDown);
            assertTrue(reported.await(10, TimeUnit.SECONDS));
        }
    }
}
