/*
 * Reads a listening subject's grouped data from a file cache named by the activity's key and
 * directory. From it the code builds the audio playlist, wires the share and favorite buttons,
 * loads the header image and fills the adapter. getData takes the full path and also picks the
 * track to play. getDataWithNoPlay only refreshes the playlist and the adapter. Groups of style
 * "1" supply the music list, and groups of style "2" supply the share, favorite and picture data.
 */
package com.brirozo.news.controller;

import android.view.View;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;
import com.brirozo.action.file.GetListenSubjectResultByFile;
import com.brirozo.base.App;
import com.brirozo.controller.ActionController;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.news.R;
import com.brirozo.news.adapter.ListenAudioListAdapter;
import com.brirozo.news.listener.OnPreClickListener;
import com.brirozo.news.ui.ListenSubjectListActivity;
import com.brirozo.news.widget.CollectView;
import com.brirozo.news.widget.MyImageView;
import com.brirozo.news.widget.ShareButton;
import com.brirozo.utils.AudioUtils;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.ImageUtils;
import com.brirozo.utils.StatisticUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ListenSubjectFileController {
    private ArrayList<NewsGroup> newsList;
    private ListenSubjectListActivity context;
    private ListenAudioListAdapter adapter;
    /**
     * A single map is reused for every load, and initData overwrites key and path_dir each time.
     */
    private Map<String, Object> params;

    private ShareButton btnShare;
    private CollectView btnCollect;
    private MyImageView myImageView;
    private GroupData shareAndCollectData;
    /**
     * Set only from a style "2" group. Without one, downloadPic gets null or the value from an
     * earlier load.
     */
    private String picUrl;

    private String pDir = "";
    private String key = "";

    public ListenSubjectFileController(ListenSubjectListActivity context) {
        this.context = context;
        this.params = new HashMap<String, Object>();
        adapter = context.getAdapter();
    }

    public void getData() {
        // initData must run first so params hold the activity's current key and directory.
        initData();
        ListenSubjectFileResultListener resultListener = new ListenSubjectFileResultListener();
        ActionController.postFile(context,
                GetListenSubjectResultByFile.class, params, resultListener);
    }

    private void initData() {
        pDir = context.getpDir();
        key = context.getKey();
        params.put("key", key);
        params.put("path_dir", pDir);
    }

    class ListenSubjectFileResultListener implements IResultListener {

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish(Map<String, Object> result) {
            newsList = (ArrayList<NewsGroup>) result
                    .get("data");
            // Nothing happens for an empty list. setAudioView runs before downloadPic because it
            // is what sets picUrl.
            if (!CheckUtils.isEmptyList(newsList)) {
                setAudioView();
                downloadPic();
                showView();
            }
        }

        @Override
        public void onFail(int statusCode) {

        }

        @Override
        public void isHasMoreData(boolean hasMoreData) {
        }
    }

    private void showView() {
        adapter.setNewsGroups(newsList);
        // The playing track's position is highlighted only while audio is playing.
        if (DDAudioManager.getInstance(App.getInstance()).isPlaying()) {
            adapter.setSelectedPosition(DDAudioManager.getInstance(
                    App.getInstance()).getCurrentMusicPosition());
        }
    }

    /**
     * When several groups have style "1", each one replaces musicList, so the last such group
     * wins. A style "2" group takes its first item and that item's first image.
     */
    public void setAudioView() {
        ArrayList<Music> musicList = new ArrayList<Music>();
        if (this.newsList != null) {
            for (int i = 0; i < newsList.size(); i++) {
                if ("1".equals(newsList.get(i).getGroup_style())) {
                    musicList = AudioUtils.getMusicList(
                            newsList.get(i).getGroup_data(),
                            this.context.getNewsLink());
                } else if ("2".equals(newsList.get(i).getGroup_style())) {
                    shareAndCollectData = newsList.get(i).getGroup_data()
                            .get(0);
                    picUrl = shareAndCollectData.getImage().get(0);
                    setShareData(i);
                    setCollectData(i);
                }
            }
        }
        // The manager's list is replaced even when no style "1" group was found, in which case it
        // gets an empty list.
        DDAudioManager.getInstance(App.getInstance()).reFreshMusicList(
                musicList);
        Music music = DDAudioManager.getInstance(App.getInstance())
                .getCurrentMusic();
        // If the current track is not in the new list, playback starts at position 0. Otherwise it
        // plays that track at its index in the new list.
        if (!AudioUtils.isContainMusic(music)) {
            DDAudioManager.getInstance(App.getInstance()).playByPosition(0);
        } else {
            DDAudioManager.getInstance(App.getInstance()).playByPosition(
                    AudioUtils.getCurrentMusicPositionFromNewList(context,
                            music));
        }
    }

    /**
     * Builds the playlist the same way, but leaves playback, the buttons and the image alone. It
     * then fills the adapter without marking a selected position.
     */
    public void setAudioViewWithNoPlay() {
        ArrayList<Music> musicList = new ArrayList<Music>();
        if (this.newsList != null) {
            for (int i = 0; i < newsList.size(); i++) {
                if ("1".equals(newsList.get(i).getGroup_style())) {
                    musicList = AudioUtils.getMusicList(
                            newsList.get(i).getGroup_data(),
                            this.context.getNewsLink());
                }
            }
        }
        DDAudioManager.getInstance(App.getInstance()).reFreshMusicList(
                musicList);
        this.adapter.setNewsGroups(newsList);
    }

    /**
     * i is the index of the style "2" group. The button gets that group's first item, or nothing
     * if the activity has no share button. Its pre-click records AUDIO_SUBJECT_SHARE_BTN.
     */
    private void setShareData(int i) {
        btnShare = context.getShareButton();
        if (btnShare != null && shareAndCollectData != null) {
            btnShare.setData(newsList.get(i).getGroup_data().get(0));
            btnShare.setOnPreClickListener(new OnPreClickListener() {
                @Override
                public void onPreClick(View v) {
                    StatisticUtils
                            .setClickDb("AUDIO_SUBJECT_SHARE_BTN");
                }
            });
        }
    }

    /**
     * Same as setShareData for the favorite view, whose pre-click records
     * AUDIO_SUBJECT_FAVORITE_BTN.
     */
    private void setCollectData(int i) {
        btnCollect = context.getCollectView();
        if (btnCollect != null && shareAndCollectData != null) {
            btnCollect.setData(newsList.get(i).getGroup_data().get(0));
            btnCollect.setOnPreClickListener(new OnPreClickListener() {
                @Override
                public void onPreClick(View v) {
                    StatisticUtils
                            .setClickDb("AUDIO_SUBJECT_FAVORITE_BTN");
                }
            });
        }
    }

    private void downloadPic() {
        myImageView = context.getImageView();
        // picUrl is loaded into the activity's image view through ImageUtils.loadBitmapOnlyWifi,
        // with the listen_head_sample drawable passed as well.
        ImageUtils.loadBitmapOnlyWifi(picUrl, myImageView, false,
                R.drawable.listen_head_sample);
    }

    /**
     * Reads the same cache through the shared params map, but finishes through the listener that
     * does not start playback.
     */
    public void getDataWithNoPlay() {
        initData();
        ListenSubjectFileResultListener2 resultListener = new ListenSubjectFileResultListener2();
        ActionController.postFile(context,
                GetListenSubjectResultByFile.class, params, resultListener);
    }

    class ListenSubjectFileResultListener2 implements IResultListener {

        @Override
        public void onStart() {
        }

        /**
         * Only the list and playlist are refreshed here, and an empty list does nothing.
         */
        @Override
        public void onFinish(Map<String, Object> result) {
            newsList = (ArrayList<NewsGroup>) result
                    .get("data");
            if (!CheckUtils.isEmptyList(newsList)) {
                setAudioViewWithNoPlay();
            }
        }


        @Override
        public void onFail(int statusCode) {
        }

        @Override
        public void isHasMoreData(boolean hasMoreData) {
        }
    }

}
