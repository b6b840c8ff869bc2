/*
 * Launcher screen for trying out the ad SDK. It initialises the SDK and lets the user override the
 * server host and the publisher id from two text fields. It lists eight test screens; tapping a
 * row starts the activity at the same index in activityNames and passes the last pid entered as
 * the "pid" extra, which each test screen reads through TestActivity.getPid. The SDK configuration
 * set up in onCreate is released in onDestroy.
 */
package com.evlelio.FtSdkAndroid4;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evlelio.sdk.HqsbSdk;
import com.evlelio.sdk.ad.AdSdk;
import com.evlelio.sdk.base.config.Config;
import com.evlelio.sdk.notify.NotifySdk;
import com.evlelio.sdk.wall.OfferSdk;

public class FtSdkAndroid4 extends Activity {
	
	private static final String tag = FtSdkAndroid4.class.getSimpleName();

    /**
     * Row labels for the list. Index i must match activityNames[i], because the click handler maps
     * list positions straight across the two arrays.
     */
    private String[] activitys = new String[]{
    		"单一普通banner广告" + " pid = 68", //普通banner广告
    		"单一启动全屏广告" + " pid = 67", //启动内派广告
    		"插播广告" + " pid = 93", //插播广告
    		"push广告到任务栏 文字" + " pid = 89", //push模式
    		"push广告到任务栏 图片" + " pid = 90", //push模式
    		"push广告直接弹出 文字" + " pid = 91", //push模式
    		"push广告直接弹出 图片" + " pid = 92", //push模式
    		"积分墙广告" + " pid = 69"
    		
    		};
    /**
     * Last value applied with the pid button. It stays null until then, so the started screens
     * receive a null extra and fall back to their own default pid.
     */
    private String pidStr = null;
    /**
     * Fully qualified class names started by row position: eight entries, in the same order as
     * activitys.
     */
    private String[] activityNames = new String[]{
    		TestSingleBanner.class.getName(),
    		TestSingleFullScreenStart.class.getName(),
    		TestInsert.class.getName(),
    		TestPush.class.getName(),
    		TestPush1.class.getName(),
    		TestPush2.class.getName(),
    		TestPush3.class.getName(),
    		TestWall.class.getName()
    		
    };
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(tag, "onCreate");
        
        // Global SDK setup runs first; the subclasses MyFtActivity and MyFtService are then handed
        // to HqsbSdk as its base activity and service classes.
        HqsbSdk.initSdkConfig(this, false);
        HqsbSdk.setNewBaseActivityClassName(MyFtActivity.class);
        HqsbSdk.setNewBaseServiceClassName(MyFtService.class);
        
        // Publisher id "68" is set before AdSdk.initSdkConfig, giving the ad module a starting id
        // until the pid button replaces it.
        AdSdk.setPublisherId("68");
        AdSdk.initSdkConfig(this);
        
        LinearLayout main = new LinearLayout(this);
        main.setOrientation(LinearLayout.VERTICAL);
        
        final EditText url = new EditText(this);
        url.setHint("输入服务器url，不带apireq");
        main.addView(url);
        
        Button urlBtn = new Button(this);
        urlBtn.setText("修改url");
        urlBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Writes the raw field text into the shared Config.serverHost as typed, so an
				// empty field stores an empty string.
				Config.serverHost = url.getEditableText().toString();
			}
		});
        main.addView(urlBtn);
        
        final EditText pid = new EditText(this);
        pid.setHint("输入pid");
        main.addView(pid);
        
        Button pidBtn = new Button(this);
        pidBtn.setText("修改pid");
        pidBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Applies the same text to the ad, notify and offer modules and remembers it for
				// list clicks. An empty field stores "" here, which getPid later turns into null
				// so the test screen uses its default.
				pidStr = pid.getEditableText().toString();
				AdSdk.setPublisherId(pid.getEditableText().toString());
				NotifySdk.setPublisherId(pid.getEditableText().toString());
				OfferSdk.setPublisherId(pid.getEditableText().toString());
			}
		});
        main.addView(pidBtn);
        
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, activitys));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long item) {
				// The bounds check keeps a click position from indexing past activityNames.
				if(position >= 0 && position < activityNames.length) {
					Intent intent = new Intent();
					// The class is named by string against the base context, and pidStr is
					// attached even when null. Example: row 2 starts TestInsert with the last pid
					// entered.
					intent.setClassName(getBaseContext(), activityNames[position]);
					intent.putExtra("pid", pidStr);
					startActivity(intent);
				}
			}
		});
        
        main.addView(list);
        
        setContentView(main);
    }
    
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Only logs the orientation now in effect; any other orientation value logs nothing.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.d(tag, "land");
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.d(tag, "port");
		}
	}

    @Override
	public void onResume() {
    	Log.d(tag, "onResume");
		super.onResume();
	}
    
    @Override
    public void onPause() {
    	Log.d(tag, "onPause");
    	super.onPause();
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the SDK configuration that onCreate set up, after the framework teardown has
		// run.
		HqsbSdk.releaseSdkConfig(this);
	}
	
  
}
