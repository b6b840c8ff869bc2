/*
 * Builds or recycles one list row for a help item and binds the first GroupData of a NewsGroup to
 * it. getView reuses convertView only when its tag is a BaseTypeHelp3Viewholder; otherwise it
 * inflates base_help3_template, and initView caches the child views in a holder stored as the
 * view's tag. Every call reruns initStyle before binding, so a recycled row picks up the current
 * night or day colours. Binding covers an optional image, the title, the help state text, the
 * likes count and the help button state, whose value decides which listener or label the count
 * area gets.
 */
package com.brirozo.news.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.base.App;
import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;
import com.brirozo.news.listener.NewsListItemClickListener;
import com.brirozo.news.listener.TopicHelpButtonListener;
import com.brirozo.news.widget.HelpButton;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.ImageUtils;

public class BaseTypeHelp3Template {
	
	/**
	 * When newsGroup is null or has no group data, only styling is applied, and the children keep
	 * whatever an earlier bind set.
	 */
	public static View getView( View convertView,NewsGroup newsGroup ,LayoutInflater layoutInflater, boolean Onlywifi ,Context context){
		AdapterUtils.BaseTypeHelp3Viewholder viewHolder ;
		if(convertView == null){
			viewHolder = new AdapterUtils.BaseTypeHelp3Viewholder();
			convertView = layoutInflater.inflate(R.layout.base_help3_template, null);
			initView(viewHolder, convertView);
		}else{
			Object object = convertView.getTag();
			// A tag of another holder type means the view was built by a different template, so a
			// fresh layout is inflated rather than cast.
			if(object instanceof AdapterUtils.BaseTypeHelp3Viewholder){
				viewHolder = (AdapterUtils.BaseTypeHelp3Viewholder) object;
			}else{
				viewHolder = new AdapterUtils.BaseTypeHelp3Viewholder();
				convertView = layoutInflater.inflate(R.layout.base_help3_template, null);
				initView(viewHolder, convertView);
			}
		}
		
		initStyle(viewHolder,convertView);
		
		if (newsGroup != null && CheckUtils.isNoEmptyList(newsGroup.getGroup_data())) {
			GroupData groupData = newsGroup.getGroup_data().get(0);
			// imgUrl stays "" when the image list is empty, and the empty check below then hides
			// the image view instead of loading.
			String imgUrl = "";
			if(CheckUtils.isNoEmptyList(groupData.getImage())){
				imgUrl = groupData.getImage().get(0);
			}
			if(!CheckUtils.isEmptyStr(imgUrl)){
				viewHolder.mImg.setVisibility(View.VISIBLE);
				ImageUtils.loadBitmapOnlyWifi( imgUrl ,viewHolder.mImg, Onlywifi,R.drawable.pic_default_list_common);
			}else{
				viewHolder.mImg.setVisibility(View.GONE);
			}
			viewHolder.mTitle.setText(groupData.getShort_title());
			viewHolder.mDes.setText(groupData.getHelp_state());
			String helpCount = groupData.getLikes_count();
			// The count is written only when it is non-empty and not "0"; otherwise the TextView
			// is cleared.
			if(CheckUtils.isNoEmptyStr(helpCount) && !"0".equals(helpCount)){
				viewHolder.mPraise_count.setText(groupData.getLikes_count());
			}else{
				viewHolder.mPraise_count.setText("");
			}
			// A status of 0 is written back into the GroupData as 1, so it is shown as the normal
			// help button and later binds of the same item already see 1.
			if(groupData.getStatus_help() == 0){
				groupData.setStatus_help(1);
			}
			// The love ImageView is handed to setStatus together with the status, so the button
			// can update both views.
			viewHolder.mIv_help.setStatus(groupData.getStatus_help(), viewHolder.mIv_help_love);
			// Only status 1 attaches a TopicHelpButtonListener, which is given this item and the
			// count TextView.
			if(groupData.getStatus_help() == 1){
				//正常帮忙按钮
				viewHolder.mIv_help.setOnClickListener(new TopicHelpButtonListener( context, groupData,viewHolder.mPraise_count));
			}else{
				// Statuses 2 and 3 replace the likes count set above with a fixed label and
				// colour; any other value leaves the count text as set.
				if(groupData.getStatus_help() == 2){
					//成功
					viewHolder.mPraise_count.setText("募集成功");
					StyleManager.getInstance().setTextRed(viewHolder.mPraise_count);
				}else if(3 == groupData.getStatus_help()){
					viewHolder.mPraise_count.setText("募集反馈");

					viewHolder.mPraise_count.setTextColor(context.getResources().getColor(R.color.help_number_green));
				}
			}
			// A click anywhere on the row goes to NewsListItemClickListener with the same first
			// GroupData used for binding.
			convertView.setOnClickListener(new NewsListItemClickListener(context, groupData));
		}
		return convertView;
	}
	/**
	 * 修改配置更新皮肤
	 * @param viewHorder
	 * @param convertView
	 */
	private static void initStyle(AdapterUtils.BaseTypeHelp3Viewholder viewHorder, View convertView) {
		// The description colour is chosen here from the night-mode flag; the other colours are
		// left to StyleManager.
		if(StyleManager.getInstance().isNightMode()){
			viewHorder.mDes.setTextColor(App.getInstance().getResources().getColor(R.color.listen_default_night));
		}else{
			viewHorder.mDes.setTextColor(App.getInstance().getResources().getColor(R.color.night_row_title_text_color));
		}
		StyleManager.getInstance().setItemTitleTextColor(viewHorder.mTitle);
		// 分割虚线
		StyleManager.getInstance().setItemDivideVirtualLine(viewHorder.mLine);
		StyleManager.getInstance().setItemDividLine(viewHorder.mVline);
		StyleManager.getInstance().setItemReplynumTextColor(viewHorder.mPraise_count);
		// 条目背景颜色

		StyleManager.getInstance().setItemBackground(convertView, 2);
	}
	
	/**
	 * Each child is looked up once; storing the holder as the tag is what lets getView's
	 * instanceof check reuse this view later.
	 */
	private static void initView(AdapterUtils.BaseTypeHelp3Viewholder viewHolder ,View convertView) {
		viewHolder.mTitle = (TextView) convertView.findViewById(R.id.title);
		viewHolder.mImg = (ImageView) convertView.findViewById(R.id.img);
		viewHolder.mDes = (TextView) convertView.findViewById(R.id.des);
		viewHolder.mVline = (View) convertView.findViewById(R.id.vline);
		viewHolder.mPraise_lay = (RelativeLayout) convertView.findViewById(R.id.praise_lay);
		viewHolder.mPraise_count = (TextView) convertView.findViewById(R.id.praise_count);
		viewHolder.mLine = (View) convertView.findViewById(R.id.line);
		//help
		viewHolder.mIv_help = (HelpButton)convertView.findViewById(R.id.iv_help);
		//help
		viewHolder.mIv_help_love = (ImageView)convertView.findViewById(R.id.iv_help_love);

		convertView.setTag(viewHolder);
	}
	
}
