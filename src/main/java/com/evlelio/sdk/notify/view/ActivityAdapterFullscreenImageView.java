/*
 * Builds the full-screen image ad view. The bundle's JSON is parsed into HqContent, its second and
 * third pictures are filled from the bitmap cache, and the content goes to a
 * NotifyFullScreenImageView, whose click opens an app, starts an APK download or opens the notify
 * browser.
 */
package com.evlelio.sdk.notify.view;

import android.content.Context;
import android.os.Bundle;

import com.evlelio.sdk.base.cache.BitmapCache;
import com.evlelio.sdk.base.data.HqContent;
import com.evlelio.sdk.base.sys.BaseActivityAdapter;
import com.evlelio.sdk.base.view.FullScreenImageView;
import com.evlelio.sdk.base.view.JumpView;

public class ActivityAdapterFullscreenImageView extends BaseActivityAdapter {

	@Override
	public JumpView createView(Context context, Bundle data) {
		FullScreenImageView imageView = new NotifyFullScreenImageView(context);
		if(data != null){
			String ads = data.getString(HqContent.class.getSimpleName());
			HqContent content = (HqContent)HqContent.objectWithJsonStr(ads, HqContent.class);
			if(content != null){
				// Both pictures are looked up in the cache by their URLs and attached before the
				// view is initialised with the content.
				content.adViewPic2 = BitmapCache.getBitmapFromCache(content.adViewUrl2);
				content.adViewPic3 = BitmapCache.getBitmapFromCache(content.adViewUrl3);
			}
			
			imageView.initContent(content);
		}
		
		return imageView;
	}

}
