/*
 * Test screen that sets the ad module's publisher id to the forwarded pid, or "221" by default. It
 * then adds a banner view below the log text and registers itself for ad status callbacks, which
 * appear in the on-screen log.
 */
package com.evlelio.FtSdkAndroid4;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import com.evlelio.sdk.ad.AdSdk;
import com.evlelio.sdk.ad.view.AdBannerView;

public class TestSingleBanner extends TestActivity {

	public static final void start(Activity activity, String pid) {
		Intent intent = new Intent(activity, TestSingleBanner.class);
		intent.putExtra("pid", pid);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		tag = TestSingleBanner.class.getSimpleName();
		super.onCreate(savedInstanceState);
		String pid = getPid(getIntent());
		AdSdk.setPublisherId(pid == null ? "221" : pid);
		
		// The banner gets a close button, a red background, a download interval of 15 and the
		// identifier "700" before it is attached to main.
		AdBannerView tbv = new AdBannerView(this);
		tbv.setShowCloseButton(true);
		tbv.setBackgroundColor(Color.RED);
		tbv.setManagerDownloadInterval(15);
		tbv.setAdIdentify("700");
		main.addView(tbv);
		AdSdk.addAdStatusListener(this);
		Log.e("", "create");
	}

	@Override
	public void onResume() {
		super.onResume();
	
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
	}

}
