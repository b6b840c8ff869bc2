/*
 * Fills a question-and-reply row from the first GroupData of a group: reply name, reply count,
 * title, category, government name, date, comment count and a head picture. Status 1 or 2 replaces
 * that picture with a replied or an unreplied icon. getView reuses convertView only when its tag
 * is this template's holder; otherwise it inflates the layout and lets initView cache every widget
 * in a new holder stored as the tag. initStyle runs on every bind before the data is set, so text
 * colors, divider lines and the day or night drawables follow the current StyleManager mode even
 * on recycled rows.
 */
package com.brirozo.news.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.base.App;
import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;
import com.brirozo.news.listener.NewsListItemClickListener;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.ImageUtils;

/**
 * 政务直通车条目
 * 
 */
public class BaseTypeAsk2Template {

	/**
	 * Returns the bound row view. With a null group or empty group data, the style is still
	 * applied, but the texts, visibilities and click listener stay as the recycled view left them.
	 */
	public static View getView(View convertView, NewsGroup newsGroup,
			LayoutInflater inf, Context context) {

		AdapterUtils.BaseTypeAsk2ViewHolder holder = null;
		if (null == convertView) {

			holder = new AdapterUtils.BaseTypeAsk2ViewHolder();

			convertView = inf.inflate(R.layout.template_base_type_ask2, null);

			initView(holder, convertView);
		} else {

			Object tag = convertView.getTag();

			// A recycled view from another template carries a different tag, so a new layout is
			// inflated rather than binding into the wrong widgets.
			if (tag instanceof AdapterUtils.BaseTypeAsk2ViewHolder) {
				holder = (AdapterUtils.BaseTypeAsk2ViewHolder) tag;
			} else {
				holder = new AdapterUtils.BaseTypeAsk2ViewHolder();

				convertView = inf.inflate(R.layout.template_base_type_ask2,
						null);

				initView(holder, convertView);
			}
		}

		initStyle(holder, convertView);

		if (null != newsGroup
				&& CheckUtils.isNoEmptyList(newsGroup.getGroup_data())) {
			final GroupData groupData = newsGroup.getGroup_data().get(0);
			// The copyfrom value is what the reply name field shows.
			holder.mReplay.setText(groupData.getCopyfrom());
			String replyCount = groupData.getReply_count();
			// An empty reply count hides its view; otherwise the raw string is shown unchanged.
			if (CheckUtils.isEmptyStr(replyCount)) {
				holder.mReplyCount.setVisibility(View.GONE);
			} else {
				holder.mReplyCount.setVisibility(View.VISIBLE);
				holder.mReplyCount.setText(replyCount);
			}
			holder.mTitle.setText(groupData.getShort_title());
			holder.mType.setText(groupData.getCategories());
			// The whole government row, label included, is hidden when there are no authors, so
			// the label is never left without a value.
			if (CheckUtils.isNoEmptyStr(groupData.getAuthors())) {
				holder.mGovLayout.setVisibility(View.VISIBLE);
				holder.mGovName.setText(groupData.getAuthors());
			} else {
				holder.mGovLayout.setVisibility(View.GONE);
			}

			// The date string is shown as given, without reformatting, and its view is hidden when
			// the string is empty.
			if (CheckUtils.isNoEmptyStr(groupData.getNews_datetime())) {
				holder.mDate.setVisibility(View.VISIBLE);
				holder.mDate.setText(groupData.getNews_datetime());
			} else {
				holder.mDate.setVisibility(View.GONE);
			}

			AdapterUtils.showCommentCountView(groupData.getComment_count(),
					holder.mCommCount);
			// With no image the head picture is cleared, so it does not keep the previous row's
			// picture or icon.
			if (CheckUtils.isNoEmptyList(groupData.getImage())) {
				String img = groupData.getImage().get(0);
				// This overload gets false and 0, so unlike the advert row this load does not read
				// App.isOnlyWifiForList.
				ImageUtils.loadBitmapOnlyWifi(img, holder.mHeadPic, false, 0);
			} else {
				holder.mHeadPic.setImageDrawable(null);
			}
			// The status icons are set after the image step, so for status 1 or 2 the icon
			// replaces the loaded or cleared picture; any other status keeps the result of the
			// image step.
			if (groupData.getStatus_ask() == 1) { // 已回复
				holder.mHeadPic.setImageResource(R.drawable.reply_icon_ed);
			} else if (groupData.getStatus_ask() == 2) { // 未回复
				holder.mHeadPic.setImageResource(R.drawable.reply_icon);
			}
			// A new click listener is set on each bind so that a recycled row opens the item it
			// now shows.
			convertView.setOnClickListener(new NewsListItemClickListener(
					context, groupData));
		}
		return convertView;
	}

