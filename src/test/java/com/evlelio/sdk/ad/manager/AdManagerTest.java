/*
 * Checks that a banner asked for while no publisher id is set is refused through the global status
 * listener. The failure must carry the banner's identify string and the not_set_publisherid state.
 * The test also checks that the server got no new request while the manager ran.
 */
package com.evlelio.sdk.ad.manager;

import static com.evlelio.sdk.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.evlelio.sdk.ad.AdConfig;
import com.evlelio.sdk.ad.AdSdk;
import com.evlelio.sdk.ad.AdStatusListener;
import com.evlelio.sdk.ad.data.AdReceiveState;
import com.evlelio.sdk.ad.data.AdShowState;
import com.evlelio.sdk.ad.view.AdBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.server.EvlelioRoutes;
import stubs.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void aBannerWithoutPublisherIdIsRefusedWithoutAskingTheServer() throws Exception {
        ReplacementServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The publisher id is cleared before the manager starts, so the refusal path is the one
        // under test.
        AdConfig.strPID = null;
        List<String> told = new ArrayList<>();
        // Only receive, failure and show callbacks are recorded, so any success alongside the
        // failure would show up in told.
        AdStatusListener listener = new AdStatusListener() {
            public void onReceiveAdSuccess(String id) { told.add("received " + id); }
            public void onReceiveAdFailad(String id, AdReceiveState error) { told.add(id + " " + error); }
            public void onClick(String id) { }
            public void onShowAdSuccess(String id) { told.add("shown " + id); }
            public void onShowAdFailed(String id, AdShowState error) { }
            public void onAdClosed(String id) { }
            public void onAdFullScreenShow(String id) { }
            public void onAdFullScreenClose(String id) { }
        };
        AdSdk.addAdStatusListener(listener);
        // The request count is taken before start, so the final check only counts requests made by
        // this manager.
        int asked = EvlelioRoutes.requests().size();

        AdBannerView banner = new AdBannerView(app);
        // The identify string is the id that the failure callback reports, so it appears in the
        // expected entry.
        banner.setAdIdentify("nopid");
        AdManager manager = new AdManager(app);
        manager.addAdNeeder(banner);
        manager.start();
        // The refusal arrives asynchronously, so the test polls until the listener has heard
        // something.
        waitFor(() -> !told.isEmpty());
        manager.stop();

        // Exactly one entry must arrive, holding the failure with the not_set_publisherid state.
        assertEquals(List.of("nopid " + AdReceiveState.not_set_publisherid), told);
        // Because the request count did not grow, the refusal happened before any request to the
        // server.
        assertFalse(EvlelioRoutes.requests().size() > asked);
    }
}
