/*
 * Binds one ordinary news list row. getView reuses a recycled row only when its tag is this
 * template's holder, and reapplies theme styling. It then fills the title, tag, date, source,
 * comment count, join count, guest and media type through AdapterUtils helpers, all from the first
 * entry of the group. Rows of view type advert_2 get a click listener that first logs an ad click,
 * other rows a plain one, and every bound item is passed to ADManager for impression reporting.
 * initView caches the child views in the holder; initStyle colours them for the current mode.
 */
package com.brirozo.news.adapter.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.base.App;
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

import java.util.List;

public class BaseTypeNewsTemplate {
	public static View getView(View convertView, NewsGroup newsGroup, LayoutInflater inflater,boolean isOnlyWifi, Context context) {
		AdapterUtils.BaseTypeNewsViewHolder holder;
		if (convertView == null) {
			// 以下是正常新闻样式的xml控件部分
			holder = new AdapterUtils.BaseTypeNewsViewHolder(); 
			convertView = inflater.inflate(R.layout.template_base_type_news, null);
			initView(holder, convertView);
		} else {
			Object object = convertView.getTag();
			// Rows built by other templates carry a different holder type, so a row whose tag is
			// not this holder is discarded and a new one inflated.
			if (object instanceof AdapterUtils.BaseTypeNewsViewHolder) {
				holder = (AdapterUtils.BaseTypeNewsViewHolder) object;
			} else {
				holder = new AdapterUtils.BaseTypeNewsViewHolder(); 
				convertView = inflater.inflate(R.layout.template_base_type_news, null);
				initView(holder, convertView);
			}
		}
		initStyle(holder, convertView);
		// A null group or an empty data list returns the styled row without rebinding, so a
		// recycled row keeps whatever content it last showed.
		if (newsGroup == null) {
			return convertView;
		}

		List<GroupData> groupDatas = newsGroup.getGroup_data();
		if (!CheckUtils.isNoEmptyList(groupDatas)) {
			return convertView;
		}
		final GroupData groupData = groupDatas.get(0);
		String title = groupData.getShort_title();
		// The image URL stays an empty string when the item has no images; only the first image is
		// ever used.
		String img_url = "";
		if (CheckUtils.isNoEmptyList(groupData.getImage())) {
			img_url = groupData.getImage().get(0);
		}
		String tag = groupData.getTags();
		String view_type = groupData.getView_type();
		String altime = groupData.getMedias_times();
		String join_count = groupData.getJoin_count();

		String date = groupData.getNews_timestamp();
		String join_guest = groupData.getAuthors();
		String comment_count = groupData.getComment_count();
		String copyfrom = groupData.getCopyfrom();

		AdapterUtils.showTitleView(holder.mTitle, title, null);

		AdapterUtils.showTagView(tag, holder.mTag);
		AdapterUtils.showDateView(date, holder.mDate, view_type);

		AdapterUtils.showSourceView(holder.mSource, copyfrom,view_type);
		AdapterUtils.showNormalNewsCommentCountView(comment_count, holder.mComment_count, view_type);
		
		AdapterUtils.showJoinCountView2(join_count, holder.mJoin_count, groupData);
		// The guest flag copies the visibility that showJoinGuest leaves on the guest text, so it
		// has to be set after that call.
		AdapterUtils.showJoinGuest(join_guest, holder.mJoin_guest, groupData);
		
		//嘉宾标志
		holder.flag_speaker.setVisibility(holder.mJoin_guest.getVisibility());
		
		AdapterUtils.showTypeView(holder.mImg_audio, holder.mImg_video, holder.mAudio_time_tv,holder.mImg_layout, view_type);
		boolean isMedia = false;
		if(isMedia){
			holder.mAudio_time_tv.setText(altime);
		}else{
			holder.mAudio_time_tv.setVisibility(View.GONE);
		}
		
		// Without an image URL the whole image block is hidden; otherwise the image loads under
		// the app-wide Wi-Fi-only setting App.isOnlyWifiForList, with the common list picture as
		// default.
		if (TextUtils.isEmpty(img_url)) {
			holder.mImg_layout.setVisibility(View.GONE);
		} else {
			ImageUtils.loadBitmapOnlyWifi(img_url, holder.mImg, App.isOnlyWifiForList,
					R.drawable.pic_default_list_common);
		}
		
		// For advert_2 the listener's pre-click callback records an AD CLICK event with the item
		// id, short title and the current time in milliseconds as a string.
		if("advert_2".equals(groupData.getView_type())) {
	    	convertView.setOnClickListener(new NewsListItemClickListener(context, groupData, new OnPreClickListener() {

                @Override
                public void onPreClick(View view) {
                    StatisticUtils.setAdvertDb(
                            "AD", groupData.getId(), groupData.getShort_title(), ""
                                    + System.currentTimeMillis(),
                            "CLICK");
                }
                
            }));
		} else {
			// Every other view type gets the plain listener; whatever the type, the item is then
			// handed to ADManager for impression reporting on each bind.
			convertView.setOnClickListener(new NewsListItemClickListener(context, groupData));
		}
		
         // 广告展示事件曝光
	   ADManager.getInstance().invokeImpressionNewsList(groupData);
 
		return convertView;
	}

