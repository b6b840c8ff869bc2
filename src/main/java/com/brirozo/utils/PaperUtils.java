package com.brirozo.utils;

import android.view.View;
import android.widget.ImageView;

import com.brirozo.entry.Paper;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

/** The paper screen's tab bar slide and the list row of a page. */
public class PaperUtils {

	/** True while no tab slide runs; the tabs take clicks only then. */
	public static boolean isStop = true;

	/** Slides the tab bar out by width, or back when it is out, and turns the arrow with it. */
	public static void doPaperAnim(View tabLay, int width, ImageView arrow) {
		if (!isStop) {
			return;
		}
		isStop = false;
		boolean out = ViewHelper.getTranslationX(tabLay) == 0;
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(tabLay, "translationX", out ? width : 0),
				ObjectAnimator.ofFloat(arrow, "rotation", out ? 180 : 0));
		set.setDuration(300);
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				isStop = true;
			}
		});
		set.start();
	}

	/**
	 * The list row where the page starts in the merged paper list: each earlier page takes its
	 * header row (when it has a page name) and one row per package of articles.
	 */
	public static int getPdfPosition(int page, ArrayList<Paper> papers) {
		int row = 0;
		if (papers != null) {
			for (int i = 0; i < page && i < papers.size(); i++) {
				Paper paper = papers.get(i);
				if (paper == null) {
					continue;
				}
				if (CheckUtils.isNoEmptyStr(paper.getPage_name())) {
					row++;
				}
				if (paper.getPackageItems() != null) {
					row += paper.getPackageItems().size();
				}
			}
		}
		return row;
	}
}
