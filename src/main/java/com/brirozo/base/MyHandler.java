/*
 * Handler bound to a caller-supplied Looper; a message with what 0 calls App's initAudioManager
 * and then initVitamio on that looper's thread, and other codes are ignored.
 */
package com.brirozo.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MyHandler extends Handler {
	public MyHandler(Looper loop) {
		super(loop);
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			App.getInstance().initAudioManager();
			App.getInstance().initVitamio();
			break;

		default:
			break;
		}
	}

}
