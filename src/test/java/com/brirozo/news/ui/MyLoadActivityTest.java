/*
 * Checks deleting downloads on MyLoadActivity. openDownloads serializes the given downloads to the
 * file MediaDownLoadManager reads, then opens the screen through the my page's download entry. One
 * test selects all videos and deletes them. The other ticks one audio row and deletes only that.
 * Both read what remains back through MediaDownLoadManager.
 */
package com.brirozo.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.manager.MediaDownLoadManager;
import com.brirozo.news.R;
import com.brirozo.pulltorefresh.library.PullToRefreshListView;
import com.brirozo.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class MyLoadActivityTest {

    @Before
    public void setUp() throws Exception {
        ReplacementServer.start();
        // Clears the static manager before each test, so downloads written by one test's
        // openDownloads are not served from an instance built in an earlier test.
        MediaDownLoadManager.manager = null;
    }

    /**
     * One download as a NewsGroup holding a single GroupData; for example, ("201", "video") gives
     * id 201 with short title "video 201".
     */
    private static NewsGroup download(String id, String type) {
        GroupData data = new GroupData();
        data.setId(id);
        data.setType(type);
        data.setShort_title(type + " " + id);
        NewsGroup group = new NewsGroup();
        group.setGroup_data(new ArrayList<GroupData>(Arrays.asList(data)));
        return group;
    }

    /** These downloaded earlier, kept where the download manager keeps them; the my page opens my downloads. */
    private static MyLoadActivity openDownloads(NewsGroup... downloaded) {
        // Written before any screen is built, so the download screen finds these entries when it
        // opens.
        FileUtils.serializeObject(FileUtils.getDownloadFileUrl(MediaDownLoadManager.MEDIA_DIR),
                new ArrayList<NewsGroup>(Arrays.asList(downloaded)));
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        my.findViewById(R.id.menu_download_layout).performClick();
        // Built from the intent the my page started, so the screen opens exactly as the menu click
        // launches it.
        return Robolectric.buildActivity(MyLoadActivity.class, shadowOf(my).getNextStartedActivity()).setup().get();
    }

    @Test
    public void editSelectAllAndDeleteEmptiesTheDownloadedVideos() {
        MyLoadActivity load = openDownloads(download("201", "video"), download("202", "video"));

        load.findViewById(R.id.myload_tab_shi).performClick();
        // Runs the work the tab switch posted to the main looper before editing begins.
        shadowOf(Looper.getMainLooper()).idle();
        load.findViewById(R.id.next_layout).performClick();
        // The edit button puts the screen in state 2; after the delete it must be back in 0.
        assertEquals(2, load.getState());
        load.cb_selectall.performClick();
        assertTrue(load.rl_delete.isEnabled());
        load.rl_delete.performClick();

        assertEquals(0, load.getState());
        // Select all followed by delete must leave no video download at all.
        assertTrue(MediaDownLoadManager.getInStance(20).getMediaDownloadInfo("video").isEmpty());
    }

    @Test
    public void oneTickedAudioCanBeDeleted() {
        MyLoadActivity load = openDownloads(download("301", "audio"), download("302", "audio"));

        load.findViewById(R.id.next_layout).performClick();
        ListView list = ((PullToRefreshListView) load.findViewById(R.id.myload_ting_listview)).getListView();
        // The pull-to-refresh list wraps its adapter with headers; the wrapped adapter indexes the
        // data rows from 0 without the header offset.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The row order is not assumed: the test reads which download sits in row 0 before ticking
        // it.
        String ticked = ((NewsGroup) rows.getItem(0)).getGroup_data().get(0).getId();
        rows.getView(0, null, list).findViewById(R.id.myload_check).performClick();
        // The delete button shows the ticked count in brackets, "(1)" for one row.
        assertEquals("(1)", load.getTv_delete_number().getText().toString());
        assertTrue(load.rl_delete.isEnabled());
        load.rl_delete.performClick();

        List<NewsGroup> left = MediaDownLoadManager.getInStance(10).getMediaDownloadInfo("audio");
        assertEquals(1, left.size());
        // The survivor is the other download: if 301 was ticked, 302 must remain, and the other
        // way round.
        assertEquals("301".equals(ticked) ? "302" : "301", left.get(0).getGroup_data().get(0).getId());
    }
}
