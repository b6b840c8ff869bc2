/*
 * Tracks the single inline video player in a list. create adds a ListVideoView2 to a given
 * container and records the item id and position, and isCreate compares an item with that id.
 * clear and stop pause the player, empty the container and show the play button and cover image
 * again. The views are shared through a map filled by setContainer, setBtnPlay and setPic, and
 * clear then forgets them along with the id.
 */
package com.brirozo.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brirozo.entry.GroupData;
import com.brirozo.news.widget.ListVideoView2;
import com.brirozo.utils.CommonUtils;
import com.brirozo.utils.MLog;

import java.util.HashMap;

public class VideoViewManager {
	public final static String PIC = "pic";
	public final static String BTNPLAY = "btnPlay";
	public final static String CONTAINER = "container";
	public static VideoViewManager manager = null;
	public String playVideoId = "";
	public int currentIndex;
	public HashMap<String, Object> map = new HashMap<String, Object>();

	public static VideoViewManager getInstance() {
		if (manager == null) {
			manager = new VideoViewManager();
		}
		return manager;
	}

	private VideoViewManager() {
	}

	public void setContainer(LinearLayout container) {
		map.put(CONTAINER, container);
	}

	public void setBtnPlay(View btnPlay) {
		map.put(BTNPLAY, btnPlay);
	}

	public void setPic(ImageView pic) {
		map.put(PIC, pic);
	}

	public void clear() {
		MLog.s("BaseTypeVideo4Template:clear");
		if (map!=null&&map.size() > 0) {
			LinearLayout container = (LinearLayout) map.get(CONTAINER);
			if (container != null) {
				// Only the child at index 0 is cast to ListVideoView2 and paused, so that slot
				// must hold the player.
				if (container.getChildCount() > 0) {
					ListVideoView2 videoView = (ListVideoView2) container
							.getChildAt(0);
					videoView.pause();
				}
				container.removeAllViews();
			}
			View btnPlay = (View) map.get(BTNPLAY);
			if (btnPlay != null) {
				btnPlay.setVisibility(View.VISIBLE);
			}
			ImageView img = (ImageView) map.get(PIC);
			if (img != null) {
				img.setVisibility(View.VISIBLE);
			}
		}

		// With the id reset to empty, isCreate is false for every item whose id is non-empty.
		playVideoId = "";
		map.clear();
	}

	/**
	 * 创建播放界面，无网络且非下载时不创建
	 */
	public void create(Context context, ViewGroup vp,GroupData data,boolean isDownLoad,int position) {
		// Without a network, only downloaded videos get a player. Otherwise nothing is added and
		// playVideoId keeps its earlier value.
		if(!isDownLoad&&!CommonUtils.isNetworkConnected()){
			return;
		}
		ListVideoView2 videoView = new ListVideoView2(context);
		videoView.setDownload(isDownLoad);
		videoView.setTitle(data.getShort_title());
		videoView.setVideoPath(data.getVideo_link_1());
		vp.addView(videoView);
		// The id recorded here is what isCreate compares against until clear runs.
		playVideoId = data.getId();
		currentIndex=position;
	}

	/**
	 * 停止播放的任务
	 */
	public void stop() {
		clear();
	}

	/**
	 * 只是判断是否有了播放界面了
	 */
	public boolean isCreate(GroupData data) {
		return playVideoId.equals(data.getId());
	}
}
