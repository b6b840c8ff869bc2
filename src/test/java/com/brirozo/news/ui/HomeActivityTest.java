package com.brirozo.news.ui;

import static com.brirozo.news.ui.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirozo.activity.OldAppTestSupport;
import com.brirozo.news.R;
import com.brirozo.news.fragment.BaseListFragment;
import com.brirozo.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() throws Exception {
        OldAppTestSupport.setUp();
    }

    /** The home tab's screen, as the tab bar starts it. */
    static HomeActivity openHome() {
        HomeTabActivity tabs = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        Intent home = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag("home")).getContentAsIntent();
        return Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    }

    static BaseListFragment channel(HomeActivity home, String name) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        View nav = home.findViewById(R.id.news_list_navigation);
        List<View> found = new ArrayList<>();
        nav.findViewsWithText((ArrayList<View>) (List<?>) found, name, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        return (BaseListFragment) ((com.brirozo.news.adapter.MyPagerAdapter) pager.getAdapter()).getFragments().get(pager.getCurrentItem());
    }

    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof com.brirozo.entry.NewsGroup) {
                titles.add(((com.brirozo.entry.NewsGroup) item).getGroup_data().get(0).getTitle());
            }
        }
        return titles;
    }

    static void pull(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 6, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    @Test
    public void aChannelShowsItsNewsLoadsMoreAtItsEndAndRefreshes() throws Exception {
        HomeActivity home = openHome();
        PullToRefreshListView list = channel(home, "本地").getListView();
        // The first page holds five; its end is in view, so the next page follows.
        waitFor(() -> titles(list.getListView()).size() == 6);
        assertEquals("District school wins the choir prize", titles(list.getListView()).get(0));
        assertEquals("Library keeps its doors open late", titles(list.getListView()).get(5));

        pull(list, 10, 600);
        assertTrue(list.isHeaderShown());
        waitFor(() -> !list.isRefreshing());
        assertEquals("District school wins the choir prize", titles(list.getListView()).get(0));
    }
}
