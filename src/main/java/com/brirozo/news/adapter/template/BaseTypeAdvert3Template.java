/*
 * Draws one advert row from the first item of a NewsGroup. A passed view is reused only when its
 * tag is this template's holder; otherwise the layout is inflated and its children are cached in a
 * new holder. Styling runs on every call, then the title, tags and first picture are bound. The
 * tap is wired to log a click before opening the item, and ADManager is told the advert was shown,
 * so each call for a filled group reports one impression.
 */
package com.brirozo.news.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.manager.ADManager;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;
import com.brirozo.news.listener.NewsListItemClickListener;
import com.brirozo.news.listener.OnPreClickListener;
import com.brirozo.news.widget.MyImageView;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.ImageUtils;
import com.brirozo.utils.StatisticUtils;

/** The advert_3 row: an advert shown like a news row (title, picture, tag); its view and tap are counted. */
public class BaseTypeAdvert3Template {

	public static View getView(View convertView, NewsGroup newsGroup, LayoutInflater inf, boolean isOnlyWifi,
			Context context) {
		AdapterUtils.BaseTypeAdvert3ViewHolder holder;
		// The instanceof test keeps a row inflated by another template, whose tag holds a
		// different holder type, from being reused with this layout.
		if (convertView != null && convertView.getTag() instanceof AdapterUtils.BaseTypeAdvert3ViewHolder) {
			holder = (AdapterUtils.BaseTypeAdvert3ViewHolder) convertView.getTag();
		} else {
			holder = new AdapterUtils.BaseTypeAdvert3ViewHolder();
			convertView = inf.inflate(R.layout.template_base_type_advert3, null);
			initView(holder, convertView);
		}
		StyleManager.getInstance().setItemTitleTextColor(holder.mTitle);
		StyleManager.getInstance().setItemDividLine(holder.mLine);
		// A null or empty group returns right after styling. Nothing is bound, no tap listener is
		// set and no impression is reported.
		if (newsGroup == null || CheckUtils.isEmptyList(newsGroup.getGroup_data())) {
			return convertView;
		}
		// Only the group's first item is shown, even when it holds several.
		final GroupData groupData = newsGroup.getGroup_data().get(0);
		AdapterUtils.showTitleView(groupData.getShort_title(), holder.mTitle);
		AdapterUtils.showTagView(groupData.getTags(), holder.mTag);
		// The comment count is hidden on every advert row.
		holder.mComment_count.setVisibility(View.GONE);
		// With no pictures, the whole picture area is hidden, not just the image.
		if (CheckUtils.isNoEmptyList(groupData.getImage())) {
			holder.mImg_layout.setVisibility(View.VISIBLE);
			ImageUtils.loadBitmapOnlyWifi(groupData.getImage().get(0), holder.mImg, isOnlyWifi, R.drawable.pic_default_advert);
		} else {
			holder.mImg_layout.setVisibility(View.GONE);
		}
		convertView.setOnClickListener(new NewsListItemClickListener(context, groupData, new OnPreClickListener() {
			@Override
			public void onPreClick(View view) {
				// The click is logged with the current time as a millisecond string, e.g.
				// "1700000000000".
				StatisticUtils.setAdvertDb("AD", groupData.getId(), groupData.getShort_title(),
						System.currentTimeMillis() + "", "CLICK");
			}
		}));
		// Called on every bind of a filled group, including when a recycled row is drawn again.
		ADManager.getInstance().invokeImpressionNewsList(groupData);
		return convertView;
	}

	private static void initView(AdapterUtils.BaseTypeAdvert3ViewHolder holder, View convertView) {
		holder.mTitle = (TextView) convertView.findViewById(R.id.title);
		holder.mImg = (MyImageView) convertView.findViewById(R.id.img);
		holder.mLine = convertView.findViewById(R.id.line);
		holder.mTitle_layout = (RelativeLayout) convertView.findViewById(R.id.title_layout);
		holder.mImg_layout = (RelativeLayout) convertView.findViewById(R.id.img_layout);
		holder.mComment_count = (TextView) convertView.findViewById(R.id.comment_count);
		holder.mTag = (TextView) convertView.findViewById(R.id.tag);
		// Storing the holder as the tag is what lets the instanceof test at the top recognise this
		// row later.
		convertView.setTag(holder);
	}
}
