/*
 * Builds and runs the news home screen: a swipeable pager of channel fragments with a sliding tab
 * bar, a sort button that opens the channel picker, and location results saved into preferences.
 * onCreate wires it in a fixed order: HomeAct supplies the views, initViews creates the
 * controllers, and later init steps use both. Page changes from the tab bar drive most of the
 * work, including recording the shared current channel in ChannelDataUtils, logging a channel
 * statistic, and showing tips or guides for particular category ids. Style changes arrive through
 * UIManager and restyle the tab bar and the current and neighbouring fragments.
 */
package com.brirozo.news.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.dd.music.audio.DDAudioManager;
import com.brirozo.base.App;
import com.brirozo.constants.MASBuilder;
import com.brirozo.entry.TopChannel;
import com.brirozo.manager.ADManager;
import com.brirozo.manager.GuideHelper;
import com.brirozo.manager.MediaProgressManager;
import com.brirozo.manager.PeopleUpdateManager;
import com.brirozo.manager.PushSettingManager;
import com.brirozo.manager.SettingManager;
import com.brirozo.manager.SystemManager;
import com.brirozo.manager.UIManager;
import com.brirozo.manager.channel.ChannelDataUtils;
import com.brirozo.manager.controlstatistics.ControlDb;
import com.brirozo.manager.overall.OverAllDataUtils;
import com.brirozo.manager.usercenter.UserCenterManager;
import com.brirozo.news.R;
import com.brirozo.news.act.HomeAct;
import com.brirozo.news.adapter.MyPagerAdapter;
import com.brirozo.news.controller.CoverWebController;
import com.brirozo.news.controller.PaperHistoryController;
import com.brirozo.news.controller.TopChannelController;
import com.brirozo.news.controller.UserInfoController;
import com.brirozo.news.fragment.BaseFragment;
import com.brirozo.news.fragment.BaseListFragment;
import com.brirozo.news.sensor.NetStateReceiver;
import com.brirozo.news.widget.OnlyOneTipDialog;
import com.brirozo.news.widget.SeekView;
import com.brirozo.news.widget.SlideNavigationView;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.CommonUtils;
import com.brirozo.utils.DeviceParameter;
import com.brirozo.utils.ImageUtils;
import com.brirozo.utils.Locate;
import com.brirozo.utils.MLog;
import com.brirozo.utils.PreferenceNoClearUtils;
import com.brirozo.utils.PreferenceUtils;
import com.brirozo.utils.StatisticUtils;

import java.util.HashMap;
import java.util.List;

