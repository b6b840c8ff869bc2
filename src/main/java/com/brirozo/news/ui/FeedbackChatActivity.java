package com.brirozo.news.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.pulltorefresh.library.ILoadingLayout;
import com.brirozo.pulltorefresh.library.PullToRefreshBase;
import com.brirozo.pulltorefresh.library.PullToRefreshListView;
import com.brirozo.entry.CommentUser;
import com.brirozo.entry.FeedbackChatItem;
import com.brirozo.entry.Result;
import com.brirozo.http.NetCallBack;
import com.brirozo.manager.usercenter.UserCenterManager;
import com.brirozo.news.R;
import com.brirozo.news.act.FeedbackChatAct;
import com.brirozo.news.adapter.FeedbackChatAdapter;
import com.brirozo.news.controller.SubmitFeedBackController;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.ClickFilter;
import com.brirozo.utils.CommonUtils;
import com.brirozo.utils.DeviceParameter;
import com.brirozo.utils.FeedBackUtils;

import java.util.ArrayList;

public class FeedbackChatActivity extends MActivity implements View.OnClickListener {
	private FeedbackChatAct act;
	private EditText inputBox;
	private FeedbackChatAdapter fbAdapter;

	private Button btnSend;// 发送按钮
	private TextView mainHint;
	private Drawable icon_input;
	private RelativeLayout feedback_layout;

	private PullToRefreshListView mainListView;

	private InputMethodManager imm;
	private ClickFilter clickFilter;

	private SubmitFeedBackController controller;

	private final String TYPE_USER = "user";// 用户发言
	private final String TYPE_FEEDBACK = "feedback";// 系统回复

	private CommentUser user;// 临时用户数据
	private ArrayList<FeedbackChatItem> list;// 临时内容集合

	private boolean isLoadingData;// 是否正在加载数据

	/*****************************************************************************
	 * 
	 * Activity
	 * 
	 ******************************************************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		act = new FeedbackChatAct(this);

		setTitle(R.string.text_setting_feedback);
		hideNextBtn();
		initView();
		setListener();
		user = new CommentUser();
		user.setAvatar(UserCenterManager.getUserAvatar(this));
		user.setUser_type("1");
		getData("", "", false);// 初始化时maxId和sinceId均为空
		clickFilter = new ClickFilter(5000L);
	}

	/*****************************************************************************
	 * 
	 * Factory Method
	 * 
	 ******************************************************************************/

