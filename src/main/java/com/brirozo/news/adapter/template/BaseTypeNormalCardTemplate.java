/*
 * Binds a card row that shows one large picture. getView reuses the row only if its tag is the
 * image-card holder, sizes the image from ImageUtils' card dimensions and applies theme styling.
 * It then fills the title, image, picture count, tag, date, source and comment count from the
 * first entry of the group, and sets a click listener for that entry. initView caches the child
 * views in the holder and tags the row with it.
 */
package com.brirozo.news.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirozo.base.App;
import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;
import com.brirozo.news.listener.NewsListItemClickListener;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.ImageUtils;

import java.util.List;

/**
 * 普通图文列表中的图文专题
 */
public class BaseTypeNormalCardTemplate {
	public static View getView(View convertView,NewsGroup newsGroup, LayoutInflater inflater,boolean isOnlyWifi, Context context) {
		AdapterUtils.BaseTypeImgCardViewHolder holder;
		if (convertView == null) {// 判断view是否为空
			holder = new AdapterUtils.BaseTypeImgCardViewHolder();
			convertView = inflater.inflate(R.layout.template_base_type_img_card,null);
			
			initView(holder, convertView);
		} else {
			Object object = convertView.getTag();
			// A row recycled from another template carries a different holder, so it is replaced
			// by a freshly inflated card.
			if (object instanceof AdapterUtils.BaseTypeImgCardViewHolder) {
				holder = (AdapterUtils.BaseTypeImgCardViewHolder) object;
			} else {
				holder = new AdapterUtils.BaseTypeImgCardViewHolder();
				convertView = inflater.inflate(R.layout.template_base_type_img_card,
						null);
				
				initView(holder, convertView);
			}
		}
		// The image size is recomputed from the context on every bind; the cast requires the
		// image's parent to be a LinearLayout, because getLayoutParams returns the parent's params
		// type.
		LinearLayout.LayoutParams imgPar = (LinearLayout.LayoutParams) holder.mImg.getLayoutParams();
		imgPar.width = ImageUtils.getImgCardImageWidth(context);
		imgPar.height = ImageUtils.getImgCardImageHeight(context);
		holder.mImg.setLayoutParams(imgPar);
		
		initStyle(holder, convertView);
		// A null group or empty data list returns the row unbound, so a recycled card keeps its
		// previous content.
		if (newsGroup == null) {
			return convertView;
		}

		List<GroupData> groupDatas = newsGroup.getGroup_data();
		if (!CheckUtils.isNoEmptyList(groupDatas)) {
			return convertView;
		}
		GroupData groupData = groupDatas.get(0);
		// 根据样式需要获取title字段
		String title = groupData.getShort_title();
		String img_count = groupData.getImg_count();
		String img_url = "";
		if (CheckUtils.isNoEmptyList(groupData.getImage())) {
			img_url = groupData.getImage().get(0);
		}

		AdapterUtils.showTitleView(holder.mTitle, title, null);
		// The image is requested even when img_url is still empty, using the subject card picture
		// as default and the Wi-Fi-only policy from App.isOnlyWifiForList.
		ImageUtils.loadBitmapOnlyWifi(img_url, holder.mImg, App.isOnlyWifiForList,
				R.drawable.pic_default_subject_card);

		// The count badge is hidden for a null or empty count and for the exact string 0; a count
		// of 12 is shown as 12.
		if (!CheckUtils.isNoEmptyStr(img_count) || "0".equals(img_count)) {
			holder.mImg_count.setVisibility(View.GONE);
		} else {
			holder.mImg_count.setVisibility(View.VISIBLE);
			holder.mImg_count.setText(img_count);
		}

		// The picture flag mirrors the badge's visibility, so it must come after the badge logic.
		holder.mFlag_img.setVisibility(holder.mImg_count.getVisibility());

		// 点击事件
		convertView.setOnClickListener(new NewsListItemClickListener(context, groupData));
		
		// 标签赋值
		AdapterUtils.showTagView(groupData.getTags(), holder.mTag);

		// 日期赋值
		AdapterUtils.showDateView(groupData.getNews_timestamp(), holder.mDate,
				groupData.getView_type());

		// 来源赋值
		AdapterUtils.showSourceView(holder.mSource, groupData.getCopyfrom(),
				groupData.getView_type());

		// 评论赋值
		AdapterUtils.showNormalNewsCommentCountView(
				groupData.getComment_count(), holder.mComment_count,groupData.getView_type());

		return convertView;

	}
	
	// 设置样式
	private static void initStyle(AdapterUtils.BaseTypeImgCardViewHolder holder, View convertView) {
		//分割线
		StyleManager.getInstance().setItemDividLine(holder.mLine);	
		// Colours both the divider and its background strip, then the title and the row background
		// for the current mode.
		StyleManager.getInstance().setItemDividBackground(holder.mLine_bg);	
		
		StyleManager.getInstance().setItemTitleTextColor(holder.mTitle);		
		StyleManager.getInstance().setItemBackground(convertView);
	}

	// 获取控件
	private static void initView(AdapterUtils.BaseTypeImgCardViewHolder holder, View convertView) {
		// Looks up each child view once per inflation and stores the holder as the tag that
		// getView checks on reuse.
		holder.mLine_bg = (View) convertView.findViewById(R.id.line_bg);
		holder.mTitle = (TextView) convertView.findViewById(R.id.title);
		holder.mImg = (ImageView) convertView.findViewById(R.id.img);
		holder.mImg_count = (TextView) convertView.findViewById(R.id.img_count);
		holder.mLine = (View) convertView.findViewById(R.id.line);
		holder.mFlag_img = (ImageView) convertView.findViewById(R.id.flag_img);
		holder.mDate = (TextView) convertView.findViewById(R.id.date);
		holder.mTag = (TextView) convertView.findViewById(R.id.tag);
		holder.mComment_count = (TextView) convertView.findViewById(R.id.comment_count);
		holder.mSource = (TextView) convertView.findViewById(R.id.news_source);
		convertView.setTag(holder);
	}

}
