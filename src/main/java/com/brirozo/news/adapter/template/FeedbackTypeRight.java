/*
 * Renders one right-side row of the feedback chat, the user's own message, with the same holder
 * reuse as the left row. The avatar comes from the user center, not from the message.
 */
package com.brirozo.news.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brirozo.base.App;
import com.brirozo.entry.FeedbackChatItem;
import com.brirozo.manager.usercenter.UserCenterManager;
import com.brirozo.news.R;
import com.brirozo.utils.ImageUtils;
import com.brirozo.utils.TimeUtils;

public class FeedbackTypeRight {
	/** 右 item */
	public static View getView(View convertView, LayoutInflater inflater,
			FeedbackChatItem data, final Context context) {
		AdapterUtils.FeedbackItemViewHolder holder;
		// A row is inflated when none is given or when the recycled tag is not a feedback holder.
		if (convertView == null) {
			holder = new AdapterUtils.FeedbackItemViewHolder();
			convertView = inflater.inflate(R.layout.feedback_item_right,
					null);
			initViewRight(holder, convertView);
		} else {
			Object obj = convertView.getTag();
			if (obj instanceof AdapterUtils.FeedbackItemViewHolder) {
				holder = (AdapterUtils.FeedbackItemViewHolder) obj;
			} else {
				holder = new AdapterUtils.FeedbackItemViewHolder();
				convertView = inflater.inflate(R.layout.feedback_item_right, null);
				initViewRight(holder, convertView);
			}
		}

		if (data != null) {
			holder.fbText.setText(data.getContent());
			holder.fbTime.setText(TimeUtils.formatFeedbackTime(data.getCreate_date()));
			// The user's avatar is shown only when the user is logged in and isFalseLogin is
			// false.
			if (UserCenterManager.isLogined(context)
					&& !UserCenterManager.isFalseLogin(context)) {
				ImageUtils.loadBitmapOnlyWifi(UserCenterManager.getUserAvatar(context),
						holder.fbImg, App.isOnlyWifiForList,
						R.drawable.user_account_avatar);
			} else {
				// For other users the loader is still called with the default account avatar, so a
				// recycled row does not keep an earlier avatar.
				ImageUtils.loadBitmapOnlyWifi("", holder.fbImg,
						App.isOnlyWifiForList, R.drawable.user_account_avatar);
			}
		}
		return convertView;
	}

	private static void initViewRight(AdapterUtils.FeedbackItemViewHolder holder,
			View convertView) {
		holder.fbImg = (SimpleDraweeView) convertView
				.findViewById(R.id.feedback_chat_image);
		holder.fbTime = (TextView) convertView
				.findViewById(R.id.feedback_chat_date);
		holder.fbText = (TextView) convertView
				.findViewById(R.id.feedback_chat_msg);
		convertView.setTag(holder);
	}

}
