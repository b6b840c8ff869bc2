package com.brirozo.news.listener;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.entry.GroupData;
import com.brirozo.entry.TimeColorConfig;
import com.brirozo.news.widget.DonutProgress;

/** The play button of an item of the four-item audio group; as the audio row's, without pre-click. */
public class OnAudio_8CheckedChangeListener extends OnAudio_2CheckedChangeListener {

	public OnAudio_8CheckedChangeListener(Context context, DonutProgress progress, TextView timeView,
			ImageView line, RelativeLayout parent, GroupData data, boolean inList, TimeColorConfig colorConfig) {
		super(context, progress, timeView, line, parent, data, inList, colorConfig, null);
	}
}
