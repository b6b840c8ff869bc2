package com.brirozo.news.listener;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.brirozo.entry.GroupData;
import com.brirozo.http.NetTask3;
import com.brirozo.utils.CommonUtils;

/**
 * The help button of a crowd-help row: one more helper is counted and shown at once and sent to
 * the server (NetTask3 tag 31); the button rests three seconds so a double tap sends once.
 */
public class TopicHelpButtonListener implements View.OnClickListener {

	private final Context context;
	private final GroupData data;
	private final TextView countView;

	public TopicHelpButtonListener(Context context, GroupData data, TextView countView) {
		this.context = context;
		this.data = data;
		this.countView = countView;
	}

	@Override
	public void onClick(final View v) {
		if (!CommonUtils.isNetworkConnected()) {
			return;
		}
		int count = 0;
		try {
			count = Integer.parseInt(data.getLikes_count());
		} catch (Exception ignored) {
		}
		count++;
		data.setLikes_count(String.valueOf(count));
		if (countView != null) {
			countView.setText(String.valueOf(count));
		}
		v.setEnabled(false);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				v.setEnabled(true);
			}
		}, 3000);
		new NetTask3(context, 31).execute(data.getId(), data.getType());
	}
}
