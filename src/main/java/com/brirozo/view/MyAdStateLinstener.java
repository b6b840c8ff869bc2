/*
 * Ad status listener whose callbacks for receive, show, click, full-screen and close events all
 * have empty bodies, so every event is accepted and none causes any action. The constructor only
 * stores the given context.
 */
package com.brirozo.view;

import android.content.Context;

import com.evlelio.sdk.ad.AdStatusListener;
import com.evlelio.sdk.ad.data.AdReceiveState;
import com.evlelio.sdk.ad.data.AdShowState;

public class MyAdStateLinstener implements AdStatusListener{
	
	private Context mContext;
	
	public MyAdStateLinstener(Context mContext) {
		super();
		this.mContext = mContext;
	}

	@Override
	public void onAdClosed(String arg0) {
		
	}

	@Override
	public void onAdFullScreenClose(String arg0) {
		
	}

	@Override
	public void onAdFullScreenShow(String arg0) {
		
	}

	@Override
	public void onClick(String arg0) {
		
	}

	@Override
	public void onReceiveAdFailad(String arg0, AdReceiveState arg1) {
		
	}

	@Override
	public void onReceiveAdSuccess(String arg0) {
		
	}

	@Override
	public void onShowAdFailed(String arg0, AdShowState arg1) {
		
	}

	@Override
	public void onShowAdSuccess(String arg0) {
		
	}
}
