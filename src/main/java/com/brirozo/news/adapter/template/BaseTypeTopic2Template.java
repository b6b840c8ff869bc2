/*
 * Builds a topic card row: a sized cover image, title, comment count, optional channel tag, an
 * optional pinned label and a click that opens the item. A holder kept as the view's tag lets
 * recycled views be rebound, and a view carrying another holder type is re-inflated. Each bind
 * resizes the image from ImageUtils, then binds only the first GroupData of the group.
 */
package com.brirozo.news.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * 专题
 */
public class BaseTypeTopic2Template {

	/**
	 * Returns the view to display, reusing convertView when its tag is this template's holder.
	 */
	public static View getView(View convertView, NewsGroup newsGroup,
			LayoutInflater inflater, boolean isOnlyWifi, Context context) {
		AdapterUtils.BaseTypeSubjectViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new AdapterUtils.BaseTypeSubjectViewHolder();
			convertView = inflater.inflate(R.layout.template_base_type_topic2,
					null);
			initView(viewHolder, convertView);
		} else {
			// A tag of any other type means the view was built by a different template, so a new
			// layout is inflated.
			Object tag = convertView.getTag();
			if (tag instanceof AdapterUtils.BaseTypeSubjectViewHolder) {
				viewHolder = (AdapterUtils.BaseTypeSubjectViewHolder) tag;
			} else {
				viewHolder = new AdapterUtils.BaseTypeSubjectViewHolder();
				convertView = inflater.inflate(
						R.layout.template_base_type_topic2, null);
				initView(viewHolder, convertView);
			}
		}
		initStyle(viewHolder, convertView);
		// ImageView 宽高
		android.widget.LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.mIv_image
				.getLayoutParams();
		// The image's parent must be a LinearLayout, since its layout params are cast to that
		// type, and the size is reapplied on every bind.
		layoutParams.width = ImageUtils.getTopicCardImageWidth(context);
		layoutParams.height = ImageUtils.getTopicCardImageHeight(context);
		viewHolder.mIv_image.setLayoutParams(layoutParams);
		// 数据
		if (CheckUtils.isNoEmptyList(newsGroup.getGroup_data())) {
			// Only the first entry is bound; newsGroup is dereferenced without a null check, so
			// callers must pass a non-null group.
			GroupData data = newsGroup.getGroup_data().get(0);
			if (data != null) {
				viewHolder.mTv_title.setText("" + data.getShort_title());

				// 评论数
				AdapterUtils.showCommentCountView(data.getComment_count(),
						viewHolder.mTv_comment);

				// An empty tag hides the label, so a recycled card does not show a previous item's
				// tag.
				if (CheckUtils.isNoEmptyStr(data.getTags())) {
					viewHolder.mChannel_tag.setVisibility(View.VISIBLE);
					viewHolder.mChannel_tag.setText(data.getTags());
				} else {
					viewHolder.mChannel_tag.setVisibility(View.GONE);
				}

				// Only the exact string "1" marks the item as pinned; a null or any other value
				// hides the label, and the constant-first equals avoids a null dereference.
				if ("1".equals(data.getIstop())) {
					viewHolder.mTag.setVisibility(View.VISIBLE);
					AdapterUtils.showTagView("置顶", viewHolder.mTag);
				} else {
					viewHolder.mTag.setVisibility(View.GONE);
				}

				// With no image list, the loader is still called with an empty URL and the same
				// placeholder, so the image view is rebound on every call.
				if (!CheckUtils.isEmptyList(data.getImage())) {
					ImageUtils.loadBitmapOnlyWifi(data.getImage().get(0),
							viewHolder.mIv_image, App.isOnlyWifiForList,
							R.drawable.pic_default_subject_card);
				} else {
					ImageUtils.loadBitmapOnlyWifi("", viewHolder.mIv_image,
							App.isOnlyWifiForList,
							R.drawable.pic_default_subject_card);
				}

				// 点击事件
				convertView.setOnClickListener(new NewsListItemClickListener(
						context, data));
			}
		}

		return convertView;
	}

	/**
	 * Title colour, background and divider follow StyleManager on each bind.
	 */
	public static void initStyle(AdapterUtils.BaseTypeSubjectViewHolder viewHolder,
			View convertView) {
		StyleManager.getInstance().setItemTitleTextColor(viewHolder.mTv_title);
		StyleManager.getInstance().setItemBackground(convertView);
		StyleManager.getInstance().setItemDividLine(viewHolder.mVeritual_line);
	}

	/**
	 * The holder is stored as the tag at the end so getView can recognise this view later.
	 */
	private static void initView(AdapterUtils.BaseTypeSubjectViewHolder viewHolder,
			View convertView) {

		viewHolder.mIv_image = (ImageView) convertView
				.findViewById(R.id.iv_image);
		viewHolder.mLayout1 = (RelativeLayout) convertView
				.findViewById(R.id.layout1);
		viewHolder.mTv_title = (TextView) convertView
				.findViewById(R.id.tv_title);
		viewHolder.mTv_comment = (TextView) convertView
				.findViewById(R.id.tv_comment);
		viewHolder.mChannel_tag = (TextView) convertView
				.findViewById(R.id.channel_tag);
		viewHolder.mTag = (TextView) convertView.findViewById(R.id.tag);
		viewHolder.mVeritual_line = convertView
				.findViewById(R.id.veritual_line);
		convertView.setTag(viewHolder);

	}
}
