/*
 * Builds the list row for a paper package that shows only the package's first item.
 * getPaperListOne reuses or inflates the row and keeps its child views in a ViewHolder stored as
 * the view's tag. It then restyles the row from StyleManager, fills the title, image and divider,
 * and attaches the click listener last. initView must run before any holder field is read, and
 * initStyle and jumoToDetail run on every bind so a recycled row drops the look and click target
 * of the item it showed before.
 */
package com.brirozo.news.adapter.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.entry.GroupData;
import com.brirozo.entry.PaperItem;
import com.brirozo.entry.PaperPackageItem;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;
import com.brirozo.news.listener.NewsListItemClickListener;
import com.brirozo.news.ui.NewsDetailActivity;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.ImageUtils;
import com.brirozo.utils.MLog;

public class PaperListOneTemplate {
	
	static class ViewHolder{
		RelativeLayout mImgLayout;
		ImageView layout_P;

		ImageView backImg;
		TextView mTitle;
		TextView mDesc;
		TextView mDate;
		TextView mSource;
		TextView mCount;
		TextView mTag;
		ImageView mAudioPic;
		ImageView mVideoPic;
		TextView mTime;
		View divid_line;
	}
	/**
	 * Returns the row for items, reusing convertView only when its tag is this template's
	 * ViewHolder. The package list must hold at least one item, since index 0 is read without a
	 * check. isOnlyWifi is passed to the image loader and isLast decides the divider.
	 */
	public static View getPaperListOne(View convertView, PaperPackageItem items, LayoutInflater mInflater, 
			boolean isOnlyWifi, final Context context, boolean isLast) {
		final ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.paper_list_item_one, null);
			initView(convertView, holder);
		}else{
			Object mHolder = convertView.getTag();
			if(mHolder instanceof ViewHolder){
				holder = (ViewHolder)mHolder;
			}else{
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.paper_list_item_one, null);
				initView(convertView, holder);
			}
		}
		
		initStyle(convertView, holder);
		final PaperItem item = items.getList().get(0);

		// The title goes through AdapterUtils.showTitleView with the item's title_style and a
		// trailing newline, then is capped at two lines with an ellipsis at the end.
		AdapterUtils.showTitleView(item.getTitle_style(), item.getTitle()+"\n", holder.mTitle);
		holder.mTitle.setMaxLines(2);
		holder.mTitle.setEllipsize(TextUtils.TruncateAt.END);
		holder.mCount.setVisibility(View.GONE);
		
		// Only the first image URL counts. An empty list or an empty first entry hides the whole
		// image block, so images ["", "b.jpg"] show no picture.
		if(CheckUtils.isNoEmptyList(item.getImage())){
			String imageUrl = item.getImage().get(0);
			MLog.i(" paper imageUrl="+imageUrl);
			if(!CheckUtils.isEmptyStr(imageUrl)){
				holder.mImgLayout.setVisibility(View.VISIBLE);
				ImageUtils.loadBitmapOnlyWifi(imageUrl, holder.backImg, isOnlyWifi, R.drawable.pic_default_list_common);
				
				//show video icon
				if ("paper_5".equals(item.getView_type())) {
					holder.mVideoPic.setVisibility(View.VISIBLE);
				} else {
					// Resetting the icon matters because a recycled row may still show it from an
					// earlier paper_5 item.
					holder.mVideoPic.setVisibility(View.GONE);
				}
			}else{
				holder.mImgLayout.setVisibility(View.GONE);
			}
		}else{
			holder.mImgLayout.setVisibility(View.GONE);
		}
		
		// INVISIBLE rather than GONE keeps the divider's space, so the last row stays the same
		// height as the others.
		if(isLast){
			holder.divid_line.setVisibility(View.INVISIBLE);
		}else{
			holder.divid_line.setVisibility(View.VISIBLE);
		}
		jumoToDetail(context, convertView, item);
		return convertView;
	}

	/**
	 * Looks up each child by id and stores the holder as the tag, which the instanceof check in
	 * getPaperListOne relies on for reuse.
	 */
	private static void initView(View convertView, ViewHolder holder) {
		holder.backImg = (ImageView)convertView.findViewById(R.id.paper_list_item_one_img);
		holder.mTitle = (TextView)convertView.findViewById(R.id.paper_list_item_one_title);
		holder.mCount = (TextView)convertView.findViewById(R.id.paper_list_item_one_comment_count);
		holder.mDesc = (TextView)convertView.findViewById(R.id.paper_list_item_one_des);
		holder.mSource = (TextView)convertView.findViewById(R.id.paper_list_item_one_source);
		holder.mDate = (TextView)convertView.findViewById(R.id.paper_list_item_one_date);
		holder.mTag = (TextView)convertView.findViewById(R.id.paper_list_item_one_comment_tag);
		holder.mAudioPic = (ImageView)convertView.findViewById(R.id.paper_list_item_one_audio_pic);
		holder.mVideoPic = (ImageView) convertView.findViewById(R.id.paper_list_item_one_video_pic);
		holder.mTime = (TextView)convertView.findViewById(R.id.paper_list_item_one_audio_time);
		holder.mImgLayout = (RelativeLayout)convertView.findViewById(R.id.paper_list_item_one_img_layout);
		holder.divid_line = convertView.findViewById(R.id.paper_list_item_one_line);
		holder.layout_P = (ImageView)convertView.findViewById(R.id.paper_list_item_one_img_layout_p);
		convertView.setTag(holder);
	}
	
	/**
	 * Reapplies text colors, divider, background and the day or night audio icon on every bind, so
	 * a recycled row follows the current StyleManager mode.
	 */
	private static void initStyle(View convertView, ViewHolder holder) {
		StyleManager.getInstance().setItemCommentnumTextColor(holder.mCount);
		StyleManager.getInstance().setItemDateTextColor(holder.mDate);
		StyleManager.getInstance().setItemDateTextColor(holder.mSource);
		StyleManager.getInstance().setItemDividLine(holder.divid_line);
		if(StyleManager.getInstance().isNightMode()){
			holder.mAudioPic.setImageResource(R.drawable.listen_big_audio_night);
		}else{
			holder.mAudioPic.setImageResource(R.drawable.listen_big_audio);
		}
		
		StyleManager.getInstance().setItemBackground(convertView);

	}
	
	private static void jumpToDetail(Context context, PaperItem item) {
		String id = item.getId();
		String category_id = item.getCategory_id();
		String news_link = item.getNews_link();
		if(!CheckUtils.isEmptyStr(id)){
			Intent gotoDetailIntent = new Intent(context,NewsDetailActivity.class);
			Bundle bundle = new Bundle();			
			bundle.putString("articleid", id);
			bundle.putString("articletype", "7");
			bundle.putString("categoryid", category_id);
			gotoDetailIntent.putExtras(bundle);
			context.startActivity(gotoDetailIntent);
			((Activity)context).overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
		}
	}
	
	/**
	 * Makes the whole row clickable only when category_id is non-empty, sending id, category_id
	 * and news_link to NewsListItemClickListener in a GroupData typed "paper". An item with an id
	 * but an empty category_id gets no listener.
	 */
	private static void jumoToDetail(Context context, View view,
			final PaperItem item) {
		final String id = item.getId();
		final String category_id = item.getCategory_id();
		final String news_link = item.getNews_link();
		if(!CheckUtils.isEmptyStr(category_id)){
			GroupData groupData = new GroupData();
			groupData.setId(id);
			groupData.setCategory_id(category_id);
			groupData.setNews_link(news_link);
			groupData.setType("paper");
			view.setOnClickListener(new NewsListItemClickListener(context, groupData));
		}else{
			view.setOnClickListener(null);
		}
		
	}

}
