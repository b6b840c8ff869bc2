/*
 * An abstract base screen for news details. onCreate reads the launch extras, builds the share and
 * more dialogs, and calls the subclass's onHandleIntent. If isLoadingCacheNow() is true, it shows
 * the cached detail at once and then fetches a fresh copy on a worker thread. The worker stores
 * its result in the shared field map and posts REFRESH_DATA_MESSAGE. mHandler then runs
 * getDetailFinished on the main thread, which parses the detail, records statistics and hands the
 * JSON and script data to doGetDetailResponse. The other methods, covering sharing, comments,
 * video orientation and back navigation, rely on the parsed detail field.
 */
package com.brirozo.news.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dd.music.audio.DDAudioManager;
import com.brirozo.base.App;
import com.brirozo.base.MThread;
import com.brirozo.entry.DetailImage;
import com.brirozo.entry.NewsDetail;
import com.brirozo.entry.Result;
import com.brirozo.http.HttpRequestUtils;
import com.brirozo.http.NetCallBack;
import com.brirozo.manager.CollectManager;
import com.brirozo.manager.MediaDownLoadManager;
import com.brirozo.manager.NewsDetailManager;
import com.brirozo.manager.NewsPraiseManager;
import com.brirozo.manager.SettingManager;
import com.brirozo.manager.ShareManager;
import com.brirozo.manager.SubscribeManager;
import com.brirozo.manager.SystemManager;
import com.brirozo.manager.controlstatistics.ControlDb;
import com.brirozo.manager.datacounts.DataCountsDBManager;
import com.brirozo.manager.usercenter.UserCenterManager;
import com.brirozo.news.R;
import com.brirozo.news.widget.DetailMoreDialog;
import com.brirozo.news.widget.DetailVideoView;
import com.brirozo.news.widget.ShareDialog;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.CommonUtils;
import com.brirozo.utils.DeviceParameter;
import com.brirozo.utils.FileUtils;
import com.brirozo.utils.ImageUtils;
import com.brirozo.utils.MLog;
import com.brirozo.utils.PreferenceNoClearUtils;
import com.brirozo.utils.PreferenceUtils;
import com.brirozo.utils.StatisticUtils;
import com.brirozo.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 详情页面
 */
public abstract class DetailActivity extends MActivity{
	/**
	 * 详情数据
	 */
	public static final String DETAIL_JSON = "detail_json";
	/**
	 * 评论数据
	 */
	public static final String COMMENTS_JSON = "comments_json";
	/**
	 * 问卷调查
	 */
	public static final String SUVERY_CHOICES = "suvery_choices";
	/**
	 * 本地收藏文件名
	 */
	public static final String LOCAL_COLLECT_NAME = "local_collect";
	/**
	 * 详情界面类型: 普通新闻类型
	 */
	public final static String TYPE_NORMAL = "1";
	/**
	 * 详情界面类型: 政务
	 */
	public final static String TYPE_GOV = "2";
	/**
	 * 详情界面类型: 活动
	 */
	public final static String TYPE_PAPER = "3";
	/**
	 * 新闻文章id
	 */
	public static final String ARTICLE_ID = "articleid";
	/***
	 * 新闻文章类型
	 */
	public static final String ARTICLE_TYPE = "articletype";
	/**
	 * 分类id
	 */
	public static final String CATEGORY_ID = "categoryid";
	/**
	 * 新闻文章时间戳
	 */
	public static final String NEWS_TIMESTAMP = "news_timestamp";
	/**
	 * 查看大图logo
	 */
	public static final String LOGOURL = "logourl";
	/**
	 * 列表跳转详情页传送给大图属性
	 */
	public static final String LOGOURL_TITLE = "news_title";
	/**
	 * 音频播放位置
	 */
	public static final String AUDIO_POSITION = "audio_position";
	/**
	 * 是否是政务详情
	 */
	public static final String TYPE_GOV_DETAIL = "gov_detail";
	/**
	 * 机构简介跳转政务详情的机构类别
	 */
	public static final String TYPE_GOV_SUB = "gov_sub";
	/**
	 * 赞
	 */
	public static final String PRAISE = "share";
	/**
	 * 更多弹出对话框
	 */
	DetailMoreDialog moreDialog;
	/**
	 * 当前文章id
	 */
	String articleId;
	/**
	 * 当前新闻类型
	 */
	String articleType;
	/**
	 * 标题
	 */
	String title;
	/**
	 * 评论条数
	 */
	String count;
	/**
	 * 字号
	 */
	int mTextSize;
	/**
	 * 当前分类
	 */
	String categoryId;
	/**
	 * 分享对话框
	 */
	ShareDialog shareDialog;
	/**
	 * 跳转到哪个activity
	 */
	String toActName;
	/**
	 * 时间戳
	 */
	String timestamp;
	/**
	 * 详情请求结果
	 */
    HashMap<String, String> map;
    /**
	 * 查看大图logo
	 */
	String logourl;
	/**
	 * 是否只在wifi情况下才加载图片
	 */
	boolean isOnlyWifi;
	/**
	 * httpRequest
	 */
	HttpRequestUtils httpRequest;
	/**
	 * 详情数据
	 */
	NewsDetail detail;
	/**
	 * 视频布局
	 */
	LinearLayout video_lay;
	
