/*
 * Forwards a search keyword broadcast to the owning SearchActivity: intents whose action is
 * VOICE_ACTION have their "key_word" extra passed to doSearch with "1" as the second argument.
 */
package com.brirozo.news.sensor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brirozo.news.ui.SearchActivity;

public class VoiceReceiver extends BroadcastReceiver {
	public static final String VOICE_ACTION = "com.brirozo.news.ui.SearchActivity.VoiceReceiver";
	private SearchActivity mContext;
	
	public VoiceReceiver(SearchActivity context){
		mContext = context;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(VOICE_ACTION)){
			String keyWord = intent.getStringExtra("key_word");
			mContext.doSearch(keyWord, "1");
		}
	}

}
