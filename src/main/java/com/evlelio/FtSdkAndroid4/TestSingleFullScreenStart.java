/*
 * Test screen with one button that opens TestSingleFullScreenStartShow, which displays the
 * full-screen start ad. The pid is resolved once here, defaulting to "67", and passed on in the
 * extra. Lifecycle methods forward start, stop and close to an AdManager when one is held, and
 * onDestroy switches the SDK's full-screen start view off.
 */
package com.evlelio.FtSdkAndroid4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evlelio.sdk.ad.AdSdk;
import com.evlelio.sdk.ad.manager.AdManager;

public class TestSingleFullScreenStart extends TestActivity {

	public static final void start(Activity activity, String pid) {
		Intent intent = new Intent(activity, TestSingleFullScreenStart.class);
		intent.putExtra("pid", pid);
		activity.startActivity(intent);
	}

	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		tag = TestSingleFullScreenStart.class.getSimpleName();
		super.onCreate(savedInstanceState);
		String pid = getPid(getIntent());

		// Final so the click listener can capture it. It is never null, so the show screen
		// receives a non-empty pid from here.
		final String showPid= (pid == null ? "67" : pid);
		
		Button btn = new Button(this);
		btn.setText("点击展示启动全屏广告");
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClassName(TestSingleFullScreenStart.this.getBaseContext(), TestSingleFullScreenStartShow.class.getName());
				intent.putExtra("pid", showPid);
				TestSingleFullScreenStart.this.startActivity(intent);
			}
		});
		
		main.addView(btn);
	}



	@Override
	public void onResume() {
		super.onResume();
	
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
	}

	/**
	 * Each forwarded lifecycle call checks this for null and does nothing while it is unset.
	 */
	private AdManager manager;

	@Override
	public void onStart() {
		super.onStart();
		if (manager != null) {
			manager.start();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (manager != null) {
			manager.stop();	
		}
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (manager != null) {
			manager.close();
		}
		// Runs on every destroy, whether or not a manager is held.
		AdSdk.setNeedFullScreenStartView(false);
	}
	
	


}
