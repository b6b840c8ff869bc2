/*
 * Builds the list row for a paper package that shows two items side by side, in layout1 and
 * layout2. getPaperListTwo reuses or inflates the row with a tagged ViewHolder, restyles it, and
 * fills each half independently from list entries 0 and 1. Each half then gets its own click
 * listener through jumoToDetail, so tapping one half opens only that half's item. The package list
 * must hold at least two items.
 */
package com.brirozo.news.adapter.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

public class PaperListTwoTemplate {

	/**
	 * The 1 and 2 suffixes match list indexes 0 and 1. img_Line is styled as a second divider.
	 */
	static class ViewHolder{
		RelativeLayout layout1;
		RelativeLayout layout2;

		TextView title1;
		TextView count1;
		ImageView img1;

		TextView title2;
		TextView count2;
		ImageView img2;

		View divid_line;
		ImageView img_Line;
	}

	public static View getPaperListTwo(View convertView, PaperPackageItem items,
			LayoutInflater mInflater, boolean isOnlyWifi,
			final Context context, boolean isLast) {
		final ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.paper_list_item_two, null);
			initView(convertView, holder);
		}else{
			Object mHolder = convertView.getTag();
			if(mHolder instanceof ViewHolder){
				holder = (ViewHolder)mHolder;
			}else{
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.paper_list_item_two, null);
				initView(convertView, holder);
			}
		}

		initStyle(convertView, holder);

		PaperItem item1 = items.getList().get(0);
		PaperItem item2 = items.getList().get(1);

		// Titles are set as plain text, without the title_style handling of the single-item row.
		// Both comment counts are hidden on every bind.
		holder.title1.setText(item1.getTitle());
		holder.title2.setText(item2.getTitle());
		holder.count1.setVisibility(View.GONE);
		holder.count2.setVisibility(View.GONE);
		ImageUtils.setPaperListImg(context, holder.img1);
		ImageUtils.setPaperListImg(context, holder.img2);
		// Each half checks only that its image list is non-empty and loads the first URL. One half
		// can show a picture while the other hides its image, for example when item2 has an empty
		// list.
		if(CheckUtils.isNoEmptyList(item1.getImage())){
			holder.img1.setVisibility(View.VISIBLE);
			ImageUtils.loadBitmapOnlyWifi(item1.getImage().get(0), holder.img1, isOnlyWifi, R.drawable.pic_default_list_common);
		}else{
			holder.img1.setVisibility(View.GONE);
		}
		if(CheckUtils.isNoEmptyList(item2.getImage())){
			holder.img2.setVisibility(View.VISIBLE);
			ImageUtils.loadBitmapOnlyWifi(item2.getImage().get(0), holder.img2, isOnlyWifi, R.drawable.pic_default_list_common);
		}else{
			holder.img2.setVisibility(View.GONE);
		}
		
		// INVISIBLE keeps the divider's space, so the last row keeps its height.
		if(isLast){
			holder.divid_line.setVisibility(View.INVISIBLE);
		}else{
			holder.divid_line.setVisibility(View.VISIBLE);
		}
		// Each half gets its own listener, or has it cleared, so a recycled row never opens items
		// it showed earlier.
		jumoToDetail(context, holder.layout1, items.getList().get(0));
		jumoToDetail(context, holder.layout2, items.getList().get(1));
		
		return convertView;
	}

	/**
	 * Looks up both halves' views and stores the holder as the tag, which is what makes the row
	 * reusable on the next call.
	 */
	private static void initView(View convertView, ViewHolder holder) {

		holder.layout1 = (RelativeLayout)convertView.findViewById(R.id.paper_list_item_two_layout1);
		holder.layout2 = (RelativeLayout)convertView.findViewById(R.id.paper_list_item_two_layout2);

		holder.title1 = (TextView)convertView.findViewById(R.id.paper_list_item_two_title1);
		holder.count1 = (TextView)convertView.findViewById(R.id.paper_list_item_two_count1);

		holder.title2 = (TextView)convertView.findViewById(R.id.paper_list_item_two_title2);
		holder.count2 = (TextView)convertView.findViewById(R.id.paper_list_item_two_count2);
		holder.divid_line = convertView.findViewById(R.id.paper_list_item_two_line);
		holder.img_Line = (ImageView)convertView.findViewById(R.id.paper_list_item_two_img_Line);
		
		holder.img1 = (ImageView)convertView.findViewById(R.id.img1);
		holder.img2 = (ImageView)convertView.findViewById(R.id.img2);
		convertView.setTag(holder);
	}

	/**
	 * Rerun on every bind so recycled rows follow the current StyleManager mode. The extra
	 * argument 2 is passed through unchanged for both counts.
	 */
	private static void initStyle(View convertView, ViewHolder holder) {

		StyleManager.getInstance().setItemCommentnumTextColor(holder.count1, 2);

		StyleManager.getInstance().setItemCommentnumTextColor(holder.count2, 2);

		StyleManager.getInstance().setItemDividLine(holder.divid_line);
		StyleManager.getInstance().setItemDividLine(holder.img_Line);
		StyleManager.getInstance().setItemBackground(convertView);

	}
	
	private static void jumpToDetail(Context context, PaperItem item) {
		String id = item.getId();
		String category_id = item.getCategory_id();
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
	 * Attaches a listener to one half only when its item has a non-empty category_id, packing id,
	 * category_id and news_link into a GroupData typed "paper". Otherwise any earlier listener is
	 * removed.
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
