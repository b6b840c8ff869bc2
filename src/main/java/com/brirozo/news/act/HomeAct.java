/*
 * Binds the home screen from HomeActivity: the title layout, slide navigation, home label, title
 * line, sort button, seek view and pager. It creates a MyPagerAdapter on the support fragment
 * manager and applies the current style. changeStyle is public, so it can be called again to
 * redraw these views after the style changes.
 */
package com.brirozo.news.act;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;
import com.brirozo.news.adapter.MyPagerAdapter;
import com.brirozo.news.ui.HomeActivity;
import com.brirozo.news.widget.SeekView;
import com.brirozo.news.widget.SlideNavigationView;

public class HomeAct {
	private HomeActivity context;
	private SlideNavigationView navigationView;
	private MyPagerAdapter mAdapter;
	private ViewPager pager;
	private ImageView btnSort;
	
	private RelativeLayout homoetitle_layout;	//imageView上的文字说明
	private View home; // 照片上的home的文字
	private ImageView homeline;  //imageView上的title线
	private SeekView seekView;
	
	public HomeAct(HomeActivity activity) {
		this.context = activity;
		
		homoetitle_layout = (RelativeLayout) context.findViewById(R.id.hometitle_layout);
		navigationView = (SlideNavigationView) context.findViewById(R.id.news_list_navigation);
		home = context.findViewById(R.id.home);
		
		homeline = (ImageView) context.findViewById(R.id.home_line);
		btnSort = (ImageView) context.findViewById(R.id.btn_sort);
		
		seekView = (SeekView) context.findViewById(R.id.seekView);
		pager = (ViewPager) context.findViewById(R.id.pager);
		// One page on each side of the current page is kept alive. Pages further away are
		// destroyed and rebuilt as the user swipes.
		pager.setOffscreenPageLimit(1);
		// The constructor only creates the adapter and does not call pager.setAdapter; getmAdapter
		// exposes it.
		mAdapter = new MyPagerAdapter(context.getSupportFragmentManager());
		
		// This call runs last because it uses homoetitle_layout, home, btnSort and homeline, all
		// of which must already be found.
		changeStyle();
	}
	
	/**
	 * Night mode is read from the StyleManager singleton on each call. StyleManager sets both
	 * backgrounds first, then the icon and line drawables are chosen: the night pair when night
	 * mode is on, otherwise the day pair.
	 */
	public void changeStyle(){
		StyleManager.getInstance().setHomeTitleBackground(homoetitle_layout);
		StyleManager.getInstance().setTitleBackground(home);
		if(StyleManager.getInstance().isNightMode()){
			btnSort.setImageResource(R.drawable.icon_add_night);
			homeline.setBackgroundResource(R.drawable.home_line_night);

		}else{
			btnSort.setImageResource(R.drawable.icon_add);
			homeline.setBackgroundResource(R.drawable.home_line);
		}
	}

	public SeekView getSeekView() {
		return seekView;
	}
	public void setSeekView(SeekView seekView) {
		this.seekView = seekView;
	}
	public HomeActivity getContext() {
		return context;
	}

	public SlideNavigationView getNavigationView() {
		return navigationView;
	}

	public ImageView getBtnSort() {
		return btnSort;
	}

	public ViewPager getPager() {
		return pager;
	}

	public MyPagerAdapter getmAdapter() {
		return mAdapter;
	}

	public RelativeLayout getHomoetitle_layout() {
		return homoetitle_layout;
	}

	public View getHome() {
		return home;
	}
	/**
	 * Replacing home, homoetitle_layout or homeline means later changeStyle and setTopVisibility
	 * calls act on the new view.
	 */
	public void setHome(View home) {
		this.home = home;
	}

	public void setHomoetitle_layout(RelativeLayout homoetitle_layout) {
		this.homoetitle_layout = homoetitle_layout;
	}

	public ImageView getHomeline() {
		return homeline;
	}

	public void setHomeline(ImageView homeline) {
		this.homeline = homeline;
	}
	
	/**
	 * Only the title layout is affected. visibility takes View.VISIBLE, INVISIBLE or GONE.
	 */
	public void setTopVisibility(int visibility) {
		homoetitle_layout.setVisibility(visibility);
	}
}
