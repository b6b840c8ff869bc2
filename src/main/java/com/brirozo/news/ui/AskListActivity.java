/*
 * Lists one forum's questions in a pull-to-refresh list. The controllers are given this activity,
 * and its getters expose the adapter, list view, cache key, folder and page. onCreate shows the
 * kept list first and then asks the server. A tapped question is written to a file before its
 * detail screen opens.
 */
package com.brirozo.news.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brirozo.entry.Ask;
import com.brirozo.news.R;
import com.brirozo.news.adapter.QuestionsListAdapter;
import com.brirozo.news.controller.ForumAskListFileController;
import com.brirozo.news.controller.ForumAskListMoreController;
import com.brirozo.news.controller.ForumAskListWebController;
import com.brirozo.pulltorefresh.library.PullToRefreshBase;
import com.brirozo.pulltorefresh.library.PullToRefreshListView;
import com.brirozo.utils.FileUtils;

/**
 * The questions asked of one forum (the "forum_id" extra, titled by "forum_name"): the kept page
 * first, then the server's (ForumAskListWebController); pulling down reloads, pulling up loads the
 * next page (ForumAskListMoreController). A tap keeps the question and opens it (AskDetailsActivity).
 */
public class AskListActivity extends MActivity {

	private PullToRefreshListView mListView;
	private QuestionsListAdapter adapter;
	private String forumId;
	private String key;
	private String pDir;
	/**
	 * Page number of the list, starting at 1; setPage lets whatever holds this activity move it.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideNextBtn();
		forumId = getIntent().getStringExtra("forum_id");
		String name = getIntent().getStringExtra("forum_name");
		if (name != null && name.length() > 0) {
			setTitle(name);
		} else {
			setTitle(R.string.ask_list_title);
		}
		// A missing forum_id makes both names end in null, e.g. ask_list_null.
		key = "ask_list_" + forumId;
		pDir = "Ask_list_" + forumId;
		adapter = new QuestionsListAdapter(this, false);
		mListView = (PullToRefreshListView) findViewById(R.id.ask_list_view);
		// BOTH enables both the pull-down refresh and the pull-up load.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setAdapter(adapter);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<android.widget.ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
				// Pull-down runs a fresh web load, not the more controller.
				new ForumAskListWebController(AskListActivity.this).getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
				new ForumAskListMoreController(AskListActivity.this).getData();
			}
		});
		mListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
				// The detail screen reads the question kept under its id (as AskDetailsActivity names it).
				Object item = parent.getItemAtPosition(position);
				// Items that are not Ask objects are ignored.
				if (!(item instanceof Ask)) {
					return;
				}
				Ask ask = (Ask) item;
				// The object is written before startActivity, so the file exists when the detail
				// screen reads it.
				FileUtils.serializeObject(FileUtils.getFileUrl("Ask_detail", "ask_" + ask.getId()), ask);
				startActivity(new Intent(AskListActivity.this, AskDetailsActivity.class).putExtra("articleid", ask.getId()));
			}
		});
		// The file controller runs before the web one, so the kept page shows while the server is
		// asked.
		new ForumAskListFileController(this).getData();
		new ForumAskListWebController(this).getData();
	}

	public QuestionsListAdapter getAdapter() {
		return adapter;
	}

	public PullToRefreshListView getmListView() {
		return mListView;
	}

	public String getForumId() {
		return forumId;
	}

	public String getKey() {
		return key;
	}

	public String getpDir() {
		return pDir;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.ask_list_layout, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void next() {
	}
}
