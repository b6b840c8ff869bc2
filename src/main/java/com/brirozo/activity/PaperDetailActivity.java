/*
 * Shows articles one at a time from the list of beans passed in the intent. It starts at the first
 * bean and swaps in a new PaperDetailView for each forward fling, while a backward fling, the back
 * button or the back key closes the page. The header holds back, collect-toggle and share buttons,
 * and each is checked against the local database row for the current bean. When the full-screen
 * preference is on, tapping the article slides the header and ad frame away or brings them back.
 * The database helper is taken in initViews and released in onDestroy.
 */
package com.brirozo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.evlelio.sdk.HqsbSdk;
import com.evlelio.sdk.ad.AdSdk;
import com.evlelio.sdk.ad.AdStatusListener;
import com.evlelio.sdk.ad.data.AdReceiveState;
import com.evlelio.sdk.ad.data.AdShowState;
import com.evlelio.sdk.ad.manager.AdManager;
import com.evlelio.sdk.ad.view.AdBannerView;
import com.brirozo.bean.PaperDbBean;
import com.brirozo.news.R;
import com.brirozo.tool.DatabaseHelper;
import com.brirozo.tool.SharedPreferencesHelper;
import com.brirozo.tool.Tool;
import com.brirozo.tool.Value;
import com.brirozo.view.HeadBannerView;
import com.brirozo.view.LinearlayoutContent;
import com.brirozo.view.PaperDetailView;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PaperDetailActivity extends FragmentActivity implements
		LinearlayoutContent.OnLinearlayoutListener, HeadBannerView.OnclickHeadMenuListener,
		PaperDetailView.onFullScrrenClickListener, AdStatusListener {

	private HeadBannerView headview;
	/**
	 * Container that reports flings to this activity through the OnLinearlayoutListener callbacks.
	 */
	private LinearlayoutContent contentList;
	/**
	 * Index into arrayBeans of the article on screen; every header action reads the bean at this
	 * index.
	 */
	private int pos = 0;
	/**
	 * Style selector from the "from" extra: 0 gives white icons with a centred title, anything
	 * else gives dark icons and no title.
	 */
	private int type = 0;

	SharedPreferencesHelper sp;

	private String title;

	private PaperDetailView paperFragmentView;
	private ArrayList<PaperDbBean> arrayBeans;
	private DatabaseHelper databaseHelper;
	private Dao<PaperDbBean, Integer> paperDbDao;
	private RelativeLayout detailLay;

	private FrameLayout linear;

	private AdManager manager;
	
	/**
	 * Read once in initViews, so a later change to the preference only applies after the activity
	 * is recreated.
	 */
	private boolean isFullScreen = false;
	private boolean isShow = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paper_detail);
		// initViews must run before addAd, because it assigns the linear frame that addAd adds the
		// banner to.
		loadGuide();
		initViews();
		addAd();
		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the ad SDK config set up in addAd.
		HqsbSdk.releaseSdkConfig(this);
		if (databaseHelper != null) {
			// Nulling the field keeps a repeated onDestroy from releasing the shared helper twice.
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
	}

	/**
	 * Shows the guide image only on the first detail page ever opened; a missing flag reads as
	 * true, and the flag is stored false before the guide shows.
	 */
	private void loadGuide() {
		sp = new SharedPreferencesHelper(PaperDetailActivity.this, Value.GUIDE);
		if (sp.getBoolean(Value.first_load_detail, true)) {
			sp.putBoolean(Value.first_load_detail, false);
			Tool.showGuideSingle(PaperDetailActivity.this,
					R.drawable.detail_guide);
		}
	}

	/**
	 * Builds the banner only when NetworkDetector returns non-zero; the share button treats 0 as
	 * no network. The banner is registered with the manager and placed in the ad frame, and this
	 * activity becomes the status listener.
	 */
	public void addAd() {
		if (Tool.NetworkDetector(this) != 0) {
			HqsbSdk.initSdkConfig(this, true);
			AdSdk.initSdkConfig(this);
			manager = new AdManager(this);
			AdBannerView banner = new AdBannerView(this);
			banner.setShowCloseButton(true);
			banner.setAdIdentify("cameraBanner");
			manager.setPublisherId(Value.ad_content_banner);
			manager.addAdNeeder(banner);
			linear.addView(banner);
			AdSdk.addAdStatusListener(this);
		}
	}

	@SuppressLint("ResourceAsColor")
	private void initViews() {
		isFullScreen = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_title_full", false);

		// A missing extra defaults to 1, so the dark style is used.
		type = getIntent().getIntExtra("from", 1);

		// The list must hold at least one bean, because the title and the first page are read from
		// index 0 straight away.
		arrayBeans = (ArrayList<PaperDbBean>) getIntent().getSerializableExtra(
				"beans");

		title = arrayBeans.get(pos).getchannel();

		headview = (HeadBannerView) findViewById(R.id.head_menu_view);

		if (type == 0) {
			// Buttons are keyed by (side, number), and onclickHeadMenu matches the same pairs:
			// (1,1) back, (2,1) collect, (2,2) share.
			headview.addButton(R.drawable.ico_back_w, 1, 1);
			headview.addButton(R.drawable.ico_like_w, 2, 1);
			headview.addButton(R.drawable.ico_share_w, 2, 2);
			headview.setCenterText(title, R.color.white);
			headview.setCenterBottomLine(R.color.red);
			headview.setBackgroundColor(R.color.brirozo_time_title_bg);
		} else {
			headview.setBackgroundColor(R.color.white);
			headview.addButton(R.drawable.ico_back_b, 1, 1);
			headview.addButton(R.drawable.ico_like_b, 2, 1);
			headview.addButton(R.drawable.ico_share_b, 2, 2);
			headview.setBottomLine(R.color.black);
		}
		headview.setOnclickHeadMenuListener(this);

		contentList = (LinearlayoutContent) findViewById(R.id.main_papercontent_main);

		// The first page uses bean 0, which matches the initial value of pos.
		paperFragmentView = new PaperDetailView(PaperDetailActivity.this,
				arrayBeans.get(0).getid(), type, this);

		contentList.setLinearlayout(PaperDetailActivity.this);
		contentList.addView(paperFragmentView);
		detailLay = (RelativeLayout) findViewById(R.id.detail_lay);

		databaseHelper = OpenHelperManager.getHelper(PaperDetailActivity.this,
				DatabaseHelper.class);

		try {
			paperDbDao = databaseHelper.getPaperBeanDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// Sets the collect icon for the opening article before any click.
		refreshCollectIcon();

		linear = (FrameLayout) findViewById(R.id.ad_view);
	}

	/**
	 * Shows the selected heart when the current id is collected; otherwise it shows the outline
	 * that matches the header style.
	 */
	private void refreshCollectIcon() {
		if (type == 0) {
			if (Tool.isCollect(PaperDetailActivity.this, arrayBeans.get(pos)
					.getid())) {
				headview.setButton(R.drawable.ico_like_select, 2, 1);
			} else {
				headview.setButton(R.drawable.ico_like_w, 2, 1);
			}
		} else {
			if (Tool.isCollect(PaperDetailActivity.this, arrayBeans.get(pos)
					.getid())) {
				headview.setButton(R.drawable.ico_like_select, 2, 1);
			} else {
				headview.setButton(R.drawable.ico_like_b, 2, 1);
			}
		}
	}

	/**
	 * The returned view is what the container shows next. At the end of the list it toasts and
	 * returns null; for example, with 3 beans and pos 2 the check 2 < 2 fails.
	 */
	@Override
	public View flingToNext() {
		if (pos < arrayBeans.size() - 1) {
			pos++;
			paperFragmentView = new PaperDetailView(PaperDetailActivity.this,
					arrayBeans.get(pos).getid(), type, this);
			title = arrayBeans.get(pos).getchannel();
			if (type == 0) {
				// Only the white style shows a centre title, so the dark style leaves it unset.
				headview.setCenterText(title, R.color.white);
			}
			refreshCollectIcon();
			return paperFragmentView;
		} else {
			Tool.toast(
					PaperDetailActivity.this,
					PaperDetailActivity.this.getResources().getString(
							R.string.last_page));
			return null;
		}
	}

	/**
	 * Going back closes the whole page rather than stepping to the previous bean.
	 */
	@Override
	public View flingToPrevious() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		return null;
	}

	@Override
	public void touchIn() {
	}

	@Override
	public void onclickHeadMenu(int lor, int num) {
		switch (lor) {
		case 1:
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		case 2:
			switch (num) {
			case 1:
				try {

					// The collect button is refused with a toast when the stored row for this id
					// has null or empty content.
					List<PaperDbBean> localArticleList = paperDbDao
							.queryForEq("id", arrayBeans.get(pos).getid());

					if (localArticleList.get(0).getcontent() == null
							|| localArticleList.get(0).getcontent().equals("")) {
						Tool.toast(
								PaperDetailActivity.this,
								PaperDetailActivity.this.getResources()
										.getString(R.string.can_not_collect));
						return;
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}

				// The icon is set to selected first; refreshCollectIcon at the end resets it to
				// the real state, for example when the collect limit was reached.
				headview.setButton(R.drawable.ico_like_select, 2, num);

				String id = arrayBeans.get(pos).getid();

				// Uncollected with room left collects; already collected uncollects; uncollected
				// with no room left only shows the limit toast.
				if (!Tool.isCollect(PaperDetailActivity.this, id)
						&& Tool.isCanCollect(PaperDetailActivity.this)) {
					Tool.collect(PaperDetailActivity.this, id, true);
					Tool.toast(PaperDetailActivity.this, PaperDetailActivity.this
							.getResources().getString(R.string.collected));
				} else if (Tool.isCollect(PaperDetailActivity.this, id)) {
					Tool.collect(PaperDetailActivity.this, id, false);
					Tool.toast(PaperDetailActivity.this, PaperDetailActivity.this
							.getResources().getString(R.string.not_collected));
				} else if (!Tool.isCanCollect(PaperDetailActivity.this)) {
					Tool.toast(PaperDetailActivity.this, PaperDetailActivity.this
							.getResources().getString(R.string.max_collected));
				}
				refreshCollectIcon();
				break;
			case 2:

				// Sharing needs a network, and 0 from NetworkDetector means none.
				if (Tool.NetworkDetector(PaperDetailActivity.this) == 0) {
					Tool.toast(PaperDetailActivity.this,
							getString(R.string.no_net));
					return;
				}

				PaperDbBean bean;
				try {
					// Uses the stored row rather than the intent bean for the share text, link,
					// image and title.
					bean = paperDbDao.queryForEq("id", arrayBeans.get(pos).getid())
							.get(0);
					
					Tool.showShareAlert(PaperDetailActivity.this, detailLay,
							bean.getintro(), bean.geturl(), bean.getimg1(), 40,
							bean.gettitle());
				} catch (SQLException e) {
					e.printStackTrace();
				}

				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onfullScreenClick() {
		// Taps do nothing unless the full-screen preference was on when the page opened.
		if (isFullScreen) {
			if (headview.getVisibility() == View.VISIBLE) {
				isShow = false;
				// The header height as a fraction of the screen height; for example, 96 px over
				// 1920 px gives 0.05. RELATIVE_TO_SELF scales it by detailLay's own height, so the
				// slide roughly matches the header when the layout fills the screen.
				float boatHeight = (float) headview.getHeight()
						/ (float) Tool.getScreenHeight(this);

				TranslateAnimation animation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
						0, Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, -boatHeight);

				animation.setDuration(400);
				animation.setFillAfter(false);
				detailLay.startAnimation(animation);

				// Hiding the header and the ad frame lets the content take up the freed space once
				// the slide ends.
				headview.setVisibility(View.GONE);
				linear.setVisibility(View.GONE);
			} else {
				isShow = true;
				float boatHeight = (float) headview.getHeight()
						/ (float) Tool.getScreenHeight(this);

				// The reverse slide starts the layout one header-fraction up and brings it back to
				// 0 as the header reappears.
				TranslateAnimation animation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
						0, Animation.RELATIVE_TO_SELF, -boatHeight,
						Animation.RELATIVE_TO_SELF, 0);
				animation.setDuration(400);
				detailLay.startAnimation(animation);
				
				headview.setVisibility(View.VISIBLE);
				linear.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * None of the ad status callbacks reacts to the events.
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key closes the page with the slide-right transition.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
