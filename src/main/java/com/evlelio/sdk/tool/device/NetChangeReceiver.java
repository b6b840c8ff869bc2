/*
 * Passes every broadcast it receives on to NetInfo.getNetInfo, with the receiving context.
 */
package com.evlelio.sdk.tool.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetChangeReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		NetInfo.getNetInfo(context);
	}
}
