/*
 * Shows one news article as a bundled HTML page in a WebView and bridges that page to native code
 * in both directions. Article JSON arrives through doGetDetailResponse, which parses it into
 * detail, loads the asset page and, once the page finishes, passes the JSON (with ads inserted) to
 * the page through JSManager and requests comments. The page calls back through the jsObj bridge,
 * and bridge methods that touch views post a message to handler, which runs the view work on the
 * thread that created it in onShow. Ad tracking URLs are sent by a one-thread scheduler that
 * onDestroy shuts down.
 */
package com.brirozo.news.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;
import com.brirozo.base.App;
import com.brirozo.constants.MASBuilder;
import com.brirozo.entry.DetailImage;
import com.brirozo.entry.Result;
import com.brirozo.entry.Subscription;
import com.brirozo.entry.Webview;
import com.brirozo.http.HttpParseUtils;
import com.brirozo.http.NetCallBack;
import com.brirozo.http.NetTask3;
import com.brirozo.hybrid.SchemeWebViewClient;
import com.brirozo.manager.ADManager;
import com.brirozo.manager.JSManager;
import com.brirozo.manager.NewsDetailManager;
import com.brirozo.manager.NewsPraiseManager;
import com.brirozo.manager.SettingManager;
import com.brirozo.manager.StyleManager;
import com.brirozo.manager.SubscribeManager;
import com.brirozo.manager.comment.CommentDataUtils;
import com.brirozo.manager.datacounts.DataCountsUtils;
import com.brirozo.news.R;
import com.brirozo.news.listener.DetailsDispatcher;
import com.brirozo.news.listener.OnPreClickListener;
import com.brirozo.news.widget.AudioDetailView;
import com.brirozo.news.widget.CollectView;
import com.brirozo.news.widget.NewsDetailWebView;
import com.brirozo.news.widget.ShareButton;
import com.brirozo.utils.AudioUtils;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.CommonUtils;
import com.brirozo.utils.EnityUtils;
import com.brirozo.utils.FileUtils;
import com.brirozo.utils.ImageUtils;
import com.brirozo.utils.MLog;
import com.brirozo.utils.StatisticUtils;
import com.brirozo.utils.StringUtils;
import com.brirozo.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 新闻详情页面
 */
