/*
 * Test screen that requests an insert ad when it is created, using the forwarded pid or "93", and
 * shows the ad callbacks in its log.
 */
package com.evlelio.FtSdkAndroid4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evlelio.sdk.ad.AdSdk;

public class TestInsert extends TestActivity {

	public static final void start(Activity activity, String pid) {
		Intent intent = new Intent(activity, TestInsert.class);
		intent.putExtra("pid", pid);
		activity.startActivity(intent);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		tag = TestInsert.class.getSimpleName();
		super.onCreate(savedInstanceState);
		String pid = getPid(getIntent());
		// Passes this activity as both the host and the status listener.
		AdSdk.showInsertView(pid == null ? "93" : pid, this, "", this);
	}
	
}
