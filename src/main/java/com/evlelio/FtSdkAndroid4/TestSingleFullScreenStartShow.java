/*
 * Screen that shows the full-screen start ad as soon as it is created, using the forwarded pid or
 * "67". The activity acts as both host and status listener, so the callbacks appear in its log.
 */
package com.evlelio.FtSdkAndroid4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evlelio.sdk.ad.AdSdk;

public class TestSingleFullScreenStartShow extends TestActivity {

	public static final void start(Activity activity, String pid) {
		Intent intent = new Intent(activity, TestSingleFullScreenStartShow.class);
		intent.putExtra("pid", pid);
		activity.startActivity(intent);
	}

	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		tag = TestSingleFullScreenStartShow.class.getSimpleName();
		super.onCreate(savedInstanceState);
		String pid = getPid(getIntent());

		AdSdk.showFullScreenStartView(pid == null ? "67" : pid, this, "500", this);
		
	}

}
