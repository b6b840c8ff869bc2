/*
 * Test screen that sets NotifySdk's publisher id to the forwarded pid, or "92" when none was
 * given. It then starts notification display with the application context.
 */
package com.evlelio.FtSdkAndroid4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evlelio.sdk.notify.NotifySdk;

public class TestPush3 extends TestActivity {
    
	/**
	 * Launch helper that stores pid as the extra that getPid reads; null leads to the default
	 * "92".
	 */
	public static final void start(Activity activity, String pid) {
		Intent intent = new Intent(activity, TestPush3.class);
		intent.putExtra("pid", pid);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		tag = TestPush3.class.getSimpleName();
		super.onCreate(savedInstanceState);
		String pid = getPid(getIntent());
		
		NotifySdk.setPublisherId((pid == null) ? "92" : pid);
		NotifySdk.startShowNotify(this.getApplicationContext(), true);
	}
}