	//样式设置部分
	private static void initStyle(AdapterUtils.BaseTypeNewsViewHolder holder,
			View convertView) {
		//标题文字大小、颜色。
		StyleManager.getInstance().setItemTitleTextColor(holder.mTitle);
		//评论数
		StyleManager.getInstance().setItemCommentnumTextColor(holder.mComment_count);
		//日期
		StyleManager.getInstance().setItemDateTextColor(holder.mDate);
		
		//分割线
		StyleManager.getInstance().setItemDividLine(holder.mLine);
		
		//视频
		if(StyleManager.getInstance().isNightMode()){
			holder.mImg_video.setImageResource(R.drawable.list_news_video);
		}else{
			holder.mImg_video.setImageResource(R.drawable.list_news_video);
		}
		
		StyleManager.getInstance().setItemBackground(convertView);
	}

	//布置常规新闻的xml控件部分
	private static void initView(AdapterUtils.BaseTypeNewsViewHolder holder, View convertView) {
		// Looks up each child view once per inflation and tags the row with the holder so later
		// binds skip findViewById.
		holder.mImg_layout = (RelativeLayout) convertView.findViewById(R.id.img_layout);
		holder.mImg = (MyImageView) convertView.findViewById(R.id.img);
		holder.mImg_audio = (ImageView) convertView.findViewById(R.id.img_audio);
		holder.mImg_video = (ImageView) convertView.findViewById(R.id.img_video);
		holder.mAudio_time_tv = (TextView) convertView.findViewById(R.id.audio_time_tv);
		holder.mTitle_layout = (RelativeLayout) convertView.findViewById(R.id.title_layout);
		holder.mTitle = (TextView) convertView.findViewById(R.id.title);
		holder.mButtom_group_layout = (LinearLayout) convertView.findViewById(R.id.buttom_group_layout);
		holder.mDate = (TextView) convertView.findViewById(R.id.date);
		holder.mTag = (TextView) convertView.findViewById(R.id.tag);
		holder.mComment_count = (TextView) convertView.findViewById(R.id.comment_count);
		holder.mSource = (TextView) convertView.findViewById(R.id.news_source);
		holder.mLine = (View) convertView.findViewById(R.id.line);
		holder.mJoin_count = (TextView) convertView.findViewById(R.id.join_count);
		holder.mJoin_guest = (TextView) convertView.findViewById(R.id.join_guest);
		holder.flag_speaker = (ImageView) convertView.findViewById(R.id.flag_speaker);

		convertView.setTag(holder);

	}
}
