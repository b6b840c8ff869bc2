/*
 * Splash screen that opens GlobalTimeActivity and finishes, either two seconds after creation or
 * at once when the layout is tapped, whichever comes first.
 */
package com.brirozo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.brirozo.news.R;
import com.umeng.message.PushAgent;

public class StartNewActivity extends Activity implements View.OnClickListener {

	private RelativeLayout startNewLay;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_new);
		startNewLay=(RelativeLayout) findViewById(R.id.start_new_lay);
		startNewLay.setOnClickListener(this);
			// Message 0 fires after 2000 ms and launches the next screen from the handler.
			mHandler.sendEmptyMessageDelayed(0, 2000);
		PushAgent.getInstance(this).onAppStart();
	}
	
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			Intent intent = new Intent(StartNewActivity.this,GlobalTimeActivity.class);
			startActivity(intent);
			finish();
		}
	};

	@Override
	public void onClick(View arg0) {
		// Removing the pending message stops the timer from launching the next screen a second
		// time after a tap.
		mHandler.removeMessages(0);
		Intent intent = new Intent(StartNewActivity.this,GlobalTimeActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Clears every pending message, so the delayed launch cannot fire after the activity is
		// destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