	/**
	 * A non-empty value from the TYPE_GOV_DETAIL extra sets isGovDetail, which is passed on to the
	 * detail request.
	 */
	String gov_detail;
	/**
	 * The "" default is replaced in onCreate by the TYPE_GOV_SUB extra, which may be null; any
	 * non-empty value sets isFromInstitutionDetail.
	 */
	String gov_sub = "";
	
	/**
	 * 收藏完成后执行的监听器
	 */
	onCollectFinishListener collectFinishListener;
	
	/**
	 * 刷新详情
	 */
	public static final int REFRESH_DATA_MESSAGE = 1;

	/**
	 * Created by addVideoView; the switch listener resizes video_lay around it.
	 */
	private DetailVideoView videoView;
	/**
	 * Portrait height of video_lay, restored by setPortrait.
	 */
	private int video_h;
	private int screen_h;
	/**
	 * Screen width captured in onCreate; onLandscape uses it as the landscape height of video_lay.
	 */
	private int screen_w;
	
	/** 引导页面 */
	private ImageView guideImg;
	
	/**
	 * 是否正在请求网络
	 */
	boolean isRequesting = false;
	int index = 0;
	
	/**
	 * Cleared in onDestroy so that a refresh message arriving after the screen closes does not
	 * call getDetailFinished.
	 */
	private boolean isAlive = true; 

	/**
	 * 是否从机构简介界面跳转过来
	 */
	boolean isFromInstitutionDetail = false;
	
	boolean isGovDetail = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 // Every extra is read before super.onCreate. The launching intent must carry an extras
		 // bundle, because getExtras() returns null when it has none.
		 categoryId = getIntent().getExtras().getString(CATEGORY_ID);
		 articleType = getIntent().getExtras().getString(ARTICLE_TYPE);
		 articleId = getIntent().getExtras().getString(ARTICLE_ID);
		 title = getIntent().getExtras().getString(LOGOURL_TITLE);
		 toActName = getIntent().getExtras().getString("intent_name");
		 logourl = getIntent().getExtras().getString(LOGOURL);
		 gov_detail = getIntent().getExtras().getString(TYPE_GOV_DETAIL);
		 gov_sub = getIntent().getExtras().getString(TYPE_GOV_SUB);
		 
		if (CheckUtils.isNoEmptyStr(gov_detail)) {
			isGovDetail = true;
		}
		
		if (CheckUtils.isNoEmptyStr(gov_sub)) {
			isFromInstitutionDetail = true;
		}
		
