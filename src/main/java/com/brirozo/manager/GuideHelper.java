/*
 * Maps named guide screens to their drawable resources and reads from preferences whether a guide
 * has been shown.
 */
package com.brirozo.manager;

import android.content.Context;

import com.brirozo.base.App;
import com.brirozo.news.R;
import com.brirozo.utils.PreferenceNoClearUtils;

public class GuideHelper {

	public static final String CONFIG_FILE_NAME = "guide";

	public static final String GUIDE_VOICE = "guide_voice";
	public static final String GUIDE_GOV = "guide_gov";
	public static final String GUIDE_MY = "guide_my";
	public static final String GUIDE_COMMENT = "guide_comment";
	public static final String GUIDE_AUDIO = "guide_audio";
	public static final String GUIDE_PAPER = "guide_paper";

	private Context mContext;
	private String mGuide;

	public void show(Context context, String guide) {
	}

	/**
	 * Returns the drawable for one of the six guide names, or 0 for any other value, including
	 * null.
	 */
	private int getRes(String guide) {
		if (GUIDE_VOICE.equals(guide)) {
			return R.drawable.guide_voice;
		} else if (GUIDE_GOV.equals(guide)) {
			return R.drawable.guide_gov;
		} else if (GUIDE_MY.equals(guide)) {
			return R.drawable.guide_my;
		} else if (GUIDE_COMMENT.equals(guide)) {
			return R.drawable.guide_comment;
		} else if (GUIDE_AUDIO.equals(guide)) {
			return R.drawable.guide_audio;
		} else if (GUIDE_PAPER.equals(guide)) {
			return R.drawable.guide_paper;
		}

		return 0;
	}

	/**
	 * Reads the boolean stored under the key held in mGuide, using the App instance as context;
	 * gives false when no value is stored.
	 */
	private boolean isEverShowed() {
		return PreferenceNoClearUtils.getBoolPreference(mGuide, false, App.getInstance());
	}

}
