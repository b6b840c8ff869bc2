/*
 * Binds one list row for an institution's single-image news item, using only the first GroupData
 * of the group. The row is recycled through its holder tag the same way as the other templates.
 * The title, source name, optional description and like count are filled in, and the praise,
 * collect and share widgets receive the same GroupData; the praise widget also gets the list
 * adapter. There are two click paths: tapping the image opens the institution through
 * DetailsDispatcher, and tapping the row opens the item's news_link.
 */
package com.brirozo.news.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.news.R;
import com.brirozo.news.listener.DetailsDispatcher;
import com.brirozo.news.widget.CollectView;
import com.brirozo.news.widget.PraiseView;
import com.brirozo.news.widget.ShareButton;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.ImageUtils;
import com.brirozo.utils.MLog;

import java.util.HashMap;
import java.util.List;

/***
 * Describe: 单图 新闻页 - 机构
 */
public class BaseTypeGovHomeTemplate {

	/**
	 * onlyWifi is passed straight to the image loader. If item is null or has no group data, the
	 * recycled view is returned with its previous content and listeners.
	 */
	public static View getView(View convertView, NewsGroup item,
			LayoutInflater mInflater, boolean onlyWifi, final Context context, final BaseAdapter adapter) {
		AdapterUtils.BaseTypeGovHomeViewHolder holder;
		if (convertView == null) {
			holder = new AdapterUtils.BaseTypeGovHomeViewHolder();
			convertView = mInflater.inflate(R.layout.template_base_type_govhome,
					null);
			initView(holder, convertView);
		} else {
			Object object = convertView.getTag();
			if (object instanceof AdapterUtils.BaseTypeGovHomeViewHolder) {
				holder = (AdapterUtils.BaseTypeGovHomeViewHolder) object;
			} else {
				holder = new AdapterUtils.BaseTypeGovHomeViewHolder();
				convertView = mInflater.inflate(R.layout.template_base_type_govhome,
						null);
				initView(holder, convertView);
			}
		}
		initStyle(holder, convertView);
		if (null != item) {
			List<GroupData> groupDatas = item.getGroup_data();
			if (CheckUtils.isNoEmptyList(groupDatas)) {
				// Only the first entry is shown and any further entries are ignored.
				final GroupData groupData = groupDatas.get(0);
				String title = groupData.getShort_title();
				String desc = groupData.getDescription();
				String img = "";
				final String news_link = groupData.getNews_link();
				
				// img stays "" when the item has no images, and the loader is given
				// pic_default_comment as the fallback drawable.
				if (CheckUtils.isNoEmptyList(groupData.getImage())) {
					img = groupData.getImage().get(0);
				}
				String like_num = groupData.getLikes_count();
				String source_title = groupData.getSource_title();
				MLog.s("BaseTypeCommentTemplate:like_num"+like_num);
				AdapterUtils.showTitleView(holder.mTitle, title, null);
				holder.mSource_title.setText(source_title);
				if (CheckUtils.isNoEmptyStr(desc)) {
					holder.mDesc.setVisibility(View.VISIBLE);
					holder.mDesc.setText(desc);
				} else {
					holder.mDesc.setVisibility(View.GONE);
				}
				// A missing like count or "0" leaves the label blank, while "12" is shown as is.
				if (CheckUtils.isEmptyStr(like_num) || "0".equals(like_num)) {
					holder.mLike_num.setText("");
				} else {
					holder.mLike_num.setText(like_num);
				}
				holder.mIv_praise.setData(groupData);
				holder.mIv_praise.setAdapter(adapter);
				holder.mIv_collect.setData(groupData);
				holder.mIv_share.setData(groupData);
				ImageUtils.loadBitmapOnlyWifi(img, holder.mImg, onlyWifi,
						R.drawable.pic_default_comment);
				// Replaces any image listener from an earlier bind. The institution name in the
				// map is taken from the item's short title, and isArea is fixed to "0".
				holder.mImg.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						HashMap<String, String> data = new HashMap<String, String>();
						data.put("institution_id", groupData.getSource_id());
						data.put("institution_name", groupData.getShort_title());
						data.put("institution_url", groupData.getSource_link());
						data.put("isArea", "0");
						// Builds the link as "4|" plus the source id, so source id 57 gives
						// "4|57".
						DetailsDispatcher.doJump(context, "", "4|"
								+ groupData.getSource_id(), "", "", data);
					}
				});

				// Built once per bind and captured by the row listener below, which marks the jump
				// with a gov_detail entry.
				final HashMap<String, String> data = new HashMap<String, String>();
				data.put("gov_detail", "gov_detail");

				// Replaces the row listener from a previous bind, so a recycled row always opens
				// the news_link of the item bound last.
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DetailsDispatcher.doJump(context, "", news_link,
								groupData.getType(), "", data);
					}
				});

			}
		}
		return convertView;
	}

	/***
	 * 样式
	 */
	private static void initStyle(AdapterUtils.BaseTypeGovHomeViewHolder holder,
			View convertView) {
	}

	/**
	 * Caches the child views in the holder and tags the view so getView can recognise and reuse
	 * it.
	 */
	private static void initView(AdapterUtils.BaseTypeGovHomeViewHolder holder,
			View convertView) {
		holder.mImg = (ImageView) convertView.findViewById(R.id.img);
		holder.mFlag_comment = (ImageView) convertView
				.findViewById(R.id.flag_comment);
		holder.mTitle = (TextView) convertView.findViewById(R.id.title);
		holder.mIv_praise = (PraiseView) convertView.findViewById(R.id.iv_praise);
		holder.mIv_collect = (CollectView) convertView
				.findViewById(R.id.iv_collect);
		holder.mIv_share = (ShareButton) convertView.findViewById(R.id.iv_share);
		holder.mLine = convertView.findViewById(R.id.line);
		holder.mView_bg = convertView.findViewById(R.id.view_bg);
		holder.mLike_num = (TextView) convertView.findViewById(R.id.like_num);
		holder.mDesc = (TextView) convertView.findViewById(R.id.desc);
		holder.mImglay = convertView.findViewById(R.id.img_lay);
		holder.mSource_title = (TextView) convertView.findViewById(R.id.source_title);
		convertView.setTag(holder);
	}
}