		// Video and screen sizes are measured once here and reused on every orientation switch.
		video_h = ImageUtils.getVideoImageHeight(mContext);
		screen_h = (int) DeviceParameter.getScreenHeight();
		screen_w = (int) DeviceParameter.getScreenWidth();
		
		super.onCreate(savedInstanceState);
		changeNextImage(R.drawable.text_detail_settings);
		isOnlyWifi = SettingManager.getWifiDownloadImage(this);
		httpRequest = new HttpRequestUtils();
		mTextSize = SettingManager.getFontSize(getApplicationContext());
		shareDialog = new ShareDialog(this, R.style.share_dialog);
        moreDialog = new DetailMoreDialog(this, R.style.share_dialog);

		// The subclass hook runs after the settings and dialogs exist and before the cache
		// decision.
		onHandleIntent(getIntent());
		// The stored timestamp is keyed per article and defaults to "0"; for example, article "42"
		// reads preference "detail_42".
		timestamp = PreferenceUtils.getStringPreference("detail_"+articleId, "0", this);
		// When this is false, no cache read takes place and no detail request is started here.
		isLoadingCacheNow = isLoadingCacheNow();
		if (isLoadingCacheNow) {
			doCacheLoaderTask();
		}
		// onShow runs after any cached data has been delivered, so the subclass may already hold
		// the detail.
		onShow(savedInstanceState);
		initSeekView();
		isAlive = true;
		startStatisticsService();
		// A left slide opens the comments screen; it has no effect until detail is set.
		setOnSlideListener(new OnSlideListener() {
			@Override
			public void onLeft() {
				jumpToCommentsActivity();
			}
			
			@Override
			public void onDown() {
			}
		});
	}
	
	/**
	 * 启动从推送跳入的应用统计服务
	 */
	private void startStatisticsService(){
		// Runs only when the screen was opened with intent_name "push".
		if (!TextUtils.isEmpty(toActName) && toActName.equals("push")) {
			String userName = UserCenterManager.getUserName(this);
			String userType = UserCenterManager.getUserType(this);
			String userId = UserCenterManager.getUserId(this);
			String lat = PreferenceNoClearUtils.getStringPreference("latitude", "", this);
			String lon = PreferenceNoClearUtils.getStringPreference("lontitude", "", this);
			//PUSH启动应用
			ControlDb.getInstance().setLaunchDb("PUSH", userName, userType, userId, lat, lon);
			ControlDb.getInstance().setNewsDb("NEWS", categoryId, "", articleId, title, "PUSH", userName, userType, userId, lat, lon);
			// The push record stores "1" if the app was already running and "0" otherwise.
			if (SystemManager.getInstance().isAppRunning()) {
				// 应用运行
				ControlDb.getInstance().setPushDb("PUSH", articleId, title, "1", userName, userType, userId, lat, lon);
			} else {
				ControlDb.getInstance().setPushDb("PUSH", articleId, title, "0", userName, userType, userId, lat, lon);
			}
		}
	}
	
	
	
	/**
	 * isLoadingCacheNow chooses whether onCreate loads the cache and requests fresh data.
	 */
	public abstract boolean isLoadingCacheNow();
	public abstract void  onHandleIntent(Intent intent);
	public abstract void  onShow(Bundle savedInstanceState);

	
	/**
	 * Delivers the cached detail synchronously, then starts the network refresh.
	 */
	public void doCacheLoaderTask() {
		getCacheByfile();
	}
	/**
	 * 获取缓存数据
	 */
	public void getCacheByfile() {
		// The cached detail goes through getDetailFinished with isNetFinish false, so the subclass
		// renders it before the network result comes back.
		String suveryChoice = NewsDetailManager.getInstance().getSelectedSuveryId(articleId);
		String json = loadCache(articleId);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(DETAIL_JSON,json);
		map.put(SUVERY_CHOICES, suveryChoice);
		getDetailFinished(map,false);
		
		// With no cached JSON, the request sends timestamp "0" instead of the stored one.
		if(map != null && CheckUtils.isEmptyStr(map.get(DETAIL_JSON))){
    		doGetNewsDetailRequest(articleId, articleType,"0",categoryId,isGovDetail);
		}else{
    		doGetNewsDetailRequest(articleId, articleType,timestamp,categoryId,isGovDetail);
		}
	}
	
	/**
	 * 加载详情缓存
	 * @param newsId
	 * @return
	 */
	private String  loadCache(String newsId){
		// Besides returning the JSON, this sets the detail field, so sharing and comments work
		// before the network answers; if parsing fails, detail keeps its previous value.
		String localStr = NewsDetailManager.getInstance().getNewsDetailJsonByFile(newsId);
		MLog.i("loadCache json="+localStr);
		if(localStr !=null){
			try {
				detail =  NewsDetailManager.getInstance().getNewsDetailObj(localStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return localStr;
	}
	
	
	@Override
	protected void next() {}
	
	@Override
	protected View getCenterView() {
		return null;
	}
	
	@Override
	protected View getBottomView() {
		return null;
	}
	/**
	 * The picture detail always allows the seek view. Other screens show it only when the article
	 * type is not "audio" and the audio manager is playing.
	 */
	private void initSeekView() {
		if (this instanceof PictureDetailActivity) {
			if (seekView != null)
				seekView.setCanVisible(true);
		} else {
			if (seekView != null && !"audio".equals(articleType)
					&& DDAudioManager.getInstance(App.getInstance())
							.isPlaying()) {
				seekView.setCanVisible(true);
			} else {
				if (seekView != null)
					seekView.setCanVisible(false);
			}
		}
	}
	
	/**
	 * Overwritten in onCreate with the subclass's answer.
	 */
	private boolean isLoadingCacheNow = true;
	
	/**
	 * Created while the activity is constructed, so handleMessage runs on that thread and reads
	 * the map written by the worker.
	 */
	public Handler mHandler = new Handler() {
		
		public void handleMessage(android.os.Message msg) {
			if (msg.what == REFRESH_DATA_MESSAGE) {
				if (map != null && isAlive) {
					getDetailFinished(map,true);
				}
			}
		};
	};


	/**
	 *  获取详情
	 * @param itemId
	 * @param tag
	 * @param timestamp
	 * @param tagId
	 * @param isGovDetail
	 *
	 */
	protected void doGetNewsDetailRequest(final String itemId, final String tag,
			final String timestamp, final String tagId,final boolean isGovDetail) {
		// Marks that a request is in flight.
		isRequesting = true;
		new MThread(){

			@Override
			public void doTask() {
				// Clearing map first means a refresh message handled during the fetch finds null
				// and is skipped.
				map = null;
				map = doGetDetail(itemId,tag,timestamp,tagId,isGovDetail);
				// Posts to the handler so that parsing and UI callbacks run off the worker thread.
				mHandler.sendEmptyMessage(REFRESH_DATA_MESSAGE);
			}
		}.start();
	}
	
	/**
	 * params are, in order, article id, type, timestamp, category id and gov flag; only the id is
	 * read here, and all of them go to the web call. The returned map is never null. If the web
	 * call throws, DETAIL_JSON is absent, so getDetailFinished keeps the old detail and passes a
	 * null JSON.
	 */
	public HashMap<String, String> doGetDetail(Object... params){
		String newsId = (String) params[0];
		HashMap<String, String> map = new HashMap<String, String>();
		//问卷调查
		String choices = NewsDetailManager.getInstance().getSelectedSuveryId(newsId);
		map.put(SUVERY_CHOICES, choices);
		
		try {
			String jsonStr = NewsDetailManager.getInstance().getNewsDetailJsonByWeb(params);
			map.put(DETAIL_JSON, jsonStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	
	protected void share(){
		if (detail != null && !shareDialog.isShowing()) {
			shareDialog.setData(detail);
			shareDialog.show();
		}
	}
	
	/**
	 * 分享至各个平台
	 */
	protected void share(final int platId) {
		// Platform 8 opens the share dialog. Any other id closes the dialog and shares directly,
		// but only once detail is loaded.
		if (platId == 8) {
			share();
		}else {
			if(detail != null){
				if(shareDialog != null && shareDialog.isShowing()){
					shareDialog.dismiss(); 
				}
				ShareManager manager = new ShareManager(mContext);
				manager.doShare(platId, detail);
			}
		}
	}

	/**
	 * 复制评论
	 * @param commentid
	 * @param text
	 * @param shareUrl
	 */
	protected void shareComment(final String commentid,final String text,final String shareUrl) {
		// Copies the comment text to the clipboard; a click statistic is logged only when the
		// screen was opened from "my_comment".
		StringUtils.copyCommentText(App.getInstance(), text);
		if ("my_comment".equals(toActName)) {
			StatisticUtils.setClickDb("MY_COMMENT_COMMENT_SHARE_BTN");
		}
	}
	
	/**
	 * Does nothing until detail is loaded; an empty count is sent as comment_count "0".
	 */
	protected void jumpToCommentsActivity() {
		if (detail != null) {
			Intent intent = new Intent(getApplicationContext(), CommentsActivity.class);
			intent.putExtra("news_id", detail.getId());
			intent.putExtra("news_title", detail.getTitle());
			intent.putExtra("news_time", detail.getNews_timestamp());
			intent.putExtra("tagid", categoryId);
			intent.putExtra("news_type", detail.getType());
			if (TextUtils.isEmpty(count)) {
				intent.putExtra("comment_count", "0");
			} else {
				intent.putExtra("comment_count", count);
			}
			MLog.i("jumpToCommentAct tagId="+categoryId);
			startActivity(intent);
			overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
		}
	}
	
	/**
	 * Reports false until detail is loaded, then checks the collection by the detail's id.
	 */
	protected boolean isEverCollected() {
		if (detail == null) {
			return false;
		} else {
			return CollectManager.getInstance().query(detail.getId());
		}
	}
	
	/**
	 * 详情数据获取完成，解析并回调给子类
	 * @param map
	 * @param isNetFinish
	 */
	private void getDetailFinished(HashMap<String, String> map, boolean isNetFinish) {
		if (map != null) {
			String choices = map.get(SUVERY_CHOICES);
			String jsonStr = map.get(DETAIL_JSON);
			boolean haveSubscribed = false;
			// Parses only a non-empty JSON whose error code for this article is 0. Otherwise
			// detail keeps its earlier value, such as the cached one, and the subclass still
			// receives the raw JSON.
			if (!TextUtils.isEmpty(jsonStr) && NewsDetailManager.getInstance().errorCode(jsonStr, articleId) == 0) {
				try {
					detail = NewsDetailManager.getInstance().getNewsDetailObj(jsonStr);
					if (detail != null) {
						DataCountsDBManager.getInstance().saveDataCountsToDB(detail);
						// From here on, articleId is the id returned by the server, so later
						// statistics and praise lookups use it.
						articleId = detail.getId();
						// A detail without a type inherits the type from the launch intent.
						if (CheckUtils.isEmptyStr(detail.getType())) {
							detail.setType(articleType);
						}
						// A "government" article also logs a news statistic with a fixed category
						// label.
						if ("government".equals(detail.getType())) {
							ControlDb.getInstance().setNewsDb("NEWS", categoryId, "\u653f\u52a1\u4e2d\u5fc3", articleId,
									detail.getTitle(), "DEFAULT", UserCenterManager.getUserName(this),
									UserCenterManager.getUserType(this), UserCenterManager.getUserId(this),
									PreferenceNoClearUtils.getStringPreference("latitude", "", this),
									PreferenceNoClearUtils.getStringPreference("lontitude", "", this));
						}
						String orgid = detail.getOrgid();
						// haveSubscribed becomes true when the article's org id is in the
						// subscription store.
						if (SubscribeManager.getInstance().query(orgid)) {
							haveSubscribed = true;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			JSONObject obj = new JSONObject();
			try {
				if (!TextUtils.isEmpty(choices)) {
					obj.put("survey_id", true);
				} else {
					obj.put("survey_id", false);
				}
				obj.put("org_id", haveSubscribed);
				obj.put("sdk_version", Build.VERSION.SDK_INT);
				obj.put("paraisArticle", NewsPraiseManager.getInstance().query(articleId));
				// isInWifi is false only when the device is online, wifi-only image loading is on,
				// and wifi is not connected; for example, a mobile-data connection with that
				// setting on gives false.
				if (CommonUtils.isNetworkConnected()) {
					if (SettingManager.getWifiDownloadImage(this)) {
						if (CommonUtils.isWifiConnected()) {
							obj.put("isInWifi", true);
						} else {
							obj.put("isInWifi", false);
						}
					} else {
						obj.put("isInWifi", true);
					}
				} else {
					obj.put("isInWifi", true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// detail may be null here if neither the cache nor this response could be parsed.
			String addData = NewsDetailManager.getInstance().getJSData(articleId, detail);
			Log.i("people", "~~addData=" + addData);
			// isNetFinish is true for the handler path and false for the cache path.
			doGetDetailResponse(jsonStr, addData, isNetFinish);
		}
	}
	
	public abstract void doGetDetailResponse(String jsonStr, String addData,boolean isNetFinish);
	public abstract void getDetailCommentsFinish(String json,String addData);
	public abstract void doSubscribeResponse(String orgId, Result result);
	
	/**
	 * When the comment request returns a non-null object, it is treated as a JSON string and
	 * forwarded with the current script data to getDetailCommentsFinish; failures are ignored.
	 */
	NetCallBack getCommentCallback = new NetCallBack() {

		@Override
		public void onNetworkUnavailable(int tag) {
		}

		@Override
		public void onSuccess(int tag, Object object, Result result) {
			
			if (object != null) {
				String json = (String)object;
				JSONObject obj = new JSONObject();
				try {
					//赞
					String filePathComments = FileUtils.getFileUrl("praise_record", articleId);
					String praise = (String) FileUtils.unserializeObject(filePathComments);
					if (TextUtils.isEmpty(praise)) {
						obj.put(PRAISE, "");
					} else {
						obj.put(PRAISE, praise);
					}
			} catch (Exception e) {
					e.printStackTrace();
			}
				String addData = NewsDetailManager.getInstance().getJSData(articleId, detail);
				getDetailCommentsFinish(json,addData);
			}
		}

		@Override
		public void onFailure(int tag, Throwable throwable, Result result) {
		}
		
	};
	
	NetCallBack submitCommentCallback = new NetCallBack(){

		@Override
		public void onNetworkUnavailable(int tag) {
		}

		@Override
		public void onSuccess(int tag, Object object, Result result) {
		}

		@Override
		public void onFailure(int tag, Throwable throwable, Result result) {
		}
		
	};
	
	/**
	 * Navigation depends on intent_name: "guide" opens the guide page, "home" opens the home tabs,
	 * and "push" opens home only if the app is not running. super.back() runs in every case.
	 */
	protected void forward() {
		if (!TextUtils.isEmpty(toActName)) {
			if (toActName.equals("guide")) {
				Intent intent = new Intent(this, GuidePageActivity.class);
				startActivity(intent);
			} else if (toActName.equals("home")) {
				Intent intent = new Intent(this, HomeTabActivity.class);
				startActivity(intent);
			} else if (toActName.equals("push")) {
				//UI页面被关掉
				if(!SystemManager.getInstance().isAppRunning()){
					Intent intent = new Intent(this, HomeTabActivity.class);
					startActivity(intent);
				}
			}
		}
		super.back();
	}
	
	/**
	 * 下载新闻详情页的图片
	 */
	protected void downloadDetailPic() {
		// detail must already be set, because it is read without a null check.
		ArrayList<DetailImage> imgall = detail.getImgall();
		if (!CheckUtils.isEmptyList(imgall)) {
			// While wifi-only loading is on and wifi is off, nothing is downloaded; otherwise
			// every non-empty image URL is saved under this article's id.
			if ( SettingManager.getWifiDownloadImage(DetailActivity.this) &&!CommonUtils.isWifiConnected()) {
			} else {
				for (DetailImage img : imgall) {
					String url = img.getImg_url();
					if (CheckUtils.isNoEmptyStr(url)) {
						ImageUtils.downLoadImageUrl(url,articleId);
					}
				}
			}
		}
	}
	
	/**
	 * 下载广告页的广告图
	 */
	protected void downloadAdPic() {
	}
	
	/** 显示引导页面 */
	protected void showGuide() {
	}
	
	/**
	 * 添加视频view
	 * @param url
	 */
	protected void addVideoView(String url) {
		// video_lay must be set by the subclass before this call.
		videoView = new DetailVideoView(mContext, video_lay);
		videoView.setSwitchListener(new DetailVideoView.onSwitchListener() {
			
			@Override
			public void onPortrait(View view) {
				setPortrait();
			}
			
			@Override
			public void onLandscape(View view) {
				// In landscape, the bottom bar is hidden and the video takes the full height.
				hideBottomView();
				RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) video_lay.getLayoutParams();
				lParams.height = screen_w;
				video_lay.setLayoutParams(lParams);
				videoView.setVideoLayoutLand();
			}
		});
		// The local media path comes from the download manager, keyed by the URL and the "video"
		// kind.
		videoView.setVideoPath(MediaDownLoadManager.getInStance(20).getMediaPath(url, "video"));
		video_lay.addView(videoView);
		videoView.setVideoLayoutPar();
	}
	
	protected void setPortrait() {
		// Has no effect unless the device currently reports landscape.
		if (CommonUtils.isLand()) {
			showBottomView();
			RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) video_lay.getLayoutParams();
			lParams.height = video_h;
			video_lay.setLayoutParams(lParams);
			if (videoView != null) {
				videoView.setVideoLayoutPar();
			}
		}
	}
	
	/**
	 * Forces portrait and leaves fullscreen before restoring the portrait layout.
	 */
	protected void setBackPortait() {
		CommonUtils.setPortrait((Activity)mContext);
		CommonUtils.setFullscreen((Activity)mContext, false);
		setPortrait();
	}
	
	/**
	 * 发送广告点击统计，曝光量统计 
	 * @param adId
	 * @param state 统计类型
	 */
	public void sendAdStatistics( String adId, String state){
		// An empty ad id skips the statistic; the current time in milliseconds is stored as a
		// string.
		if (!CheckUtils.isEmptyStr(adId)) {
			StatisticUtils.setAdvertDb("AD", adId, "", "" + System.currentTimeMillis(), state);
		}
	}
	
	public void setOnCollectFinishListener(onCollectFinishListener listener) {
		this.collectFinishListener = listener;
	}
	
	/**
	 * Listener called with the new collect state; stored by setOnCollectFinishListener.
	 */
	public interface onCollectFinishListener {
		public void onCollectFinish(boolean isCollected);
	}
	
	@Override
	protected void onDestroy() {
		// Releases the guide image and stops queued refresh messages from reaching
		// getDetailFinished.
		ImageUtils.releaseImage(guideImg);
		isAlive = false;
		super.onDestroy();
	}
}
