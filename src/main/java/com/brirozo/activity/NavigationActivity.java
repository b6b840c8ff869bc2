/*
 * Shows a full-screen navigation panel with a left column of four tabs and a right list of
 * sub-items. Screen size is read in getScreenSize before initViews, which sizes the layouts from
 * those values. Tabs 1 and 4 refill the right list in place, while tabs 2 and 3 open PaperActivity
 * with a different Value.now_source and close the panel. A list tap opens GlobalTimeActivity or
 * PicActivity with the item position, according to selectIndex, and tapping the background closes
 * the panel.
 */
package com.brirozo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brirozo.adapter.NavigationListAdapter;
import com.brirozo.news.R;
import com.brirozo.tool.NetLoad;
import com.brirozo.tool.Tool;
import com.brirozo.tool.Value;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

public class NavigationActivity extends FragmentActivity implements View.OnClickListener, android.widget.AdapterView.OnItemClickListener {
	
	//显示列表
	private ListView mListView;
	//左侧导航数目
	private final static int SUM_DAOHANG = 4;
	/**
	 * Tab selection markers; each tab switch makes exactly one of them visible.
	 */
	private ImageView selectImageView1, selectImageView2, selectImageView3, selectImageView4;
	//左侧导航布局
	private RelativeLayout lay1, lay2, lay3, lay4, daohangLay;
	/**
	 * The background behind the panel; tapping it finishes the activity.
	 */
	private RelativeLayout navigationLay;
	//屏幕宽高
	private int mWidth, mHeight;
	//左侧导航宽高
	private int mDaoHangWidth, mDaoHangHeight;
	//右侧导航宽高
	private int mSubNavWidth, mSubNavHeight;
	//右侧导航项
	private ArrayList<String> subNavigation;
	/**
	 * Second list passed to the adapter with subNavigation, filled from the *_image arrays.
	 */
	private ArrayList<String> subNavigationEn;
	//动态更新右侧导航
	private NavigationListAdapter adapter;
	//默认左侧导航
	private int selectIndex = 1;
	//是否仅文本
	private boolean isTextOnly = false;
	//导航项标题
	private String[] mSubNavigaTime, mSubNavigaPic;
	/**
	 * Titles for tab 1 come from hq_panel_pic and hq_panel_pic_image, and those for tab 4 from
	 * hq_panel_down and hq_panel_down_image.
	 */
	private String[] mSubNavigaTimeEn, mSubNavigaPicEn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_navigation);
		// Must run before initViews, which reads the computed widths and heights.
		getScreenSize();
		initViews();
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
	}
	
	private void getScreenSize() {
		mWidth = Tool.getScreenWidth(this);
		mHeight = Tool.getScreenHeight(this);
		// Rounding up lets the four tabs cover at least the full height: a 1920 px screen gives
		// 480 px per tab and 384 px for a fifth of the height. With a width of 1080 the right list
		// gets 1080*17/37 = 496 px and the left column the remaining 584 px.
		mDaoHangHeight = (int)Math.ceil(mHeight/(double)SUM_DAOHANG);
		mSubNavHeight = (int)Math.ceil(mHeight/(double)(SUM_DAOHANG+1));
		mSubNavWidth = mWidth*17/(17+20);
		mDaoHangWidth = mWidth - mSubNavWidth;
	}
	
	private void initViews() {
		// The text-only preference, false when unset, gates tab 4 item taps in onItemClick.
		isTextOnly = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_title_textonly", false);
		//左侧导航选中状态
		selectImageView1 = (ImageView) findViewById(R.id.daohang1_select_imageview);
		selectImageView2 = (ImageView) findViewById(R.id.daohang2_select_imageview);
		selectImageView3 = (ImageView) findViewById(R.id.daohang3_select_imageview);
		selectImageView4 = (ImageView) findViewById(R.id.daohang4_select_imageview);
		//空白处，点击返回
        navigationLay = (RelativeLayout)findViewById(R.id.navigation_lay);
        navigationLay.setOnClickListener(this);
        //左侧导航布局
        lay1 = (RelativeLayout)findViewById(R.id.daohang1_lay);
        lay2 = (RelativeLayout)findViewById(R.id.daohang2_lay);
        lay3 = (RelativeLayout)findViewById(R.id.daohang3_lay);
        lay4 = (RelativeLayout)findViewById(R.id.daohang4_lay);
        daohangLay = (RelativeLayout)findViewById(R.id.daohang_lay);
        lay1.setOnClickListener(this);
        lay2.setOnClickListener(this);
        lay3.setOnClickListener(this);
        lay4.setOnClickListener(this);
        
        // The left column and each of its four tabs get the column width, and each tab a quarter
        // of the screen height; the casts need RelativeLayout parents.
        RelativeLayout.LayoutParams mParamsDaoHang = (RelativeLayout.LayoutParams)daohangLay.getLayoutParams();
		mParamsDaoHang.width = mDaoHangWidth;
		daohangLay.setLayoutParams(mParamsDaoHang);
		//左侧导航布局大小
		RelativeLayout.LayoutParams mParams1 = (RelativeLayout.LayoutParams)lay1.getLayoutParams();
		mParams1.height = mDaoHangHeight;
		mParams1.width = mDaoHangWidth;
		RelativeLayout.LayoutParams mParams2 = (RelativeLayout.LayoutParams)lay2.getLayoutParams();
		mParams2.height = mDaoHangHeight;
		mParams2.width = mDaoHangWidth;
		RelativeLayout.LayoutParams mParams3 = (RelativeLayout.LayoutParams)lay3.getLayoutParams();
		mParams3.height = mDaoHangHeight;
		mParams3.width = mDaoHangWidth;
		RelativeLayout.LayoutParams mParams4 = (RelativeLayout.LayoutParams)lay4.getLayoutParams();
		mParams4.height = mDaoHangHeight;
		mParams4.width = mDaoHangWidth;
		lay1.setLayoutParams(mParams1);
		lay2.setLayoutParams(mParams2);
		lay3.setLayoutParams(mParams3);
		lay4.setLayoutParams(mParams4);
		
		mSubNavigaTime = getResources().getStringArray(com.brirozo.news.R.array.hq_panel_pic);
		mSubNavigaPic = getResources().getStringArray(com.brirozo.news.R.array.hq_panel_down);
		
		mSubNavigaTimeEn = getResources().getStringArray(com.brirozo.news.R.array.hq_panel_pic_image);
		mSubNavigaPicEn = getResources().getStringArray(com.brirozo.news.R.array.hq_panel_down_image);
		
        //右侧导航列表
        mListView = (ListView)findViewById(R.id.navigation_listview);
        subNavigation = new ArrayList<String>();
        subNavigationEn = new ArrayList<String>();
		// The adapter keeps these two list objects, so switchToIndex clears and refills them in
		// place rather than replacing them.
		adapter = new NavigationListAdapter(this, mHeight, mSubNavWidth, subNavigation, subNavigationEn);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		
		// The caller picks the starting tab with the "index" extra, defaulting to 1.
		selectIndex = getIntent().getIntExtra("index", 1);
		switchToIndex(selectIndex);
	}
	
	/**
	 * Shows one tab's marker and rebuilds the list for it: tabs 1 and 4 show the list with their
	 * titles, and tabs 2 and 3 hide it empty. The parameter shadows the field, so callers set the
	 * selectIndex field themselves.
	 */
	private void switchToIndex(int selectIndex) {
		switch (selectIndex) {
		case 1:
			selectImageView1.setVisibility(View.VISIBLE);
			selectImageView2.setVisibility(View.GONE);
			selectImageView3.setVisibility(View.GONE);
			selectImageView4.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			// Clearing first keeps the titles of earlier tabs from piling up.
			subNavigation.clear();
			subNavigationEn.clear();
			for(int i=0; i<mSubNavigaTime.length; i++) {
				subNavigation.add(mSubNavigaTime[i]);
			}
			
			for(int i=0; i<mSubNavigaTimeEn.length; i++) {
				subNavigationEn.add(mSubNavigaTimeEn[i]);
			}
			// The adapter is told to redraw only after both lists are filled.
			adapter.notifyDataSetInvalidated();
			Tool.setAnim(mListView, 2);
			break;
		case 2:
			selectImageView1.setVisibility(View.GONE);
			selectImageView2.setVisibility(View.VISIBLE);
			selectImageView3.setVisibility(View.GONE);
			selectImageView4.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
			subNavigation.clear();
			subNavigationEn.clear();
			adapter.notifyDataSetInvalidated();
			Tool.setAnim(mListView, 2);
			break;
		case 3:
			selectImageView1.setVisibility(View.GONE);
			selectImageView2.setVisibility(View.GONE);
			selectImageView3.setVisibility(View.VISIBLE);
			selectImageView4.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
			subNavigation.clear();
			subNavigationEn.clear();
			adapter.notifyDataSetInvalidated();
			Tool.setAnim(mListView, 2);
			break;
		case 4:
			selectImageView1.setVisibility(View.GONE);
			selectImageView2.setVisibility(View.GONE);
			selectImageView3.setVisibility(View.GONE);
			selectImageView4.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.VISIBLE);
			subNavigation.clear();
			subNavigationEn.clear();
			for(int i=0; i<mSubNavigaPic.length; i++) {
				subNavigation.add(mSubNavigaPic[i]);
			}
			
			for(int i=0; i<mSubNavigaPicEn.length; i++) {
				subNavigationEn.add(mSubNavigaPicEn[i]);
			}
			adapter.notifyDataSetInvalidated();
			Tool.setAnim(mListView, 2);
			break;
		// Any index other than 1 to 4 shows tab 1's marker and the titles from mSubNavigaTime.
		default:
			selectImageView1.setVisibility(View.VISIBLE);
			selectImageView2.setVisibility(View.GONE);
			selectImageView3.setVisibility(View.GONE);
			selectImageView4.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			subNavigation.clear();
			subNavigationEn.clear();
			for(int i=0; i<mSubNavigaTime.length; i++) {
				subNavigation.add(mSubNavigaTime[i]);
			}
			adapter.notifyDataSetInvalidated();
			Tool.setAnim(mListView, 2);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigation_lay:
			finish();
			break;
		case R.id.daohang1_lay:
			selectIndex = 1;
			switchToIndex(selectIndex);
			break;
		case R.id.daohang2_lay:
			selectImageView1.setVisibility(View.GONE);
			selectImageView2.setVisibility(View.VISIBLE);
			selectImageView3.setVisibility(View.GONE);
			selectImageView4.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
			subNavigation.clear();
			subNavigationEn.clear();
			adapter.notifyDataSetInvalidated();
			Tool.setAnim(mListView, 2);
			Intent intentPaper = new Intent(this, PaperActivity.class);
			// Both tabs 2 and 3 start PaperActivity with no extras, so the static
			// Value.now_source, set before the start, is what tells the two apart.
			Value.now_source = Value.paper_source;
			startActivity(intentPaper);
			// After starting PaperActivity, passes 2 to Tool.exitOtherActivity and then closes
			// this panel.
			Tool.exitOtherActivity(2);
			finish();
			break;
		case R.id.daohang3_lay:
			selectImageView1.setVisibility(View.GONE);
			selectImageView2.setVisibility(View.GONE);
			selectImageView3.setVisibility(View.VISIBLE);
			selectImageView4.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
			subNavigation.clear();
			subNavigationEn.clear();
			adapter.notifyDataSetInvalidated();
			Tool.setAnim(mListView, 2);
			Intent intentGlob = new Intent(this, PaperActivity.class);
			Value.now_source = Value.glob_source;
			startActivity(intentGlob);
			Tool.exitOtherActivity(2);
			finish();
			break;
		case R.id.daohang4_lay:
			selectIndex = 4;
			switchToIndex(selectIndex);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Items respond only when tab 1 or 4 is selected, which is when the list is shown.
		if (selectIndex==1) {
			// Any instance held in the static field is finished before a new one starts with the
			// tapped position.
			if (GlobalTimeActivity.mGlobalTimeActivity!=null) {
				GlobalTimeActivity.mGlobalTimeActivity.finish();
			}
			Intent intent = new Intent(this, GlobalTimeActivity.class);
			intent.putExtra("index", position);
			startActivity(intent);
			Tool.exitOtherActivity(1);
			finish();
		} else if (selectIndex == 4) {
			//仅文本且无wifi时提示
			if(isTextOnly && NetLoad.NetworkDetector(this)!=1) {
				Tool.toast(this, getString(R.string.close_no_wifi_text));
			} else {
				if (PicActivity.mPicActivity!=null) {
					PicActivity.mPicActivity.finish();
				}
				Intent intent = new Intent(this, PicActivity.class);
				intent.putExtra("index", position);
				startActivity(intent);
				// Passes 3 to Tool.exitOtherActivity, where the tab 1 path passes 1, then the
				// panel finishes.
				Tool.exitOtherActivity(3);
				finish();
			}
		}
	}

}
