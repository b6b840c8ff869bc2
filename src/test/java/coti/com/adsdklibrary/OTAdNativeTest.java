/*
 * Robolectric tests for requesting native ads for several ad positions through a callback. The
 * callback stores its two arguments in order, so got holds a list and its JSON for each success,
 * or "error" and its JSON for each failure. The first test also reports impressions for the
 * returned tokens and waits until the stub server records them.
 */
package coti.com.adsdklibrary;

import static coti.com.adsdklibrary.OTAdSplashTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.CotiRoutes;
import stubs.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class OTAdNativeTest {

    /**
     * Callbacks may arrive on background threads while the test reads the list, hence a
     * thread-safe list.
     */
    private final List<Object> got = new CopyOnWriteArrayList<>();
    private final OTAdMultiNativeCallback callback = new OTAdMultiNativeCallback() {
        public void onGetNatives(List<OTAdNative> natives, String json) { got.add(natives); got.add(json); }
        public void onError(String text, String json) { got.add("error"); got.add(json); }
    };

    @Test
    public void nativeAdsArriveForEachPositionAndTheirImpressionsAreReported() throws Exception {
        ReplacementServer.start();
        // Two positions in one request are expected to give two ads.
        OTAdNative.requestNativeAds(RuntimeEnvironment.getApplication(), Arrays.asList("12", "34"), callback);
        waitFor(() -> !got.isEmpty());
        assertEquals(2, ((List<?>) got.get(0)).size());
        // The JSON text holds one object per ad, in the order of the requested positions, so the
        // second entry belongs to position "34".
        List<Map<String, Object>> ads = new Gson().fromJson((String) got.get(1), new TypeToken<List<Map<String, Object>>>() {}.getType());
        assertEquals("34", ads.get(1).get("ad_pos_id"));
        assertTrue(((OTAdNative) ((List<?>) got.get(0)).get(0)).getJson().contains("\"title\":\"Spring tea from the hills\""));
        List<String> tokens = new ArrayList<>();
        // Collects each ad's token, which is what an impression is reported by.
        for (Map<String, Object> ad : ads) tokens.add((String) ad.get("token"));
        OTAdNative.invokeImpressions(tokens);
        // Impressions are sent in the background, so the test waits until the stub server has
        // recorded every token.
        waitFor(() -> CotiRoutes.impressions.containsAll(tokens));
    }

    @Test
    public void aRequestWithNoAdPositionAnswersThroughTheErrorCallback() {
        // No server is started and there is no wait, so the error callback must run before
        // requestNativeAds returns.
        OTAdNative.requestNativeAds(RuntimeEnvironment.getApplication(), Arrays.asList(""), callback);
        assertEquals(Arrays.asList("error", "No call Api"), got);
    }

    @Test
    public void twoOverlappingRequestsBothGetTheirAds() throws Exception {
        ReplacementServer.start();
        OTAdNative.requestNativeAds(RuntimeEnvironment.getApplication(), Arrays.asList("12"), callback);
        OTAdNative.requestNativeAds(RuntimeEnvironment.getApplication(), Arrays.asList("34"), callback);
        // Two successful requests add two entries each, so four entries means both answered.
        waitFor(() -> got.size() == 4);
        assertFalse(got.toString(), got.contains("error"));
    }
}
