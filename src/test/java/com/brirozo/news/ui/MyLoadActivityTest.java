package com.brirozo.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.manager.MediaDownLoadManager;
import com.brirozo.news.R;
import com.brirozo.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import stubs.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class MyLoadActivityTest {

    @Before
    public void setUp() throws Exception {
        ReplacementServer.start();
        MediaDownLoadManager.manager = null;
    }

    private static NewsGroup video(String id) {
        GroupData data = new GroupData();
        data.setId(id);
        data.setType("video");
        data.setShort_title("video " + id);
        NewsGroup group = new NewsGroup();
        group.setGroup_data(new ArrayList<GroupData>(Arrays.asList(data)));
        return group;
    }

    @Test
    public void editSelectAllAndDeleteEmptiesTheDownloadedVideos() {
        // two videos downloaded earlier, kept where the download manager keeps them
        FileUtils.serializeObject(FileUtils.getDownloadFileUrl(MediaDownLoadManager.MEDIA_DIR),
                new ArrayList<NewsGroup>(Arrays.asList(video("201"), video("202"))));
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        my.findViewById(R.id.menu_download_layout).performClick();
        Intent opened = shadowOf(my).getNextStartedActivity();
        MyLoadActivity load = Robolectric.buildActivity(MyLoadActivity.class, opened).setup().get();

        load.findViewById(R.id.myload_tab_shi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        load.findViewById(R.id.next_layout).performClick();
        assertEquals(2, load.getState());
        load.cb_selectall.performClick();
        assertTrue(load.rl_delete.isEnabled());
        load.rl_delete.performClick();

        assertEquals(0, load.getState());
        assertTrue(MediaDownLoadManager.getInStance(20).getMediaDownloadInfo("video").isEmpty());
    }
}
