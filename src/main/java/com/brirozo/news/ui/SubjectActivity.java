/*
 * Shows one topic page: a pull-to-refresh list of the topic's news groups, a hot-comment footer,
 * share and collect buttons, and a bottom bar for the comment count and for writing comments.
 * onCreate reads the intent extras, binds views, draws any topic cached on disk, then starts two
 * requests: topic detail with tag 7 and hot comments with tag 2. Each callback stores its result
 * in shared fields (topicobject, commentBlocks, count) and calls setData. setData rebuilds the
 * adapter only once a topic with a focus exists. A topic response is written back to the cache
 * only when its server timestamp differs from the cached one.
 */
package com.brirozo.news.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirozo.pulltorefresh.library.PullToRefreshBase;
import com.brirozo.pulltorefresh.library.PullToRefreshListView;
import com.brirozo.base.App;
import com.brirozo.entry.CommentBlock;
import com.brirozo.entry.CommentData;
import com.brirozo.entry.Focus;
import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.entry.Result;
import com.brirozo.entry.TopicObject;
import com.brirozo.entry.TopicResult;
import com.brirozo.http.NetCallBack;
import com.brirozo.http.NetTask;
import com.brirozo.manager.StyleManager;
import com.brirozo.manager.SystemManager;
import com.brirozo.manager.comment.CommentDataUtils;
import com.brirozo.manager.datacounts.DataCountsUtils;
import com.brirozo.manager.parser.json.TopicJsonParser;
import com.brirozo.news.R;
import com.brirozo.news.adapter.NewsSingleItemAdapter;
import com.brirozo.news.adapter.template.AdapterUtils;
import com.brirozo.news.listener.NewsListItemClickListener;
import com.brirozo.news.widget.CollectView;
import com.brirozo.news.widget.Comment.CommentView;
import com.brirozo.news.widget.ShareButton;
import com.brirozo.news.widget.ShareDialog;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.EnityUtils;
import com.brirozo.utils.FileUtils;
import com.brirozo.utils.ImageUtils;
import com.brirozo.utils.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 专题页面
 * 
 */
