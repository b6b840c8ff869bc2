/*
 * Customizes the share framework's authorization page when it is created: the transition animation
 * from the share list is turned off and the title text is set, colored black and centered.
 */
package com.brirozo.adapter;

import android.view.Gravity;
import android.widget.LinearLayout;

import cn.sharesdk.framework.TitleLayout;
import cn.sharesdk.framework.authorize.AuthorizeAdapter;

public class MyAdapter extends AuthorizeAdapter {
	@Override
	public void onCreate() {
		super.onCreate();
		 //隐藏分享列表至授权页面之间的过渡动画
	      disablePopUpAnimation();
	      //设置模拟标题栏内容
	      TitleLayout llTitle= getTitleLayout();
	      //设置标题文字颜色
	      llTitle.getTvTitle().setTextColor(0xff000000);
	      llTitle.getTvTitle().setText("授权");
	      //设置标题的显示位置
	      llTitle.getTvTitle().setGravity(Gravity.CENTER);
	      
	      // The title's layout params are cast to LinearLayout params and given an 80-pixel left
	      // margin before being set back on the view.
	      LinearLayout.LayoutParams mParams = (android.widget.LinearLayout.LayoutParams) llTitle.getTvTitle().getLayoutParams();
	      mParams.setMargins(80, 0 ,0 , 0);
	      llTitle.getTvTitle().setLayoutParams(mParams);
	}

}
