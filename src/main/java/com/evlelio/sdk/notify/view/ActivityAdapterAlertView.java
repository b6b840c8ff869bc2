/*
 * Builds the view for an alert-dialog ad. It reads a JSON string stored in the bundle under the
 * simple class name of HqContent, parses it, and hands the result to AlertView, which shows the
 * dialog.
 */
package com.evlelio.sdk.notify.view;

import android.content.Context;
import android.os.Bundle;

import com.evlelio.sdk.base.data.HqContent;
import com.evlelio.sdk.base.sys.BaseActivityAdapter;
import com.evlelio.sdk.base.view.JumpView;

public class ActivityAdapterAlertView extends BaseActivityAdapter{

	@Override
	public JumpView createView(Context context, Bundle data) {
		AlertView alertView = new AlertView(context);
		
		if(data != null){
			String ads = data.getString(HqContent.class.getSimpleName());
			HqContent content = (HqContent)HqContent.objectWithJsonStr(ads, HqContent.class);
			alertView.initByAdContent(content);
		}
		
		return alertView;
	}

}