public class SubjectActivity extends MActivity implements View.OnClickListener,
		NetCallBack {

	/**
	 * Pull-to-refresh list; getWebDataByNetTask starts its refreshing header and every tag-7
	 * callback stops it.
	 */
	private PullToRefreshListView listView;
	/**
	 * Gets the topic's news groups in setData; getNormalDataCount also reads its groups.
	 */
	private NewsSingleItemAdapter adapter2;// 主adapter

	// title
	private Button btnBack;
	private ImageView btnMore;
	private ShareButton btnShare;
	private CollectView collectView;

	/**
	 * Read by forward to decide which screen, if any, to start before closing: "guide", "home" or
	 * "push".
	 */
	private String toActName;// 跳转activity tag

	/**
	 * Current topic, from the cache or from the tag-7 response; it stays null until one arrives,
	 * so the click actions check it first.
	 */
	TopicObject topicobject;
	/**
	 * Wrapper that is serialized to path; it is created empty when there is no cache so that
	 * onSuccess can fill and save it.
	 */
	private TopicResult topicResult;
	private Result resultObj;

	private String articleId;
	private String categoryid;
	private String articleType;// 文章类型

	// 专题数据请求
	private boolean isGetDetail = false;
	private boolean isGetCommen = false;

	/**
	 * Cache file for this articleId, set in getFileData.
	 */
	private String path = "";

	private WebView footView;
	private CommentView commentView;// 评论
	private ShareDialog shareDialog;
	private RelativeLayout editLayout;
	private View ll_1;
	private TextView tvGoodNum;

	private String repcommentid;
	private String replyToName;
	private String content;

	/**
	 * Timestamp of the cached response; onSuccess compares it with the server's timestamp to
	 * decide whether to save and redraw.
	 */
	private String cacheTimeStamp = "";// 缓存时间戳
	private String webTimeStamp;// 服务器时间戳

	/**
	 * Hot comments from the tag-2 response; when non-empty, setData appends the title group and
	 * shows them in the footer.
	 */
	private ArrayList<CommentBlock> commentBlocks;

	/**
	 * Built once in bindViews; setData removes it and appends it again, so it appears at most once
	 * and always last.
	 */
	private NewsGroup titleNewsGroup;

	// 评论数
	private String count;

	/**
	 * Inflated on the first getHeadView call and reused afterwards.
	 */
	private View headView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The launching intent must carry extras holding these four keys.
		categoryid = getIntent().getExtras().getString("categoryid");
		articleId = getIntent().getExtras().getString("articleid");
		articleType = getIntent().getExtras().getString("articletype");
		toActName = getIntent().getExtras().getString("intent_name");

		// bindViews must run first because getFileData calls setData, which uses the list, adapter
		// and buttons. The cached topic is drawn before the network refresh starts.
		bindViews();
		getFileData();
		reFreshData();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables the comment bar that jumpToCommentEditActivity disabled, so it can be tapped
		// again after returning.
		editLayout.setEnabled(true);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Refreshes the counts for the visible articles when the screen comes back.
		getNormalDataCount();
	}

	@Override
	protected void back() {
		// forward may start another screen before the base back runs.
		forward();
	}

	@Override
	protected void next() {

	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.topic_subject_layout, null);
	}

	@Override
	protected View getBottomView() {

		// Tapping comment_edit_layout opens the editor and tapping ll_1 opens the comment list;
		// showCommentNum fills tvGoodNum.
		View bottomView = inflater.inflate(R.layout.news_detail_normal_bottom,
				null);
		editLayout = (RelativeLayout) bottomView
				.findViewById(R.id.comment_edit_layout);
		tvGoodNum = (TextView) bottomView.findViewById(R.id.good_num);
		ll_1 = bottomView.findViewById(R.id.ll_1);
		editLayout.setOnClickListener(this);
		ll_1.setOnClickListener(this);
		return bottomView;
	}

	@Override
	public void onActivityResultForEditComment(String articleid,
			String commentid, String repcommentid, String content,
			String repuserid, String repusername, String categoryid,
			String pic_path, String articleType, String floor) {
		super.onActivityResultForEditComment(articleid, commentid,
				repcommentid, content, repuserid, repusername, categoryid,
				pic_path, articleType, floor);
		// Re-enables the bar after the editor returns.
		editLayout.setEnabled(true);
	}

	@Override
	public void onSubmitCommentSuccess(Result result, String articleid,
			String commentid, String repcommentid, String content,
			String replyuserid, String replyuserName, String categoryid,
			String articleType, String floor) {

		super.onSubmitCommentSuccess(result, articleid, commentid,
				repcommentid, content, replyuserid, replyuserName, categoryid,
				articleType, floor);

		// A new comment is added to the footer locally and the list is redrawn without a refetch,
		// but only when the footer exists and the comment id is non-empty.
		if (commentView != null) {
			if (CheckUtils.isNoEmptyStr(commentid)) {
				commentView.addComment(commentid, content);
				adapter2.notifyDataSetChanged();
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_1:
			jumpToCommentsActivity();
			break;
		case R.id.comment_edit_layout:
			// Empty ids open the editor for a new top-level comment rather than a reply.
			jumpToCommentEditActivity("", "", "", "");
			break;
		case R.id.detail_back:
			back();
			break;

		}

	}

	private void getFileData() {
		path = FileUtils.getSubjectFilePath(articleId);
		topicResult = (TopicResult) FileUtils.unserializeObject(path);
		if (topicResult != null) {
			// Takes the cached timestamp, so an unchanged server response later causes no save or
			// redraw.
			cacheTimeStamp = topicResult.getResult().getResponseTimestamp();
			topicobject = topicResult.getData();
		} else {
			// Keeps a non-null wrapper for onSuccess to fill and serialize.
			topicResult = new TopicResult();
		}

		// Marks the detail as ready so the cached topic is drawn at once.
		isGetDetail = true;
		setData();
	}

	private void reFreshData() {
		// Two independent requests; their results arrive in the callbacks, told apart by tag.
		getWebDataByNetTask();
		getHotCommentData(false);
	}

	/**
	 * 获取专题详细内容（网络任务）
	 */
	private void getWebDataByNetTask() {
		listView.setRefreshing();
		// Tag 7 identifies this request in the NetCallBack methods; articleId and categoryid are
		// its parameters.
		NetTask task = new NetTask(7, mContext, this);
		task.execute(articleId, categoryid);
	}

	/**
	 * 获取评论内容
	 */
	private void getHotCommentData(boolean isCache) { 
		// Requests this article's comments with result tag 2 and this activity as the callback;
		// isCache is passed through, and callers here pass false.
		CommentDataUtils.getInstance(mContext).getCommentData(2, articleId, "", 3,
				false, isCache, SubjectActivity.this);
	}

	/**
	 * 设置所有数据
	 */
	private void setData() {
		// The focus supplies the share and collect titles, so nothing is drawn until a topic with
		// a focus exists.
		if ( isGetDetail && topicobject != null && topicobject.getFocus()!=null) {
			bindShareData();
			bindCollectData();
			// Removing the title group first keeps repeated calls from duplicating it. For
			// example, setData runs from the cache, then tag 7, then tag 2, and the group is still
			// added only once.
			topicobject.getNewsGroups().remove(titleNewsGroup);
			if (CheckUtils.isNoEmptyList(commentBlocks)) {
				topicobject.getNewsGroups().add(titleNewsGroup);
			}

			// count may be null or non-numeric; showCommentNum then treats it as 0.
			showCommentNum(count);
			
			if (CheckUtils.isNoEmptyList(commentBlocks)) {
				MLog.s("subject:commBlocks");
				// The first time, getFootView creates the comment view and it is added as a
				// footer; later calls only update its blocks.
				if (commentView != null) {
					commentView.setCommentBlocks(commentBlocks);
				} else {
					listView.getListView().addFooterView(getFootView());
				}
			}

			// The adapter gets the topic's own list, including the appended title group.
			adapter2.setNewsGroups(topicobject.getNewsGroups());
			adapter2.notifyDataSetChanged();

		}
	}

	private void bindShareData() {

		if (topicobject != null) {

			HashMap<String, String> hashMap = new HashMap<String, String>();

			// Keys read by ShareButton.
			hashMap.put("id", articleId);
			hashMap.put("share_title", topicobject.getFocus().getTitle());
			hashMap.put("SHARE_DESC", topicobject.getFocus().getDescription());
			hashMap.put("share_img_url", topicobject.getFocus().getCover());
			hashMap.put("shareUrl", topicobject.getShare_url());
			hashMap.put("share_logo", topicobject.getShare_logo());
			btnShare.setData(hashMap);
		}
	}

	private void bindCollectData() {
		// Called only from setData, where the focus is known to be non-null.
		GroupData data = new GroupData();
		data.setNews_link("5|" + articleId);
		data.setShort_title(topicobject.getFocus().getTitle());
		data.setCategory_id(categoryid);
		data.setId(articleId);
		data.setType("topic");
		collectView.setData(data);
	}

	private void doShare() {

	}

	private void doCollect() {

	}

	private void jumpToCommentEditActivity(String commentId,
			String repcommentid, String repuserid, String repusername) {
		// Does nothing before a topic loads. The bar is disabled to block a second launch until
		// onResume or the editor result enables it again.
		if (topicobject != null) {
			editLayout.setEnabled(false);
			startActivityToEditComment(articleId, commentId, repcommentid,
					repuserid, repusername, categoryid, articleType, "");
		}
	}

	/**
	 * 跳转到评论列表
	 */
	protected void jumpToCommentsActivity() {
		if (topicobject != null) {
			Intent mIntent = new Intent(getApplicationContext(),
					CommentsActivity.class);
			mIntent.putExtra("news_id", articleId);
			mIntent.putExtra("news_title", topicobject.getFocus().getTitle());
			mIntent.putExtra("tagid", categoryid);
			mIntent.putExtra("news_type", articleType);
			// The count defaults to "0" when it is null or empty.
			if (TextUtils.isEmpty(count)) {
				mIntent.putExtra("comment_count", "0");
			} else {
				mIntent.putExtra("comment_count", count);
			}
			MLog.i("jumpToCommentAct tagId=" + categoryid);
			startActivity(mIntent);
			overridePendingTransition(R.anim.common_in_from_right,
					R.anim.common_out_to_left);
		}
	}

	private void bindViews() {

		hideTitleView();

		listView = (PullToRefreshListView) findViewById(R.id.list);

		adapter2 = new NewsSingleItemAdapter(mContext);
		listView.setAdapter(adapter2);
		// Only pulls from the top are allowed; mRefreshListener runs both requests again.
		listView.setOnRefreshListener(mRefreshListener);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		btnShare = (ShareButton) findViewById(R.id.detail_share);
		collectView = (CollectView) findViewById(R.id.detail_collect);

		btnBack = (Button) findViewById(R.id.detail_back);
		btnMore = (ImageView) findViewById(R.id.detail_text_size);

		// Hides the divider and the text-size button on this screen.
		View view = findViewById(R.id.dsc_line);
		view.setVisibility(View.GONE);
		btnMore.setVisibility(View.GONE);

		btnBack.setOnClickListener(this);

		View emptyView;
		// Night mode picks both the spinner drawable and the empty-view layout.
		if (StyleManager.getInstance().isNightMode()) {
			listView.setLoadingDrawable(App.getInstance().getResources()
					.getDrawable(R.drawable.default_ptr_rotate_night));
			emptyView = LayoutInflater.from(mContext).inflate(
					R.layout.empty_layout_night, null);
			MLog.s("======================emptyView=yejian");
		} else {
			listView.setLoadingDrawable(App.getInstance().getResources()
					.getDrawable(R.drawable.default_ptr_rotate));
			emptyView = LayoutInflater.from(mContext).inflate(
					R.layout.empty_layout, null);
			MLog.s("======================emptyView=rijian");
		}

		listView.setEmptyView(emptyView);
		StyleManager.getInstance().setPulltoRefreshHeaderBackground(
				listView.getHeaderLayout());
		StyleManager.getInstance().setPulltoRefreshHeaderBackground(listView);
		shareDialog = new ShareDialog(mContext, R.style.share_dialog);
		// Title group labelled hot comments, type "comment"; setData appends it when there are
		// comments.
		titleNewsGroup = TopicJsonParser.titleToNewsGroup("热门评论", "1", "comment");

	}

	/**
	 * 获取头部View
	 */
	public View getHeadView(Focus focus, ArrayList<com.brirozo.entry.Button> buttons) {
		if (headView == null) {
			headView = LayoutInflater.from(this).inflate(R.layout.subjecthead,
					null);
		}

		// The content is bound again on every call, even when the view is reused.
		StyleManager.getInstance().setItemBackground(headView);
		ImageView mImg = (ImageView) headView.findViewById(R.id.img);
		TextView mTitle = (TextView) headView.findViewById(R.id.title);
		TextView mDes = (TextView) headView.findViewById(R.id.des);
		headView.findViewById(R.id.topic_title_bg);
		LinearLayout btn_lay = (LinearLayout) headView
				.findViewById(R.id.btn_lay);
		final View mLine = headView.findViewById(R.id.line);

		StyleManager.getInstance().setItemDividLine(mLine);

		if (isNightMode) {
			mDes.setBackgroundColor(App.getInstance().getResources()
					.getColor(R.color.night_item_news_bg));
			btn_lay.setBackgroundColor(App.getInstance().getResources()
					.getColor(R.color.night_item_bg_color));
		} else {
			mDes.setBackgroundColor(App.getInstance().getResources()
					.getColor(R.color.white));
			btn_lay.setBackgroundColor(Color.parseColor("#f9f9f9"));
		}

		if (focus != null) {
			mTitle.setText(focus.getTitle());
			// The description is shown, under the label "摘要", only when it is non-empty.
			if (!CheckUtils.isEmptyStr(focus.getDescription())) {
				AdapterUtils.setDifText(mDes, focus.getDescription(), "摘要");
			}
			ImageUtils.loadBitmapOnlyWifi(focus.getCover(), mImg,
					App.isOnlyWifiForList, R.drawable.pic_default);
		}

		// Clears the old buttons so repeated calls don't stack them.
		btn_lay.removeAllViews();
		if (CheckUtils.isNoEmptyList(buttons)) {
			for (int j = 0; j < buttons.size(); j++) {
				com.brirozo.entry.Button button = buttons.get(j);
				View btn = LayoutInflater.from(mContext).inflate(
						R.layout.topic_subject_btn, null);
				TextView tvleft = (TextView) btn.findViewById(R.id.tv_left);
				ImageView img = (ImageView) btn.findViewById(R.id.img);
				tvleft.setText(button.getTitle());
				ImageUtils.loadBitmapOnlyWifi(button.getImage(), img, false,
						0);
				StyleManager.getInstance().setItemTitleTextColor(tvleft);
				// Width 0 with weight 1 makes the buttons share the row equally, with a 1-pixel
				// divider between neighbours; three buttons give btn, line, btn, line, btn.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

				// A tap opens the target through NewsListItemClickListener using a GroupData that
				// holds only the link and type.
				btn.setOnClickListener(new NewsListItemClickListener(mContext,
						btnToGroupData(button)));
				btn_lay.addView(btn, params);
				if (j != buttons.size() - 1) {
					View line = new View(mContext);
					StyleManager.getInstance().setItemDividLine(line);
					LinearLayout.LayoutParams lineparams = new LinearLayout.LayoutParams(
							1, LinearLayout.LayoutParams.MATCH_PARENT);
					btn_lay.addView(line, lineparams);

				}

			}
		}

		return headView;
	}

	private void doshare(String title, String description, String imgurl,
			String share_url) {
		// Copies description, which the footer's share callback fills with the comment text, to
		// the clipboard and shows a toast.
		ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(description);
		Toast.makeText(this, "已复制评论到剪贴板", Toast.LENGTH_SHORT).show();
	}

	public CommentView getFootView() {
		// Created once; its share callback routes to doshare and its reply callback to
		// jumpToCommentEditActivity with the reply ids.
		if (commentView == null) {
				commentView = new CommentView(mContext,
						new CommentView.CommentCallback() {

							@Override
							public void share(String articleid,
									String commentid, String content,
									String name, String share_url) {
								doshare(topicobject.getFocus().getTitle(),
										content, "", share_url);
							}

							@Override
							public void replyComments(String articleid,
									String commentid, String repcommentid,
									String repuserid, String repusername) {
								jumpToCommentEditActivity(commentid,
										repcommentid, repuserid, repusername);
							}
						}, articleId);
		}
		// The blocks are set again on every call.
		commentView.setCommentBlocks(commentBlocks);
		return commentView;
	}

	PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			MLog.s("onRefresh::::;");
			refreshView.getLoadingLayoutProxy().setLastRefreshingTime(
					System.currentTimeMillis());
			// 下拉刷新
			if (listView.isHeaderShown()) {
				reFreshData();
				MLog.s("onRefresh::::;isHeaderShown");
			}
			MLog.s("onRefresh::::--------");
		}

	};

	@Override
	protected void onDestroy() {
		listView.getListView().removeFooterView(footView);
		if (footView != null) {
			footView.destroy();
		}

		super.onDestroy();
	}

	protected void forward() {

		// "guide" and "home" always start their screen; "push" starts HomeTabActivity only when
		// SystemManager reports that the app isn't running. super.back then runs in every case.
		if (!TextUtils.isEmpty(toActName)) {
			if (toActName.equals("guide")) {
				Intent intent = new Intent(this, GuidePageActivity.class);
				startActivity(intent);
			} else if (toActName.equals("home")) {
				Intent intent = new Intent(this, HomeTabActivity.class);
				startActivity(intent);
			} else if (toActName.equals("push")) {
				if (!SystemManager.getInstance().isAppRunning()) {
					Intent intent = new Intent(this, HomeTabActivity.class);
					startActivity(intent);
				}
			}
		}
		super.back();
	}

	public GroupData btnToGroupData(com.brirozo.entry.Button button) {
		// Only the link and type are copied from the button.
		GroupData data = new GroupData();
		data.setNews_link(button.getNews_link());
		data.setType(button.getType());
		return data;

	}

	@Override
	public void onSuccess(int tag, Object object, Result result) {
		if (tag == 7) {
			// The spinner stops on every tag-7 result.
			listView.onRefreshComplete();
			topicobject = (TopicObject) object;

			isGetDetail = true;
			webTimeStamp = result.getResponseTimestamp();
			// The topic is saved and redrawn only when the timestamp changed; a null server
			// timestamp also counts as changed. For example, cached "A" and server "A" redraw
			// nothing, while server "B" saves, sets cacheTimeStamp to "B" and calls setData.
			if (!cacheTimeStamp.equals(webTimeStamp)) {
				cacheTimeStamp = webTimeStamp;
				topicResult.setData(topicobject);
				topicResult.setResult(result);
				FileUtils.serializeObject(path, topicResult);
				setData();
			}
		} else if (tag == 2) {
			isGetCommen = true;
			CommentData commentData = (CommentData) object;
			if (commentData != null) {
				// Only non-null data replaces the comments and the count; setData runs either way.
				commentBlocks = commentData.getComments();
				count = commentData.getCount();
			}
			setData();
		}
	}

	@Override
	public void onFailure(int tag, Throwable throwable, Result result) {
		if (tag == 7) {
			listView.onRefreshComplete();
			// After a failure, whatever topic is already loaded is drawn.
			isGetDetail = true;
			setData();
		} else if (tag == 2) {
			isGetCommen = true;
			setData();
		}
	}

	@Override
	public void onNetworkUnavailable(int tag) {
		if (tag == 7) {
			listView.onRefreshComplete();
			isGetDetail = true;
			setData();
			// Only the detail request shows the no-network toast.
			toast("无网络连接");
		} else if (tag == 2) {
			isGetCommen = true;
			setData();
		}
	}

	private void showCommentNum(String count) {
		// Shows the larger of the locally tracked count and the server count, or blank when both
		// are 0. For example, server "12" and local 15 show "15"; a null count and local 0 show
		// "".
		int dataCount = DataCountsUtils.getInstance().getCommentCount(
				articleId);
		int intCount = 0;
		try {
			// A null or non-numeric string throws here and leaves intCount at 0.
			intCount = Integer.valueOf(count);
		} catch (Exception e) {

		}
		if (intCount == 0 && dataCount == 0) {
			tvGoodNum.setText("");
		} else {
			int maxCount = Math.max(dataCount, intCount);
			tvGoodNum.setText("" + maxCount);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Sends the same count refresh as onRestart.
		getNormalDataCount();
	}

	private void getNormalDataCount() {
		if (adapter2 != null) {
			ListView listview = listView.getListView();
			// Collects article ids from the adapter's groups, starting at the first visible row,
			// and asks DataCountsUtils to fetch their counts.
			List<String> articleIdsWithType = EnityUtils.formatArticleIds(
					adapter2.getNewsGroups(),
					listview.getFirstVisiblePosition());
			DataCountsUtils.getInstance().startFromWeb(articleIdsWithType);
		}
	}
}
