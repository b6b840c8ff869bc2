/*
 * Renders one left-side row of the feedback chat, the server's message. It reuses a recycled row
 * through its tagged holder and fills in the text, the formatted creation time and the sender's
 * avatar.
 */
package com.brirozo.news.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brirozo.base.App;
import com.brirozo.entry.FeedbackChatItem;
import com.brirozo.news.R;
import com.brirozo.utils.ImageUtils;
import com.brirozo.utils.TimeUtils;

public class FeedbackTypeLeft {

	/** 左 item */
	public static View getView(View convertView, LayoutInflater inflater,
			FeedbackChatItem data, Context context) {
		// 服务器端的消息 item 布局文件
		AdapterUtils.FeedbackItemViewHolder holder;
		// A row is inflated when none is given or when the recycled tag is not a feedback holder.
		if (convertView == null) {
			holder = new AdapterUtils.FeedbackItemViewHolder();
			convertView = inflater.inflate(R.layout.feedback_item_left, null);
			initViewLeft(holder, convertView);
		} else {
			Object obj = convertView.getTag();
			if (obj instanceof AdapterUtils.FeedbackItemViewHolder) {
				holder = (AdapterUtils.FeedbackItemViewHolder) obj;
			} else {
				holder = new AdapterUtils.FeedbackItemViewHolder();
				convertView = inflater.inflate(R.layout.feedback_item_left, null);
				initViewLeft(holder, convertView);
			}
		}

		// With null data the views keep whatever a recycled row last showed. With non-null data,
		// its user must also be non-null for the avatar lookup.
		if (data != null) {
			holder.fbText.setText(data.getContent());
			holder.fbTime.setText(TimeUtils.formatFeedbackTime(data.getCreate_date()));
			// The avatar follows the app-wide WiFi-only list setting and falls back to the default
			// account avatar.
			ImageUtils.loadBitmapOnlyWifi(data.getUser().getAvatar(),holder.fbImg,App.isOnlyWifiForList,R.drawable.user_account_avatar);
		}
		return convertView;
	}

	private static  void initViewLeft(AdapterUtils.FeedbackItemViewHolder holder,View convertView) {
		holder.fbImg = (SimpleDraweeView)convertView.findViewById(R.id.feedback_chat_image);
		holder.fbTime = (TextView)convertView.findViewById(R.id.feedback_chat_date);
		holder.fbText = (TextView)convertView.findViewById(R.id.feedback_chat_msg);
		convertView.setTag(holder);
	}
}
