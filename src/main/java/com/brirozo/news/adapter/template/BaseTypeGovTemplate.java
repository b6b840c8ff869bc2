/*
 * Binds one list row for a government-affairs news item, again using only the first GroupData of
 * the group. After recycling or inflating the view, initStyle applies the StyleManager colours and
 * backgrounds on every bind. The row then shows the title with its view type, the source, a tag,
 * an optional image and a subscription count. The source label and the row carry separate
 * NewsListItemClickListeners. The source label's listener works on a reduced GroupData whose link
 * is rewritten to start with "4", while the row's listener uses the full GroupData.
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
import com.brirozo.news.listener.NewsListItemClickListener;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.ImageUtils;

import java.util.List;

/***
 * Describe: 政务模板
 */
public class BaseTypeGovTemplate {

	/**
	 * If item is null or has no group data, the recycled view is returned with only its styles
	 * refreshed.
	 */
	public static View getView(View convertView, NewsGroup item,
			LayoutInflater mInflater, boolean onlyWifi, Context context) {
		AdapterUtils.BaseTypeGovViewHolder holder;
		if (convertView == null) {
			holder = new AdapterUtils.BaseTypeGovViewHolder();
			convertView = mInflater.inflate(R.layout.template_base_type_gov,
					null);
			initView(holder, convertView);
		} else {
			Object object = convertView.getTag();
			if (object instanceof AdapterUtils.BaseTypeGovViewHolder) {
				holder = (AdapterUtils.BaseTypeGovViewHolder) object;
			} else {
				holder = new AdapterUtils.BaseTypeGovViewHolder();
				convertView = mInflater.inflate(R.layout.template_base_type_gov,
						null);
				initView(holder, convertView);
			}
		}
		// Runs before the null check, so the styles are applied even when no data is bound.
		initStyle(holder, convertView);
		if (null != item) {
			List<GroupData> groupDatas = item.getGroup_data();
			if (CheckUtils.isNoEmptyList(groupDatas)) {
				GroupData groupData = groupDatas.get(0);
				String title = groupData.getShort_title();
				String view_type = groupData.getView_type();
				String source = groupData.getCopyfrom();
				//政务
				AdapterUtils.showTitleView(holder.mTitle, title, view_type);

				holder.mSource.setText(source);
				AdapterUtils.showTagView(groupData.getTags(),
						holder.mTag);
				// The copy carries only the source id, link and copyfrom plus a rebuilt news_link,
				// so a tap on the source label is handled with source data rather than the
				// article's own fields.
				GroupData temp = new GroupData();
				temp.setSource_id(groupData.getSource_id());
				temp.setSource_link(groupData.getSource_link());
				temp.setCopyfrom(groupData.getCopyfrom());
				String news_link = groupData.getNews_link();
				if(CheckUtils.isNoEmptyStr(news_link) && news_link.indexOf("|") >= 0){
					// Replaces everything before the first "|" with "4", so "1|123" becomes
					// "4|123". Links without a "|" use the default below.
					temp.setNews_link("4"+news_link.substring(news_link.indexOf("|")));
				}else{
					temp.setNews_link("4|11111");
				}
				holder.mSource.setOnClickListener(new NewsListItemClickListener(context, temp));
				
				String img = "";
				if (CheckUtils.isNoEmptyList(groupData.getImage())) {
					img = groupData.getImage().get(0);
				}
				// The whole image area collapses when there is no image URL, so the row has no
				// empty placeholder.
				if(CheckUtils.isEmptyStr(img)){
					holder.mImg_layout.setVisibility(View.GONE);
				}else{
					holder.mImg_layout.setVisibility(View.VISIBLE);
					ImageUtils.loadBitmapOnlyWifi(img, holder.mImg,
							onlyWifi, R.drawable.pic_default_list_common);
				}
				
				// The count is shown unless it is exactly "0": "25" displays as "25订阅".
				if (!"0".equals(groupData.getSubscribe_count())) {
					holder.mGovsub.setVisibility(View.VISIBLE);
					holder.mGovsub.setText(groupData.getSubscribe_count() + "订阅");
				} else {
					holder.mGovsub.setVisibility(View.GONE);
				}
				convertView.setOnClickListener(new NewsListItemClickListener(context, groupData));
			}
		}
		return convertView;
	}

	/***
	 * 样式
	 */
	private static void initStyle(AdapterUtils.BaseTypeGovViewHolder holder,
			View convertView) {
		if (StyleManager.getInstance().isNightMode()) {

		} 
		// These setters are called on every bind, so recycled rows pick up the current
		// StyleManager state.
		StyleManager.getInstance().setItemDividLine(holder.mLine);
		StyleManager.getInstance().setItemBackground(convertView);//设置选择器
		StyleManager.getInstance().setItemTitleTextColor(holder.mTitle);
		StyleManager.getInstance().setTextRed(holder.mSource);
		StyleManager.getInstance().setItemDateTextColor(holder.mGovsub);
	}

	/**
	 * Caches the child views in the holder and tags the view for reuse.
	 */
	private static void initView(AdapterUtils.BaseTypeGovViewHolder holder,
			View convertView) {
		holder.mImg_layout = (RelativeLayout)convertView.findViewById(R.id.img_layout);
		holder.mImg = (ImageView) convertView.findViewById(R.id.img);
		
		holder.mTitle_layout = (RelativeLayout)convertView.findViewById(R.id.title_layout);
		holder.mTitle = (TextView) convertView.findViewById(R.id.title);
		
		holder.mButtom_group_layout = (LinearLayout)convertView.findViewById(R.id.buttom_group_layout);
		
		holder.mTag = (TextView) convertView.findViewById(R.id.tag);
		holder.mComment_count = (TextView) convertView
				.findViewById(R.id.comment_count);
		holder.mGovsub = (TextView) convertView.findViewById(R.id.govsub);
		holder.mSource = (TextView) convertView.findViewById(R.id.source);
		holder.mLine = convertView.findViewById(R.id.line);
		convertView.setTag(holder);
	}
}
