package com.evlelio.sdk.wall.view;

import android.content.Context;
import android.os.Bundle;

import com.evlelio.sdk.base.sys.BaseActivityAdapter;
import com.evlelio.sdk.base.view.JumpView;

/**
* Adapter 用于展示广告墙的浏览器 view 
*/
public class ActivityAdapterWallBrowser extends BaseActivityAdapter {

	
	/**
	 * 用于 web view 的 url 参数
	 */
	public static final String urlKey="url";
	
	
	/**
	 * 用于 web view 的 点击统计url 参数
	 */
	public static final String clickStatKey="clickstaturl";
	
	@Override
	public JumpView createView(Context context, Bundle bundle) {
		// With no bundle the browser has no URL or click-stat URL.
		WallBrowser view=new WallBrowser(context);
		if(bundle!=null){
			view.setUrl(bundle.getString(urlKey));
			view.setClickStatUrl(bundle.getString(clickStatKey));
		}
		return view;
	}
}
