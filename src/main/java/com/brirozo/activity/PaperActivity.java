/*
 * Shows a swipeable pager of dated paper entries for the source named in Value.now_source, filling
 * it first from the local database and then from the network. onResume starts a background query
 * whose rows reach mhandler, which rebuilds the PaperListAdapter. selectDifSource picks the branch
 * for the current source and calls loadData, whose response replaces the list, rebuilds the
 * adapter and rewrites the stored rows for that source. The shared static fields Value.last_source
 * and Value.now_source decide when onResume reloads. The header menu opens the navigation or
 * settings screens, and a second back press within two seconds exits.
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
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlelio.sdk.HqsbSdk;
import com.evlelio.sdk.ad.AdSdk;
import com.evlelio.sdk.ad.AdStatusListener;
import com.evlelio.sdk.ad.data.AdReceiveState;
import com.evlelio.sdk.ad.data.AdShowState;
import com.evlelio.sdk.ad.manager.AdManager;
import com.evlelio.sdk.ad.view.AdBannerView;
import com.brirozo.adapter.PaperListAdapter;
import com.brirozo.bean.PaperDateBean;
import com.brirozo.bean.PaperDateBeanResponse;
import com.brirozo.fragment.PaperFragment;
import com.brirozo.news.R;
import com.brirozo.tool.DatabaseHelper;
import com.brirozo.tool.NetLoad;
import com.brirozo.tool.Tool;
import com.brirozo.tool.Value;
import com.brirozo.view.HeadBannerView;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

public class PaperActivity extends FragmentActivity implements HeadBannerView.OnclickHeadMenuListener, PaperFragment.OnRefreshPaperData, AdStatusListener {
	private ViewPager mViewPager;
	private PagerTabStrip pts;
	private HeadBannerView banner;
	private PaperListAdapter adapter;
	private ImageView sourceImgView, defaultImageView;
	private RelativeLayout globalTimeLay, defaultLay;
	private ImageView blurBackImageView;
	private ArrayList<PaperDateBean> paperDateList = null;
	private int netStatus;
	private Dao<PaperDateBean, Integer> paperDateDao;
	private DatabaseHelper databaseHelper;
	private FrameLayout linear;
	private AdManager manager;
	public static PaperActivity mPaperActivityForVP;
	/**
	 * Message 0 carries the query result from getDataFromDB. The list is cleared before copying,
	 * so database rows replace whatever was shown. At most seven rows are kept: with 10 rows,
	 * indices 0 to 6 are added. An empty result shows the placeholder and calls selectDifSource to
	 * try the network.
	 */
	private Handler mhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				paperDateList.clear();
				ArrayList<PaperDateBean> queryList = (ArrayList<PaperDateBean>) msg.obj;
				if (queryList != null && queryList.size() > 0) {
					defaultLay.setVisibility(View.GONE);
				}else{
					defaultLay.setVisibility(View.VISIBLE);
					if (Tool.NetworkDetector(PaperActivity.this) == 0) {
						defaultImageView.setImageResource(R.drawable.default_no_network);
					} else {
						defaultImageView.setImageResource(R.drawable.default_hq_none);
					}
					selectDifSource();
				}
				for(int i=0;i<queryList.size() && i<7; i++){
					paperDateList.add(queryList.get(i));
				}
				// A new adapter is built instead of notifying the old one, so the pager recreates
				// its pages from the refilled list.
				adapter = new PaperListAdapter(getSupportFragmentManager(), paperDateList,PaperActivity.this);
				mViewPager.setAdapter(adapter);
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Static handle to the newest instance; each onCreate overwrites it, onDestroy clears it.
		mPaperActivityForVP=this;
		setContentView(R.layout.activity_paper);
		initViews();
		PushAgent.getInstance(this).onAppStart();
		// addAd adds its banner to linear, so it must run after initViews has looked up that
		// frame.
		addAd();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// One analytics event per visible start, chosen by source; any other source records
		// nothing.
		if (Value.now_source.equals(Value.paper_source)) {
			MobclickAgent.onEvent(PaperActivity.this, Value.um_paper_zh);
		} else if (Value.now_source.equals(Value.glob_source)) {
			MobclickAgent.onEvent(PaperActivity.this, Value.um_paper_en);
		}
	}
	
	/**
	 * Runs only when NetworkDetector reports a connection (non-zero). It initialises the SDKs,
	 * attaches a closable banner to the ad_view frame and registers this activity for ad status
	 * callbacks. Offline, no banner is added and manager stays null.
	 */
	public void addAd(){
		if (Tool.NetworkDetector(this) != 0) {
			HqsbSdk.initSdkConfig(this, true);
			AdSdk.initSdkConfig(this);
			//广告管理器
			manager = new AdManager(this);
			AdBannerView banner = new AdBannerView(this);
			banner.setShowCloseButton(true); 
	        banner.setAdIdentify("cameraBanner");
	        manager.setPublisherId(Value.ad_banner);
	        manager.addAdNeeder(banner);
	        linear.addView(banner);
	        AdSdk.addAdStatusListener(this);
		} 
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// onDestroy writes "-1", so the first resume after a destroy reloads from the database.
		if (Value.last_source.equals("-1")) {
			getDataFromDB();
		}
		// A source that changed while this screen was paused triggers both the database load and
		// the network branch.
		if (!Value.last_source.equals(Value.now_source)) {
			getDataFromDB();
			selectDifSource();
		}
		// Hides the blurred snapshot that onclickHeadMenu showed while the navigation screen
		// opened.
		blurBackImageView.setVisibility(View.GONE);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Saving the source shown lets the next onResume detect a change made elsewhere.
		Value.last_source = Value.now_source;
	}

	/**
	 * Any touch that reaches the activity re-runs selectDifSource for the current source.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		selectDifSource();
		return super.onTouchEvent(event);
	}

	@SuppressLint("ResourceAsColor")
	private void initViews() {
		defaultLay = (RelativeLayout) findViewById(R.id.default_lay);
		 defaultLay = Tool.formateSize(this, defaultLay);
		defaultImageView = (ImageView) findViewById(R.id.default_img);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		sourceImgView = (ImageView) findViewById(R.id.source_img);
		pts = (PagerTabStrip) findViewById(R.id.pts);
		pts.setDrawFullUnderline(false);// 移除长下滑线
		pts.setTabIndicatorColor(getResources().getColor(R.color.transparent));
		pts.setTextColor(Color.WHITE); 
		pts.setClickable(false);
		banner = (HeadBannerView) findViewById(R.id.set_banner);
		banner.addButton(R.drawable.ico_class_b, 1, 1);
		banner.addButton(R.drawable.ico_user_b, 2, 1);
		banner.setOnclickHeadMenuListener(this);
		globalTimeLay = (RelativeLayout) findViewById(R.id.globaltime_lay);
		blurBackImageView = (ImageView) findViewById(R.id.blur_back_imageview);
		// The helper obtained here is released in onDestroy. If getPaperDateDao throws,
		// paperDateDao stays null.
		databaseHelper = OpenHelperManager.getHelper(PaperActivity.this,DatabaseHelper.class);
		 try {
			 paperDateDao = databaseHelper.getPaperDateDao();
		 } catch (java.sql.SQLException e) {
			 e.printStackTrace();
		 }
		this.pts.setVisibility(View.VISIBLE);
		// This one list is shared by every adapter built later; the handler and the response
		// callback clear and refill it in place.
		paperDateList = new ArrayList<PaperDateBean>();
		linear=(FrameLayout) this.findViewById(R.id.ad_view);
	}

	private void selectDifSource() {
		// Cached here because loadData reads netStatus to choose between the request and the
		// offline branch.
		netStatus = Tool.NetworkDetector(this);
		// For this source, only the bean passed in the intent is shown. Before the first adapter
		// exists, the bean waits in the list for the handler that sets it.
		if (Value.now_source.equals(Value.past_source)) {
			PaperDateBean bean = (PaperDateBean) getIntent().getSerializableExtra("PaperDateBean");
			paperDateList.add(bean);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		} else if (Value.now_source.equals(Value.paper_source)) {
			sourceImgView.setBackgroundResource(R.drawable.title_hq_logo);
			loadData();
		} else if (Value.now_source.equals(Value.glob_source)) {
			sourceImgView.setBackgroundResource(R.drawable.title_hqglontime_logo);
			loadData();
		}
	}

	private void getDataFromDB() {
		// The 100 ms sleep and the query run off the main thread. Rows for the current source id
		// come back newest date first (ascending false), and the handler delivers them as message
		// 0. On an SQL error no message is sent, so the pager keeps its current contents.
		new Thread() {
			public void run() {
				super.run();
				try {
					Thread.sleep(100);
					try {
						ArrayList<PaperDateBean> queryList = (ArrayList<PaperDateBean>) paperDateDao.queryBuilder().orderBy("date", false).where().eq("source_id",Tool.getSourceId(Value.now_source)).query();
						Message msg = mhandler.obtainMessage(0, queryList);
						mhandler.sendMessage(msg);
					} catch (java.sql.SQLException e) {
						e.printStackTrace();
					}
				} catch (InterruptedException e) {
					 e.printStackTrace();
				}
			};
		}.start();
	}

	private void loadData() {
		// With a connection, the GET URL is Value.url_date followed by the current source, and the
		// body is parsed into PaperDateBeanResponse.
		if (netStatus != 0) {
			Class beanClass = PaperDateBeanResponse.class;
			String url = Value.url_date + Value.now_source;
			NetLoad.loadGetGson(this, beanClass, new Response.Listener<PaperDateBeanResponse>() {
				@Override
				public void onResponse(PaperDateBeanResponse response) {
					PaperDateBean[] beanList = response.getData();
					if (beanList != null && beanList.length > 0) {
						defaultLay.setVisibility(View.GONE);
						if(paperDateList != null){
							paperDateList.clear();
						}
						for(int i=0;i<beanList.length;i++){
							PaperDateBean bean=beanList[i];
							// Stamping the source id makes the stored rows match the source_id
							// filter that getDataFromDB queries.
							bean.setSource_id(Tool.getSourceId(Value.now_source));
							paperDateList.add(bean);
						}
						// Unlike the database path, the network list is not capped at seven
						// entries.
						adapter = new PaperListAdapter(getSupportFragmentManager(), paperDateList,PaperActivity.this);
						mViewPager.setAdapter(adapter);
						// Clearing before inserting replaces this source's stored rows with the
						// latest response.
						Tool.clearPaperDateDB(PaperActivity.this,Tool.getSourceId(Value.now_source));
						Tool.insertPaperDateDB(PaperActivity.this,paperDateList);
						
					} else {
						defaultLay.setVisibility(View.VISIBLE);
						if (Tool.NetworkDetector(PaperActivity.this) == 0) {
							defaultImageView.setImageResource(R.drawable.default_no_network);
						} else {
							defaultImageView.setImageResource(R.drawable.default_hq_none);
						}
						Tool.toast(PaperActivity.this,getResources().getString(R.string.nodata));
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError arg0) {
					// After a failed request, entries already shown stay visible; only an empty
					// list falls back to the no-network placeholder.
					if (paperDateList != null && paperDateList.size() > 0) {
						defaultLay.setVisibility(View.GONE);
					} else {
						defaultLay.setVisibility(View.VISIBLE);
						defaultImageView.setImageResource(R.drawable.default_no_network);
					}
					Tool.toast(PaperActivity.this,getResources().getString(R.string.error_net));
				}
			},url);
		} else {
			// Offline, no request is made; the placeholder appears only when nothing is already
			// listed.
			if (paperDateList != null && paperDateList.size() > 0) {
				defaultLay.setVisibility(View.GONE);
			} else {
				defaultLay.setVisibility(View.VISIBLE);
				if (Tool.NetworkDetector(this) == 0) {
					defaultImageView.setImageResource(R.drawable.default_no_network);
				} else {
					defaultImageView.setImageResource(R.drawable.default_hq_none);
				}
			}
			Tool.toast(this,getResources().getString(R.string.no_net));
		}
	}

	@Override
	public void onclickHeadMenu(int lor, int num) {
		// lor and num match the values passed to addButton in initViews: 1,1 is the class icon and
		// 2,1 is the user icon.
		switch (lor) {
		case 1:
			switch (num) {
			case 1:
				Intent intent = new Intent(this, NavigationActivity.class);
				// Index 2 or 3 is chosen by source; any other source sends no index extra.
				if (Value.now_source.equals(Value.paper_source)) {
					intent.putExtra("index", 2);
				} else if (Value.now_source.equals(Value.glob_source)) {
					intent.putExtra("index", 3);
				}
				// A snapshot of globalTimeLay is blurred into blurBackImageView and animated in
				// while the navigation screen slides in.
				globalTimeLay.setDrawingCacheEnabled(true);
				globalTimeLay.buildDrawingCache();
				Bitmap bitmap = globalTimeLay.getDrawingCache();
				Tool.blur(bitmap, blurBackImageView, this);
				startActivity(intent);
				overridePendingTransition(R.anim.left_in, 0);
				Animation animation = AnimationUtils.loadAnimation(this,com.brirozo.news.R.anim.activity_horizontal_margin);
				blurBackImageView.startAnimation(animation);
				blurBackImageView.setVisibility(View.VISIBLE);
				break;
			}
			break;
		case 2:
			switch (num) {
			case 1:
				Intent intentSet = new Intent(this, SetActivity.class);
				startActivity(intentSet);
				break;
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key always goes through exit and returns false instead of the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * isExit stays true for two seconds after the first back press, until the delayed message to
	 * wrh_exit resets it.
	 */
	boolean isExit = false;
	Handler wrh_exit = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};
	/**
	 * Example: a back press at 0 s shows the toast, a second at 1.5 s finishes and calls
	 * System.exit, and a second at 2.5 s counts as a new first press.
	 */
	public void exit() {
		if (!isExit) {
			isExit = true;
			Tool.toast(PaperActivity.this,this.getString(R.string.exit));
			wrh_exit.sendEmptyMessageDelayed(0, 2000);
		} else {
			finish();
			System.exit(0);
		}
	}

	@Override
	public void refreshPaperData() {
		Value.isRefreshData = true;
		selectDifSource();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resetting to "-1" makes the next onResume load from the database.
		Value.last_source = "-1";
		HqsbSdk.releaseSdkConfig(this);
		// The static is cleared only while it still points to this instance, so a newer instance
		// stays registered.
		if (mPaperActivityForVP == this) {
			mPaperActivityForVP = null;
		}
		if (databaseHelper != null) {
			// Pairs with the getHelper call in initViews.
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
	}
	/**
	 * All the ad status callbacks are empty, so ad events change nothing on this screen.
	 */
	@Override
	public void onAdClosed(String adId) {
	}
	@Override
	public void onAdFullScreenClose(String adId) {
	}
	@Override
	public void onAdFullScreenShow(String adId) {
	}
	@Override
	public void onClick(String adId) {
	}
	@Override
	public void onReceiveAdFailad(String adId, AdReceiveState receiveState) {
	}
	@Override
	public void onReceiveAdSuccess(String adId) {
	}
	@Override
	public void onShowAdFailed(String adId, AdShowState showState) {
	}
	@Override
	public void onShowAdSuccess(String adId) {
	}
}
