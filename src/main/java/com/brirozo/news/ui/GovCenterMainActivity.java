/*
 * Shows a two-page swipeable screen whose tab strip mirrors the ViewPager. Each page has a left or
 * right tab and an indicator image. onCreate registers with UIManager, reads the "institution_url"
 * extra and calls initView. initView binds views, attaches the adapter and selects page 0. Tab
 * clicks and swipes both go through setTab, which updates the strip and moves the pager. The
 * adapter lazily creates a NewsFragment, configured from a fixed TopChannel, for page 0 and a
 * GovsubFragment for page 1, and caches both in activity fields that page selection calls into.
 */
package com.brirozo.news.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.entry.TopChannel;
import com.brirozo.manager.MediaProgressManager;
import com.brirozo.manager.UIManager;
import com.brirozo.news.R;
import com.brirozo.news.fragment.GovsubFragment;
import com.brirozo.news.fragment.NewsFragment;
import com.brirozo.utils.MLog;
import com.brirozo.utils.StatisticUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：政务中心主页面
 */
public class GovCenterMainActivity extends MActivity implements View.OnClickListener,
        UIManager.OnUIChangeListener {
    private TextView mTv_left;
    private TextView mTv_right;
    private ViewPager mM_pager;
    private LinearLayout mTr_lay;
    private RelativeLayout mTop_lay;
    private LinearLayout mTab_lay;
    private RelativeLayout mLeft_tab;
    private RelativeLayout mRight_tab;
    private ImageView mLeft_tr;
    private ImageView mRight_tr;
    private PagerAdapter mPagerAdapter;
    private NewsFragment newsFragment;

    private GovsubFragment govsubFragment;
    /**
     * Parallel lists indexed by page number: entry i of tabList is a tab and entry i of imgList is
     * its indicator, so setTab needs both to hold the same count and order as the pager's pages.
     */
    private List<RelativeLayout> tabList;
    private List<ImageView> imgList;

    private String url;

    /**
     * Looks up the views this screen uses; it must run before anything else in initView, because
     * the listeners and lists below read these fields.
     */
    private void bindViews() {
        mTop_lay = (RelativeLayout) findViewById(R.id.top_lay);
        mTab_lay = (LinearLayout) findViewById(R.id.tab_lay);
        mLeft_tab = (RelativeLayout) findViewById(R.id.left_tab);
        mTv_left = (TextView) findViewById(R.id.tv_left);
        mRight_tab = (RelativeLayout) findViewById(R.id.right_tab);
        mTv_right = (TextView) findViewById(R.id.tv_right);
        mTr_lay = (LinearLayout) findViewById(R.id.tr_lay);
        mLeft_tr = (ImageView) findViewById(R.id.left_tr);
        mRight_tr = (ImageView) findViewById(R.id.right_tr);
        mM_pager = (ViewPager) findViewById(R.id.m_pager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTitleView();
        // 注册UI监听
        UIManager.getInstance().registerUI(this, this);
        Intent intent = getIntent();
        url = intent.getStringExtra("institution_url");

        initView();
        setMyStyle();
        gestureDetector = null;
    }

    public void initView() {

        bindViews();
        mLeft_tab.setOnClickListener(this);
        mRight_tab.setOnClickListener(this);
        tabList = new ArrayList<RelativeLayout>();
        tabList.add(mLeft_tab);
        tabList.add(mRight_tab);
        imgList = new ArrayList<ImageView>();
        imgList.add(mLeft_tr);
        imgList.add(mRight_tr);
        // A limit of 2 covers the only other page, so once both fragments exist neither is
        // destroyed when the user swipes away.
        mM_pager.setOffscreenPageLimit(2);
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        mM_pager.setAdapter(mPagerAdapter);
        mM_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Fragment fields are set by getItem or, for pages the FragmentManager restored,
                // by instantiateItem; they are null only before a page is created.
                if (position == 0) {
                    StatisticUtils.setClickDb("GOV_CENTER_TAB");// 宿主首页
                } else if (position == 1) {
                    if (null != govsubFragment) {
                        govsubFragment.onMyResume();
                    }

                    StatisticUtils.setClickDb("GOV_RECOMMEND_TAB");
                }
                // Selecting page 1 also tells the news fragment that the visible page changed, so
                // it can react to being left.
                if (position == 1) {
                    if (null != newsFragment) {
                        newsFragment.onFragmentChange();
                    }
                }

                // Keeps the tab strip in step with swipes; ViewPager does not re-dispatch
                // onPageSelected for the page it already shows, so the setCurrentItem inside
                // setTab does not recurse.
                setTab(position);

            }
        });

        // Marks the left tab as selected at startup; the pager already starts on page 0.
        setTab(0);
    }

    /**
     * 宿主主页
     */
    private TopChannel getGovHomeTopchannel() {

        // Builds a fixed channel description for page 0 instead of taking one from a channel list;
        // addParams turns it into the fragment's arguments.
        TopChannel mTopChannel = new TopChannel();
        mTopChannel.setCategory_id("gov999");
        mTopChannel.setEnglish_name("waimei");
        mTopChannel.setName("外媒");
        mTopChannel.setCategory_type("government");
        mTopChannel.setSys_type("gov");
        return mTopChannel;
    }

    /**
     * Flattens a channel into the argument keys NewsFragment is given. For example, category id
     * "gov999" yields pDir "pDirgov999" and key "tagIdgov999", with an empty sinceid and
     * customtype "govhome".
     */
    private Bundle addParams(TopChannel mTopChannel) {
        Bundle bundle = new Bundle();
        bundle.putString("pDir", "pDir" + mTopChannel.getCategory_id());
        bundle.putString("key", "tagId" + mTopChannel.getCategory_id());
        bundle.putString("eName", mTopChannel.getEnglish_name());
        bundle.putString("name", mTopChannel.getName());
        bundle.putString("categoryid", mTopChannel.getCategory_id());
        bundle.putString("categorytype", mTopChannel.getCategory_type());
        bundle.putString("systype", mTopChannel.getSys_type());
        bundle.putString("sinceid", "");
        bundle.putString("customtype", "govhome");
        return bundle;

    }

    @Override
    protected void next() {

    }

    @Override
    public void onClick(View v) {
        // Maps each tab's view id to its page index; other ids are ignored.
        switch (v.getId()) {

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

    @Override
    protected View getCenterView() {
        return inflater.inflate(R.layout.gov_centre_layout, null);
    }

    @Override
    protected View getBottomView() {
        return null;
    }

    /**
     * Resets every tab first and then marks the chosen one, so exactly one tab is selected. The
     * selected tab is disabled so tapping it again does nothing. The index must be 0 or 1, or the
     * list lookups throw.
     */
    private void setTab(int index) {
        for (int i = 0; i < tabList.size(); i++) {
            tabList.get(i).setEnabled(true);
            tabList.get(i).setSelected(false);
            imgList.get(i).setVisibility(View.INVISIBLE);
        }
        tabList.get(index).setSelected(true);
        tabList.get(index).setEnabled(false);
        imgList.get(index).setVisibility(View.VISIBLE);
        MLog.s("setTab:" + index);

        mM_pager.setCurrentItem(index);
    }

    /**
     * 功能：适配器
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Called only when the FragmentManager has no fragment for the page yet. Reusing the
         * cached field means a page is built and given arguments once. Indexes other than 0 and 1
         * give null, but getCount never allows them.
         */
        @Override
        public Fragment getItem(int index) {
            Fragment f = null;
            if (index == 0) {
                if (null == newsFragment) {
                    newsFragment = new NewsFragment();
                    TopChannel mTopChannel = getGovHomeTopchannel();
                    Bundle bundle = addParams(mTopChannel);
                    newsFragment.setArguments(bundle);
                }
                f = newsFragment;
            } else if (index == 1) {
                if (null == govsubFragment) {
                    govsubFragment = new GovsubFragment();
                }
                f = govsubFragment;
            }
            return f;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class returns a fragment the FragmentManager already holds, for example
            // after the activity is recreated, without calling getItem. Capturing it here keeps
            // the fields pointing at the fragment that is actually shown.
            Object item = super.instantiateItem(container, position);
            if (position == 0 && item instanceof NewsFragment) {
                newsFragment = (NewsFragment) item;
            } else if (position == 1 && item instanceof GovsubFragment) {
                govsubFragment = (GovsubFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            // Must stay equal to the sizes of tabList and imgList, which setTab indexes with the
            // same page numbers.
            return 2;
        }
    }

    @Override
    public void onUIChange() {
        // Re-applies both the base style and this screen's own style whenever UIManager reports a
        // UI change.
        setStyle();
    }

    @Override
    public void setStyle() {
        super.setStyle();
        setMyStyle();
    }

    /**
     * Runs at creation and on every style change; it has no body, so only the base setStyle has an
     * effect.
     */
    private void setMyStyle() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stops any video that is playing whenever this screen comes back to the foreground.
        MediaProgressManager.getInstance().stopVideo();
        MLog.s("---------------onResume()");
    }

    @Override
    protected void onDestroy() {
        // Unregistering is wrapped so that a failure there cannot prevent super.onDestroy from
        // running.
        try {
            UIManager.getInstance().unregisterUI(this);
        } catch (Exception e) {

        }
        super.onDestroy();
    }
}
