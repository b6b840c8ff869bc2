/*
 * Shows a detail screen whose ViewPager pages through five GlobalTimeDetailFragment instances
 * under a tab strip, with a header bar holding back, like and share icons. onCreate inflates the
 * layout, builds the pager and header in initViews, then calls PushAgent.onAppStart. The header
 * reports taps through onclickHeadMenu with a side number and a position number, both matching the
 * values given to addButton.
 */
package com.brirozo.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brirozo.adapter.GlobalTimeDetailAdapter;
import com.brirozo.fragment.GlobalTimeDetailFragment;
import com.brirozo.news.R;
import com.brirozo.view.HeadBannerView;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

public class GlobalTimeDetailActivity extends FragmentActivity implements HeadBannerView.OnclickHeadMenuListener {

	private ViewPager mViewPager;
	private ArrayList<GlobalTimeDetailFragment> mListFragments;
	private PagerTabStrip pts;
	private GlobalTimeDetailAdapter adapter;
	
	private HeadBannerView headMenuView;
	private RelativeLayout globalTimeLay;
	private ImageView blurBackImageView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_globaltime_detail);
		initViews();
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
	}
	
	private void initViews(){
		mViewPager = (ViewPager)findViewById(R.id.viewpager);
	    pts = (PagerTabStrip)findViewById(R.id.pts);
	    // A red indicator with no full-width underline and white text; the strip only reflects the
	    // pager's current page.
	    pts.setDrawFullUnderline(false);
	    pts.setTabIndicatorColor(Color.RED);
	    pts.setTextColor(Color.WHITE);
	    pts.setClickable(false); //解决无需响应点击变色的问题
	    mListFragments = new ArrayList<GlobalTimeDetailFragment>();
	    // The page count is fixed at five, and every page is a separately built fragment of the
	    // same class with no arguments.
	    for(int i=0; i<5; i++){
	        GlobalTimeDetailFragment fragment = new GlobalTimeDetailFragment();
	        mListFragments.add(fragment);
	    }
	    // The adapter uses the support FragmentManager, which matches the support FragmentActivity
	    // this class extends.
	    adapter = new GlobalTimeDetailAdapter(getSupportFragmentManager(),mListFragments);
	    mViewPager.setAdapter(adapter);
	    
	    //标题栏
	    headMenuView = (HeadBannerView)findViewById(R.id.head_menu_view);
	    // Side 1 holds only the back icon, and side 2 holds like at position 1 and share at
	    // position 2; onclickHeadMenu switches on these same numbers.
	    headMenuView.addButton(R.drawable.ico_back_w, 1, 1);
	    headMenuView.addButton(R.drawable.ico_like_w, 2, 1);
	    headMenuView.addButton(R.drawable.ico_share_w, 2, 2);
		headMenuView.setCenterText("环球推荐", R.color.white);
		headMenuView.setCenterBottomLine(R.color.red);
		// Registered after the buttons are added, so every header tap reaches onclickHeadMenu.
		headMenuView.setOnclickHeadMenuListener(this);
		
		globalTimeLay = (RelativeLayout)findViewById(R.id.globaltime_lay);
		blurBackImageView = (ImageView)findViewById(R.id.blur_back_imageview);
	}

	@Override
	public void onclickHeadMenu(int lor, int num) {
		// Any tap on side 1 closes the screen, whatever the position number.
		switch (lor) {
		case 1:
			finish();
			break;
		case 2:
			switch (num) {
			case 1:
				// Replaces the like icon at side 2, position 1 with its selected drawable.
				headMenuView.setButton(R.drawable.ico_like_select, 2, num);
				break;

			default:
				break;
			}
			break;
		default:
			break;
		}
	}

}
