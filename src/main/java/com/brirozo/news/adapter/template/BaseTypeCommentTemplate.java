/*
 * Builds or recycles a comment-style news row with a thumbnail, title, description, like count,
 * and praise, collect and share controls for the first group item. After the holder is found or
 * created, the image container is resized and the styles are applied on every call. Fields are
 * bound only when data and its group list are present. Tapping the row opens the item through
 * NewsListItemClickListener.
 */
package com.brirozo.news.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;
import com.brirozo.news.listener.NewsListItemClickListener;
import com.brirozo.news.widget.CollectView;
import com.brirozo.news.widget.PraiseView;
import com.brirozo.news.widget.ShareButton;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.ImageUtils;
import com.brirozo.utils.MLog;

import java.util.List;

public class BaseTypeCommentTemplate {
	public BaseTypeCommentTemplate() {
	}

	public static View getView(View convertView, NewsGroup data, LayoutInflater inflater, boolean isOnlyWifi, Context context, BaseAdapter adapter) {

		AdapterUtils.BaseTypeCommentViewHolder holder = null;
		if (convertView == null) {
			holder = new AdapterUtils.BaseTypeCommentViewHolder();
			convertView = inflater.inflate(R.layout.template_base_type_comment, null);
			initView(holder, convertView);
		} else {
			Object tag = convertView.getTag();
			if (tag instanceof AdapterUtils.BaseTypeCommentViewHolder){
				holder = (AdapterUtils.BaseTypeCommentViewHolder) tag;
			}else{
				holder = new AdapterUtils.BaseTypeCommentViewHolder();
				convertView = inflater.inflate(R.layout.template_base_type_comment, null);
				initView(holder, convertView);
			}
		}

		// Resized on every bind to the sizes from ImageUtils. The cast requires img_lay to sit in
		// a LinearLayout, otherwise a ClassCastException is thrown.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mImglay.getLayoutParams();
		params.width = ImageUtils.getListCommentImageWidth();
		params.height = ImageUtils.getListCommentImageHeight();
		holder.mImglay.setLayoutParams(params);

		initStyle(holder,convertView);

		// When data is null or its list is empty, nothing is rebound. A recycled row keeps its
		// previous content and click listener.
		if (data != null) {
			List<GroupData> datas = data.getGroup_data();
			if (CheckUtils.isNoEmptyList(datas)) {
				GroupData s = datas.get(0);

				String title = s.getShort_title();
				String desc = s.getDescription();
				String like_num = s.getLikes_count();
				// This is the default when the item has no images; only the first image is ever
				// used.
				String img = "";
				if(CheckUtils.isNoEmptyList(s.getImage())){
					img = s.getImage().get(0);
				}

				MLog.s("BaseTypeCommentTemplate:like_num"+like_num);

				AdapterUtils.showTitleView(holder.mTitle, title, null);

				holder.mDesc.setText(desc);

				// A missing, empty or "0" count shows a blank. For example, "12" is shown as 12,
				// while "0" shows nothing.
				if(CheckUtils.isEmptyStr(like_num) || like_num.equals("0")){
					holder.mLike_num.setText("");
				}else{
					holder.mLike_num.setText(like_num);
				}
				// The praise view also gets the adapter, while collect and share get only the
				// item.
				holder.mIv_praise.setData(s);
				holder.mIv_praise.setAdapter(adapter);
				holder.mIv_collect.setData(s);
				holder.mIv_share.setData(s);

                // Loading is delegated with the isOnlyWifi flag and pic_default_comment as the
                // placeholder.
                ImageUtils.loadBitmapOnlyWifi(img, holder.mImg, isOnlyWifi, R.drawable.pic_default_comment);
                convertView.setOnClickListener(new NewsListItemClickListener(context, s));
				
			}
		}
		
		return convertView;
	}
	
	/**
	 * Caches every child, including the divider, the background block and the image container used
	 * for resizing, then tags the view with the holder for reuse.
	 */
	private static void initView(AdapterUtils.BaseTypeCommentViewHolder holder, View convertView){
		holder.mImg = (ImageView) convertView.findViewById(R.id.img);
		holder.mFlag_comment = (ImageView) convertView.findViewById(R.id.flag_comment);
		holder.mTitle = (TextView) convertView.findViewById(R.id.title);
		holder.mIv_praise = (PraiseView) convertView.findViewById(R.id.iv_praise);
		holder.mIv_collect = (CollectView) convertView.findViewById(R.id.iv_collect);
		holder.mIv_share = (ShareButton) convertView.findViewById(R.id.iv_share);
		holder.mLine = convertView.findViewById(R.id.line);
		holder.mView_bg = convertView.findViewById(R.id.view_bg);
		holder.mLike_num = (TextView) convertView.findViewById(R.id.like_num);
		holder.mDesc = (TextView) convertView.findViewById(R.id.desc);
		holder.mImglay = convertView.findViewById(R.id.img_lay);
		convertView.setTag(holder);
	}

	/**
	 * Applies the divider, background block and row background from the style manager each time a
	 * row is bound.
	 */
	private static void initStyle(AdapterUtils.BaseTypeCommentViewHolder holder,View convertView) {
		StyleManager.getInstance().setItemDividLine(holder.mLine);
		StyleManager.getInstance().setItemDividBackground(holder.mView_bg);
		StyleManager.getInstance().setItemBackground(convertView);
	}
}
