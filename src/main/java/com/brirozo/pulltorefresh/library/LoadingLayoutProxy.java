/*
 * Fans each ILoadingLayout setter out to every layout it holds, so the header's and footer's texts
 * can be set in one call.
 */
package com.brirozo.pulltorefresh.library;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.HashSet;

/** Hands each call on to the header, the footer or both. */
public class LoadingLayoutProxy implements ILoadingLayout {

	/**
	 * A set: adding the same layout twice still calls it once, with no layouts each setter does
	 * nothing, and the order across layouts is not fixed.
	 */
	private final HashSet<LoadingLayout> layouts = new HashSet<LoadingLayout>();

	/**
	 * Nulls are ignored.
	 */
	void addLayout(LoadingLayout layout) {
		if (layout != null) {
			layouts.add(layout);
		}
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		for (LoadingLayout l : layouts) l.setLastUpdatedLabel(label);
	}

	@Override
	public void setLastRefreshingTime(long timeMillis) {
		for (LoadingLayout l : layouts) l.setLastRefreshingTime(timeMillis);
	}

	@Override
	public void setLoadingDrawable(Drawable drawable) {
		for (LoadingLayout l : layouts) l.setLoadingDrawable(drawable);
	}

	@Override
	public void setPullLabel(CharSequence label) {
		for (LoadingLayout l : layouts) l.setPullLabel(label);
	}

	@Override
	public void setRefreshingLabel(CharSequence label) {
		for (LoadingLayout l : layouts) l.setRefreshingLabel(label);
	}

	@Override
	public void setReleaseLabel(CharSequence label) {
		for (LoadingLayout l : layouts) l.setReleaseLabel(label);
	}

	@Override
	public void setTextTypeface(Typeface tf) {
		for (LoadingLayout l : layouts) l.setTextTypeface(tf);
	}
}
