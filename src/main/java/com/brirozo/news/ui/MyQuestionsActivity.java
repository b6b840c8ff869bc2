/*
 * Lists the signed-in user's questions with their progress in a pull-to-refresh list. The work is
 * done by three controllers that read and write this activity's adapter, list view, page number
 * and refresh flag through its accessors. In onCreate the file controller loads the kept page
 * under getKey and getpDir, and then the web controller asks the server using the user id and
 * device id. Pulling down runs a new web controller to reload, and pulling up runs the "more"
 * controller for the next page. setFooter shows the empty note when a list has no questions.
 */
package com.brirozo.news.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brirozo.entry.Ask;
import com.brirozo.manager.usercenter.UserCenterManager;
import com.brirozo.news.R;
import com.brirozo.news.adapter.AskProgressAdapter;
import com.brirozo.news.controller.MyQuestionFileController;
import com.brirozo.news.controller.MyQuestionMoreController;
import com.brirozo.news.controller.MyQuestionWebController;
import com.brirozo.pulltorefresh.library.PullToRefreshBase;
import com.brirozo.pulltorefresh.library.PullToRefreshListView;
import com.brirozo.utils.DeviceParameter;

import java.util.List;

/**
 * The questions I asked, with their progress: the kept page first, then the server's for my user
 * id and device (MyQuestionWebController); pulling down reloads, pulling up loads the next page.
 * The footer says so when there are none.
 */
public class MyQuestionsActivity extends MActivity {

	private PullToRefreshListView mListView;
	private AskProgressAdapter adapter;
	private TextView footer;
	/**
	 * Starts at the first page; only the controllers change it, through setPageNo.
	 */
	private int pageNo = 1;
	/**
	 * This class only stores it; the controllers read and set it through the accessors.
	 */
	private boolean refreshFlag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideNextBtn();
		setTitle(R.string.my_questions_title);
		adapter = new AskProgressAdapter(this);
		footer = (TextView) findViewById(R.id.ask_list_footer);
		mListView = (PullToRefreshListView) findViewById(R.id.ask_list_view);
		// BOTH turns on pulling down to reload and pulling up to load more.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setAdapter(adapter);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<android.widget.ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
				// A new controller is made for each pull, so no request state is carried from one
				// pull to the next.
				new MyQuestionWebController(MyQuestionsActivity.this).getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
				new MyQuestionMoreController(MyQuestionsActivity.this).getData();
			}
		});
		// The kept page loads before the network request is made, so cached questions can show
		// while the server answers.
		new MyQuestionFileController(this).getData();
		new MyQuestionWebController(this).getData();
	}

	/** Shows the empty note under the list when there are no questions. */
	public void setFooter(List<Ask> list) {
		// A null list and an empty list both count as having no questions.
		if (list == null || list.isEmpty()) {
			footer.setText(R.string.my_questions_empty);
			footer.setVisibility(View.VISIBLE);
		} else {
			footer.setVisibility(View.GONE);
		}
	}

	public AskProgressAdapter getAdapter() {
		return adapter;
	}

	public PullToRefreshListView getmListView() {
		return mListView;
	}

	public String getUserId_2() {
		return UserCenterManager.getUserId(this);
	}

	public String getUdid() {
		return DeviceParameter.getUUID();
	}

	public String getKey() {
		// The key includes the user id, so each user's kept list is stored apart; user "42" gives
		// "my_questions_42".
		return "my_questions_" + getUserId_2();
	}

	public String getpDir() {
		// The directory is the same for every user; only getKey tells users apart.
		return "My_questions";
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public boolean isRefreshFlag() {
		return refreshFlag;
	}

	public void setRefreshFlag(boolean refreshFlag) {
		this.refreshFlag = refreshFlag;
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.ask_list_layout, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	/**
	 * Does nothing; the button is hidden in onCreate.
	 */
	@Override
	protected void next() {
	}
}
