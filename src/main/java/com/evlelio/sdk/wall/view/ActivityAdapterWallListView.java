/*
 * Creates the wall list view for the hosting activity. It applies an optional top-bar colour from
 * the bundle and clears the window's full-screen flag.
 */
package com.evlelio.sdk.wall.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.evlelio.sdk.base.sys.BaseActivityAdapter;
import com.evlelio.sdk.base.view.JumpView;

/**
* 广告墙列表的显示adapter
*/
public class ActivityAdapterWallListView extends BaseActivityAdapter {

	/**
	 * 存放于 Intent 中的颜色参数的key，用于控制头部topbar的背景颜色
	 */
	public static final String KEY_COLOR="key_top_color";
	
	
	@Override
	public JumpView createView(Context context, Bundle bundle) {
		WallListView view=new WallListView(context);
		if(bundle.containsKey(KEY_COLOR)){
			view.setTopColor(bundle.getInt(KEY_COLOR));
		}
		// The flag can only be cleared through an Activity window, so other contexts skip this
		// step.
		if(context instanceof Activity){
			((Activity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		return view;
	}

}
