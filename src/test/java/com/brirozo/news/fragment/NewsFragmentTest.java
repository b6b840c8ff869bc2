/*
 * Drives the home screen's news channel through HomeTestSupport. It covers the first page of six
 * news rows, a native ad that joins the list on the next pull and reports an impression once
 * drawn, the screen each kind of row opens, and a pull with no network. Loading runs on other
 * threads, so each step waits for the state on screen rather than for a fixed time.
 */
package com.brirozo.news.fragment;

import static com.brirozo.news.ui.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.brirozo.manager.ADManager;
import com.brirozo.news.ui.HomeActivity;
import com.brirozo.news.ui.HomeTestSupport;
import com.brirozo.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.CotiRoutes;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    @Before
    public void setUp() throws Exception {
        HomeTestSupport.setUp();
        // Impressions are collected in a static list, so emptying it keeps an earlier test's
        // reports out of this one.
        CotiRoutes.impressions.clear();
    }

    @Test
    public void theNewsListCarriesItsNativeAdReportsItAndOpensItsPage() throws Exception {
        HomeActivity home = HomeTestSupport.openHome();
        PullToRefreshListView list = HomeTestSupport.channel(home, "要闻").getListView();
        waitFor(() -> titled(list.getListView()) == 6);
        // The ad asked for with the first page takes its place in the list (a row with no title) from the next refresh on.
        waitFor(() -> !ADManager.getInstance().advert.isEmpty());
        // After this pull has refreshed the list, the ad row, whose title is null, is among the
        // rows.
        HomeTestSupport.pull(list, 10, 600);
        waitFor(() -> HomeTestSupport.titles(list.getListView()).contains(null));
        // The user scrolls down to it: the list draws its row.
        ListView rows = list.getListView();
        View ad = null;
        // Rows are built from the adapter, one per position with no view to reuse, until one shows
        // the ad's text; if none does, ad stays null and the click below fails.
        for (int i = 0; ad == null && i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            ad = HomeTestSupport.shows(row, "Spring tea from the hills") ? row : null;
        }
        waitFor(() -> !CotiRoutes.impressions.isEmpty());
        // The first impression reported is for position 3, as its "pos3-" prefix shows.
        assertTrue(CotiRoutes.impressions.get(0).startsWith("pos3-"));

        ad.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("com.brirozo.news.ui.LoadingAdWebActivity", next.getComponent().getClassName());
        assertEquals("http://ads.example/pub/page?pos=3", next.getStringExtra("articleid"));
    }

    @Test
    public void aTopicRowOpensTheTopicAnAlbumRowTheAlbumAWebRowThePage() throws Exception {
        HomeActivity home = HomeTestSupport.openHome();
        ListView rows = HomeTestSupport.channel(home, "要闻").getListView().getListView();
        waitFor(() -> titled(rows) == 6);
        // Each entry holds the row's title, the simple name of the activity it should open, the
        // extra to read and that extra's expected value.
        String[][] opens = {{"River crossings", "SubjectActivity", "articleid", "201"},
            {"Harbour stories", "ListenSubjectListActivity", "articleid", "301"},
            {"Visitor's guide", "AdWebActivity", "jump_url", "http://m.newsapp.example/guide.html"}};
        for (String[] open : opens) {
            View row = null;
            // The loop has no bound of its own: a title that is not in the list runs past the
            // adapter's last row and fails there.
            for (int i = 0; row == null; i++) {
                View shown = rows.getAdapter().getView(i, null, rows);
                row = HomeTestSupport.shows(shown, open[0]) ? shown : null;
            }
            View tapped = row;
            // A one-element array lets the lambda hand the started intent out; tapped is a final
            // copy of row for the same reason.
            Intent[] next = new Intent[1];
            // a second tap within 200 ms of the last start is dropped, so tap until the screen starts
            waitFor(() -> {
                tapped.performClick();
                return (next[0] = shadowOf(home).getNextStartedActivity()) != null;
            });
            assertEquals("com.brirozo.news.ui." + open[1], next[0].getComponent().getClassName());
            assertEquals(open[3], next[0].getStringExtra(open[2]));
        }
    }

    @Test
    public void pullingWithNoNetworkShowsItsMessage() throws Exception {
        HomeActivity home = HomeTestSupport.openHome();
        PullToRefreshListView list = HomeTestSupport.channel(home, "要闻").getListView();
        waitFor(() -> titled(list.getListView()) == 6);
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the app see no connection when the pull starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeTestSupport.pull(list, 10, 600);
        assertEquals("网络不给力!", ShadowToast.getTextOfLatestToast());
        waitFor(() -> !list.isRefreshing());
        // The failed pull leaves the six rows already shown.
        assertEquals(6, titled(list.getListView()));
    }

    /** The list's news rows (an ad row, untitled, may come with the first page when its request answers first). */
    private static long titled(ListView rows) {
        // The count runs over a stream of titles, so six news rows and one ad row give 6.
        return HomeTestSupport.titles(rows).stream().filter(java.util.Objects::nonNull).count();
    }
}
