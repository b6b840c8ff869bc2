/*
 * Builds or recycles a list row showing a title, an image count and three thumbnails, along with
 * tag, date, source and comment count, all taken from the first GroupData of a NewsGroup. getView
 * reuses convertView only when its tag is a BaseTypeImg1ViewHolder; otherwise it inflates
 * template_base_type_img1, and initView caches the children and sets the holder as the tag.
 * initStyle is called on every bind but applies nothing. The three ImageViews are resized before
 * loading, then each slot gets either the matching URL or "" with the pic_default_list_common
 * drawable.
 */
package com.brirozo.news.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.news.R;
import com.brirozo.news.listener.NewsListItemClickListener;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.ImageUtils;

public class BaseTypeImg1Template {

	public static View getView(View convertView, NewsGroup newsGroup, LayoutInflater layoutInflater, boolean Onlywifi, Context context) {
		AdapterUtils.BaseTypeImg1ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new AdapterUtils.BaseTypeImg1ViewHolder();
			convertView = layoutInflater.inflate(R.layout.template_base_type_img1, null);
			initView(viewHolder, convertView);
		} else {
			Object object = convertView.getTag();
			// A holder of another type means a different template built this view, so a new one is
			// inflated.
			if (object instanceof AdapterUtils.BaseTypeImg1ViewHolder) {
				viewHolder = (AdapterUtils.BaseTypeImg1ViewHolder) object;
			} else {
				viewHolder = new AdapterUtils.BaseTypeImg1ViewHolder();
				convertView = layoutInflater.inflate(R.layout.template_base_type_img1, null);
				initView(viewHolder, convertView);
			}
		}

		initStyle(viewHolder, convertView);

		// With no newsGroup or an empty group data list, the row is returned without binding, so
		// the previous content and click listener stay on a recycled view.
		if (newsGroup != null && CheckUtils.isNoEmptyList(newsGroup.getGroup_data())) {

			// 准备要显示的数据
			GroupData groupData = newsGroup.getGroup_data().get(0);

			// 标题
			viewHolder.mTv_title.setText(groupData.getShort_title());

			// The three ImageViews are sized on every bind, before any image is loaded into them.
			ImageUtils.setThreeImgsViewSize(viewHolder.mIv_1, context);
			ImageUtils.setThreeImgsViewSize(viewHolder.mIv_2, context);
			ImageUtils.setThreeImgsViewSize(viewHolder.mIv_3, context);

			// 图集 -- 图片数量
			viewHolder.mImg_count.setText(groupData.getImg_count());
			// tag
			AdapterUtils.showTagView(groupData.getTags(), viewHolder.mTag);
			
			// date 
			AdapterUtils.showDateView(groupData.getNews_timestamp(), viewHolder.mDate, groupData.getView_type());
			// 来源
			AdapterUtils.showSourceView(viewHolder.mSource, groupData.getCopyfrom(), groupData.getView_type());
			// 评论数量
			AdapterUtils.showNormalNewsCommentCountView(groupData.getComment_count(), viewHolder.mComment_count, groupData.getView_type());

			// 图片
			if (groupData.getImage() != null) {
				// 第一张图片
				if (groupData.getImage().size() >= 1) {
					// A null image list loads "" into all three slots. Otherwise, with 0 images, slot 3 is
					// loaded with "" three times; with 2 images, slots 1 and 2 get URLs and slot 3
					// gets "" once.
					String imgUrl = groupData.getImage().get(0);
					ImageUtils.loadBitmapOnlyWifi(imgUrl, viewHolder.mIv_1, Onlywifi, R.drawable.pic_default_list_common);
				} else {
					// 默认图
					ImageUtils.loadBitmapOnlyWifi("", viewHolder.mIv_1, Onlywifi, R.drawable.pic_default_list_common);
					ImageUtils.loadBitmapOnlyWifi("", viewHolder.mIv_2, Onlywifi, R.drawable.pic_default_list_common);
					ImageUtils.loadBitmapOnlyWifi("", viewHolder.mIv_3, Onlywifi, R.drawable.pic_default_list_common);
				}
				// 第二张图片
				if (groupData.getImage().size() >= 2) {
					String imgUrl = groupData.getImage().get(1);
					ImageUtils.loadBitmapOnlyWifi(imgUrl, viewHolder.mIv_2, Onlywifi, R.drawable.pic_default_list_common);
				} else {
					// 默认图
					ImageUtils.loadBitmapOnlyWifi("", viewHolder.mIv_2, Onlywifi, R.drawable.pic_default_list_common);
					ImageUtils.loadBitmapOnlyWifi("", viewHolder.mIv_3, Onlywifi, R.drawable.pic_default_list_common);
				}
				// 第三张图片
				if (groupData.getImage().size() >= 3) {
					String imgUrl = groupData.getImage().get(2);
					ImageUtils.loadBitmapOnlyWifi(imgUrl, viewHolder.mIv_3, Onlywifi, R.drawable.pic_default_list_common);
				} else {
					// 默认图
					ImageUtils.loadBitmapOnlyWifi("", viewHolder.mIv_3, Onlywifi, R.drawable.pic_default_list_common);
				}
			} else {
				// 默认图
				ImageUtils.loadBitmapOnlyWifi("", viewHolder.mIv_1, Onlywifi, R.drawable.pic_default_list_common);
				ImageUtils.loadBitmapOnlyWifi("", viewHolder.mIv_2, Onlywifi, R.drawable.pic_default_list_common);
				ImageUtils.loadBitmapOnlyWifi("", viewHolder.mIv_3, Onlywifi, R.drawable.pic_default_list_common);
			}

			// A click anywhere on the row goes to NewsListItemClickListener with the same first
			// GroupData.
			convertView.setOnClickListener(new NewsListItemClickListener(context, groupData));
		}
		return convertView;
	}

	/**
	 * 修改配置更新皮肤
	 * 
	 * @param viewHorder
	 * @param convertView
	 */
	private static void initStyle(AdapterUtils.BaseTypeImg1ViewHolder viewHorder, View convertView) {

	}

	/**
	 * Every child is looked up once, and the holder is stored as the tag so getView's instanceof
	 * check can reuse the view.
	 */
	private static void initView(AdapterUtils.BaseTypeImg1ViewHolder viewHolder, View convertView) {
		// iv_1
		viewHolder.mIv_1 = (ImageView) convertView.findViewById(R.id.iv_1);
		// iv_2
		viewHolder.mIv_2 = (ImageView) convertView.findViewById(R.id.iv_2);
		// iv_3
		viewHolder.mIv_3 = (ImageView) convertView.findViewById(R.id.iv_3);
		// img_count
		viewHolder.mImg_count = (TextView) convertView.findViewById(R.id.img_count);
		// tv_title
		viewHolder.mTv_title = (TextView) convertView.findViewById(R.id.tv_title);
		// tv_comment_count
		viewHolder.mTv_comment_count = (TextView) convertView.findViewById(R.id.tv_comment_count);
		// line
		viewHolder.mLine = (View) convertView.findViewById(R.id.line);

		//附加信息
		viewHolder.mDate = (TextView) convertView.findViewById(R.id.date);
		viewHolder.mTag = (TextView) convertView.findViewById(R.id.tag);
		viewHolder.mComment_count = (TextView) convertView.findViewById(R.id.comment_count);
		viewHolder.mSource = (TextView) convertView.findViewById(R.id.news_source);

		// The tag must be set last, after every holder field is filled, since reuse reads all
		// fields from it.
		convertView.setTag(viewHolder);
	}

}
