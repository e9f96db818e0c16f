/*
 * Loads the first listed j through ServiceLoader, calls a() and checks the returned k's a flag and
 * the caller_name in b.a.
 */
package com.bytedance.ttgame.sdk.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import g.wrapper.news_common.settings_manager_v2.j;
import g.wrapper.news_common.settings_manager_v2.k;

import org.junit.Test;

import java.util.ServiceLoader;

public class SettingsTest extends AccountTestBase {
    /** The settings manager finds the module's request service and fetches its settings. */
    @Test
    public void settingsManagerFetchesTheAccountSettings() throws Exception {
        // iterator().next() throws NoSuchElementException when no j is listed, so the test fails
        // here.
        k settings = ServiceLoader.load(j.class).iterator().next().a();
        assertTrue(settings.a);
        assertEquals("gsdk", settings.b.a.getString("caller_name"));
    }
}
