/*
 * Checks SDK initialization against the test server. Before the server answers, init marks itself
 * done and supports the platform set in the manifest. Once the registration is recorded, the
 * supported set narrows to the server's list. The test also checks that the channel, the cache
 * time in shared preferences, and the client info in the registration body are kept.
 */
package com.dordevel.ffadsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import stubs.server.FfadRoutes;
import stubs.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class FFAdInitConfigTest {


    @Test
    public void initRegistersAndNarrowsPlatformsToTheServersList() throws Exception {
        ReplacementServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The count is taken before init, so the later comparison proves this call added a
        // registration even if earlier tests left some.
        int registrations = FfadRoutes.REGISTRATIONS.size();

        FFAdInitConfig.init(app, "YOUR_APP_ID", "store");

        assertTrue(FFAdInitConfig.isInit());
        // This is checked right after init, before any looper time has passed for the server's
        // answer to be applied.
        assertTrue("the manifest enables Unity Ads until the server answers", FFAdInitConfig.isSupportPlatform("21"));
        // The wait needs both the narrowing and a new registration, because either could be seen
        // alone first.
        FFAdTesting.await(() -> !FFAdInitConfig.isSupportPlatform("21") && FfadRoutes.REGISTRATIONS.size() > registrations);

        assertFalse(FFAdInitConfig.isSupportPlatform("21"));
        assertTrue(FFAdInitConfig.isSupportPlatform("3"));
        assertTrue(FFAdInitConfig.isSupportPlatform("8"));
        assertFalse("no CSJ adapter in the build", FFAdInitConfig.isSupportPlatform("2"));
        assertEquals("store", FFAdInitConfig.getChannel());
        // A value of 1800_000 ms is 30 minutes, stored as a long under "cachetime" in the
        // "ffadsdk" preferences. The default of 0 makes a missing key fail the check.
        assertEquals(1800_000L, app.getSharedPreferences("ffadsdk", 0).getLong("cachetime", 0));
        // The newest registration is the one this init sent, and its body must carry a JSON
        // "clientInfo" key.
        assertTrue(FfadRoutes.REGISTRATIONS.get(FfadRoutes.REGISTRATIONS.size() - 1).contains("\"clientInfo\""));
    }
}
