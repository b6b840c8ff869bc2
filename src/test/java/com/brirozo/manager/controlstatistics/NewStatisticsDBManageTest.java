/*
 * Works with NewStatisticsDBManage's singleton over the LitePal tables for Advert, Share and Quit
 * rows: setters insert, getters read back, getAllCount totals and setEmpty clears. The first test
 * mixes two row kinds with a direct DataSupport update, so the getters must see changes made
 * outside the manager. The second shows setQuit refusing a row whose ctime is already stored while
 * accepting a later one.
 */
package com.brirozo.manager.controlstatistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.brirozo.manager.controlstatistics.dbbeen.Advert;
import com.brirozo.manager.controlstatistics.dbbeen.Quit;
import com.brirozo.manager.controlstatistics.dbbeen.Share;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

/** The statistics rows as ControlDb stores them through NewStatisticsDBManage, and reads them for the upload. */
@RunWith(RobolectricTestRunner.class)
public class NewStatisticsDBManageTest {

    /**
     * Rows are turned into JSON trees so their fields are checked by serialized names such as
     * ad_id and state.
     */
    private static final Gson GSON = new Gson();
    private final NewStatisticsDBManage db = NewStatisticsDBManage.getInstance();

    @Test
    public void rowsAreStoredReadBackCountedAndEmptied() {
        Advert shown = new Advert();
        shown.setEvent_name("AD_SHOW");
        shown.setAd_id("216");
        // Each insert gets its own copy, giving the two advert rows counted below.
        assertTrue(db.setAdvert((Advert) shown.clone()));
        assertTrue(db.setAdvert((Advert) shown.clone()));
        Share share = new Share();
        share.setIdentifier("TENCENT.WX");
        // Endtime "1" is the key the DataSupport update below selects on.
        share.setEndtime("1");
        db.setShare(share);
        ContentValues done = new ContentValues();
        done.put("state", "success");
        // The state is changed through LitePal directly, not through the manager, so getShare must
        // read current table contents.
        DataSupport.updateAll(Share.class, done, "endtime=?", "1");

        assertEquals(2, db.getAdvert().size());
        // Index 1 is the second copy; both carry ad_id "216".
        assertEquals("216", GSON.toJsonTree(db.getAdvert().get(1)).getAsJsonObject().get("ad_id").getAsString());
        assertEquals("success", GSON.toJsonTree(db.getShare().get(0)).getAsJsonObject().get("state").getAsString());
        // Two adverts plus one share give 3, so the count spans several tables.
        assertEquals(3, db.getAllCount());
        db.setEmpty();
        assertEquals(0, db.getAllCount());
    }

    @Test
    public void aQuitIsStoredOncePerTime() {
        Quit quit = new Quit();
        // Ctime is a millisecond time held as a string.
        quit.setCtime("1700000000000");
        quit.setDestation("HOME");
        assertTrue(db.setQuit(quit));
        Quit again = new Quit();
        again.setCtime("1700000000000");
        // Refused for the repeated ctime alone, even though this row has no destation set.
        assertFalse(db.setQuit(again));
        Quit later = new Quit();
        later.setCtime("1700000000500");
        // 500 ms later, so the ctime differs and the row is accepted.
        assertTrue(db.setQuit(later));
        assertEquals(2, db.getQuit().size());
        // Two rows, confirming the refused one was not stored, and the first stored row comes back
        // first.
        assertEquals("1700000000000", db.getQuit().get(0).getCtime());
    }
}
