/*
 * Shows all comments of one article in a WebView that loads a bundled HTML page, and lets the user
 * reply, praise and share comments from inside that page. getIntentData stores the article fields,
 * getCenterView builds the web view, and the page starts loading. When it finishes, onPageFinished
 * initialises the page script and requests the first batch of comments. Pull-to-refresh repeats
 * that request. Pull-up asks the page for its last comment id, which comes back through
 * ForJsMethods.loadMore. Each response is rendered by showRefreshData when lastId is empty, or by
 * showLoadMoreData otherwise. Ids of praised comments are kept in a per-article file.
 */
package com.brirozo.news.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.base.App;
import com.brirozo.entry.Result;
import com.brirozo.http.NetCallBack;
import com.brirozo.manager.GuideHelper;
import com.brirozo.manager.JSManager;
import com.brirozo.manager.NewsDetailManager;
import com.brirozo.manager.StyleManager;
import com.brirozo.manager.comment.CommentDataUtils;
import com.brirozo.manager.comment.OnSubmitCommentListener;
import com.brirozo.news.R;
import com.brirozo.news.widget.ShareDialog;
import com.brirozo.news.widget.pulltorefreshwebview.PullToRefreshLayout;
import com.brirozo.news.widget.pulltorefreshwebview.PullableWebView;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.CommonUtils;
import com.brirozo.utils.FileUtils;
import com.brirozo.utils.MLog;
import com.brirozo.utils.StatisticUtils;
import com.brirozo.utils.StringUtils;
import com.brirozo.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论列表页
 */
public class CommentsActivity extends MActivity implements View.OnClickListener, OnSubmitCommentListener {
	/**
	 * Intent extra keys read by getIntentData.
	 */
	public static final String NEWS_TAGID = "tagid";
	public static final String NEWS_ID = "news_id";
	public static final String NEWS_TITLE = "news_title";
	public static final String NEWS_TIME = "news_time";
	public static final String NEWS_TYPE = "news_type";
	public static final String NEWS_COMMENT_COUNT = "comment_count";
	/**
	 * handler message codes; a DO_JS_COMMENT_SHARE message carries a HashMap with "shareUrl" and
	 * "text" entries built by ForJsMethods.shareComment.
	 */
	public static final int DO_JS_COMMENT_SHARE = 1;
	public static final int HIDE_LOADING_VIEW = 2;

	/**
	 * Name under which ForJsMethods is exposed to the page script.
	 */
	private static final String jsObj = "jsObj";

	/**
	 * getIntentData overwrites these with getStringExtra, so any of them may end up null except
	 * commentCount, which falls back to "0".
	 */
	String articleId = "", articleType = "", title = "", time = "", tagid = "",
			commentCount = "";

	private RelativeLayout editLayout;
	private RelativeLayout layout_footer;
	private PullToRefreshLayout layout;
	private PullableWebView webView;
	private ShareDialog shareDialog;
	private TextView tvEmptyTxt;
	private ImageView btnBack;
	private GuideHelper guideHelper;
	private GestureDetector gestureDetector;
	private EditText tvSPeak;
	private View send;
	/**
	 * ForJsMethods.loadMore fetches only while this is 0.
	 */
	private int mCurrentTab = 0;
	/**
	 * Created in onCreate; page-script callbacks post to it so their work runs on the thread that
	 * created it.
	 */
	private Handler handler;
	public static final int COMMENT_EDIT_REQUEST_CODE = 10001;
	public static final int COMMENT_EDIT_RESPONSE_CODE = 1001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		hideNextBtn();
		setTitle("全部评论");
		getIntentData();
		// init registers listeners on layout, so getCenterView must already have assigned layout.
		init();

