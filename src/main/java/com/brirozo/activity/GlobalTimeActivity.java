/*
 * Serves as the main global-time screen: a ViewPager with one GlobalTimeFragment per entry of a
 * string array, a header for the navigation and settings screens, and ads. onCreate's order
 * matters: loadGuide creates sp, which initViews reads; initViews sets linear, and initAd sets
 * manager, both of which addAd needs. First-run guides and the daily update check are stored in
 * shared preferences. A full-screen ad is attempted once per process through the global
 * Value.isAdLoaded flag. The back key must be pressed twice within two seconds to finish and end
 * the process.
 */
package com.brirozo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brirozo.news.R;
import com.evlelio.sdk.HqsbSdk;
import com.evlelio.sdk.ad.AdSdk;
import com.evlelio.sdk.ad.AdStatusListener;
import com.evlelio.sdk.ad.data.AdReceiveState;
import com.evlelio.sdk.ad.data.AdShowState;
import com.evlelio.sdk.ad.manager.AdManager;
import com.evlelio.sdk.ad.view.AdBannerView;
import com.evlelio.sdk.notify.NotifySdk;
import com.brirozo.adapter.GlobalTimeFragmentAdapter;
import com.brirozo.fragment.GlobalTimeFragment;
import com.brirozo.tool.SharedPreferencesHelper;
import com.brirozo.tool.Tool;
import com.brirozo.tool.UpDate;
import com.brirozo.tool.Value;
import com.brirozo.view.DialogPopWindow;
import com.brirozo.view.HeadBannerView;
import com.brirozo.view.MyAdStateLinstener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

public class GlobalTimeActivity extends FragmentActivity implements HeadBannerView.OnclickHeadMenuListener,AdStatusListener {
	//HeadBannerView
	private HeadBannerView headMenuView;
	private RelativeLayout globalTimeLay;//整个全球时间的布局视图
	private ImageView blurBackImageView;//模糊背景显示ImageView
	
	//PagerTabStrip
	private ViewPager mViewPager;//翻页的主要控件
	private GlobalTimeFragmentAdapter adapter;//ViewPager的适配器
	private ArrayList<GlobalTimeFragment> mListFragments;
	private PagerTabStrip pts;
	
	private String[] listTitles;//全球时间的栏目的名称
	SharedPreferencesHelper sp;//读取配置文件里面存入的信息
	private int index;
	/**
	 * Static handle to the latest instance, set in onCreate and cleared in onDestroy.
	 */
	public static GlobalTimeActivity mGlobalTimeActivity = null;
	
	/**
	 * Created in initAd; addAd uses it, so initAd must run first.
	 */
	private AdManager manager;//系统广告接口
	/**
	 * Set at the end of initViews; addAd adds the banner into it.
	 */
	private FrameLayout linear;//广告显示的视图
	
