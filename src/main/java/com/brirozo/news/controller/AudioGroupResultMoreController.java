/*
 * getData collects the fragment's list view, adapter, activity and directory, then sends the
 * channel's parameters and the adapter's max id to GetAudioGroupResultByWeb. Both onFinish and
 * onFail end the pull-to-refresh. A non-empty answer is appended to AudioGroupResultManager and to
 * the adapter and, when a directory is set, saved through SaveAudioGroupResultByFile marked as a
 * further page. isHasMoreData hides the load-more footer when nothing remains and passes the flag
 * on to the fragment.
 */
package com.brirozo.news.controller;

import android.app.Activity;

import com.brirozo.action.file.SaveAudioGroupResultByFile;
import com.brirozo.action.web.GetAudioGroupResultByWeb;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.TopicObject;
import com.brirozo.manager.AudioGroupResultManager;
import com.brirozo.news.R;
import com.brirozo.news.adapter.NewsSingleItemAdapter;
import com.brirozo.news.fragment.BaseListFragment;
import com.brirozo.pulltorefresh.library.PullToRefreshListView;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The listen channel's next page: asks GetAudioGroupResultByWeb from the adapter's last id and
 * appends the groups it answers; an empty page or a failure shows its toast.
 */
public class AudioGroupResultMoreController extends BaseListController {

	private NewsSingleItemAdapter adapter;
	private Activity context;
	private PullToRefreshListView pullToRefreshListView;
	private String pDir;

	public AudioGroupResultMoreController(BaseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void getData() {
		pullToRefreshListView = fragment.getListView();
		adapter = fragment.getAdapter();
		context = fragment.getMActivity();
		pDir = fragment.getpDir();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", fragment.getKey());
		params.put("path_dir", pDir);
		params.put("categoryid", fragment.getCategoryid());
		params.put("categorytype", fragment.getCategorytype());
		params.put("systype", fragment.getSystype());
		// Read from the adapter when the request is built, so it reflects every page appended so
		// far.
		params.put("maxid", adapter.getMaxId());
		params.put("sinceid", fragment.getSinceid());
		new GetAudioGroupResultByWeb().execute(context, params, new ResultListener());
	}

	class ResultListener implements IResultListener {

		@Override
		public void onStart() {
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			// The refresh indicator is stopped first, so it ends on both the data path and the
			// empty path.
			pullToRefreshListView.onRefreshComplete();
			TopicObject topicObject = (TopicObject) result.get("data");
			if (topicObject == null || CheckUtils.isEmptyList(topicObject.getNewsGroups())) {
				// An empty or missing answer is treated as status 1, which shows the no-data
				// toast. onFail then calls onRefreshComplete a second time.
				onFail(1);
				return;
			}
			AudioGroupResultManager.getInstance().setAddGroupStyle3Data(topicObject.getNewsGroups());
			adapter.addMoreData(topicObject.getNewsGroups());
			adapter.notifyDataSetChanged();
			if (CheckUtils.isNoEmptyStr(pDir)) {
				// The flag is added to the same result map that goes to the save action. No
				// listener is passed, so the outcome of the save is not observed.
				result.put("isMore", true);
				new SaveAudioGroupResultByFile().execute(context, result, null);
			}
		}

		@Override
		public void onFail(int statusCode) {
			pullToRefreshListView.onRefreshComplete();
			// Codes 1 and 2 show the no-data toast and -99 the network-error toast. Any other code
			// only ends the refresh.
			switch (statusCode) {
			case 1:
			case 2:
				ToastUtils.show(context.getString(R.string.no_data_notify_text));
				break;
			case -99:
				ToastUtils.show(context.getString(R.string.error_web_notify_text));
				break;
			}
		}

		@Override
		public void isHasMoreData(boolean hasMoreData) {
			// The footer is hidden only when no more data remains; a true value does not show it
			// again here.
			if (!hasMoreData) {
				pullToRefreshListView.hideAddMoreView();
			}
			fragment.setHasMoreData(hasMoreData);
		}
	}
}
