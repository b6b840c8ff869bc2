package com.brirozo.news.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The play button of a "listen" search result; its tag is the audio link, which is also the id of
 * the track it plays. Starting one stops every other audio button.
 */
public class SearchAudio extends DonutProgress {

	public SearchAudio(Context context) {
		super(context);
	}

	public SearchAudio(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Starts the button with this tag and stops the others. */
	public static void start(String tag) {
		DonutProgress.start(tag);
	}

	/** A tap on the row: the same as a tap on the button. */
	public void onClick() {
		performClick();
	}
}
