/*
 * Records one click row through StatisticUtils, then checks StatisticsService against
 * ReplacementServer. With a network, starting the service posts the row to the STATISTICS route
 * and empties ControlDb. Without one, upload() returns false and the row stays. Each test compares
 * the STATISTICS list with the size it read just before the upload.
 */
package com.brirozo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.brirozo.manager.controlstatistics.ControlDb;
import com.brirozo.utils.StatisticUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.NewsApiRoutes;
import stubs.server.ReplacementServer;

/** The statistics the app records are uploaded by StatisticsService and then emptied. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsServiceTest {

    /**
     * ControlDb is a singleton also written by StatisticUtils and read by the service, so setUp
     * empties it to isolate each test.
     */
    private final ControlDb db = ControlDb.getInstance();

    @Before
    public void setUp() throws Exception {
        ReplacementServer.start();
        db.dbEmpty();
    }

    /**
     * Polls the condition every 25 ms up to 200 times, about 5 s, then asserts it once more so a
     * timeout fails the test.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
        }
        assertTrue(condition.call());
    }

    @Test
    public void storedClicksAreUploadedAndThenEmptied() throws Exception {
        // The wait covers a stored row that may land after setClickDb returns.
        StatisticUtils.setClickDb("MY_SETTING_BTN");
        waitFor(() -> db.getDataLength() == 1);
        int uploaded = NewsApiRoutes.STATISTICS.size();

        // startCommand runs onStartCommand; the upload and the emptying of the table are then
        // awaited.
        Robolectric.buildService(StatisticsService.class).create().startCommand(0, 1);

        waitFor(() -> db.getDataLength() == 0);
        assertEquals(uploaded + 1, NewsApiRoutes.STATISTICS.size());
        // The payload at index uploaded is the one this run sent; its data.click array holds the
        // stored event.
        JsonObject payload = NewsApiRoutes.STATISTICS.get(uploaded).getAsJsonObject();
        assertEquals("MY_SETTING_BTN", payload.getAsJsonObject("data").getAsJsonArray("click").get(0)
                .getAsJsonObject().get("event_name").getAsString());
        assertEquals("android", payload.get("platform").getAsString());
    }

    @Test
    public void withoutNetworkTheRowsAreKept() throws Exception {
        StatisticUtils.setClickDb("MY_COLLECT_BTN");
        waitFor(() -> db.getDataLength() == 1);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the service.
        shadowOf(cm).setActiveNetworkInfo(null);
        int uploaded = NewsApiRoutes.STATISTICS.size();

        StatisticsService service = Robolectric.buildService(StatisticsService.class).create().get();

        // upload is called directly rather than through a start command, so its false result can
        // be checked.
        assertEquals(false, service.upload());
        assertEquals(1, db.getDataLength());
        assertEquals(uploaded, NewsApiRoutes.STATISTICS.size());
    }
}
