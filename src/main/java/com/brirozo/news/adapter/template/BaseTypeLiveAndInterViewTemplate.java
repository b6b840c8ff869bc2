/*
 * Binds one list row for a live broadcast or interview item. getView reuses a recycled row only
 * when its tag holds this template's holder; otherwise it inflates a new row, and initView caches
 * the child views in a new holder. It then reapplies theme colours through initStyle and fills the
 * row from the first entry of the group's data. Finally it attaches collect, share and row click
 * listeners that capture that entry. initStyle is public, so it can also be called on its own to
 * restyle a row.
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
import com.brirozo.news.listener.OnPreClickListener;
import com.brirozo.news.widget.CollectView;
import com.brirozo.news.widget.ShareButton;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.StatisticUtils;
import com.brirozo.utils.TimeUtils;

public class BaseTypeLiveAndInterViewTemplate {

	public static View getView(View convertView,NewsGroup newsGroup,
			LayoutInflater inflater,boolean isOnlyWifi,Context context){
		AdapterUtils.BaseTypeLiveAndInterViewViewHolder holder;
		if(convertView==null){
			holder=new AdapterUtils.BaseTypeLiveAndInterViewViewHolder();
			convertView=inflater.inflate(R.layout.template_base_type_live_and_interview, null);
			initView(holder, convertView);
		}else{
			Object object= convertView.getTag();
			// A list can mix several templates, so a recycled row may carry another template's
			// holder; casting it would fail, so a fresh row is inflated instead.
			if(object instanceof AdapterUtils.BaseTypeLiveAndInterViewViewHolder){
				holder= (AdapterUtils.BaseTypeLiveAndInterViewViewHolder) object;
			}else{
				holder=new AdapterUtils.BaseTypeLiveAndInterViewViewHolder();
				convertView=inflater.inflate(R.layout.template_base_type_live_and_interview, null);
				initView(holder, convertView);
			}
		}
		// Styling runs on every bind, not only after inflation, so a recycled row picks up the
		// current day or night mode.
		initStyle(holder, convertView);
		
		final GroupData groupData;
			// Only the first element of the group's data drives the row; it is final because the
			// anonymous listeners below capture it.
			groupData = newsGroup.getGroup_data().get(0);

		// Both subtitle lines are hidden up front so a recycled row that last showed an interview
		// guest does not keep that line when bound to a live item or any other type.
		holder.mTv_subTitle1.setVisibility(View.GONE);
		holder.mTv_subTitle2.setVisibility(View.GONE);

		// interview_1 labels the row 访谈 (interview) and shows the 嘉宾 (guest) line only when
		// authors is non-empty; live_1 labels it 直播 (live) with no subtitle; any other view type
		// leaves the name and icon as the recycled row last had them.
		if("interview_1".equals(groupData.getView_type())){
			holder.mTv_name.setText("访谈");
			if(!CheckUtils.isEmptyStr(groupData.getAuthors())){
				holder.mTv_subTitle1.setText("嘉宾:");
				holder.mTv_subTitle2.setText(""+groupData.getAuthors());
				holder.mTv_subTitle1.setVisibility(View.VISIBLE);
				holder.mTv_subTitle2.setVisibility(View.VISIBLE);
			}else{
				holder.mTv_subTitle1.setVisibility(View.GONE);
				holder.mTv_subTitle2.setVisibility(View.GONE);
			}
			
			holder.mIv_left_icons.setImageResource(R.drawable.icon_list_interview);
		}else if("live_1".equals(groupData.getView_type())){
			holder.mTv_name.setText("直播");
			holder.mIv_left_icons.setImageResource(R.drawable.icon_list_live);
		}
		
		// status_live picks the tag: 1 is a preview (red), 2 is live now (green), 3 is ended
		// (grey); any other value, such as 0, makes the tag INVISIBLE rather than GONE, so it
		// still takes its space in the layout.
		int status=groupData.getStatus_live();
		holder.mTv_tag.setVisibility(View.VISIBLE);
		switch (status) {
	    //预告
		case 1:
			holder.mTv_tag.setBackgroundResource(R.color.tag_red);
			holder.mTv_tag.setText("预告");
		   break;
		//直播中
		case 2:
			holder.mTv_tag.setBackgroundResource(R.color.tag_green);
			holder.mTv_tag.setText("直播中");
			break;
		//已结束
		case 3:
			holder.mTv_tag.setBackgroundResource(R.color.tag_gray);
			holder.mTv_tag.setText("已结束");
			break;
		default:
			holder.mTv_tag.setVisibility(View.INVISIBLE);
			break;
		}

        // 收藏
        holder.mIv_collect.setData(groupData);
        // Each bind installs a new callback, so the statistic always refers to the row's current
        // item; view type live_1 logs the live key and every other type, unknown ones included,
        // logs the interview key.
        holder.mIv_collect.setOnPreClickListener(new OnPreClickListener() {

            @Override
            public void onPreClick(View view) {
                // 统计
                if ("live_1".equals(groupData.getView_type())) {
                    StatisticUtils.setClickDb("HOME_FAVORITE_LIVE_BTN");
                } else {
                    StatisticUtils.setClickDb("HOME_FAVORITE_INTERVIEW_BTN");
                }
            }

        });

        // 分享
        holder.mIv_share.setData(groupData);
        // Same split as for collecting: live_1 records the live share key, anything else the
        // interview share key.
        holder.mIv_share.setOnPreClickListener(new OnPreClickListener() {

            @Override
            public void onPreClick(View view) {
                // 统计
                if ("live_1".equals(groupData.getView_type())) {
                    StatisticUtils.setClickDb("HOME_SHARE_LIVE_BTN");
                } else {
                    StatisticUtils.setClickDb("HOME_SHARE_INTERVIEW_BTN");
                }
            }

        });

		// Concatenating with an empty string means a null short title is shown as the text null
		// rather than passed to setText as null.
		holder.mTv_title.setText(""+groupData.getShort_title());
		
		AdapterUtils.showCommentCountView(groupData.getComment_count(), holder.mTv_comment);
		AdapterUtils.showJoinCountView(groupData.getJoin_count(), holder.ll_join, holder.tv_join);

		// An empty start date clears the text so a recycled row shows no stale time; otherwise the
		// string is parsed as a long for TimeUtils and suffixed with 开始 (starts), and a
		// non-numeric value makes Long.parseLong throw NumberFormatException.
		if(!CheckUtils.isEmptyStr(groupData.getStart_date())){
			String named = TimeUtils.getFormatNumTimeForLive(Long.parseLong(groupData.getStart_date())) + " 开始";
			holder.mTv_time.setText(named);
		}else{
			holder.mTv_time.setText("");
		}
		
    	//点击事件
    	convertView.setOnClickListener(new NewsListItemClickListener(context, groupData));
    	return convertView;
	}
	
	/**
	 * Fetches the StyleManager singleton for each call and colours the title, name, comment count,
	 * date, join texts, divider lines and row background; the second subtitle is coloured straight
	 * from resources according to isNightMode.
	 */
	public static void initStyle(AdapterUtils.BaseTypeLiveAndInterViewViewHolder holder, View convertView) {
	    StyleManager.getInstance().setItemTitleTextColor(holder.mTv_title);
        StyleManager.getInstance().setItemTitleTextColor(holder.mTv_name, 2);
        StyleManager.getInstance().setItemCommentnumTextColor(holder.mTv_comment);
        StyleManager.getInstance().setItemDateTextColor(holder.mTv_time);
        StyleManager.getInstance().setItemDateTextColor(holder.tv_join);
        StyleManager.getInstance().setItemDateTextColor(holder.tv_join_p);
        StyleManager.getInstance().setTextRed(holder.mTv_subTitle1);
        // 分割线
        StyleManager.getInstance().setItemDividLine(holder.mLine);
        StyleManager.getInstance().setItemDividLine(holder.view_line);
        // 虚线
        StyleManager.getInstance().setItemDivideVirtualLine(holder.mDivider1);
        // 背景颜色
        StyleManager.getInstance().setItemBackground(convertView, 4);

        if(StyleManager.getInstance().isNightMode()){
            holder.mTv_subTitle2.setTextColor(App.getInstance().getResources().getColor(R.color.listen_default_night));
        }else {
            holder.mTv_subTitle2.setTextColor(App.getInstance().getResources().getColor(R.color.night_row_title_text_color));
        }
	}

	/**
	 * Looks up each child view once per inflation and stores the holder as the row's tag, which is
	 * what getView's instanceof check finds on reuse.
	 */
	private static void initView(AdapterUtils.BaseTypeLiveAndInterViewViewHolder holder, View convertView){
		holder.mLayout1=(RelativeLayout)convertView.findViewById(R.id.layout1);
		holder.mIv_left_icons=(ImageView)convertView.findViewById(R.id.iv_left_icons);
		holder.mTv_name=(TextView)convertView.findViewById(R.id.tv_name);
        holder.mIv_collect = (CollectView) convertView.findViewById(R.id.iv_collect);
        holder.mIv_share = (ShareButton) convertView.findViewById(R.id.iv_share);
		holder.mTv_tag=(TextView)convertView.findViewById(R.id.tv_tag);
		holder.mDivider1=(View)convertView.findViewById(R.id.divider1);
		holder.mTv_title=(TextView)convertView.findViewById(R.id.tv_title);
		holder.mTv_subTitle1=(TextView)convertView.findViewById(R.id.tv_subTitle1);
		holder.mTv_subTitle2=(TextView)convertView.findViewById(R.id.tv_subTitle2);
		holder.mTv_time=(TextView)convertView.findViewById(R.id.tv_time);
		holder.mTv_comment=(TextView)convertView.findViewById(R.id.tv_comment);
		holder.mLine=(View)convertView.findViewById(R.id.line);
		holder.ll_join=(LinearLayout)convertView.findViewById(R.id.ll_join);
		holder.tv_join=(TextView)convertView.findViewById(R.id.tv_join);
		holder.tv_join_p=(TextView)convertView.findViewById(R.id.tv_join_p);
		holder.view_line=(View)convertView.findViewById(R.id.view_line);
		
		convertView.setTag(holder);
	}
}
