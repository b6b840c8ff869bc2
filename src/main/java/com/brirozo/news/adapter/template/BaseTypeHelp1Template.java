/*
 * Draws a crowd-help row from the first item of a NewsGroup, reusing a passed view when its tag is
 * this template's holder. After styling and binding the texts and picture, it turns a status of 0
 * into 1 on the item itself. That status then drives the help button's look, its click listener
 * and the status badge, so the three match. The helper count is drawn by
 * AdapterUtils.showDonateCountView, and the same peopleNum view goes to HelpBtnClickListener
 * together with the whole group.
 */
package com.brirozo.news.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;
import com.brirozo.news.listener.HelpBtnClickListener;
import com.brirozo.news.listener.NewsListItemClickListener;
import com.brirozo.news.listener.OnPreClickListener;
import com.brirozo.news.widget.HelpButton;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.ImageUtils;
import com.brirozo.utils.StatisticUtils;

/**
 * The help_1 crowd-help row: picture, title, what the help is for and the number of helpers in
 * digits; while help is gathered (status 1) the help button counts one more helper, else the row
 * says the gathering succeeded (2) or reported back (3).
 */
public class BaseTypeHelp1Template {

	public static View getView(View convertView, final NewsGroup newsGroup, LayoutInflater inf, boolean isOnlyWifi,
			Context context) {
		AdapterUtils.BaseTypeHelp1ViewHolder holder;
		if (convertView != null && convertView.getTag() instanceof AdapterUtils.BaseTypeHelp1ViewHolder) {
			holder = (AdapterUtils.BaseTypeHelp1ViewHolder) convertView.getTag();
		} else {
			holder = new AdapterUtils.BaseTypeHelp1ViewHolder();
			convertView = inf.inflate(R.layout.template_base_type_help1, null);
			initView(holder, convertView);
		}
		StyleManager.getInstance().setItemTitleTextColor(holder.mTv_title);
		StyleManager.getInstance().setItemDividLine(holder.mLine);
		// A null or empty group returns right after styling, with nothing bound and no listeners
		// changed.
		if (newsGroup == null || CheckUtils.isEmptyList(newsGroup.getGroup_data())) {
			return convertView;
		}
		GroupData groupData = newsGroup.getGroup_data().get(0);
		holder.mTv_title.setText(groupData.getShort_title());
		holder.mTv_des.setText(groupData.getHelp_state());
		holder.mTv_donation.setText(groupData.getDescription());
		if (CheckUtils.isNoEmptyList(groupData.getImage())) {
			holder.mIv_image.setVisibility(View.VISIBLE);
			ImageUtils.loadBitmapOnlyWifi(groupData.getImage().get(0), holder.mIv_image, isOnlyWifi,
					R.drawable.pic_default_list_common);
		} else {
			holder.mIv_image.setVisibility(View.GONE);
		}
		// A missing or empty likes count is shown as "0".
		String count = CheckUtils.isNoEmptyStr(groupData.getLikes_count()) ? groupData.getLikes_count() : "0";
		AdapterUtils.showDonateCountView(context, holder.peopleNum, count);
		// Status 0 is written back to the item as 1, so later redraws and the listeners see the
		// same value. An item that arrives with status 0 therefore gets the active button and the
		// click listener.
		if (groupData.getStatus_help() == 0) {
			groupData.setStatus_help(1);
		}
		holder.mIv_help.setStatus(groupData.getStatus_help(), holder.mIv_help_love);
		// Only status 1 gets a help listener. Any other status clears it, so a recycled row that
		// last showed an active item cannot start a help action.
		if (groupData.getStatus_help() == 1) {
			holder.mIv_help.setOnClickListener(new HelpBtnClickListener(holder.peopleNum, context, newsGroup,
					new OnPreClickListener() {
						@Override
						public void onPreClick(View v) {
							// This hook, handed to HelpBtnClickListener, records the HOME_HELP_BTN
							// click statistic.
							StatisticUtils.setClickDb("HOME_HELP_BTN");
						}
					}));
		} else {
			holder.mIv_help.setOnClickListener(null);
		}
		bindStatus(holder, groupData.getStatus_help(), context);
		// A tap anywhere else on the row opens the item itself, whatever its status.
		convertView.setOnClickListener(new NewsListItemClickListener(context, groupData));
		return convertView;
	}

	private static void bindStatus(AdapterUtils.BaseTypeHelp1ViewHolder holder, int status, Context context) {
		// Status 2 shows the succeeded picture and 3 the feedback picture. Status 1 or any other
		// value hides the badge.
		if (status == 2 || status == 3) {
			holder.iv_status.setVisibility(View.VISIBLE);
			holder.iv_status.setImageResource(status == 2 ? R.drawable.help_status_succeed : R.drawable.help_status_feedback);
		} else {
			holder.iv_status.setVisibility(View.GONE);
		}
	}

	private static void initView(AdapterUtils.BaseTypeHelp1ViewHolder holder, View convertView) {
		holder.mIv_help = (HelpButton) convertView.findViewById(R.id.iv_help);
		holder.num_before = (TextView) convertView.findViewById(R.id.num_before);
		holder.mLayout_1 = (RelativeLayout) convertView.findViewById(R.id.layout1);
		holder.mTv_title = (TextView) convertView.findViewById(R.id.tv_title);
		holder.mTv_donation = (TextView) convertView.findViewById(R.id.tv_donation);
		holder.num_after = (TextView) convertView.findViewById(R.id.num_after);
		holder.peopleNum = (LinearLayout) convertView.findViewById(R.id.people_num);
		holder.mTv_des = (TextView) convertView.findViewById(R.id.tv_des);
		holder.mIv_help_love = (ImageView) convertView.findViewById(R.id.iv_help_love);
		holder.mIv_image = (ImageView) convertView.findViewById(R.id.iv_image);
		holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
		holder.mLine = convertView.findViewById(R.id.line);
		holder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
		holder.rl_number = (RelativeLayout) convertView.findViewById(R.id.rl_number);
		// Storing the holder as the tag is what lets getView reuse this row later.
		convertView.setTag(holder);
	}
}