	private void initView() {
		inputBox = act.getInputBox();
		btnSend = act.getBtnSend();
		mainHint = act.getMainHint();
		icon_input = act.getIcon_input();
		mainListView = act.getMainListView();

		btnSend.setEnabled(false);
		fbAdapter = new FeedbackChatAdapter(this);

		int icon_size = DeviceParameter.dip2px(this, 18);
		icon_input.setBounds(0, 0, icon_size, icon_size);
		inputBox.setCompoundDrawables(icon_input, null, null, null);

		mainListView.setAdapter(fbAdapter);
		mainListView.getListView().setEmptyView(mainHint);// 加载提示
		mainListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mainListView.getLoadingLayoutProxy().setLastRefreshingTime(System.currentTimeMillis());
		// 顶部(开始)刷新加载动画控制
		ILoadingLayout start = mainListView.getLoadingLayoutProxy(true, false);
		// 底部(结束)刷新加载动画控制
		ILoadingLayout end = mainListView.getLoadingLayoutProxy(false, true);
		// 改变刷新时显示的文字
		end.setPullLabel(getResources().getString(R.string.pull_to_refresh_pull_label));
		end.setReleaseLabel(getResources().getString(R.string.pull_to_refresh_release_label));
		end.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh_refreshing_label));

		start.setPullLabel(getResources().getString(R.string.pull_to_refresh_from_bottom_pull_label));
		start.setReleaseLabel(getResources().getString(R.string.pull_to_refresh_from_bottom_release_label));
		start.setRefreshingLabel(getResources().getString(R.string.pull_to_refresh_from_bottom_refreshing_label));
		mainListView.setOnRefreshListener(refreshListener);

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

	}

	private void setListener() {
		btnSend.setOnClickListener(this);

		inputBox.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().isEmpty()) {
					inputBox.setCompoundDrawables(icon_input, null, null, null);
					inputBox.setHint(getResources().getString(R.string.my_feedback_hint));
					btnSend.setEnabled(false);
				} else if (s.toString().trim().isEmpty()) {
					inputBox.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
					inputBox.setHint("");
					btnSend.setEnabled(false);
				} else {
					inputBox.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
					btnSend.setEnabled(true);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/*****************************************************************************
	 * 
	 * Callback for activity
	 * 
	 ******************************************************************************/

	@Override
	protected void next() {

	}

	@Override
	protected View getCenterView() {
		View centerView = inflater.inflate(R.layout.feedback_chat_layout, null);
		feedback_layout = (RelativeLayout) centerView.findViewById(R.id.feedback_main);
		return centerView;
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSend:
			if (clickFilter.isClickable()) {
				commit();
			} else {
				toast("5秒之内不能连续发送消息");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 发送留言
	 */
	private void commit() {
		String fbContent = inputBox.getText().toString();
		long s = System.currentTimeMillis();
		act.setFbContent(fbContent);
		act.setFbTime(s + "");
		if (controller == null) {
			controller = new SubmitFeedBackController(act);
		}
		controller.submit();
	}

	/**
	 * 当留言发送成功后，刷新界面
	 * 
	 * @param temp
	 */
	public void commitSuccess(FeedbackChatItem temp) {
		// 直接构建
		FeedbackChatItem item = new FeedbackChatItem(user, act.getFbContent(), act.getFbTime());
		fbAdapter.addItem(item).refreshAdapter();
		if (CheckUtils.isNoEmptyList(fbAdapter.getAdapterList())) {
			mainListView.post(new Runnable() {
				public void run() {
					mainListView.setSelection(fbAdapter.getAdapterList().size());
				}
			});
		}
		inputBox.setText("");
	}

	/*****************************************************************************
	 * 
	 * Listener
	 * 
	 ******************************************************************************/

	boolean isRefresh = false;

	/**
	 * 刷新监听
	 */
	private PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			mainListView.getLoadingLayoutProxy().setLastRefreshingTime(System.currentTimeMillis());
			// 下啦刷新
			if (mainListView.isHeaderShown()) {
				if (!CommonUtils.isNetworkConnected()) {
					toast(R.string.error_web_notify_text);
					mainListView.onRefreshComplete();
				} else {// 下啦刷新
					getData(fbAdapter.getMaxId(), "", true);
				}
			}
			// 上啦加载更多
			if (mainListView.isFooterShown()) {
				if (!CommonUtils.isNetworkConnected()) {
					toast(R.string.error_web_notify_text);
				} else {// 上啦刷新
					getData("", fbAdapter.getSinceId(), false);
				}
			}
		}
	};

	/*****************************************************************************
	 * 
	 * Privite Functions
	 * 
	 ******************************************************************************/

	/**
	 * 刷新数据
	 * 
	 * @param maxId
	 *            最大的ID值
	 * @param sinceId
	 *            最小的ID值
	 * @param isGetMore
	 *            是获取之前的数据还是获取最新的数据
	 */
	private void getData(String maxId, String sinceId, final boolean isGetMore) {

		if (isRefresh) {// 如果是刷新状态,直接返回
			return;
		}
		isRefresh = true;
		FeedBackUtils.getInstance().refresh(this, new NetCallBack() {

			@Override
			public void onSuccess(int tag, final Object object, Result r) {
				mainListView.onRefreshComplete();
				final ArrayList<FeedbackChatItem> data = (ArrayList<FeedbackChatItem>) object;
				if (CheckUtils.isNoEmptyList(data)) {
					if (isGetMore) {
						fbAdapter.addMoreList(data);
					} else {
						fbAdapter.addNewList(data);
						mainListView.post(new Runnable() {
							public void run() {
								// 定位到第一个新拉去的item处
								mainListView.setSelection(data.size());
							}
						});
					}
				}
				isRefresh = false;
			}

			@Override
			public void onFailure(int tag, Throwable t, Result r) {
				mainListView.onRefreshComplete();
				isRefresh = false;
			}

			@Override
			public void onNetworkUnavailable(int tag) {
				mainListView.onRefreshComplete();
				isRefresh = false;
			}

		}, maxId, sinceId);

	}
}