	/**
	 * 初始化样式
	 * 
	 * @param holder
	 * @param convertView
	 */
	private static void initStyle(AdapterUtils.BaseTypeAsk2ViewHolder holder,
			View convertView) {
		// 标题
		StyleManager.getInstance().setItemTitleTextColor(holder.mTitle, 7);
		// 回复者名称
		StyleManager.getInstance().setItemTitleTextColor(holder.mReplay, 7);
		// 政府名称
		StyleManager.getInstance()
				.setItemReplynumTextColor(holder.base_type8_gover);
		// 问题分类
		StyleManager.getInstance()
				.setItemReplynumTextColor(holder.base_type8_type);
		// 提问时间
		StyleManager.getInstance().setItemTitleTextColor(holder.mDate, 7);
		StyleManager.getInstance().setItemReplynumTextColor(
				holder.mReplyCount);// 回复数量
		// 评论数量
		StyleManager.getInstance().setItemCommentnumTextColor(holder.mCommCount);
		// The background, every divider line and the divider backdrop are restyled on each bind,
		// because a recycled row may have been styled under the other mode.
		StyleManager.getInstance().setItemBackground(convertView, 9);
		StyleManager.getInstance().setItemDividLine(holder.ask_item_line);
		StyleManager.getInstance().setItemDividLine(holder.ask_item_line2);
		StyleManager.getInstance().setItemDividLine(holder.ask_item_line3);
		StyleManager.getInstance().setItemDividLine(holder.ask_item_line4);
		StyleManager.getInstance().setItemDividLine(holder.ask_item_line5);
		StyleManager.getInstance().setItemDividLine(holder.ask_item_line6);
		StyleManager.getInstance().setItemDividLine(holder.ask_item_divid_line);
		StyleManager.getInstance().setItemDividBackground(holder.view_bg);
		// Night mode swaps the three point images and the category and government value colors.
		// Both branches set every one of them, so nothing carries over from the other mode.
		if(StyleManager.getInstance().isNightMode()){
			holder.base_type8_line1.setImageResource(R.drawable.ask_point_night);
			holder.base_type8_line2.setImageResource(R.drawable.ask_point_night);
			holder.base_type8_line3.setImageResource(R.drawable.ask_point_night);
			holder.mType.setTextColor(App.getInstance().getResources().getColor(R.color.night_item_ask_red_color));
			holder.mGovName.setTextColor(App.getInstance().getResources().getColor(R.color.night_item_ask_blue_color));
		}else{
			holder.base_type8_line1.setImageResource(R.drawable.ask_point);
			holder.base_type8_line2.setImageResource(R.drawable.ask_point);
			holder.base_type8_line3.setImageResource(R.drawable.ask_point);
			holder.mType.setTextColor(App.getInstance().getResources().getColor(R.color.ask_item_type));
			holder.mGovName.setTextColor(App.getInstance().getResources().getColor(R.color.ask_item_government));
		}
	}

	/**
	 * 初始化控件
	 * 
	 * @param holder
	 * @param convertView
	 */
	private static void initView(AdapterUtils.BaseTypeAsk2ViewHolder holder,
			View convertView) {
		// Widgets are looked up once per inflation; view2 is kept as view_bg, the backdrop that
		// initStyle restyles.
		holder.mGovLayout = (RelativeLayout) convertView
				.findViewById(R.id.base_type8_gov_layout);
		holder.mTitle = (TextView) convertView
				.findViewById(R.id.base_type8_title);
		holder.mReplay = (TextView) convertView
				.findViewById(R.id.base_type8_reply_name);
		holder.mReplyCount = (TextView) convertView
				.findViewById(R.id.base_type8_reply_count);
		holder.mType = (TextView) convertView
				.findViewById(R.id.base_type8_type_value);
		holder.mGovName = (TextView) convertView
				.findViewById(R.id.base_type8_gover_value);
		holder.mDate = (TextView) convertView
				.findViewById(R.id.base_type8_date);
		holder.mCommCount = (TextView) convertView
				.findViewById(R.id.base_type8_comment_count);
		holder.mHeadPic = (ImageView) convertView
				.findViewById(R.id.base_type8_reply_icon);
		holder.base_type8_gover=(TextView)convertView.findViewById(R.id.base_type8_gover);
		holder.base_type8_type=(TextView)convertView.findViewById(R.id.base_type8_type);
		holder.ask_item_line=convertView.findViewById(R.id.ask_item_line);
		holder.ask_item_line2=convertView.findViewById(R.id.ask_item_line2);
		holder.ask_item_line3=convertView.findViewById(R.id.ask_item_line3);
		holder.ask_item_line4=convertView.findViewById(R.id.ask_item_line4);
		holder.ask_item_line5=convertView.findViewById(R.id.ask_item_line5);
		holder.ask_item_line6=convertView.findViewById(R.id.ask_item_line6);
		holder.ask_item_divid_line=convertView.findViewById(R.id.ask_item_divid_line);
		holder.base_type8_line1=(ImageView)convertView.findViewById(R.id.base_type8_line1);
		holder.base_type8_line2=(ImageView)convertView.findViewById(R.id.base_type8_line2);
		holder.base_type8_line3=(ImageView)convertView.findViewById(R.id.base_type8_line3);
		holder.view_bg=(View)convertView.findViewById(R.id.view2);
		
		// Storing the holder as the tag is what lets getView recognise this row and reuse it.
		convertView.setTag(holder);
	}
}
