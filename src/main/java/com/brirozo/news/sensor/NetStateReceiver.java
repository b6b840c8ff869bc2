/*
 * Shows network-change toasts when connectivity broadcasts arrive, using two flags so each message
 * appears once per state change rather than on every broadcast. A lost connection toasts once
 * until the network returns. A mobile-data warning toasts only while the current top channel
 * passes isTingChannel(), and then only once until Wi-Fi is seen again.
 */
package com.brirozo.news.sensor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brirozo.entry.TopChannel;
import com.brirozo.manager.StyleManager;
import com.brirozo.manager.channel.ChannelDataUtils;
import com.brirozo.news.R;
import com.brirozo.utils.CommonUtils;
import com.brirozo.utils.ToastUtils;

public class NetStateReceiver extends BroadcastReceiver {
	private Context context;
	private boolean notShowDisconnectNet;
	private boolean notShowMobileConnect;
	
	/**
	 * 判断当前频道是否是听新闻频道
	 */
	private boolean isTingSubject;
	
	public NetStateReceiver(Context context) {
		this.context = context;
	}
	@Override
	public void onReceive(Context context, Intent intent) {

		// Re-evaluated on every broadcast, so a channel switch between broadcasts is picked up.
		isTingSubject = isTingChannel();
		
		if (CommonUtils.isNetworkConnected()) {
			notShowDisconnectNet = false;
			if (CommonUtils.isWifiConnected()) {
				// Only a Wi-Fi connection re-arms the mobile warning; repeated mobile broadcasts
				// keep it suppressed.
				notShowMobileConnect = false;
			}
			if (CommonUtils.isMobileNetworkConnected() && isTingSubject && !notShowMobileConnect) {
				ToastUtils.show("当前非wifi网络");
				notShowMobileConnect = true;
			}
		} else if (!notShowDisconnectNet) {
			ToastUtils.show("网络连接已断开");
			notShowDisconnectNet = true;
		}
	}
	
	public void showMyToast(String msg){
		View layout = null;
		if(StyleManager.getInstance().isNightMode()){
			layout = LayoutInflater.from(context).inflate(R.layout.only_one_tip_dialog_night, null);
		}else{
			layout = LayoutInflater.from(context).inflate(R.layout.only_one_tip_dialog, null);
		}
		TextView tv = (TextView) layout.findViewById(R.id.tip_one_btn_dialog_msg);
		tv.setText(msg);
		
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}
	
	/**
	 * Reads the current top channel from ChannelDataUtils and returns false when there is none.
	 */
	public boolean isTingChannel() {
		TopChannel item = ChannelDataUtils.getInstance().getCurrentTopChannel();
		
		return item != null && "".equals(item.getCategory_id());
	}
	
}
