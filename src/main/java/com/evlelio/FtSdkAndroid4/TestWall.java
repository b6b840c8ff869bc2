/*
 * Test screen that sets the offer module's publisher id to the forwarded pid or "226", registers
 * itself as the offer listener, and then opens the offer wall.
 */
package com.evlelio.FtSdkAndroid4;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import com.evlelio.sdk.wall.OfferSdk;
import com.evlelio.sdk.wall.OfferStatusListener;

public class TestWall extends TestActivity implements OfferStatusListener {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		tag = TestWall.class.getSimpleName();
		super.onCreate(savedInstanceState);
		
		String pid = getPid(getIntent());
		OfferSdk.setPublisherId(pid == null ? "226" : pid);
		OfferSdk.setOfferStatusListener(this);
		OfferSdk.showOfferWall(this, 1000, Color.BLUE);
	}

	@Override
	public void onTotalOfferResultBack(boolean success, int totalValue) {
		// Logs only totalValue, to logcat rather than the on-screen log; the success flag is not
		// used.
		Log.e("", "" + totalValue);
	}
	
}
