/*
 * Opens the home screen as its tab starts it and checks one channel's news list. The first page
 * plus the page loaded at its end give six titles in order. A pull down shows the refresh header
 * and, once done, keeps the same first title. HomeTestSupport.waitFor moves the clock while it
 * waits, so timed loads also complete.
 */
package com.brirozo.news.ui;

import static com.brirozo.news.ui.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brirozo.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() throws Exception {
        // Besides the old app's set-up, this clears each listed manager's static self-typed field,
        // so the singletons are rebuilt as in a new process.
        HomeTestSupport.setUp();
    }

    @Test
    public void aChannelShowsItsNewsLoadsMoreAtItsEndAndRefreshes() throws Exception {
        HomeActivity home = HomeTestSupport.openHome();
        PullToRefreshListView list = HomeTestSupport.channel(home, "本地").getListView();
        // The first page holds five; its end is in view, so the next page follows.
        waitFor(() -> HomeTestSupport.titles(list.getListView()).size() == 6);
        assertEquals("District school wins the choir prize", HomeTestSupport.titles(list.getListView()).get(0));
        assertEquals("Library keeps its doors open late", HomeTestSupport.titles(list.getListView()).get(5));

        // pull sends a down at y 10, five moves each 118 px further ((600 - 10) / 5), and an up at
        // y 600. That drag shows the header.
        HomeTestSupport.pull(list, 10, 600);
        assertTrue(list.isHeaderShown());
        // The refresh is asynchronous, so the first title is compared only after it ends.
        waitFor(() -> !list.isRefreshing());
        assertEquals("District school wins the choir prize", HomeTestSupport.titles(list.getListView()).get(0));
    }
}
