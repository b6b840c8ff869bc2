/*
 * Seeds one collected item through CollectManager and opens the favourites list from MyActivity's
 * menu. It checks that the list shows exactly that row with the empty view hidden, and that
 * tapping the row starts NewsDetailActivity.
 */
package com.brirozo.news.ui;

import static com.brirozo.news.ui.MyPageTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirozo.entry.CollectionItem;
import com.brirozo.manager.CollectManager;
import com.brirozo.news.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    @Before
    public void setUp() throws Exception {
        ReplacementServer.start();
        // Clearing the shared manager field before seeding keeps the expected row count tied to
        // this test's single item.
        CollectManager.collectManager = null;
    }

    @Test
    public void showsTheCollectedNewsAndOpensOne() {
        CollectionItem item = new CollectionItem();
        item.setNews_id("101");
        item.setNews_taget_id("101");
        item.setNews_type("news");
        item.setNews_redirect_url("1|101");
        item.setNews_title("City opens a new library");
        item.setTime("2026-12-16 09:00");
        // The item is added as COLLECT, the kind the favourites list shows.
        CollectManager.getInstance().add(item, CollectionItem.COLLECT);

        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        my.findViewById(R.id.menu_favorites_layout).performClick();
        // The favourites screen is built from the intent the menu click started, so any extras
        // MyActivity passes are kept.
        Intent opened = shadowOf(my).getNextStartedActivity();
        CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class, opened).setup().get();

        ListView list = (ListView) collection.findViewById(R.id.collection_list);
        assertEquals(1, list.getAdapter().getCount());
        // The row is built straight from the adapter, because the ListView may not have laid out
        // any children yet.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("City opens a new library", ((TextView) row.findViewById(R.id.collection_title)).getText().toString());
        assertEquals(View.GONE, collection.findViewById(R.id.collection_empty).getVisibility());
        // next returns the class name of the activity the tap started.
        list.performItemClick(row, 0, 0);
        assertEquals(NewsDetailActivity.class.getName(), next(collection));
    }
}