		// Only DO_JS_COMMENT_SHARE is acted on: the "text" entry of the map is passed to
		// shareComment, and "shareUrl" is ignored.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case DO_JS_COMMENT_SHARE:
					HashMap<String, String> map = (HashMap) msg.obj;
					String text = map.get("text");
					shareComment("", text, "");
					break;
				}
			}
		};

		
	}
	

	
	/**
	 * Passes the text to StringUtils.copyCommentText and records a click under a fixed statistics
	 * key; commentid and url take no part.
	 */
	protected void shareComment(String commentid,String content, String url){
		StringUtils.copyCommentText(App.getInstance(), content);
		StatisticUtils.setClickDb("MY_COMMENT_COMMENT_SHARE_BTN");
	}

	/**
	 * First-page result: non-empty JSON hides the empty-state text, ends the refresh with status 0
	 * and, for tag 1, renders the list along with the article's JS data. Empty JSON shows the
	 * empty-state text and leaves the refresh indicator running.
	 */
	private void showRefreshData(int tag, String jsonStr, String praises) {
		if (!TextUtils.isEmpty(jsonStr)) {
			tvEmptyTxt.setVisibility(View.GONE);
			layout.refreshFinish(0);
			String addData = NewsDetailManager.getInstance().getJSData(articleId, null);
			switch (tag) {
			case 1:
				JSManager.renderNewComment(webView, jsonStr, addData);
				break;
			}
		} else {
			tvEmptyTxt.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Appends a further batch for tag 1, and the scroll and loadmoreFinish below run even on empty
	 * JSON, so the pull-up indicator is released either way.
	 */
	private void showLoadMoreData(int tag, String jsonStr, String praises) {
		if (!TextUtils.isEmpty(jsonStr)) {
			switch (tag) {
			case 1:
				String addData = NewsDetailManager.getInstance().getJSData(articleId, null);
				JSManager.renderNewCommentAppend(webView, jsonStr, addData);
				break;
			}
		}

		webView.scrollToPx();
		layout.loadmoreFinish(0);
	}

	@Override
	protected void next() {

	}

	@Override
	protected View getCenterView() {
		View centerView = inflater.inflate(R.layout.comment_list_act, null);
		layout_footer = (RelativeLayout) inflater.inflate(
				R.layout.layout_mycomment_footer, null);
		webView = (PullableWebView) centerView
				.findViewById(R.id.comment_list_act_webview);
		layout = (PullToRefreshLayout) centerView
				.findViewById(R.id.comment_list_act_pull_layout);
		tvEmptyTxt = (TextView) centerView
				.findViewById(R.id.comment_list_act_empty);
		shareDialog = new ShareDialog(this, R.style.share_dialog);
		// initWebView needs webView assigned just above, and it starts the page load whose
		// onPageFinished issues the first request.
		initWebView();
		return centerView;
	}

	@Override
	protected View getBottomView() {
		View bottomView = inflater.inflate(R.layout.comment_list_bottom, null);
		editLayout = (RelativeLayout) bottomView
				.findViewById(R.id.comment_edit_layout);
		editLayout.setOnClickListener(this);
		return bottomView;

	}

	private void getIntentData() {
		articleId = getIntent().getStringExtra(NEWS_ID);
		title = getIntent().getStringExtra(NEWS_TITLE);
		time = getIntent().getStringExtra(NEWS_TIME);
		tagid = getIntent().getStringExtra(NEWS_TAGID);
		articleType = getIntent().getStringExtra(NEWS_TYPE);
		commentCount = getIntent().getStringExtra(NEWS_COMMENT_COUNT);
		// A missing or empty count becomes "0".
		if (CheckUtils.isEmptyStr(commentCount)) {
			commentCount = "0";
		}
		if (CheckUtils.isNoEmptyStr(title)) {
			// Turns HTML line breaks into newlines, e.g. "A<br>B" becomes "A\nB".
			title = title.replaceAll("<br>", "\n");
		}

	}

	private void init() {
		guideHelper = new GuideHelper();
		// Guide screen identified by the key "guide_comment".
		guideHelper.show(mContext, "guide_comment");

		layout
				.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
						// Refresh always reloads from the start, because lastId is empty.
						doGetCommentsListRequest(articleId, 1, "", tagid);
					}

					@Override
					public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
						// Load-more goes through the page: JSManager asks the script for its last
						// comment id, and the script answers via ForJsMethods.loadMore.
						JSManager.getNewCommentId(webView);
					}
				});
	}

	private void initWebView() {
		webView.setBackgroundColor(App.getInstance().getResources()
				.getColor(R.color.transparent));
		webView.setHorizontalScrollBarEnabled(false);// 水平不显示
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条风格，为0就是不给滚动条一点空间
		// Pull-down on the web view is off; pull-up is toggled per response from hasMoreData.
		webView.setEnablePullDown(false);
		WebSettings webSettings = webView.getSettings();
		webSettings.setSavePassword(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadsImagesAutomatically(true);
		String ua = webSettings.getUserAgentString();
		if (StyleManager.getInstance().isNightMode()) {
			// Tells the page about night mode by appending ";isNightMode" to the user agent; the
			// page can also call isNightMode through jsObj.
			webSettings.setUserAgentString(ua+ ";isNightMode");
		}
		// The cache mode is picked once, from connectivity at setup time.
		if (CommonUtils.isNetworkConnected()) {
			// 根据cache-control获取数据。
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			// 没网，则从本地获取，即离线加载
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		// Registered before loadUrl so the page script can reach jsObj from its first load.
		webView.addJavascriptInterface(new ForJsMethods(), jsObj);
		webView.loadUrl("file:///android_asset/new_detail/comment.html");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				MLog.i("onPageFinish url=" + url);

				// Runs on every finished load, so each reload of the page re-initialises the
				// script and requests the first batch again.
				String addData = NewsDetailManager.getInstance().getJSData(articleId,null);
				JSManager.init2(view, "", addData, false);

				doGetCommentsListRequest(articleId, 1, "", tagid);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Any link in the page opens LoadingAdWebActivity with the URL under "articleid";
				// returning true keeps the web view from navigating.
				startActivity(new Intent(CommentsActivity.this, LoadingAdWebActivity.class).putExtra("articleid", url));
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				MLog.s("onReceivedError==errorCode" + errorCode);
				MLog.s("onReceivedError==description" + description);
				MLog.s("onReceivedError==failingUrl" + failingUrl);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case (R.id.comment_edit_layout):// 点击评论
			// Disabled so repeated taps don't open several editors; onActivityResult re-enables it
			// whatever the request or result code.
			editLayout.setEnabled(false);
			// Empty comment and user ids mean a new top-level comment on the article.
			startActivityToEditComment(articleId, "", "", "", "", tagid,
					articleType, "");
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		editLayout.setEnabled(true);
	}

	private void submitComment() {
		String content = tvSPeak.getText().toString().trim();
		if (!CommonUtils.isNetworkConnected()) {
			toast(R.string.error_web_notify_text);
		} else if (content == null || content.trim().length() == 0) {
			toast("请填写评论内容");
		} else {
			onActivityResultForEditComment(articleId, "", "", content, "", "",
					tagid, "", articleType, "");
		}
	}

	@Override
	public void onSubmitCommentSuccess(Result result, String articleid,
			String commentid, String repcommentid, String content,
			String replyuserid, String replyuserName, String categoryid,
			String articleType, String floor) {

		// Inserts the new comment into the page at once through NewsDetailManager instead of
		// reloading the list.
		NewsDetailManager
				.getInstance()
				.showCommentImmediately(this, webView, result,
						articleid, commentid, repcommentid, content,
						replyuserid, replyuserName, categoryid, articleType,
						floor);
	}

	@Override
	public void onSubmitCommentFail(Result result, String articleid,
			String commentid, String repcommentid, String content,
			String replyuserid, String replyuserName, String categoryid,
			String articleType, String floor) {
		super.onSubmitCommentFail(result, articleid, commentid, repcommentid,
				content, replyuserid, replyuserName, categoryid,
				articleType, floor);
	}

	


	/*
	 * 
	 * 数据请求和返回
	 */
	private void doGetCommentsListRequest(final String newsId, int tag,
			final String lastId, String tagid) {

		// Asks for up to 20 comments after lastId; tag is passed back to onSuccess, and only tag 1
		// is rendered.
		CommentDataUtils.getInstance(CommentsActivity.this).getCommentData(
				tag, newsId, lastId, 20, true, false, new NetCallBack() {
					@Override
					public void onSuccess(int tag, Object object, Result r) {
						// A null object renders nothing and leaves the refresh and load-more
						// indicators as they are.
						if (object != null) {
							String jsonStr = (String) object;
							String maxid = lastId;
							JSONObject obj = new JSONObject();
							try {
								String filePathNew = FileUtils.getFileUrl(
										"praise_record", newsId);
								// The praise record holds comma-separated ids of praised comments,
								// e.g. "12,34", and ends up under "share" in obj.
								String praise = (String) FileUtils
										.unserializeObject(filePathNew);
								if (TextUtils.isEmpty(praise)) {
									obj.put("share", "");
								} else {
									obj.put("share", praise);
								}
								MLog.i("onSuccess isHasMoreData()="
										+ r.isHasMoreData());
								// More data: pull-up on, tip 0. No more on the first batch: tip 0
								// if data.count is 0, else 1. No more on a later batch: tip 1.
								// E.g. a first batch with count 0 and no more data gives tip 0.
								if (r.isHasMoreData()) {
									webView.setEnablePullUp(true);
									JSManager.commentTip(webView, 0);
								} else {
									webView.setEnablePullUp(false);
									if (CheckUtils.isEmptyStr(maxid)) {
										JSONObject jsonData = new JSONObject(
												jsonStr).getJSONObject("data");
										int count = jsonData.getInt("count");
										MLog.s("Comment:::count" + count);
										if (count == 0) {
											JSManager.commentTip(webView, 0);
										} else {
											JSManager.commentTip(webView, 1);
										}
									} else {
										JSManager.commentTip(webView, 1);
									}
								}

							} catch (JSONException e) {
								// On a JSON error the tip logic stops, but the batch below is
								// still rendered.
								e.printStackTrace();
							}
							if (TextUtils.isEmpty(maxid)) {
								showRefreshData(tag, jsonStr, obj.toString());
							} else {
								showLoadMoreData(tag, jsonStr, obj.toString());
							}
						}
					}

					@Override
					public void onNetworkUnavailable(int tag) {
						// No network is handled exactly like a failure, with null throwable and
						// result.
						onFailure(tag, null, null);
					}

					@Override
					public void onFailure(int tag, Throwable t, Result r) {
						// A load more is asked on the page's script thread, and may fail there.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// An empty lastId means the failed request was a refresh, not a
								// load-more.
								if (TextUtils.isEmpty(lastId)) {
									layout.refreshFinish(PullToRefreshLayout.FAIL);
								} else {
									layout.loadmoreFinish(PullToRefreshLayout.FAIL);
								}
							}
						});
					}
				});

	}

	/**
	 * Its methods are called by page script off the main thread, which is why UI work is handed to
	 * handler.
	 */
	class ForJsMethods {
		@JavascriptInterface
		public void showLog(String val) {
			MLog.s("showLog::" + val);
		}

		@JavascriptInterface
		public void showToast(String toast) {
			ToastUtils.show(toast);
		}

		@JavascriptInterface
		public void hideLoading() {
			Message msg = handler.obtainMessage(HIDE_LOADING_VIEW);
			handler.sendMessage(msg);
		}

		/**
		 * 刷新加载更多
		 * 
		 * @param id
		 */
		@JavascriptInterface
		public void loadMore(String id) {

			// id is the page's last shown comment id, used as lastId for the next batch.
			if (mCurrentTab == 0) {
				doGetCommentsListRequest(articleId, 1, id, tagid);
			}

		}

		/**
		 * 发表评论
		 */
		@JavascriptInterface
		public void comment(String info1, String info2) {
			// Each info is pipe-separated as id|userId|name with an optional floor; an empty info2
			// means a reply to a main comment, otherwise a reply inside a thread.
			if (TextUtils.isEmpty(info2)) {
				commentMain(info1);
			} else {
				repley(info1, info2);
			}

		}
		
		@JavascriptInterface
		public void shareComment(String shareUrl,String text) {
			// Posted to handler because script calls arrive off the main thread.
			Message msg = handler.obtainMessage(DO_JS_COMMENT_SHARE);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("shareUrl", shareUrl);
			map.put("text", text);
			msg.obj = map;
			handler.sendMessage(msg);
		}

		/**
		 * 赞
		 */
		@JavascriptInterface
		public void praise(final String commentId, final String flag) {
			// Sends the praise with tag 5. Only a success with error code 0 and flag "1" appends
			// commentId to the article's praise record, e.g. "12" becomes "12,34"; failures change
			// nothing.
			CommentDataUtils.getInstance(CommentsActivity.this).supportComment(
					5,
					new NetCallBack() {

						@Override
						public void onSuccess(int tag, Object object, Result r) {
							if (r != null && r.getErrorCode() == 0) {
								if ("1".equals(flag)) {
									String filePath = FileUtils.getFileUrl(
											"praise_record", articleId);
									String praises = (String) FileUtils
											.unserializeObject(filePath);
									if (TextUtils.isEmpty(praises)) {
										praises = commentId;
									} else {
										praises = new StringBuffer(praises)
												.append(",").append(commentId)
												.toString();
									}
									FileUtils.serializeObject(filePath,
											praises);
								}
							}
						}

						@Override
						public void onNetworkUnavailable(int tag) {

						}

						@Override
						public void onFailure(int tag, Throwable t, Result r) {

						}
					}, "", commentId);
		}

		@JavascriptInterface
		public boolean isNightMode() {
			return StyleManager.getInstance().isNightMode();
		}
	}

	/**
	 * E.g. info1 "c1|u1|n1" opens the editor with c1 as both main and replied-to comment; fewer
	 * than three fields throws ArrayIndexOutOfBoundsException.
	 */
	public void commentMain(String info1) {
		String[] array_info = info1.split("\\|");
		String mainCommentId = array_info[0];
		String mainUserId = array_info[1];
		String mainUsername = array_info[2];
		MLog.i("commentMain info1=" + info1);
		MLog.i("commentMain mainCommentId=" + mainCommentId);
		MLog.i("commentMain mainUserId=" + mainUserId);
		MLog.i("commentMain mainUsername=" + mainUsername);
		startActivityToEditComment(articleId, mainCommentId, mainCommentId,
				mainUserId, mainUsername, tagid, articleType, "");
	}

	/**
	 * info1 describes the comment replied to and info2 the thread's main comment, e.g.
	 * "c9|u9|n9|3" and "c1|u1" open the editor with main c1, reply c9, user u9 and floor 3.
	 */
	public void repley(String info1, String info2) {
		MLog.i("repley info1=" + info1);
		MLog.i("repley info2=" + info2);
		String[] array_info1 = info1.split("\\|");
		String[] array_info2 = info2.split("\\|");
		String repleyCommentId = array_info1[0];
		String replayUserId = array_info1[1];
		String replayUsername = array_info1[2];
		String floor = "";
		// Floor is optional; when the fourth field is missing, the exception is logged and floor
		// stays empty.
		try {
			floor = array_info1[3];
		} catch (Exception e) {
			MLog.printStackTrace(e);
		}
		String mainCommentId = array_info2[0];
		String mainUserId = array_info2[1];
		startActivityToEditComment(articleId, mainCommentId, repleyCommentId,
				replayUserId, replayUsername, tagid, articleType, floor);

	}

}
