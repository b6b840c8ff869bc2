package com.brirozo.news.ui;

import static com.brirozo.news.ui.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brirozo.news.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ChannelSelectedActivityTest {

    @Before
    public void setUp() throws Exception {
        HomeTestSupport.setUp();
    }

    private static int position(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((com.brirozo.entry.TopChannel) grid.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void aChannelTakenFromMoreChannelsShowsOnTheHome() throws Exception {
        HomeActivity home = HomeTestSupport.openHome();
        waitFor(() -> HomeTestSupport.shows(home.findViewById(R.id.news_list_navigation), "本地"));
        home.findViewById(R.id.btn_sort).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ChannelSelectedActivity.class.getName(), opened.intent.getComponent().getClassName());

        ChannelSelectedActivity editor = Robolectric.buildActivity(ChannelSelectedActivity.class, opened.intent).setup().get();
        GridView more = (GridView) editor.findViewById(R.id.other_gridview);
        int help = position(more, "帮帮");
        more.performItemClick(more.getChildAt(help), help, more.getAdapter().getItemId(help));
        assertEquals(-1, position(more, "帮帮"));
        editor.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        shadowOf(home).receiveResult(opened.intent, Activity.RESULT_OK, null);
        waitFor(() -> HomeTestSupport.shows(home.findViewById(R.id.news_list_navigation), "帮帮"));
    }
}
