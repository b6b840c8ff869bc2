/*
 * Fetches a listen-subject list from the activity's URL and, on success, rebuilds the audio
 * playlist, wires the share and collect header, loads the header picture, fills the list adapter
 * and caches the result to file. getData must run first, because it captures the list view,
 * adapter, pDir and key that the result listener reads later. The fields data, shareAndCollectData
 * and picUrl are set in setAudioView and read by showView and downloadPic, so the call order in
 * onFinish matters.
 */
package com.brirozo.news.controller;

import android.view.View;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;
import com.brirozo.action.file.SaveListenSubjectResultByFile;
import com.brirozo.action.web.GetListenSubjectByWeb;
import com.brirozo.base.App;
import com.brirozo.controller.ActionController;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.manager.SystemManager;
import com.brirozo.news.R;
import com.brirozo.news.adapter.ListenAudioListAdapter;
import com.brirozo.news.listener.OnPreClickListener;
import com.brirozo.news.ui.ListenSubjectListActivity;
import com.brirozo.news.widget.CollectView;
import com.brirozo.news.widget.MyImageView;
import com.brirozo.news.widget.ShareButton;
import com.brirozo.pulltorefresh.library.PullToRefreshListView;
import com.brirozo.utils.AudioUtils;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.ImageUtils;
import com.brirozo.utils.StatisticUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ListenSubjectWebController {

	private ArrayList<NewsGroup> data;
	private ListenSubjectListActivity context;
	private ListenAudioListAdapter adapter;
	private PullToRefreshListView pullToRefreshListView;
	private String pDir, key;
	private GroupData shareAndCollectData;
	private String picUrl;
	private ShareButton btnShare;
	private CollectView btnCollect;
	private MyImageView myImageView;

	public ListenSubjectWebController(ListenSubjectListActivity context) {
		this.context = context;
	}

	/**
	 * Takes the views and cache location from the activity before posting the request so the
	 * listener callbacks can use them.
	 */
	public void getData() {
		pullToRefreshListView = context.getListView();
		adapter = context.getAdapter();
		pDir = context.getpDir();
		key = context.getKey();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("url", context.getUrl());
		ShowListenSubjectResultListener resultListener = new ShowListenSubjectResultListener();
		ActionController.postWeb(context, GetListenSubjectByWeb.class, params,
				resultListener);
	}

	class ShowListenSubjectResultListener implements IResultListener {

		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(Map<String, Object> result) {
			data = (ArrayList<NewsGroup>) result.get("data");
			// setAudioView runs before downloadPic because it sets picUrl from the style "2"
			// group; without such a group picUrl keeps its earlier value, which is null on the
			// first load.
			setAudioView();
			downloadPic();
			showView();
			// pDir and key go into the result map itself, so that same map serves as the save
			// parameters and saveData reads "key" back from it.
			result.put("path_dir", pDir);
			result.put("key", key);

			// The result is cached only when CheckUtils reports pDir as non-empty.
			if (CheckUtils.isNoEmptyStr(pDir)) {
				saveData(result);
			}
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onFail(int errorCode) {
			// On failure only the pull-to-refresh indicator is stopped, and the list keeps
			// whatever it showed before.
			pullToRefreshListView.onRefreshComplete();
		}

		@Override
		public void isHasMoreData(boolean hasMoreData) {
		}

	}

	private void showView() {
		adapter.setNewsGroups(data);
		// While audio is playing, the row of the current track is selected so the list matches
		// playback.
		if (DDAudioManager.getInstance(App.getInstance()).isPlaying()) {
			adapter.setSelectedPosition(DDAudioManager
					.getInstance(App.getInstance()).getCurrentMusicPosition());
		}
		pullToRefreshListView.onRefreshComplete();
	}

	/**
	 * Stores the fetch time under the key in SystemManager, then queues the file save with a null
	 * listener, so the outcome of the save is not reported here.
	 */
	private void saveData(Map<String, Object> result) {
		String mKey = (String) result.get("key");
		SystemManager.getInstance().setItemNewsInterval(mKey,
				System.currentTimeMillis());
		ActionController.postFile(context, SaveListenSubjectResultByFile.class,
				result, null);
	}

	public void setAudioView() {

		// Starts empty, so null data or a list without a style "1" group hands the player an empty
		// playlist.
		ArrayList<Music> musicList = new ArrayList<Music>();
		if (data != null) {
			// style "1" holds the audio items, style "2" the header used for share and collect
			for (int i = 0; i < data.size(); i++) {
				if ("1".equals(data.get(i).getGroup_style())) {
					// Each style "1" group replaces musicList, so with several such groups the
					// last one wins.
					musicList = AudioUtils.getMusicList(data.get(i)
							.getGroup_data(), context.getNewsLink());
				} else if ("2".equals(data.get(i).getGroup_style())) {
					// Only the first item of the header group and its first image are used, so
					// get(0) requires at least one of each.
					shareAndCollectData = data.get(i).getGroup_data().get(0);
					picUrl = shareAndCollectData.getImage().get(0);
					setShareData(i);
					setCollectData(i);
					context.setHeadGroudData(shareAndCollectData);
				}
			}
		}

		// After the playlist is replaced, playback resumes at the new position of the current
		// track when AudioUtils finds it in the list, and otherwise at position 0.
		DDAudioManager.getInstance(App.getInstance()).reFreshMusicList(
				musicList);
		Music music = DDAudioManager.getInstance(App.getInstance())
				.getCurrentMusic();
		if (!AudioUtils.isContainMusic(music)) {
			DDAudioManager.getInstance(App.getInstance()).playByPosition(0);
		} else {
			DDAudioManager.getInstance(App.getInstance())
					.playByPosition(
							AudioUtils.getCurrentMusicPositionFromNewList(
									context, music));
		}

	}

	/**
	 * Wires the share button only when the activity supplies one and header data exists, and logs
	 * a click statistic before each share click.
	 */
	private void setShareData(int i) {
		btnShare = context.getShareButton();
		if (btnShare != null && shareAndCollectData != null) {
			btnShare.setData(shareAndCollectData);
			btnShare.setOnPreClickListener(new OnPreClickListener() {

				@Override
				public void onPreClick(View v) {
					StatisticUtils.setClickDb("AUDIO_SUBJECT_SHARE_BTN");
				}
			});
		}
	}

	/**
	 * Wires the collect button the same way as the share button, with its own statistic name.
	 */
	private void setCollectData(int i) {
		btnCollect = context.getCollectView();

		if (btnCollect != null && shareAndCollectData != null) {
			btnCollect.setData(shareAndCollectData);
			btnCollect.setOnPreClickListener(new OnPreClickListener() {

				@Override
				public void onPreClick(View v) {
					StatisticUtils.setClickDb("AUDIO_SUBJECT_FAVORITE_BTN");
				}
			});
		}

	}

	/**
	 * Loads picUrl into the activity's header image view through ImageUtils, passing
	 * listen_head_sample as the drawable resource.
	 */
	private void downloadPic() {
		myImageView = context.getImageView();
		ImageUtils.loadBitmapOnlyWifi(picUrl, myImageView, false,
				R.drawable.listen_head_sample);

	}

}
