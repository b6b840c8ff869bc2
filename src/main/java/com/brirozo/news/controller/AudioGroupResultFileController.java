/*
 * getData reads the fragment's adapter and activity, then runs GetAudioGroupResultByFile with the
 * fragment's key and directory. The listener's onFinish replaces the adapter's groups with the
 * cached TopicObject's groups and stores the same list in AudioGroupResultManager as the full data
 * set. A missing cache entry leaves the list unchanged, and the start, failure and has-more
 * callbacks do nothing.
 */
package com.brirozo.news.controller;

import android.app.Activity;

import com.brirozo.action.file.GetAudioGroupResultByFile;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.TopicObject;
import com.brirozo.manager.AudioGroupResultManager;
import com.brirozo.news.adapter.NewsSingleItemAdapter;
import com.brirozo.news.fragment.BaseListFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Fills the listen channel's list from its cached TopicObject (GetAudioGroupResultByFile), before
 * the web page arrives.
 */
public class AudioGroupResultFileController extends BaseListController {

	private NewsSingleItemAdapter adapter;
	private Activity context;

	public AudioGroupResultFileController(BaseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void getData() {
		// These fields are read at call time and used later by the listener, so getData has to run
		// before any callback arrives.
		adapter = fragment.getAdapter();
		context = fragment.getMActivity();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", fragment.getKey());
		params.put("path_dir", fragment.getpDir());
		new GetAudioGroupResultByFile().execute(context, params, new ResultListener());
	}

	class ResultListener implements IResultListener {

		@Override
		public void onStart() {
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			// The action's result map is expected to carry a TopicObject under "data". A null
			// value or a null group list ends here with nothing shown.
			TopicObject topicObject = (TopicObject) result.get("data");
			if (topicObject == null || topicObject.getNewsGroups() == null) {
				return;
			}
			// The whole cached list is set as the manager's total data, where the next-page
			// controller instead appends.
			AudioGroupResultManager.getInstance().setTotalGroupStyle3Data(topicObject.getNewsGroups());
			adapter.setNewsGroups(topicObject.getNewsGroups());
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onFail(int statusCode) {
		}

		@Override
		public void isHasMoreData(boolean hasMoreData) {
		}
	}
}
