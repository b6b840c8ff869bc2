/*
 * Remembers a start position per media id in memory, keeping one entry per id, and offers
 * shortcuts to stop the video and audio players. add replaces any earlier entry for the same id by
 * deleting it first, and getStartTime returns 0 when nothing matches. Nothing is saved to disk, so
 * positions last only as long as the singleton.
 */
package com.brirozo.manager;

import com.dd.music.audio.DDAudioManager;
import com.brirozo.base.App;
import com.brirozo.entry.MediaProgress;
import com.brirozo.utils.CheckUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 视频进度管理
 */
public class MediaProgressManager {

	public static MediaProgressManager mediaProgressManager = null;
	private ArrayList<MediaProgress> mediaProgressList = new ArrayList<MediaProgress>();

	public static MediaProgressManager getInstance() {
		if (mediaProgressManager == null) {
			mediaProgressManager = new MediaProgressManager();
		}
		return mediaProgressManager;
	}

	public void add(String id, int startTime) {
		MediaProgress object = new MediaProgress();
		object.setId(id);
		object.setStartTime(startTime);
		add(object);
	}

	/**
	 * Null objects and empty ids are ignored, so every stored entry has a usable id.
	 */
	public void add(MediaProgress object) {
		if (object == null) {
			return;
		}
		final String id = object.getId();
		if (CheckUtils.isEmptyStr(id)) {
			return;
		}
		dele(id);
		mediaProgressList.add(object);
	}

	public void dele(String id) {
		if (CheckUtils.isEmptyStr(id)) {
			return;
		}
		String tempId;
		MediaProgress temp;
		final Iterator<MediaProgress> array = mediaProgressList.iterator();
		// The loop indexes the list directly. The iterator never advances, so its hasNext only
		// guards against an empty list, and the size bound ends the loop. After a removal, i--
		// revisits the shifted element.
		for (int i = 0; array.hasNext() && i < mediaProgressList.size(); i++) {
			temp = mediaProgressList.get(i);
			if (temp == null) {
				continue;
			}
			tempId = temp.getId();
			if (CheckUtils.isEmptyStr(tempId)) {
				continue;
			}
			if (id.equals(tempId)) {
				mediaProgressList.remove(i);
				i--;
			}
		}
	}

	/**
	 * Scans all entries and keeps the last matching start time. If an exception interrupts the
	 * scan, whatever was found before it is returned.
	 */
	public int getStartTime(String id) {
		int startTime = 0;
		if (!CheckUtils.isNoEmptyStr(id) || mediaProgressList == null) {
			return startTime;
		}
		try {
			for (MediaProgress item : mediaProgressList) {
				String itemId = item.getId();
				if (CheckUtils.isNoEmptyStr(itemId)) {
					if (id.equals(itemId)) {
						startTime = item.getStartTime();
					}
				}
			}
		} catch (Exception e) {
		}
		return startTime;
	}

	public void stopVideo() {
		VideoViewManager.getInstance().stop();
	}

	/**
	 * Pauses playback, then clears the player's queued list.
	 */
	public void stopAudio() {
		DDAudioManager.getInstance(App.getInstance()).pause();
		DDAudioManager.getInstance(App.getInstance()).cleanList();
	}
}
