/*
 * Hands BaseListFragment three controllers, one each for the file, refresh and more loads, each
 * built with this fragment. Its own load hooks and view hook are empty, so all fetching runs
 * through those controllers. On a style change it redraws any current rows and restyles the list.
 */
package com.brirozo.news.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brirozo.news.adapter.NewsSingleItemAdapter;
import com.brirozo.news.controller.BaseListController;
import com.brirozo.news.controller.NewsGroupResultFileController;
import com.brirozo.news.controller.NewsGroupResultMoreController;
import com.brirozo.news.controller.NewsGroupResultWebController;

public class NewsFragment extends BaseListFragment {

	@Override
	public void onShowView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
	}

	/**
	 * Loading is left to the configured controllers, so these hooks add nothing.
	 */
	@Override
	public void getData() {
	}

	@Override
	public void getFileData() {
	}

	@Override
	public void getRefreshData() {
	}

	@Override
	public void getMoreData() {
	}

	@Override
	public BaseListController configFileController() {
		NewsGroupResultFileController controller = new NewsGroupResultFileController(
				this);
		return controller;
	}

	@Override
	public BaseListController configRefreshController() {
		NewsGroupResultWebController controller = new NewsGroupResultWebController(
				this);
		return controller;
	}

	@Override
	public BaseListController configMoreController() {
		NewsGroupResultMoreController controller = new NewsGroupResultMoreController(
				this);
		return controller;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * The base class handles its style change first. The adapter may still be null before any data
	 * has arrived, so it is only redrawn when present.
	 */
	@Override
	public void OnStyleChange() {
		super.OnStyleChange();
		NewsSingleItemAdapter adapter = getAdapter();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		setListview();
		changeLocalStyle();
	}
}