	/**
	 * Bound to the main thread when the activity is constructed; onCreate sends it one message
	 * four seconds after the full-screen ad request, and that message starts the notification
	 * display.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			//开启通知提示栏更新显示提示文本
			NotifySdk.startShowNotify(GlobalTimeActivity.this,false);
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Holds the latest instance; onDestroy clears it only if it still points to this one, so a
		// newer instance's handle is kept.
		mGlobalTimeActivity = this;
		setContentView(R.layout.activity_globaltime);
		//加载引导图并设置状态信息
		loadGuide();
		//初始化控件
		initViews();
		//初始化广告
		initAd();
		//尚未加载过广告时显示全屏广告
		if(!Value.isAdLoaded){
			//显示全屏广告
			Ad();
			mHandler.sendEmptyMessageDelayed(0, 4000);
			//全局变量中记录成功加载过广告
			Value.isAdLoaded = true;
		}
		//显示视图界面的广告布局
		addAd();
		//通知友盟推送应用已启动
		PushAgent.getInstance(this).onAppStart();
	}
	
	//初始化广告
	private void initAd() {
		HqsbSdk.initSdkConfig(this,true);
		//广告初始化
		AdSdk.initSdkConfig(this);
		//添加广告状态监听器
		AdSdk.addAdStatusListener(this);
		//广告管理器初始化
		manager = new AdManager(this);
		//设置通知推送的发布者Id
		NotifySdk.setPublisherId(Value.ad_push_totext);
	}

	//显示引导视图的页面
	private void loadGuide() {
		// Created here, before initViews reads the update time from the same preferences.
		sp = new SharedPreferencesHelper(this,Value.GUIDE);
		//判断是否显示引导页面，如果第一次进来，读取则为true
		if(sp.getBoolean(Value.first_load, true)){
			//显示引导页面之后，将其设置为不再引导
			sp.putBoolean(Value.first_load, false);
			//显示DialogPopWindow对话框
			DialogPopWindow popWindow = new DialogPopWindow();
			popWindow.show(getSupportFragmentManager(), com.brirozo.news.R.drawable.default_a1080,
									com.brirozo.news.R.drawable.default_b1080,
										com.brirozo.news.R.drawable.default_c1080,
											com.brirozo.news.R.drawable.default_d1080);
		}
		//判断是否显示全球时间引导页面
		if(sp.getBoolean(Value.first_load_global, true)){
			//显示全球时间引导页面之后，将其设置为不再引导
			sp.putBoolean(Value.first_load_global, false);
			//显示全球时间单一的ImageView
			Tool.showGuideSingle(this,com.brirozo.news.R.drawable.globaltime_guide);
		}
	}

	public void addAd(){
		//如果网络是活动的
		if(Tool.NetworkDetector(this)!=0){
			//新建广告视图
			AdBannerView banner = new AdBannerView(this);
			//设置是否显示关闭广告的按钮
			banner.setShowCloseButton(true);
			//设置广告的标记Id
			banner.setAdIdentify("cameraBanner");
			//设置广告的发布者Id
			manager.setPublisherId(Value.ad_banner);
			//广告载入并显示
			manager.addAdNeeder(banner);
			//FrameLayout布局视图中添加广告视图
			linear.addView(banner);
		}
	}
	
	//显示的广告
	private void Ad() {
		if(Tool.NetworkDetector(this)!=0){
			//整屏幕类型广告显示
			AdSdk.showFullScreenStartView(Value.ad_quanping, this, "com.brirozo.news", new MyAdStateLinstener(this));
		}
	}
	
	@SuppressLint("ResourceAsColor") 
	private void initViews() {
		
		// Reads 0 when no check was ever stored. The new time is saved as soon as the UpDate task
		// starts, not when it completes, so a failed check is not retried until isToday no longer
		// matches the stored day.
		long oldTime = sp.getLong(Value.UPDATE_TIME, 0);
		if(!Tool.isToday(oldTime)){
			//检测更新
			UpDate up = new UpDate(this);
			up.execute(Value.url_update);
			long currtTime = System.currentTimeMillis();
			sp.putLong(Value.UPDATE_TIME, currtTime);
		}
		
		//得到View
		mViewPager = (ViewPager) findViewById(com.brirozo.news.R.id.viewpager);
		pts = (PagerTabStrip) findViewById(com.brirozo.news.R.id.pts);
		//去掉下划线
		pts.setDrawFullUnderline(false);
		//设置指示器颜色
		pts.setTabIndicatorColor(getResources().getColor(com.brirozo.news.R.color.red));
		//设置标题文字颜色
		pts.setTextColor(Color.WHITE);
		//设置头文字size
		pts.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
		//不可点击
		pts.setClickable(false);
		//设置padding
		pts.setPadding(0, 0, 0, Tool.getScreenHeight(this)/68);
		
		//生成数据
		mListFragments = new ArrayList<GlobalTimeFragment>();
		//全球时间
		listTitles = getResources().getStringArray(R.array.hq_panel_icon_image);
		
		//循环添加ViewPager的分类
		for(int i=0;i<listTitles.length;i++){
			GlobalTimeFragment fragment = new GlobalTimeFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("type", i);//当前列表的编号
			bundle.putString("title", listTitles[i]);//当前列表的标题
			fragment.setArguments(bundle);
			mListFragments.add(fragment);
		}
		
		//给ViewPager设置适配器
		adapter = new GlobalTimeFragmentAdapter(getSupportFragmentManager(),mListFragments,listTitles);
		mViewPager.setAdapter(adapter);
		
		headMenuView = (HeadBannerView) findViewById(com.brirozo.news.R.id.head_menu_view);
		// The second argument is the side reported as lor in onclickHeadMenu: 1 opens navigation,
		// 2 opens settings.
		headMenuView.addButton(com.brirozo.news.R.drawable.ico_class_w, 1, 1);
		headMenuView.addButton(com.brirozo.news.R.drawable.ico_user_w, 2, 1);
		headMenuView.setLeftBg(com.brirozo.news.R.drawable.gradient_top);
		headMenuView.setRightBg(com.brirozo.news.R.drawable.gradient_top_right);
		headMenuView.setOnclickHeadMenuListener(this);
		headMenuView.setCenterImg(0);
		//获取RelativeLayout视图
		globalTimeLay = (RelativeLayout) findViewById(com.brirozo.news.R.id.globaltime_lay);
		//获取ImageView
		blurBackImageView = (ImageView) findViewById(com.brirozo.news.R.id.blur_back_imageview);
		//获取Intent
		Tool.getIntents(getIntent(), mViewPager);
		//广告显示的视图
		linear = (FrameLayout) findViewById(com.brirozo.news.R.id.ad_view);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//设置可见性
		blurBackImageView.setVisibility(View.GONE);
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// getIntent is not updated here, so the new intent is passed directly.
		Tool.getIntents(intent, mViewPager);
	}
	
	@Override
	public void onclickHeadMenu(int lor, int num) {
		switch (lor) {
		case 1:
			Intent intent = new Intent(this,NavigationActivity.class);
			// The current layout is captured, blurred into blurBackImageView and animated in while
			// NavigationActivity slides in with left_in.
			globalTimeLay.setDrawingCacheEnabled(true);
			globalTimeLay.buildDrawingCache();
			Bitmap bitmap = globalTimeLay.getDrawingCache();
			Tool.blur(bitmap, blurBackImageView,this);
			startActivity(intent);
			overridePendingTransition(com.brirozo.news.R.anim.left_in, 0);
			Animation animation = AnimationUtils.loadAnimation(this,R.anim.activity_horizontal_margin);
			blurBackImageView.startAnimation(animation);
			blurBackImageView.setVisibility(View.VISIBLE);
			break;
		case 2:
			Intent intentSet = new Intent(this,SetActivity.class);
			startActivity(intentSet);
			break;
		}
	}
	
	public boolean onKeyDown(int keyCode,KeyEvent event){
		boolean result = true;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// super.onKeyDown is not called for back, so the default handling that would finish
			// the activity is skipped; exit decides instead.
			exit();
			result = false;//防止跳至默认方法，以下同理
		}else{
			result = super.onKeyDown(keyCode, event);//调用默认方法
		}
		return result;
	}

	/**
	 * First press sets isExit, toasts and schedules a reset after 2000 ms. A second press within
	 * that time finishes and calls System.exit(0). For example, presses at 0 s and 1.5 s exit, but
	 * a press at 2.5 s only toasts again.
	 */
	public void exit(){
		if(!isExit){
			isExit = true;
			Tool.toast(this, getString(com.brirozo.news.R.string.exit));
			wrh_exit.sendEmptyMessageDelayed(0,2000);
		}else{
			finish();
			System.exit(0);
		}
	}
	
	boolean isExit = false;
	/**
	 * Its only message is the delayed reset from exit, which re-arms the two-press check.
	 */
	Handler wrh_exit = new Handler(){
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			isExit = false;
		}
	};
	
	protected void onDestroy() {
		super.onDestroy();
		if(mGlobalTimeActivity == this){
			mGlobalTimeActivity = null;
		}
		//释放广告资源
		HqsbSdk.releaseSdkConfig(this);
	}

	/**
	 * This activity is registered as the ad status listener in initAd, but every callback below
	 * does nothing.
	 */
	@Override
	public void onAdClosed(String arg0) {}
	@Override
	public void onAdFullScreenClose(String arg0) {}
	@Override
	public void onAdFullScreenShow(String arg0) {}
	@Override
	public void onClick(String arg0) {}
	@Override
	public void onReceiveAdFailad(String arg0, AdReceiveState arg1) {}
	@Override
	public void onReceiveAdSuccess(String arg0) {}
	@Override
	public void onShowAdFailed(String arg0, AdShowState arg1) {}
	@Override
	public void onShowAdSuccess(String arg0) {}
	
}
