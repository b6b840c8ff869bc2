package com.brirozo.news.listener;

import android.content.Context;
import android.widget.TextView;

import com.brirozo.entry.GroupData;
import com.brirozo.entry.TimeColorConfig;
import com.brirozo.manager.StyleManager;
import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;

import java.util.ArrayList;
import java.util.List;

/** What the audio buttons of the list rows share: playing a row's track and colouring its time. */
final class AudioButtons {

	private AudioButtons() {
	}

	/**
	 * Plays the track with this id: from its place in the player's list when it is there and the
	 * row plays within the list, else as a list of its own.
	 */
	static void play(Context context, GroupData data, String id, boolean inList) {
		DDAudioManager manager = DDAudioManager.getInstance(context);
		List<Music> list = manager.getMusicList();
		if (inList) {
			for (int i = 0; i < list.size(); i++) {
				if (id != null && id.equals(list.get(i).getId())) {
					manager.playByPosition(i);
					return;
				}
			}
		}
		Music music = new Music(id, data.getShort_title(), data.getAudio_link());
		music.setNewsTagId(data.getCategory_id());
		music.setNewsLink(data.getNews_link());
		ArrayList<Music> single = new ArrayList<Music>();
		single.add(music);
		manager.reFreshMusicList(single);
		manager.playByPosition(0);
	}

	/** Colours the time text as playing or not, in the day or night colour of the config. */
	static void colorTime(Context context, TextView time, TimeColorConfig config, boolean playing) {
		if (time == null || config == null) {
			return;
		}
		boolean night = StyleManager.getInstance().isNightMode();
		int color = playing ? (night ? config.startColorNight : config.startColor)
				: (night ? config.stopColorNight : config.stopColor);
		time.setTextColor(context.getResources().getColor(color));
	}

	/** "mm:ss" of milliseconds. */
	static String toTime(int millis) {
		int seconds = Math.max(0, millis) / 1000;
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}
}
