/*
 * Tests the channel editor reached from the home's sort button. One test moves a channel from the
 * more-channels grid into the chosen list. The other drags a chosen channel to an earlier slot.
 * After each change the editor returns RESULT_OK to the home, and the test waits for the
 * navigation bar to reflect the change. openEditor captures the start-for-result intent, so the
 * editor is built from it and its result is fed back by hand.
 */
package com.brirozo.news.ui;

import static com.brirozo.news.ui.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.brirozo.news.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelSelectedActivityTest {

    @Before
    public void setUp() throws Exception {
        // Home screen state is prepared before each test.
        HomeTestSupport.setUp();
    }

    /**
     * Scans the adapter items in order and compares each TopChannel name. It returns the first
     * matching index, or -1 when the name is absent, which is how removal and new order are
     * asserted.
     */
    private static int position(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((com.brirozo.entry.TopChannel) grid.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    /** The home's sort button, once its channels show, opens the channel editor for its result. */
    private static ShadowActivity.IntentForResult openEditor(HomeActivity home) throws InterruptedException {
        // Waiting for the local channel label ensures the channel list has loaded before the sort
        // button is pressed.
        waitFor(() -> HomeTestSupport.shows(home.findViewById(R.id.news_list_navigation), "本地"));
        home.findViewById(R.id.btn_sort).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ChannelSelectedActivity.class.getName(), opened.intent.getComponent().getClassName());
        return opened;
    }

    @Test
    public void aChannelTakenFromMoreChannelsShowsOnTheHome() throws Exception {
        HomeActivity home = HomeTestSupport.openHome();
        ShadowActivity.IntentForResult opened = openEditor(home);

        ChannelSelectedActivity editor = Robolectric.buildActivity(ChannelSelectedActivity.class, opened.intent).setup().get();
        GridView more = (GridView) editor.findViewById(R.id.other_gridview);
        int help = position(more, "帮帮");
        // Tapping the channel's cell in the more grid must take it out of that grid, so its
        // position becomes -1.
        more.performItemClick(more.getChildAt(help), help, more.getAdapter().getItemId(help));
        assertEquals(-1, position(more, "帮帮"));
        // Pressing back sets RESULT_OK. The home receives the result only through receiveResult
        // below, because Robolectric does not deliver it automatically.
        editor.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        shadowOf(home).receiveResult(opened.intent, Activity.RESULT_OK, null);
        waitFor(() -> HomeTestSupport.shows(home.findViewById(R.id.news_list_navigation), "帮帮"));
    }

    /** A finger on the centre of a cell of the grid. */
    private static void touch(GridView grid, int action, int position, long time) {
        // The event is placed at the centre of the cell in grid coordinates, with the same down
        // time and event time.
        View cell = grid.getChildAt(position);
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time, action,
                (cell.getLeft() + cell.getRight()) / 2f, (cell.getTop() + cell.getBottom()) / 2f, 0));
    }

    @Test
    public void aChannelDraggedToAnotherPlaceTakesItThereOnTheHome() throws Exception {
        HomeActivity home = HomeTestSupport.openHome();
        ShadowActivity.IntentForResult opened = openEditor(home);
        ChannelSelectedActivity editor = Robolectric.buildActivity(ChannelSelectedActivity.class, opened.intent).setup().get();
        // The chosen-channels grid is the second child of the channel_top_grid group.
        GridView mine = (GridView) ((ViewGroup) editor.findViewById(R.id.channel_top_grid)).getChildAt(1);
        String second = ((com.brirozo.entry.TopChannel) mine.getAdapter().getItem(1)).getName();
        String fourth = ((com.brirozo.entry.TopChannel) mine.getAdapter().getItem(3)).getName();

        // Idling lets the grid lay out its cells, because touch needs their real bounds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // laid out on the next frames
        long t = SystemClock.uptimeMillis();
        // Pressing cell 3 and idling past both the tap and long-press timeouts puts the grid into
        // drag mode. Moving to cell 1 and releasing drops the channel there. The fourth channel
        // ends up at index 1 and the second shifts to index 2.
        touch(mine, MotionEvent.ACTION_DOWN, 3, t);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
        touch(mine, MotionEvent.ACTION_MOVE, 1, t + 1000);
        touch(mine, MotionEvent.ACTION_UP, 1, t + 1100);
        assertEquals(1, position(mine, fourth));
        assertEquals(2, position(mine, second));
        editor.onBackPressed();

        shadowOf(home).receiveResult(opened.intent, Activity.RESULT_OK, null);
        List<String> shown = new ArrayList<>();
        // The navigation texts are collected again on each poll until the fourth channel sits
        // directly before the second.
        waitFor(() -> {
            shown.clear();
            HomeTestSupport.texts(home.findViewById(R.id.news_list_navigation), shown);
            return shown.indexOf(fourth) >= 0 && shown.indexOf(fourth) + 1 == shown.indexOf(second);
        });
    }
}
