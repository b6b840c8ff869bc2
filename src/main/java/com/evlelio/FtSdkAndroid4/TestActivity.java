/*
 * Shared base for the test screens. It builds a scrolling vertical layout with a text view on top
 * and shows a rolling log of lifecycle events and ad callbacks on screen. Each log call also goes
 * to LogUtil and posts a message to textHandler, which stores the text and redraws the view, so
 * lines are rendered on the handler's thread in posting order. Subclasses set tag before calling
 * super.onCreate, then add their own views to main and read the forwarded publisher id through
 * getPid. printChild is a separate helper that dumps a view tree's geometry to logcat.
 */
package com.evlelio.FtSdkAndroid4;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evlelio.sdk.ad.AdStatusListener;
import com.evlelio.sdk.ad.data.AdReceiveState;
import com.evlelio.sdk.ad.data.AdShowState;
import com.evlelio.sdk.base.log.LogUtil;

import java.util.ArrayList;

public class TestActivity extends Activity implements AdStatusListener {
	
	/**
	 * Subclasses overwrite this before super.onCreate so that the create log and every later line
	 * carry their own name.
	 */
	protected String tag = TestActivity.class.getSimpleName();
	
	
	/**
	 * Vertical container inside the scroll view; subclasses append their test views below the text
	 * view.
	 */
	protected LinearLayout main;
	
	private TextView text;
	
	/**
	 * Recent log lines, oldest first.
	 */
	private ArrayList<String> info = new ArrayList<String>(10);
	
	/**
	 * The handler is created while the activity is constructed, on the main thread, so log() can
	 * be called from any thread while setText still runs on the main thread.
	 */
	private Handler textHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 100) {
				if (text != null) {
					Bundle b = msg.getData();
					if (b != null) {
						String content = b.getString("content");
						// Null or empty content is not stored, but the existing lines are still
						// redrawn.
						if (content != null && content.length() > 0) {
							info.add(content);
							// The trim runs after the add, so the list holds at most nine lines.
							// The tenth add makes the size 10 and drops index 0, leaving 9.
							if (info.size() >= 10) {
								info.remove(0);
							}
						}
						
					}
					// Rebuilds the whole text from the list on each message, one entry per line,
					// each followed by a newline.
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < info.size(); i++) {
						sb.append(info.get(i));
						sb.append("\n");
					}
					text.setText(sb.toString());
				}
			}
		}
	};

	/**
	 * Reads the "pid" extra and maps a missing extra, an empty value and a null intent all to
	 * null, so callers need only a null check to choose their default.
	 */
	public static final String getPid(Intent intent) {
		String pid = null;
		if (intent != null) {
			pid = intent.getStringExtra("pid");
			if (TextUtils.isEmpty(pid)) {
				pid = null;
			}
		}
		return pid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(tag, "onCreate");
		
		ScrollView sc = new ScrollView(this);
		
		main = new LinearLayout(this);
		sc.addView(main);
		main.setOrientation(LinearLayout.VERTICAL);
		
		text = new TextView(this);
		main.addView(text);
		
		setContentView(sc);
		
	}
	
	/**
	 * The tag argument goes only to LogUtil; the on-screen line holds msg alone. Before onCreate
	 * has created text, the handler still receives the message but skips it.
	 */
	public void log(String tag, String msg) {
		LogUtil.d(tag, msg);
		Message message = textHandler.obtainMessage();
		message.what = 100;
		Bundle b = new Bundle();
		b.putString("content", msg);
		message.setData(b);
		textHandler.sendMessage(message);
	}

    @Override
	protected void onStart() {
    	log(tag, "start");
		super.onStart();
	}
    
    
    @Override
	protected void onPause() {
    	log(tag, "pause");
		super.onPause();
	}
    
    @Override
    protected void onResume() {
    	log(tag, "resume");
    	super.onResume();
    }
    
    @Override
    protected void onStop() {
    	log(tag, "stop");
        super.onStop();
        
    }
    @Override
    protected void onDestroy() {
    	log(tag, "destroy");
        super.onDestroy();
        
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.d(tag, "land");
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.d(tag, "port");
		}
	}

	@Override
	public void onAdClosed(String stationId) {
		log(tag, "onAdClosed:" + stationId);
	}

	@Override
	public void onAdFullScreenClose(String stationId) {
		log(tag, "onAdFullScreenClose" + stationId);
	}

	@Override
	public void onAdFullScreenShow(String stationId) {
		log(tag, "onAdFullScreenShow" + stationId);
	}

	@Override
	public void onClick(String stationId) {
		log(tag, "onClick" + stationId);
	}

	/**
	 * This failure callback includes the receive state code, while the show-failure callback below
	 * logs only the station id.
	 */
	@Override
	public void onReceiveAdFailad(String stationId, AdReceiveState code) {
		log(tag, "onReceiveAdFailad" + stationId + " " + code);
	}

	@Override
	public void onReceiveAdSuccess(String stationId) {
		log(tag, "onReceiveAdSuccess" + stationId);
	}

	@Override
	public void onShowAdFailed(String stationId, AdShowState code) {
		log(tag, "onShowAdFailed" + stationId);
	}

	@Override
	public void onShowAdSuccess(String stationId) {
		log(tag, "onShowAdSuccess" + stationId);
	}
	
	/**
	 * Logs v's class name, then its size and bounds, its padding, and its margins when its layout
	 * params are margin params. It then recurses into each child of a ViewGroup with one more
	 * space of indent. Example: a ScrollView holding one LinearLayout logs the scroll view with
	 * blank 0 (one space before the name) and the layout with blank 1 (two spaces). A null view
	 * logs nothing.
	 */
	public static final void printChild(String tag, View v, int blank) {
		if (v != null) {
			StringBuffer sb = new StringBuffer();
			
			for (int i = 0; i < blank; i++) {
				sb.append(" ");
			}
			String blankStr = sb.toString();
			
			Log.d(tag, blankStr + " " + v.getClass().getName());
			Log.d(tag, v.getWidth() + " " + v.getHeight() + " " + v.getLeft() + " " + v.getTop() +
					" " + v.getRight() + " " + v.getBottom());
			Log.d(tag, v.getPaddingLeft() + " " + v.getPaddingTop() + " " + v.getPaddingRight() + " " + v.getPaddingBottom());
			if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams vgmlp = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
				if (vgmlp != null) {
					Log.d(tag, vgmlp.width + " " + vgmlp.height + " " + vgmlp.leftMargin + " " + vgmlp.topMargin +
							" " + vgmlp.rightMargin + " " + vgmlp.bottomMargin);
				}
			}
			
			if (v instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) v;
				for (int i = 0; i < group.getChildCount(); i++) {
					View view = group.getChildAt(i);
					printChild(tag, view, blank + 1);
				}
			}
		}
		
	}
}