public class HomeActivity extends BaseActivity implements  View.OnClickListener,
		UIManager.OnUIChangeListener {

	public static final int PAGE_START = 1;
	public static final int PAGE_LENGTH = 3;
	/**
	 * Public static flag, set true in onPause and false in onResume.
	 */
	public static boolean isPause = false;
	public static final int DELAY_LOAD_TIME = 100;
	public static final int BLANK_LOAD_TIME = 3000;
	
	// 定位省份是否与上次保存的不同
	private boolean localEquals;
	public static String LATITUDE1 = "null";
	public static String LONGITUDE1 = null;

	

	ThreadLocal threadLocal;
	private HomeAct homeAct;
	private ViewPager pager;
	private MyPagerAdapter mAdapter;
	private ImageView btnSort;
	private SlideNavigationView navigationView;

	private CoverWebController coverController;
	private TopChannelController fileController;

	private PaperHistoryController hisController;
	private UserInfoController userInfoController;

	private NetStateReceiver netStateReceiver;

	private MyLoadMsgAction action;

	/**
	 * Index of the last selected page; pageSelected uses it to notify the page being left, and
	 * styleChange passes it to the tab bar.
	 */
	private int  currentPosition = 0;
	private GuideHelper guideHelper;

	OnlyOneTipDialog tipDialog;

	private SeekView seekView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MASBuilder.start("HOME_ACTIVITY_INIT");
		setContentView(R.layout.main);
		UIManager.getInstance().registerUI(this, this);
		initLeadingView();
		
		SystemManager.setFirstInstall(getApplicationContext());
		SystemManager.getInstance().setAppRunning(true);

		DeviceParameter.initDisplayHeight(this);
		// Must come before initViews, which reads the pager, adapter, sort button, tab bar and
		// seek view from this object.
		homeAct = new HomeAct(this);
		initViews();
		initTopView();
		// initPush, initLocate, initPaperHistory and initUserInfo run after initViews, so the
		// controllers they test for null already exist.
		initPush();
		initLocate();
		initPaperHistory();
		initUserInfo();
		PeopleUpdateManager.getInstance().checkUpdate(this);
		// Comes after initViews, because both navigationView and btnSort are assigned there.
		setListener();
		ImageUtils.copyImageToSdcard(this);

		pager.setCurrentItem(0);

		ChannelDataUtils.getInstance().setCurrentTopChannel(0);

		OverAllDataUtils.getInstance(this).startFromWeb();
		MASBuilder.stop("HOME_ACTIVITY_INIT");
		// Runs after the current channel is set to index 0, so the first record describes the
		// first channel.
		statisticChannel();
	}
	
	private void statisticChannel(){
		TopChannel channel = ChannelDataUtils.getInstance().getCurrentTopChannel();
		// The location keys here must match the ones MyLoadMsgAction saves, including the
		// "lontitude" spelling; missing values are read as empty strings.
		ControlDb.getInstance().setChannelDb("CHANNEL", channel.getCategory_id(), channel.getAlias_name(),
				UserCenterManager.getUserName(this), UserCenterManager.getUserType(this),
				UserCenterManager.getUserId(this),PreferenceNoClearUtils.getStringPreference("latitude", "", HomeActivity.this),
				PreferenceNoClearUtils.getStringPreference("lontitude", "", HomeActivity.this));
		
	}

	private void initLeadingView() {
		
		guideHelper = new GuideHelper();
		guideHelper.show(this,"guide_voice");
		
	}

	private void initViews() {
		tipDialog = new OnlyOneTipDialog(HomeActivity.this,R.style.dm_alert_dialog);
		pager = homeAct.getPager();
		mAdapter = homeAct.getmAdapter();
		pager.setAdapter(mAdapter);
		btnSort = homeAct.getBtnSort();
		navigationView = homeAct.getNavigationView();
		navigationView.setViewPager(pager);
		seekView = homeAct.getSeekView();
		// Each controller is created only if absent, so calling initViews again keeps the existing
		// instances.
		if (fileController == null) {
			fileController = new TopChannelController(homeAct);
		}

		if (coverController == null) {
			coverController = new CoverWebController(this);
		}

	
		if (hisController == null) {
			hisController = new PaperHistoryController();
		}
		if (userInfoController == null) {
			userInfoController = new UserInfoController(this);
		}
	

	}

	public void initTopView() {
		if (fileController != null) {
			fileController.getData();
		}
		if (navigationView != null) {
			navigationView.changeTab(0);
		}
	}

	private void initLocate() {
		action = new MyLoadMsgAction();

	}

	private void initUserInfo() {
		if (userInfoController != null) {
			MLog.s("menuController::initMenuView");
			userInfoController.getLoginStatus();
		}
	}

	private void getCoverData() {
		// The Handler is bound to the calling thread's looper, so the cover fetch runs on that
		// thread 200 ms later and is skipped if the controller is null.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (coverController != null) {
					coverController.getData();
				}
			}
		}, 200);
	}

	private void setListener() {
		navigationView.setListener(listener);
		btnSort.setOnClickListener(this);
	}

	private SlideNavigationView.PageChangeListener listener = new SlideNavigationView.PageChangeListener() {
		@Override
		public void pageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void pageScrollStateChanged(int state) {

		}

		@Override
		public void pageSelected(int position) {
			MLog.i("pageSelected pos=" + position);
			MediaProgressManager.getInstance().stopVideo();
			// Guards against a stale index after the page count shrinks: with 4 pages and
			// currentPosition 6, the old fragment is not looked up.
			if (currentPosition < mAdapter.getCount()) {
				BaseFragment fragmentPrevious = mAdapter.getFragments().get(currentPosition);
				if (fragmentPrevious != null) {
					fragmentPrevious.onFragmentChange();
					MLog.i("pageSelected fragmentPrevious!=null");
				}
			}
			currentPosition = position;

			List<TopChannel> channels = ChannelDataUtils.getInstance()
					.getChannels();
			// The position is used directly as an index into the channel list, so the list must
			// line up with the adapter's pages.
			TopChannel channel = channels.get(position);
			MLog.i("channel ename=" + channel.getEnglish_name());
			ChannelDataUtils.getInstance().setCurrentTopChannel(channel);

			StatisticUtils.setAdvertViewCount(channel.getCategory_id());
			if ("3".equals(channel.getCategory_id())) {
				ADManager.IsStatisticFirstChannel = false;
			}

			BaseFragment fragment = mAdapter.getFragments().get(position);
			if (fragment instanceof BaseListFragment) {
				// For a list fragment whose channel has an empty category id, the adapter is
				// refreshed one second later if it exists by then.
				if ("".equals(channel.getCategory_id())) {
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							if (fragment != null
									&& ((BaseListFragment) fragment).getAdapter() != null) {
								((BaseListFragment) fragment).getAdapter()
										.notifyDataSetChanged();
							}
						}
					},1000);
				}
			}

			setSeekView();
			
			//统计
			channel.getEnglish_name();
			String eid = channel.getCategory_id();
			SystemManager.CHANNEL_NAME  = channel.getAlias_name();
			// Logs the same kind of channel record as statisticChannel, but for the newly selected
			// channel.
			ControlDb.getInstance().setChannelDb("CHANNEL", eid, channel.getAlias_name(),
					UserCenterManager.getUserName(HomeActivity.this), UserCenterManager.getUserType(HomeActivity.this),
					UserCenterManager.getUserId(HomeActivity.this),
					PreferenceNoClearUtils.getStringPreference("latitude", "", HomeActivity.this),
					PreferenceNoClearUtils.getStringPreference("lontitude", "", HomeActivity.this));
			ChannelDataUtils.getInstance().setCurrentTagId(eid);
			
			//移动网络下的提示
			if ("".equals(eid) && CommonUtils.isMobileNetworkConnected()) {
				tipDialog.showMsg(getString(R.string.three_g_tips));
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						HomeActivity.this.tipDialog.dismiss();
					}
				}, 5000);
			}
			
			//引导层
			if ("".equals(eid)) {
				guideHelper.show(HomeActivity.this,"guide_audio");
			}
			
			
			if ("".equals(eid) && CommonUtils.isMobileNetworkConnected()) {
				tipDialog.showMsg(getString(R.string.three_a_tips));
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						HomeActivity.this.tipDialog.dismiss();
					}
				}, 5000);

			}

			//报纸引导层
			if (TopChannel.CATEGORY_ID_BAO.equals(eid)) {
				guideHelper.show(HomeActivity.this,"guide_paper");
			}

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sort:
			// Marked invalid while the picker is open; onActivityResult sets it back to true for
			// any result with request code 2002.
			SystemManager.getInstance().setValid(false);
			Intent intent = new Intent(HomeActivity.this,
					ChannelSelectedActivity.class);
			// Request code 2002 must match the case in onActivityResult.
			startActivityForResult(intent, 2002);
			StatisticUtils.setClickDb("HOME_RESET_MENU_BTN");
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// All cleanup shares one try block, so an exception in one step skips the steps after it,
		// while super.onDestroy still runs.
		try {

			UIManager.getInstance().unregisterUI(this);
			if (tipDialog != null) {
				tipDialog.dismiss();
			}

			DDAudioManager.getInstance(App.getInstance()).pause();
			// Non-null only if registerNetStateReceiver was called earlier.
			if (netStateReceiver != null) {
				unregisterReceiver(netStateReceiver);
			}
		} catch (Exception e) {

		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 2002:
			SystemManager.getInstance().setValid(true);
			// The custom position is only logged.
			int p = ChannelDataUtils.getInstance().getCustomPosition();
			MLog.s("ChannelDataUtils:p:" + p);
			// Only a confirmed result clears the news-interval map, reloads the top channels and
			// jumps back to the first page; a cancel just restores the valid flag.
			if (resultCode == Activity.RESULT_OK) {
				SystemManager.getInstance()
						.setNewsInterval(new HashMap<>());
				initTopView();
				pager.setCurrentItem(0);
			}
			break;
		default:
			break;
		}
	}



	/* Push */
	private void initPush() {
		if (SettingManager.getPushEnabled(this)) {
			PushSettingManager.startPush(getApplicationContext());
		}
	}





	private void initPaperHistory() {
		String id = ChannelDataUtils.getInstance().getPaperCategoryId();
		MLog.s("initPaperHistory:id:" + id);
		// Replaces the shared paper category id only when a non-empty one is stored; otherwise the
		// existing static value stays.
		if (CheckUtils.isNoEmptyStr(id)) {
			TopChannel.CATEGORY_ID_BAO = id;
		}
		if (hisController != null) {
			hisController.getData(this);
		}
	}
	
	private void setSeekView(){
		//更新seekView
		if (ChannelDataUtils.getInstance().getCurrentTopChannel()!=null) {
			seekView.setCanVisible(true);
		}
		seekView.onResume();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			MediaProgressManager.getInstance().stopVideo();
			isPause = false;
			
			// When the "praise_more" flag is set, the pager jumps to the stored help position
			// without scroll animation.
			if (PreferenceUtils.getBoolPreference("praise_more",this)) {
				int  position = ChannelDataUtils.getInstance().getHelpPosition();
				pager.setCurrentItem(position,false);
			}
			
			setSeekView();
			

		} catch (Exception e) {

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		isPause = true;
		MLog.i("home onPause");
		MediaProgressManager.getInstance().stopVideo();
	}

	@Override
	protected void onRestart() {
		super.onRestart();	
	}
	
	public void styleChange() {
				
		
		if (navigationView != null){
			MLog.s("######HomeStyle::navigationView");
			navigationView.setStyle(currentPosition);
		}
		

		
		
		// Runs after the tab bar is restyled and before the fragments are, so the shared chrome
		// changes first.
		homeAct.changeStyle();
		
		if (seekView!=null) {
			seekView.setSeekView();
		}
				
		//刷新当前及左右的Fragment
		refreshFragment();
	}

	/**
	 * 刷新指定界面样式
	 * 
	 * @param position
	 *            界面Position
	 */
	public void refreshFragment(int position) {
		if (pager != null) {
			// Asks the adapter for the item at that position and casts it to BaseFragment before
			// calling OnStyleChange.
			BaseFragment currentFragment = (BaseFragment) pager.getAdapter()
					.instantiateItem(pager, position);

			if (currentFragment != null
					&& currentFragment instanceof BaseFragment) {
				currentFragment.OnStyleChange();

			}
		}
	}
	
	
	
	
	/**
	 * 刷新当前界面以及左右界面
	 */
	public void refreshFragment() {
		// Refreshes the right neighbour, then the left, then the current page, skipping neighbours
		// out of range: at position 0 of 3, pages 1 and 0 are refreshed; at position 2 of 3, pages
		// 1 and 2.
		if (mAdapter != null) {
			
			int position = pager.getCurrentItem();
			int total = mAdapter.getCount();
			int rightPosition = position + 1;
			int leftPosition = position - 1;
			
			
			
			if (rightPosition < total) 
				refreshFragment(rightPosition);
			if (leftPosition >= 0) 
				refreshFragment(leftPosition);
			
			refreshFragment(position);
			
		}
	}
	

	public int getCurrentPosition() {
		return currentPosition;
	}

	@Override
	public void onUIChange() {
		styleChange();
		// A jump channel id set elsewhere on App is turned into a page index, and the pager moves
		// there only when the index is non-negative.
		int pos = ChannelDataUtils.getInstance().getChannelPostionById(
				App.getInstance().getJumpChanenl_id());
		if (pos >= 0) {
			pager.setCurrentItem(pos);
		}
		// Cleared afterwards so a later UI change does not repeat the jump.
		App.getInstance().setJumpChanenl_id("");

	}

	public void registerNetStateReceiver() {
		netStateReceiver = new NetStateReceiver(this);
		IntentFilter mFilter = new IntentFilter();
		// Listens for the system connectivity-change broadcast; onDestroy unregisters the
		// receiver.
		mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(netStateReceiver, mFilter);
	}
	
	/**
	 * Location callback kept in action; stores the city, province and coordinates and sets
	 * SystemManager's located flag.
	 */
	class MyLoadMsgAction implements Locate.LoadMsgAction {
		@Override
		public void loadLBSView(String provinceName, String city, String lat,
				String lon) {
			MLog.i("provinceName=" + provinceName + "lat=" + lat + ",lon="
					+ lon);

			// With no province, the fixed default city is saved, coordinates are left as they
			// were, and the locate flag is set false.
			if (CheckUtils.isEmptyStr(provinceName)) {
				localEquals = false;
				Locate.saveCity("北京");
				SystemManager.getInstance().setGetLocate(false);

			}

			else {

				// The last saved province, or the default if none exists, is compared with the new
				// one to decide whether the region changed.
				String location = PreferenceNoClearUtils.getStringPreference(
						"province", "北京市", HomeActivity.this);

				// An empty city falls back to the same default city used above.
				if (CheckUtils.isEmptyStr(city)) {
					Locate.saveCity("北京");
				} else {
					Locate.saveCity(city);
				}

				// 将地域存在共享优先设置变量里
				if (!location.equals(provinceName)) {
					localEquals = true;
					PreferenceNoClearUtils.saveStringPreference("province",
							provinceName, HomeActivity.this);
					// Concatenating with "" turns a null lat or lon into the string "null" before
					// it is saved.
					PreferenceNoClearUtils.saveStringPreference("latitude", ""
							+ lat, HomeActivity.this);

					PreferenceNoClearUtils.saveStringPreference("lontitude", ""
							+ lon, HomeActivity.this);

				} else {
					localEquals = false;
					PreferenceNoClearUtils.saveStringPreference("latitude", ""
							+ lat, HomeActivity.this);

					PreferenceNoClearUtils.saveStringPreference("lontitude", ""
							+ lon, HomeActivity.this);

				}

				// The time of this successful fix is stored under "local" in the clearable
				// preferences, unlike the province and coordinates above.
				PreferenceUtils.saveLongPreference("local",
						System.currentTimeMillis(), HomeActivity.this);
				SystemManager.getInstance().setGetLocate(true);

			}
			MLog.i("provinceName= localEquals" + localEquals);
		}
	}

}