public class NewsDetailActivity extends DetailActivity implements
		OnClickListener {

	/**
	 * Values for Message.what. The JS bridge posts these to handler, and the switch in onShow
	 * dispatches on them; a code with no case there is dropped by the default branch.
	 */
	public static final int FULL_SCREEN_MODE = 0;

	public static final int WINDOW_SCREEN_MODE = 1;
	
	public static final int HIDE_LOADING_VIEW = 2;
	
	public static final int ISNIGHT = 3;
	
	public static final int DO_SHARE = 4;
	
	public static final int DO_JS_SHARE = 5;
	
	public static final int DO_JS_COMMENT_SHARE = 6;
	
	public static final int DO_JS_PLAY_VIDE0 = 7;
	
	public static final int DO_JS_RENDERDETAIL = 8;
	
	/**
	 * Name under which the ForJsMethods bridge is registered in initWebView; page scripts call the
	 * bridge through a global object of this name.
	 */
	private static final String jsObj = "jsObj";

	private NewsDetailWebView webView;
	
	private RelativeLayout webView_layout;

	private LinearLayout progressView;
	
	private ImageView defaultImageBg;
	
	private TextView tvFailure;
	
	private TextView tvCommentNum; //添加底部评论数显示
	
	private RelativeLayout editLayout;
	
	private View detail_title_lay;
	
	private ShareButton btnShare;
	private CollectView collectView;
	
	private Handler handler;
	
	/**
	 * Runs each ad ping from sendAdStatistics one after another on a single worker thread.
	 * onDestroy shuts it down, and after that the executor rejects any new task.
	 */
	private ScheduledExecutorService mSendLogScheduler = Executors.newScheduledThreadPool(1);
	
	private AudioDetailView audioView;
	
	/**
	 * Set by fullScreenMode and cleared by windowMode; back() reads it to ask the page to leave
	 * full screen instead of leaving the screen.
	 */
	private boolean isFullScreen = false;
	
	/**
	 * Makes sure onPageFinished requests comments only once, even if the asset page finishes
	 * loading again after a later network response.
	 */
	private boolean alreadyGetComments = false;
	
	private TextView tv_speak;
	
	private View ll_1;
	
	/**
	 * Guards for doGetDetailResponse, so the ad impression is reported once and the detail ad is
	 * requested once, however many cache and network responses arrive.
	 */
	private boolean isInvoken = false;
	
	private boolean isGetAd = false;
	
	private Button btnBack;
	
	private ImageView btnMore;

    /**
     * Builds handler here, so every bridge method that posts a message depends on onShow having
     * run first; before that, handler is still null. showGuide and initAudioView run first, and
     * the screen is locked against sensor rotation until the page asks for full screen.
     */
    @Override
	public void onShow(Bundle savedInstanceState) {

        /**
         * 显示用户指导图
         */
        showGuide();
        
        //音频新闻的初始化
        initAudioView();
        
        //关闭传感器横竖屏切换
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        
        //处理JS回调消息
        handler = new Handler(){

			// Runs on the looper of the thread that created the handler in onShow, so it is where
			// the bridge's view changes take effect.
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				switch (msg.what) {
					case FULL_SCREEN_MODE:
						fullScreenMode();
						break;
					case WINDOW_SCREEN_MODE:
						windowMode();
						break;
					case HIDE_LOADING_VIEW:
						if (progressView!=null) {
							progressView.setVisibility(View.GONE);
						}
						break;
					case ISNIGHT:{
						if(webView!=null){
						}
						break;
					}
					case DO_SHARE:{
						share();
						break;
					}
					case DO_JS_SHARE:{
						//js分享
						share(msg.arg1);
						break;
					}
					case DO_JS_COMMENT_SHARE:{
						//js评论分享
						HashMap<String, String> shareMap = (HashMap<String, String>) msg.obj;
						shareComment(shareMap.get("commentId"), shareMap.get("text"), shareMap.get("shareUrl"));
						break;
					}
					case DO_JS_RENDERDETAIL:{
						// msg.obj is the image-rewritten content that replaceImgStr posted from
						// the page.
						JSManager.renderDetail(webView, (String)msg.obj);
						break;
					}
					default:
						break;
				}
			}
        	
        };
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate must come first, because initWebView adds the WebView to webView_layout,
		// and that field is only set in getCenterView.
		super.onCreate(savedInstanceState);
		
		// 未使用actionbar设置
		hideTitleView();
		
		// 初始化webView
		initWebView();
	}
	
	/**
	 * 满屏模式
	 */
	private void fullScreenMode(){
		//隐藏底部栏
		hideBottomView();
		// Full-screen mode hides the bottom bar and lets the sensor rotate the screen; windowMode
		// undoes both and locks orientation again.
		isFullScreen = true;
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}
	/**
	 * 窗口模式
	 */
	private void windowMode(){
		//显示底部栏
		showBottomView();
		isFullScreen = false;
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
   
	}
	
	/**
	 * 音频新闻初始化
	 */
	private void initAudioView(){
		//判断如果是音频新闻，显示出音频界面
		if("audio".equals(articleType)){
			//显示出来
			audioView.setVisibility(View.VISIBLE);
			// Audio articles get their own controls, so the normal bottom bar, title bar and
			// seekView are hidden. This needs articleType and audioView to be set before onShow
			// runs.
			initAudioListener();
			
			hideBottomView();
			detail_title_lay.setVisibility(View.GONE);
			seekView.setVisibility(View.GONE);
		}
		else
			audioView.setVisibility(View.GONE);
	}
	
	/**
	 * The more button passes getCommentNum(count), the larger of the server and local counts,
	 * while the title bar's more button in onClick passes the raw count.
	 */
	private void initAudioListener(){
		audioView.getBtn_more().setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {//显示更多信息
						if (detail != null) {
							mTextSize = SettingManager.getFontSize(getApplicationContext());
							moreDialog.setMoreInfo(
									detail,
									mTextSize,
									webView,
									"audio".equals(articleType) ? 1 : 0,
									getCommentNum(count),
									shareDialog, 0);
							moreDialog.show();
						}
					}
				}
		  );
		  
		  audioView.getBtn_back().setOnClickListener(
				  new OnClickListener() {
					@Override
					public void onClick(View v) {
						back();
					}
				}
			);
		  
		  // detail may not be loaded yet at this point; setAudioView sets the share data again
		  // once a network response has filled it in.
		  audioView.getBtn_share().setData(detail);
		  audioView.getBtn_share().setOnPreClickListener(new OnPreClickListener(){

				@Override
				public void onPreClick(View view) {
					StatisticUtils.setClickDb("AUDIO_CONTENT_SHARE_BTN");
				}});
	}
	
	/**
	 * Converts the article into a playlist, replaces the shared player's list with it and starts
	 * from index 0. doGetDetailResponse calls this only for network responses.
	 */
	private void setAudioView(){
		if(detail!=null){
			ArrayList<Music> musicList = AudioUtils.getMusicList(detail);
			  DDAudioManager.getInstance(App.getInstance()).reFreshMusicList(musicList);
			  DDAudioManager.getInstance(App.getInstance()).playByPosition(0);
			  audioView.getBtn_share().setData(detail);
		}
	}

	/**
	 * A reused instance reloads through doCacheLoaderTask; the existing WebView and its bridge
	 * stay as they are.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		doCacheLoaderTask();
	}

	@Override
	protected void next() {
		
	}

	@Override
	protected View getCenterView() {
		// Stores references to the top bar, loading, failure and audio views so that later
		// callbacks can switch their visibility.
		View centerView = inflater.inflate(R.layout.new_detail_center_view, null);
		webView_layout = (RelativeLayout) centerView.findViewById(R.id.new_detail_center_view_web_layout);
		progressView = (LinearLayout) centerView.findViewById(R.id.new_detail_center_view_progress_layout);
		defaultImageBg = (ImageView)centerView.findViewById(R.id.new_detail_center_view_progress_image);
		tvFailure = (TextView)centerView.findViewById(R.id.new_detail_center_view_fail_tip);
		audioView = (AudioDetailView)centerView.findViewById(R.id.new_detail_center_view_layout_mp3);
		detail_title_lay = centerView.findViewById(R.id.detail_title_lay);
		btnShare = (ShareButton)centerView.findViewById(R.id.detail_share);
		collectView = (CollectView)centerView.findViewById(R.id.detail_collect);
		btnBack = (Button)centerView.findViewById(R.id.detail_back);
		btnMore = (ImageView)centerView.findViewById(R.id.detail_text_size);
		btnBack.setOnClickListener(this);
		btnMore.setOnClickListener(this);
		
		return centerView;
	}

	@Override
	protected View getBottomView() {
		// comment_edit_layout opens the comment editor, and ll_1 opens the comment list; both are
		// handled in onClick.
		View bottomView = inflater.inflate(R.layout.news_detail_normal_bottom, null);
		editLayout = (RelativeLayout) bottomView.findViewById(R.id.comment_edit_layout);
		tvCommentNum = (TextView) bottomView.findViewById(R.id.good_num);
		ll_1 = bottomView.findViewById(R.id.ll_1);
		editLayout.setOnClickListener(this);
		ll_1.setOnClickListener(this);
		return bottomView;
	}

	@Override
	public void onClick(final View v) {
		
		switch (v.getId()) {
		//评论区
		case R.id.ll_1:
			{
				StatisticUtils.setClickDb("CONTENT_PUSH_COMMENT_BTN");
				jumpToCommentsActivity();
				break;
			}
		case R.id.comment_edit_layout: // 评论
			if (detail != null) {
				// The layout stays disabled until onActivityResult runs, so a second tap cannot
				// open the editor twice.
				editLayout.setEnabled(false);//防止未按照dialog前点击其他按钮造成dialog启动2次
				startActivityToEditComment(articleId, "", "", "", "", categoryId, articleType, "");
			}
			break;

		case R.id.detail_back: // 返回
		{
			back();
			break;
		}
		case R.id.detail_text_size: // 更多
			if (detail != null) {

				mTextSize = SettingManager.getFontSize(getApplicationContext());
				// The top bar's more button passes the raw count string, not the merged value that
				// getCommentNum returns.
				moreDialog.setMoreInfo(
						detail,
						mTextSize,
						webView,
						"audio".equals(articleType) ? 1 : 0,
						count,
						shareDialog, 0);
				moreDialog.show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Re-enables the comment bar whatever the request or result code, undoing the disable done
		// in onClick.
		editLayout.setEnabled(true);
	}

	/**
	 * Builds the WebView only once. It needs webView_layout from getCenterView, and it ends by
	 * starting doCacheLoaderTask after the jsObj bridge is registered, so the page can call jsObj
	 * as soon as it loads.
	 */
	private void initWebView() {
		if (webView == null) {
			webView = new NewsDetailWebView(mContext);

			RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);

			// 设置透明
			webView.setBackgroundColor(App.getInstance().getResources().getColor(R.color.transparent)); // 设置背景色
			
			webView_layout.addView(webView, lp1);

			// 设置滚动条
			webView.setHorizontalScrollBarEnabled(false);
			webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

			// 设置窗口支持
			WebSettings webSettings = webView.getSettings();
			
			// 设置密码控制
			webSettings.setSavePassword(false);
			webSettings.setJavaScriptEnabled(true); // 支持js
			webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
			
			if (StyleManager.getInstance().isNightMode()) {
				String ua = webSettings.getUserAgentString();
				// Appends ";isNightMode" to the user agent so the page can detect night mode from
				// its own user agent string; this happens only when night mode is on at creation
				// time.
				webSettings.setUserAgentString(ua + ";isNightMode");
			}

			// 设置缓存模式
			webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
			// Cached resources are used when present, even if stale, and the network is used only
			// when there is no cached copy.
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			// 页面按概览模式加载
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setAppCacheEnabled(true);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			
			// 增加对象映射供页面调用
			webView.addJavascriptInterface(new ForJsMethods(), jsObj);
			
			// 开启任务
			doCacheLoaderTask();
		}
	}
	
	/**
	 * 删除webView
	 */
	private void destroyWebView() {
		// Detaches the WebView from its parent before destroy(); the call is skipped if either the
		// view or the layout was never created.
		if (webView != null && webView_layout!=null) {
			
			webView_layout.removeView(webView);
			webView.removeAllViews();
			webView.destroy();
		}
	}
	
	/**
	 * Sends one GET to a tracking URL and ignores the response. The connection manager is shut
	 * down in finally so the connection is freed even when execute throws, and any failure is only
	 * printed.
	 */
	public class PingUrlRunnable implements Runnable {

		private String url;

		public PingUrlRunnable(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			try {
				HttpClient httpClient = new DefaultHttpClient();
				try {
					HttpGet httpGet = new HttpGet(url);
					httpClient.execute(httpGet);
				} finally {
					httpClient.getConnectionManager().shutdown();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * info1 is pipe-separated as id|userId|name; split takes a regex, so the pipe is escaped. With
	 * "c1|u2|Ann", c1 is passed as both the main and the replied comment id, and floor is empty.
	 * Fewer than three parts throw ArrayIndexOutOfBoundsException.
	 */
	public void commentMain(final String info1) {

		String[] array_info = info1.split("\\|");

		String mainCommentId = array_info[0];
		String mainUserId = array_info[1];
		String mainUsername = array_info[2];
		MLog.i("commentMain mainCommentId=" + mainCommentId);
		MLog.i("commentMain mainUserId=" + mainUserId);
		MLog.i("commentMain mainUsername=" + mainUsername);

		startActivityToEditComment(articleId, mainCommentId, mainCommentId, mainUserId, mainUsername, categoryId,
				articleType, "");
	}

	/**
	 * 回复评论
	 * 
	 * @param info1
	 * @param info2
	 */
	public void repley(final String info1, final String info2) {

		// info1 describes the replied comment as id|user|name|floor, and info2 describes the main
		// comment as id|info, so info2 must have at least two parts. With "r9|u3|Bo" and "c1|x",
		// the editor gets main c1, reply r9 and an empty floor.
		MLog.s("JS===repley info1" + info1);
		MLog.s("JS===repley info2" + info2);
		String[] array_info1 = info1.split("\\|");// 回复评论信息
		String[] array_info2 = info2.split("\\|");// 主评论信息

		String repleyCommentId = array_info1[0];
		String replayUserId = array_info1[1];
		String replayUsername = array_info1[2];
		String floor = "";
		//增加楼层参数
		try{
			// The floor part is optional; when info1 has only three parts, the index error is
			// logged and floor stays empty.
			floor = array_info1[3];
		}catch(Exception e){
			MLog.printStackTrace(e);
		}
		
		String mainCommentId = array_info2[0];
		String mainCommentInfo = array_info2[1];
		startActivityToEditComment(articleId, mainCommentId, repleyCommentId, replayUserId, replayUsername, categoryId,
				articleType, floor);
		
		// On the my-comment screen, a reply counts for this click key only when there is a main
		// comment id and the reply id is either empty or the same as that id.
		if("my_comment".equals(toActName)){
			//我的评论页,评论回复
			if(CheckUtils.isNoEmptyStr(mainCommentId) && 
					(CheckUtils.isEmptyStr(repleyCommentId) || repleyCommentId.equals(mainCommentId) )){
				StatisticUtils.setClickDb("MY_COMMENT_COMMENT_REPLY_BTN");
			}
		}
	}
	
	@Override
	public void onSubmitCommentSuccess(Result result,String articleid,String commentid,String repcommentid,String content,
			String replyuserid,String replyuserName,String categoryid,String articleType,String floor) {
		
		// After the base handling, the click statistic uses the same condition as repley, and then
		// the new comment is pushed straight into the page instead of waiting for a reload.
		super.onSubmitCommentSuccess(result, articleid, commentid, repcommentid, content, replyuserid, replyuserName, categoryid, articleType, floor);
		
		if("my_comment".equals(toActName)){
			//我的评论页,评论回复
			if(CheckUtils.isNoEmptyStr(commentid) && 
					(CheckUtils.isEmptyStr(repcommentid) || repcommentid.equals(commentid))){
				StatisticUtils.setClickDb("MY_COMMENT_COMMENT_REPLY_SUCCESS");
			}
		}
		
		NewsDetailManager.getInstance().showCommentImmediately(this,  webView,  result,  articleid,  commentid,  repcommentid,
				 content,  replyuserid,  replyuserName,  categoryid,  articleType,  floor);
	}

	@Override
	public void onHandleIntent(Intent intent) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		
		try {
			if (webView != null) {
				
				// WebView.onResume is called by reflection, so on a platform without it the
				// exception is printed and resetOrgStatus is skipped for that resume.
				webView.getClass().getMethod("onResume")
						.invoke(webView, (Object[]) null);
				
				// 重置机构的订阅状态
				resetOrgStatus();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (webView != null) {
				
				// Pauses the WebView by reflection and then tells the page to pause its video
				// through JSManager; any failure is only printed.
				webView.getClass().getMethod("onPause")
						.invoke(webView, (Object[]) null);
				
				//暂停视频
				JSManager.wakeupVideo(webView);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// The WebView is destroyed and the ping scheduler stopped before super.onDestroy, and the
		// loading background image is released as well.
		destroyWebView();
		mSendLogScheduler.shutdown();
		
		ImageUtils.releaseImage(defaultImageBg);
		super.onDestroy();
	}

	@Override
	public boolean isLoadingCacheNow() {
		return false;
	}

	@Override
	protected void back() {
		// Back does nothing in landscape. In full screen it asks the page to exit full screen, and
		// otherwise it calls forward().
		if (!CommonUtils.isLand()) {
			
			if(isFullScreen && webView!=null){
				JSManager.exitFullSrceen(webView);
			}else{
				forward();
			}
		}
	}

	@Override
	public void doGetDetailResponse(final String json, final String addData,
			final boolean isNet) {
		
		// isNet separates network responses from cached ones. The error code decides the branch: 0
		// renders, 2 only fetches comments, -1 shows the failure tip, and an empty json only hides
		// the loader when it came from the network.
		MLog.s("doGetDetailResponse:=json"+json);
		MLog.s("doGetDetailResponse:=addData"+addData);
		isRequesting = false;
		webView_layout.setVisibility(View.VISIBLE);
		tvFailure.setVisibility(View.GONE);
		
		int errorCode = NewsDetailManager.getInstance().errorCode(json, articleId);
		MLog.s("");

		if (!TextUtils.isEmpty(json)) {
			if (errorCode == 0) {// load success
				
				if (webView == null) {
					return;
				}

				// 解析响应JSON
				try {
					// A parse failure is printed and leaves detail as it was; the null check below
					// then stops rendering if nothing was ever parsed.
					detail = NewsDetailManager.getInstance().getNewsDetailObj(json);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (detail == null) {
					return;
				}
				
				MLog.i("isDownLoad="+detail.isDownLoad());

				// 记录文章类型，供分享使用
				if(CheckUtils.isEmptyStr(detail.getType()))
					detail.setType(articleType);

				if(collectView != null)
					collectView.setData(detail);
				
				if(btnShare != null)
					btnShare.setData(detail);
				
				// The article is rendered by the bundled page, not from a URL. Loading is
				// asynchronous, so the client installed just after this still receives
				// onPageFinished.
				webView.loadUrl("file:///android_asset/new_detail/index.html");
				webView.setWebViewClient(new SchemeWebViewClient() {
					@Override
					public void onPageFinished(WebView view, String url) {

						super.onPageFinished(view, url);

						if (webView != null) {
							// The page gets the JSON with the detail ad inserted, the extra data
							// and the institution flag. Comments are requested only after this,
							// for network responses, and only once.
							JSManager.init(webView,ADManager.getInstance().insertDetailAd(detail, json),addData,isFromInstitutionDetail);
							
							if(isNet && !alreadyGetComments){
								alreadyGetComments = true;
								CommentDataUtils.getInstance(NewsDetailActivity.this).getCommentData(3, articleId, "",3,true,false,getCommentCallback);
							}
						}
					}
				});
			} else if (errorCode == 2) {
				if(isNet){
					// When code 2 arrives before any article is parsed, the comment request is
					// made with an empty article id.
					CommentDataUtils.getInstance(this).getCommentData(3, detail==null ? "" : detail.getId(), "",3,true,false,getCommentCallback);
				}
				progressView.setVisibility(View.GONE);
			} else if(errorCode == -1){
				// detail is cleared so that the more button and the other null-checked actions
				// stop working while the failure tip is shown.
				detail = null;
				tvFailure.setVisibility(View.VISIBLE);
				webView_layout.setVisibility(View.GONE);
				progressView.setVisibility(View.GONE);
			}
		} else  {
			// An empty cached response leaves the loading view visible; only an empty network
			// response hides it.
			if(isNet){
				//网络错误时隐藏加载层
				progressView.setVisibility(View.GONE);
			}
		}
		
		//展现广告
		if(!isInvoken){
			isInvoken = true;
			ADManager.getInstance().invokeImpressionNewsDetail();
		}
		
		//获取广告
		if(!isGetAd){
			isGetAd = true;
			ADManager.getInstance().requserDetailAd(this);
		}	
		
		//音频新闻设置播放列表
		try{
			// The playlist is built only from network data, and any exception while setting it up
			// is swallowed.
			if(isNet && "audio".equals(articleType)){
				setAudioView();
			}
		}catch(Exception e){
			
		}
	}

	/**
	 * 获取随机数
	 * 
	 * @return
	 */
	public String getRnd() {
		// Math.random is in [0,1), so the value runs from 0 to 99,999,999, written in plain
		// decimal without padding.
		int ran = (int) (Math.random() * 100000000);
		return String.format("%d", ran);
	}

	/**
	 * 设置url
	 * 
	 * @param url
	 * @return
	 */
	public String setUrl(String url) {
		String target = "[rnd]";
		// String.replace is literal, so every "[rnd]" becomes the same random number; for example
		// "t?r=[rnd]" becomes "t?r=4821".
		url = url.replace(target, getRnd());
		return url;
	}

	/**
	 * 发送广告信息
	 * @param url 逗号分隔的统计地址
	 */
	public void sendAdStatistics(String url) {
		
		if(TextUtils.isEmpty(url))
			return;
		
		// Splits a comma-separated list and schedules each non-empty entry with no delay. "u1,,u2"
		// gives two pings, run in order on the single scheduler thread.
		String[] urls=url.split(",");
		if(urls.length > 0)
		{
			for(int i=0;i<urls.length;i++){
				
					String s=urls[i];
					if(!TextUtils.isEmpty(s))
						mSendLogScheduler.schedule(new PingUrlRunnable(setUrl(s)),0,TimeUnit.SECONDS);
			}
		}
	
	}

	@Override
	public void doSubscribeResponse(String flag, Result result) {
		
	}

	@Override
	public void getDetailCommentsFinish(String json, String addData) {
		// The comments are rendered in the page, and the parsed total is kept in count for the
		// more dialogs before the bottom badge is updated.
		if(!TextUtils.isEmpty(json)){
			JSManager.renderComment(webView,json,addData,isFromInstitutionDetail);
			count = HttpParseUtils.parseCommentsCount(json,this);
			MLog.i("getDetailCommentFinish count="+count);
			showCommentNum(count);
		}
	}

	private void showCommentNum(String count){
		// Shows the larger of the server count and the locally counted comments; a non-numeric
		// count is read as 0. With server "12" and local 14 the badge shows 14, and with both at
		// zero it is blank.
		int dataCount = DataCountsUtils.getInstance().getCommentCount(articleId);
		
		int intCount = 0;
		try{
			intCount = Integer.valueOf(count);
		}catch(Exception e){}
		
		if(intCount==0 && dataCount==0){
			tvCommentNum.setText("");
		}else{
			int maxCount = Math.max(dataCount, intCount);
			tvCommentNum.setText(""+maxCount);
		}
	}
	
	private String getCommentNum(String count){
		int dataCount = DataCountsUtils.getInstance().getCommentCount(articleId);
		
		int intCount = 0;
		try{
			intCount = Integer.valueOf(count);
		}catch(Exception e){}
		
		// Same merge as showCommentNum, but returns the text: "" when both are zero, otherwise the
		// larger value, for example "14".
		String s = "";
		if(intCount==0 && dataCount==0){
			s = "";
		}else{
			int maxCount = Math.max(dataCount, intCount);
			s = ""+maxCount;
		}
		return s;
	}
	

	/**
	 * JS调用Java的所有接口都在此处
	 *
	 */
	class ForJsMethods {
		
		/**
		 * JS调用Android函数传入参数
		 * 参数 replaceImgStr
		 */
		@JavascriptInterface
		public void replaceImgStr(String str){
			// Methods of this bridge run on a WebView background thread, not the UI thread, which
			// is why view work goes through handler. This method reads detail before rewriting
			// images, so it needs detail to be loaded.
			MLog.i("replaceImg detail content="+detail.getContent());
			MLog.list("replaceImg detail media=", detail.getMedias());
			MLog.i("replaceImgStr isDownLoad="+detail.isDownLoad());
			String result = StringUtils.replaceImg(str,true);
			Message msg = handler.obtainMessage(DO_JS_RENDERDETAIL);
			msg.obj = result;
			handler.sendMessage(msg);
		}
		
		/**
		 * 分享
		 * @param plat  wxsession,wxtimeline,weibo,copy,more
		 */
		@JavascriptInterface
		public void share(String plat) {
			Message msg = handler.obtainMessage(DO_JS_SHARE);
			// Maps the platform to the share code in arg1: weibo 2, wxsession 0, wxtimeline 1,
			// more 8. "copy" and unknown names keep the 0 that obtainMessage gives, so they share
			// the wxsession code.
			if ("weibo".equals(plat)) {
				msg.arg1 = 2;
				StatisticUtils.setClickDb("CNT_WBSHARE_BTN");
			} else if ("wxsession".equals(plat)) {
				msg.arg1 = 0;
				StatisticUtils.setClickDb("CNT_WXSHARE_BTN");
			} else if ("wxtimeline".equals(plat)) {
				msg.arg1 = 1;
				StatisticUtils.setClickDb("CNT_WXPYQSHARE_BTN");
			} else if ("copy".equals(plat)) {

			} else if ("more".equals(plat)) {
				msg.arg1 = 8;
			}
			handler.sendMessage(msg);
		}
		
		/**
		 * 评论分享
		 * @param shareUrl 分享地址
		 * @param text 评论内容
		 */
		@JavascriptInterface
		public void shareComment(String shareUrl, String text) {
			// Only the URL and the text go into the map; handleMessage reads them back by these
			// keys.
			Message msg = handler.obtainMessage(DO_JS_COMMENT_SHARE);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("shareUrl", shareUrl);
			map.put("text", text);
			msg.obj = map;
			handler.sendMessage(msg);
		}
		
		@JavascriptInterface
		public void onRenderFinish(){
			MLog.i("Javascript onRenderFinish");
			// Stops the timer named NEWS_H5_LOAD_TIME when the page reports that it has finished
			// rendering.
			MASBuilder.stop("NEWS_H5_LOAD_TIME");
		}
		
		/**
		 * 赞
		 */
		@JavascriptInterface
		public void praiseArticle(String id, int praiseType) {
			//JS接口回调
			MLog.s("JSpraiseArticle");
			// The id and praiseType arguments are ignored. The like is recorded for articleId in
			// the praise manager and in the local counts before task 31 sends it.
			NewsPraiseManager.getInstance().add(articleId);
			//添加本地文章赞数目
			DataCountsUtils.getInstance().addLikeCount(articleId);
			
			StatisticUtils.setClickDb("CNT_PRAISE_BTN");
			NetTask3 task = new NetTask3(NewsDetailActivity.this, 31);
	        task.execute(articleId, articleType);
		}
		
		/**
		 * 隐藏Loading
		 */
		@JavascriptInterface
		public void hideLoading() {//js隐藏loadign层
			// View changes must go through handler because this runs off the UI thread.
			Message msg = handler.obtainMessage(HIDE_LOADING_VIEW);
			handler.sendMessage(msg);
		}
		
		/**
		 * 显示页面
		 */
		@JavascriptInterface
		public void viewShow() {
			Message msg = handler.obtainMessage(ISNIGHT);
			handler.sendMessage(msg);
		}
		
		/**
		 * 打印
		 */
		@JavascriptInterface
		public void debugPrint(String str){
			MLog.s("JS_debug::::"+str);
		}
		
		/**
         * 获取时间
         * @return
         */
		@JavascriptInterface
		public String getCurrentTimeMillis(){
			// Returns the device time in milliseconds as a decimal string, because the bridge
			// passes it back to JavaScript.
			return System.currentTimeMillis() + "";
		}
		
		/**
		 * 取消或者添加订阅
		 * @param org_id
		 * @param org_name
		 * @param org_logo
		 * @param org_wap_url
		 * @param org_likes
		 */
		@JavascriptInterface
		public void subscribe(String org_id, String org_name, String org_logo,String org_wap_url,String org_likes){
			
			Subscription temp = new Subscription(org_id,org_name,org_logo,org_wap_url,org_likes,"","");
			
			//是否已经订阅本地查询
			boolean isSubscribed = SubscribeManager.getInstance().query(org_id); 
			// The local subscription record decides the direction: is_del is "1" when the org is
			// already subscribed and "0" otherwise, so each call flips the current state.
			if(isSubscribed)
				temp.setIs_del("1");
			else
				temp.setIs_del("0");
			//发取消或者添加网络请求
			NetTask3 task = new NetTask3(NewsDetailActivity.this, 9);
			// The Subscription object goes to NetTask3 type 9. Its last two fields were built as
			// empty strings.
			task.execute(temp);
			StatisticUtils.setClickDb("CONTENT_SUBSCRIBE_BTN");
			
		}
		@JavascriptInterface
		public void commentPre(){//评论点击上报
			// Only the statistic key depends on which screen opened this article.
			if("my_comment".equals(toActName)){
				//我的评论页,评论更多按钮
				StatisticUtils.setClickDb("MY_COMMENT_COMMENT_MORE_BTN");
			}
			else
				StatisticUtils.setClickDb("CONTENT_SHOW_COMMENT_MENU_BTN");
		}
		
		/**
		 * 点击机构下文章列表
		 */
		@JavascriptInterface
		public void enterSubscribe(String id,String name,String url){
			// Opens the institution screen with the id, name and URL from the page and slides it
			// in from the right.
			Intent intent=new Intent(NewsDetailActivity.this,InstitutionDetailActivity.class);
			intent.putExtra("institution_id", id);
			intent.putExtra("institution_name", name);
			intent.putExtra("institution_url", url);
			NewsDetailActivity.this.startActivity(intent);
			overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
		}
		
		/**
		 * 播放视频
		 */
		@JavascriptInterface
		public void playVideo(String urls) {
			
			//音乐播放，视频将其停止
			if(DDAudioManager.getInstance(App.getInstance()).isPlaying()){
				// Any playing audio is paused before the video screen opens. The title is read
				// from detail, so detail must be loaded.
				DDAudioManager.getInstance(App.getInstance()).pause();
			}
			
			Intent intent = new Intent(NewsDetailActivity.this, VideoFullScreenActivity.class);
			intent.putExtra("video_url", urls);
			intent.putExtra("video_title", detail.getTitle());
			NewsDetailActivity.this.startActivity(intent);
			
		}
		/**
		 * 执行搜索
		 */
		@JavascriptInterface
		public void searchKeyword(String  keyWord) {
			
			// listen is always sent as "0" for a search started from an article.
			startActivity(new Intent(NewsDetailActivity.this,
				  SearchActivity.class)
				  .putExtra("key_word", keyWord)
				  .putExtra("listen", "0"));
			overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
			StatisticUtils.setClickDb("CONTENT_KEYWORD_BTN");
		}

		/**
		 * 相关新闻跳转 
		 */
		@JavascriptInterface
		public void relatedNews(String id, String tagid, String type,
				String view_type, String news_link,String title) {
			
			StatisticUtils.setClickDb("CONTENT_RECOMMEND_NEWS_BTN");

			// Only tagid, news_link, type and title are passed on; the dispatcher decides which
			// screen to open.
			DetailsDispatcher.doJump(mContext, tagid, news_link, type, title,null);
		}

		/**
		 * 答题上传
		 * @param surveyId
		 * @param answer
		 */
		@JavascriptInterface
		public void userSurvey(String surveyId,String answer){
			// An empty answer is not sent. Otherwise task 8 gets the article id, the answer and
			// the survey id in that order, which needs detail to be loaded.
			if(!TextUtils.isEmpty(answer)){
				NetTask3 task = new NetTask3(NewsDetailActivity.this, 8);
				task.execute(detail.getId(),answer,surveyId);
			}
		}
		
		/**
		 * h5点击评论
		 * @param info1 评论信息
		 * @param info2 主评论信息
		 */
		@JavascriptInterface
		public void comment(final String info1, final String info2) {
			
			MLog.i("Javascript comment info1=" +  info1);
			MLog.i("Javascript comment info2=" +  info2);

			// An empty info2 means the tap was on a main comment; otherwise it is a reply, and
			// info2 describes the main comment.
			if (TextUtils.isEmpty(info2)) {// 主评论
				commentMain(info1);
			} else {
				repley(info1, info2);
			}
		}
		
		/**
		 * 评论添加赞
		 * @param id 评论id
		 * @param flag 赞标记
		 */
        @JavascriptInterface
        public void praise(final String id, final String flag){
        	
        	// Records only a successful praise with flag "1". The comment id is appended to a
        	// comma-separated list stored under the article id, so "a1" plus id b2 gives "a1,b2",
        	// with no duplicate check. Failures are ignored.
        	CommentDataUtils.getInstance(NewsDetailActivity.this).supportComment(5, new NetCallBack() {
				@Override
				public void onSuccess(int type, Object object, Result result) {
					
					if(result != null && result.getErrorCode() == 0 && flag.equals("1")){
						String filePath = FileUtils.getFileUrl("praise_record", detail.getId());
						String praises = (String) FileUtils.unserializeObject(filePath);
						if(TextUtils.isEmpty(praises))
							FileUtils.serializeObject(filePath, id);
						else
							FileUtils.serializeObject(filePath, new StringBuffer(praises).append(",").append(id).toString());
					}
				}
				@Override
				public void onFailure(int type, Throwable t, Result result) {
				}
				@Override
				public void onNetworkUnavailable(int type) {
				}
			}, articleId, id);
        }

		/**
		 * 广告点击,跳转到对应页面
		 */
		@JavascriptInterface
		public void sendClkData(String position){
			
			MLog.s("JS=====sendClkData position"+position);
			try{
				if(detail != null){
					MLog.s("sendClkData::::detail");
					// position is a decimal index into the article's web_view list. A bad number,
					// an index out of range or a missing list is caught and logged, and nothing
					// opens.
					Webview ad = detail.getWeb_view().get(Integer.parseInt(position));
					if(ad!=null){
						MLog.s("sendClkData::::ad");
						String category_id = ad.getTagid();
						// The jump target is encoded as redirect_type|redirect_url, and the ad id
						// goes into the extension map along with the CLICK statistic.
						String news_link = ad.getRedirect_type() + "|" +ad.getRedirect_url();
						String type = ad.getType();
						String id = ad.getId();
						String title = "";
						
						HashMap<String , String> extension = new HashMap<String, String>();
						extension.put("id", id);
						
						sendAdStatistics(id, "CLICK");
						
						DetailsDispatcher.doJump(NewsDetailActivity.this, category_id, news_link, type, title,extension);
						
					}
				}
			}catch(Exception e){
				MLog.printStackTrace(e);
			}
		}
		
		@JavascriptInterface
		public void sendImpData(String position){			
			try{
				if(detail != null && detail.getWeb_view()!=null){
					// Reports a VIEW for the ad at the given index; parse or index errors are
					// caught and logged like in sendClkData.
					Webview ad = detail.getWeb_view().get(Integer.parseInt(position));
					sendAdStatistics(ad.getId(), "VIEW");
				}
			}catch(Exception e){
				MLog.printStackTrace(e);
			}
		}
		
        @JavascriptInterface
        //显示大图
        public void checkBigPic(String position){
            // detail must be loaded here. position counts over all images, while the viewer gets
            // only the images that can be shown, so the index is mapped into that filtered list.
            List<DetailImage> imageAll = detail.getImgall();
            //判断这个点是否允许可以查看大图
            if(EnityUtils.canViewImage(imageAll, Integer.valueOf(position))){
                //点击查看大图
                if(!BigImageActivity.isActiving){
                    // The static flag stops a second viewer from opening while one is already
                    // active.
                    BigImageActivity.isActiving = true;
                    //过滤不可以展示的图片
                    ArrayList<DetailImage> imageCanView = EnityUtils.getBigDetailImage(imageAll);
                    if(imageCanView!=null && imageCanView.size()>0){
                        //将过滤后的postion转化为正确的
                        int newPosition = EnityUtils.getBigDetailImagePosition(imageAll, Integer.valueOf(position));
                        if(newPosition>=0){
                            Intent intent = new Intent(getApplicationContext(),BigImageActivity.class);
                            intent.putExtra("detailImage", imageCanView);
                            // The viewer expects a one-based position, so a filtered index of 2 is
                            // sent as 3.
                            intent.putExtra("start_position", newPosition+1);
                            startActivity(intent);
                        }
                    }
                }
            }
        }

		@JavascriptInterface
		public void fullScreenMode(){
			// The page toggles full screen through these two methods; the orientation and bottom
			// bar changes happen in handleMessage.
			Message msg = handler.obtainMessage(FULL_SCREEN_MODE);
			handler.sendMessage(msg);
		}

		@JavascriptInterface
		public void windowScreenMode(){
			Message msg = handler.obtainMessage(WINDOW_SCREEN_MODE);
			handler.sendMessage(msg);
		}

        
		/**
		 * 是否夜间模式
		 */
		@JavascriptInterface
		public boolean isNightMode() {
			// Reads the night mode setting at call time, so the page can see a change made after
			// the WebView was created.
			return StyleManager.getInstance().isNightMode();
		}
		
		
		@JavascriptInterface
		public void showToast(String str) {
			ToastUtils.show(str);
		}
		
		@JavascriptInterface
		public void showLog(String log) {
			MLog.s("showLog::" + log);

		}
		
		/**
		 * 跳转到评论界面
		 */
		@JavascriptInterface
		public void openCommentPage(){
			MLog.s("JS=====openCommentPage position");
			// Called by the page to open the comment list, the same action as the ll_1 bar in
			// onClick.
			jumpToCommentsActivity();
		}
	}
	
	/*
	 * 客户端展示订阅状态
	 */
	public void resetOrgStatus(){
		
		// Needs both the WebView and a loaded article. onResume calls this to push the local
		// subscription state for the article's org into the page, so a change made on another
		// screen shows up here.
		if(webView==null || detail==null)
			return;
		//机构ID
		String orgid = detail.getOrgid();
		// Articles with no org id leave the page's subscription state unchanged.
		if(!CheckUtils.isEmptyStr(orgid)){
           //是否已经订阅本地查询
            boolean haveSubscribed = SubscribeManager.getInstance().query(orgid); 
            JSManager.orgStatus(webView, haveSubscribed);

        }
	}
	


}
