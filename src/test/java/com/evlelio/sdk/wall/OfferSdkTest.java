/*
 * Launches the wall demo with publisher id 69 and follows the activity it starts. It then checks
 * the offer wall that appears: the category tabs, the rows of the first category, the rows after a
 * tab click, and a /wallreq request for publisher 69. The titles helper reads row titles from
 * whatever adapter the list holds at the moment it is called.
 */
package com.evlelio.sdk.wall;

import static com.evlelio.sdk.Screens.find;
import static com.evlelio.sdk.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evlelio.FtSdkAndroid4.TestWall;
import com.evlelio.sdk.base.data.HqContent;
import com.evlelio.sdk.base.sys.BaseActivity;
import com.evlelio.sdk.wall.view.WallSelectTitle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.server.EvlelioRoutes;
import stubs.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class OfferSdkTest {

    /**
     * Returns getAdViewParam1 of each adapter item in order; every item must be an HqContent, or
     * the cast throws. An empty adapter gives an empty list.
     */
    private static List<String> titles(ListAdapter rows) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            titles.add(((HqContent) rows.getItem(i)).getAdViewParam1());
        }
        return titles;
    }

    @Test
    public void theWallDemoOpensTheOfferWallWithItsCategoriesAndRows() throws Exception {
        ReplacementServer.start();
        TestWall demo = Robolectric.buildActivity(TestWall.class, new Intent().putExtra("pid", "69")).setup().get();
        // The demo starts the wall through an intent, so the test takes the next started activity
        // and loads its class by name instead of naming the screen type.
        Intent opened = shadowOf(demo).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(opened.getComponent().getClassName());
        // The wall screen must be a BaseActivity subclass.
        assertTrue(BaseActivity.class.isAssignableFrom(screen));
        Activity wall = Robolectric.buildActivity(screen, opened).setup().get();
        // Rows come after the server answers, so the wait covers both the list existing and its
        // adapter being set.
        waitFor(() -> find(wall.getWindow().getDecorView(), ListView.class) != null
                && find(wall.getWindow().getDecorView(), ListView.class).getAdapter() != null);

        ListView list = find(wall.getWindow().getDecorView(), ListView.class);
        WallSelectTitle firstTab = find(wall.getWindow().getDecorView(), WallSelectTitle.class);
        // The tabs are the WallSelectTitle children of the first tab's parent; other children of
        // that layout are skipped when collecting names.
        LinearLayout tabs = (LinearLayout) firstTab.getParent();
        List<String> categories = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i) instanceof WallSelectTitle) {
                categories.add(((WallSelectTitle) tabs.getChildAt(i)).getText().toString());
            }
        }
        assertEquals(List.of("游戏", "工具", "阅读"), categories);
        assertEquals(List.of("象棋大师", "飞行小队"), titles(list.getAdapter()));

        // Index 2 counts every child of the layout, not only tabs. The adapter is read again right
        // after the click with no wait, so the switch to the other rows must happen within the
        // click.
        tabs.getChildAt(2).performClick();
        assertEquals(List.of("手电筒", "记账本"), titles(list.getAdapter()));
        assertTrue(EvlelioRoutes.requests().stream().anyMatch(r -> r.startsWith("/wallreq?") && r.contains("publisherid=69")));
    }
}
