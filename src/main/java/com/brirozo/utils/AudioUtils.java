package com.brirozo.utils;

import android.content.Context;

import com.brirozo.base.App;
import com.brirozo.entry.GroupData;
import com.brirozo.entry.Media;
import com.brirozo.entry.NewsDetail;
import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;

import java.util.ArrayList;
import java.util.List;

/** Builds the audio player's playlist from articles and list items, and finds a track in it. */
public class AudioUtils {

	private static boolean isAudio(Media media) {
		return media != null && "audio".equals(media.getType()) && CheckUtils.isNoEmptyStr(media.getSource_url());
	}

	/** The article's audio (its media of type "audio"), in order. */
	public static ArrayList<Music> getMusicList(NewsDetail detail) {
		ArrayList<Music> list = new ArrayList<Music>();
		if (detail == null || detail.getMedias() == null) {
			return list;
		}
		int n = 0;
		for (Media media : detail.getMedias()) {
			if (isAudio(media)) {
				Music music = new Music(detail.getId() + "_" + n++, detail.getTitle(), media.getSource_url());
				music.setNewsTagId(detail.getCategory_id());
				music.setNewsLink(detail.getNews_link());
				music.setImageUrl(media.getImg_url());
				list.add(music);
			}
		}
		return list;
	}

	/** The list items that carry audio, as tracks of their channel. */
	public static ArrayList<Music> getMusicList(List<GroupData> items) {
		return getMusicList(items, null);
	}

	/** The same, all tracks opening the given link (an album) when one is given. */
	public static ArrayList<Music> getMusicList(List<GroupData> items, String newsLink) {
		ArrayList<Music> list = new ArrayList<Music>();
		if (items == null) {
			return list;
		}
		for (GroupData item : items) {
			if (item == null || CheckUtils.isEmptyStr(item.getAudio_link())) {
				continue;
			}
			Music music = new Music(item.getId(), item.getShort_title(), item.getAudio_link());
			music.setNewsTagId(item.getCategory_id());
			music.setNewsLink(CheckUtils.isNoEmptyStr(newsLink) ? newsLink : item.getNews_link());
			if (CheckUtils.isNoEmptyList(item.getImage())) {
				music.setImageUrl(item.getImage().get(0));
			}
			list.add(music);
		}
		return list;
	}

	private static boolean same(Music a, Music b) {
		return a != null && b != null && a.getUrl() != null && a.getUrl().equals(b.getUrl());
	}

	/** True when the player's list holds the track. */
	public static boolean isContainMusic(Music music) {
		return indexOf(DDAudioManager.getInstance(App.getInstance()).getMusicList(), music) >= 0;
	}

	/** The track's position in the player's list; 0 when it isn't there. */
	public static int getCurrentMusicPositionFromNewList(Context context, Music music) {
		return Math.max(0, indexOf(DDAudioManager.getInstance(context).getMusicList(), music));
	}

	private static int indexOf(List<Music> list, Music music) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				if (same(list.get(i), music)) {
					return i;
				}
			}
		}
		return -1;
	}
}
