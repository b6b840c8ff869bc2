/*
 * Two-tab screen: a ViewPager shows CountryFragment on page 0 and HotFragment on page 1, and two
 * tab views stay in step with it. A tab click calls setTab, which moves the pager; the pager's
 * page-selected callback calls setTab again, refreshes that page's fragment and switches swipe
 * gestures. The adapter creates each fragment lazily and keeps the fields pointing at the instance
 * the pager actually shows.
 */
package com.brirozo.news.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.news.R;
import com.brirozo.news.fragment.BaseGovFragment;
import com.brirozo.news.fragment.CountryFragment;
import com.brirozo.news.fragment.HotFragment;
import com.brirozo.utils.MLog;

import java.util.ArrayList;
import java.util.List;

public class MoreInstitutionActivity extends MActivity implements
		View.OnClickListener {
	private RelativeLayout mTop_lay;
	private LinearLayout mTab_lay;
	private RelativeLayout mLeft_tab;
	private RelativeLayout mRight_tab;
	private TextView mTv_left, mTv_right;
	private ViewPager mM_pager;
	private Button mDetial_back;
	private CountryFragment countryFragment;
	private HotFragment hotFragment;
	private PaperMoreAdaper mPagerAdapter;
	private List<RelativeLayout> tabList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideTitleView();
		initView();
	}

	private void bindViews() {
		mTop_lay = (RelativeLayout) findViewById(R.id.top_lay);
		mTab_lay = (LinearLayout) findViewById(R.id.tab_lay);
		mLeft_tab = (RelativeLayout) findViewById(R.id.left_tab);
		mTv_left = (TextView) findViewById(R.id.tv_left);
		mRight_tab = (RelativeLayout) findViewById(R.id.right_tab);
		mTv_right = (TextView) findViewById(R.id.tv_right);
		mM_pager = (ViewPager) findViewById(R.id.m_pager);
		mDetial_back = (Button) findViewById(R.id.detail_back);

	}

	public void initView() {
		bindViews();
		mDetial_back.setOnClickListener(this);
		mLeft_tab.setOnClickListener(this);
		mRight_tab.setOnClickListener(this);
		// The list order matches the pager positions: index 0 is the left tab for page 0, and
		// index 1 is the right tab for page 1.
		tabList = new ArrayList<RelativeLayout>();
		tabList.add(mLeft_tab);
		tabList.add(mRight_tab);
		mPagerAdapter = new PaperMoreAdaper(getSupportFragmentManager());
		mM_pager.setAdapter(mPagerAdapter);
		mM_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				MLog.s("setTab:onPageSelected:" + position);
				// A swipe between pages also goes through setTab, so the tab highlight follows the
				// pager even when no tab was clicked.
				setTab(position);
				if (position == 0) {
					if (countryFragment != null) {
						countryFragment.notifyDataSetChanged();
					}
					// Page 0 gets a new gesture detector, so the base swipe-to-back works there.
					openGesture();
				} else {
					if (hotFragment != null) {
						hotFragment.notifyDataSetChanged();
					}
					// With the detector null, horizontal flings on page 1 no longer trigger the
					// base back() or onLeft.
					gestureDetector = null;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// Starts with the left tab selected and the pager on page 0.
		setTab(0);

	}

	/**
	 * The close button has no action on this screen.
	 */
	@Override
	protected void next() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_back:
			back();
			break;
		case R.id.left_tab:
			setTab(0);
			break;
		case R.id.right_tab:
			setTab(1);
			break;
		default:
			break;
		}
	}

	/**
	 * The position must be 0 or 1, matching tabList and getCount. The chosen tab is disabled, so
	 * clicking the tab that is already active does nothing.
	 */
	private void setTab(int position) {
		for (int i = 0; i < tabList.size(); i++) {
			tabList.get(i).setSelected(false);
			tabList.get(i).setEnabled(true);
		}
		tabList.get(position).setSelected(true);
		tabList.get(position).setEnabled(false);
		MLog.s("setTab:" + position);
		// When the pager is already on this page, no new page is selected, so running setTab again
		// from onPageSelected does not loop.
		mM_pager.setCurrentItem(position);

	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.gov_centre_more_layout, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	class PaperMoreAdaper extends FragmentPagerAdapter {

		public PaperMoreAdaper(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Each fragment is created once and cached in its field. Any position other than 0 or 1
		 * returns null.
		 */
		@Override
		public Fragment getItem(int position) {
			BaseGovFragment fragment = null;
			if (position == 0) {
				if (countryFragment == null) {
					countryFragment = new CountryFragment();
				}
				fragment = countryFragment;
			} else if (position == 1) {
				if (hotFragment == null) {
					hotFragment = new HotFragment();
				}
				fragment = hotFragment;
			}
			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The pager may reuse a fragment already held by the FragmentManager, for example
			// after the activity is recreated, without calling getItem. Updating the fields here
			// makes notifyDataSetChanged reach the fragment that is on screen.
			Object item = super.instantiateItem(container, position);
			if (position == 0 && item instanceof CountryFragment) {
				countryFragment = (CountryFragment) item;
			} else if (position == 1 && item instanceof HotFragment) {
				hotFragment = (HotFragment) item;
			}
			return item;
		}

		@Override
		public int getCount() {
			// Must equal the number of entries in tabList.
			return 2;
		}
	}
}
