/*
 * Builds the view for the browser activity. It creates an AdClickWebView filled from the launching
 * Bundle under the three keys below, which AdClickViewHelper writes when it starts this adapter.
 */
package com.evlelio.sdk.ad.click;

import android.content.Context;
import android.os.Bundle;

import com.evlelio.sdk.base.sys.BaseActivityAdapter;
import com.evlelio.sdk.base.view.JumpView;

/**
 * 处理广告链接展示的业务类,在activity中展示广告链接
 */
public class ActivityAdapterAdClickBrowser extends BaseActivityAdapter {
	public final static String urlKey = "adclickurl1";
	public final static String clickStatUrlKey = "adclickstaturl";
	public final static String publisherIdKey = "publisherid";

	@Override
	public JumpView createView(Context context, Bundle data) {
		AdClickWebView adClickView = new AdClickWebView(context);
		// setCanClose(false) is applied before any data. With a null Bundle, the view is returned
		// with no url set.
		adClickView.setCanClose(false);
		if (data != null) {
			adClickView.setUrl(data.getString(urlKey));
		}
		if (data != null) {
			adClickView.setClickStatUrl1(data.getString(clickStatUrlKey));
		}
		if (data != null) {
			adClickView.setPublisherId(data.getString(publisherIdKey));
		}
		return adClickView;
	}

}
