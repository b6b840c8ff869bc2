/*
 * Builds or recycles a list row that shows a title and a grid of hot words from the first
 * GroupData of a NewsGroup. getView reuses convertView only when its tag is a
 * BaseTypeHotWordViewHolder; otherwise it inflates template_base_type__hotword, and initView
 * caches the children in a holder set as the tag. initStyle is reapplied on each call. The
 * hot-word area is rebuilt from scratch by getHotWordView on every bind, placing two medias per
 * inflated row, each title opening its own item. doSearch builds a SearchActivity intent from a
 * keyword.
 */
package com.brirozo.news.adapter.template;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;
import com.brirozo.news.listener.NewsListItemClickListener;
import com.brirozo.news.ui.SearchActivity;
import com.brirozo.utils.CheckUtils;

import java.util.List;

public class BaseTypeHotWordTemplate {
	
	public static View getView( View convertView , NewsGroup newsGroup ,LayoutInflater layoutInflater, boolean Onlywifi ,Context context){
		AdapterUtils.BaseTypeHotWordViewHolder viewHolder ;
		if(convertView == null){
			viewHolder = new AdapterUtils.BaseTypeHotWordViewHolder();
			convertView = layoutInflater.inflate(R.layout.template_base_type__hotword, null);
			initView(viewHolder, convertView);
		}else{
			Object object = convertView.getTag();
			// Any other tag type means the view came from another template, so a new layout
			// replaces it.
			if(object instanceof AdapterUtils.BaseTypeHotWordViewHolder){
				viewHolder = (AdapterUtils.BaseTypeHotWordViewHolder) object;
			}else{
				viewHolder = new AdapterUtils.BaseTypeHotWordViewHolder();
				convertView = layoutInflater.inflate(R.layout.template_base_type__hotword, null);
				initView(viewHolder, convertView);
			}
		}
		
		initStyle(viewHolder,convertView);
		if(newsGroup != null){
			List<GroupData> groupDatas = newsGroup.getGroup_data();
			if(CheckUtils.isNoEmptyList(groupDatas)){
				GroupData groupData = groupDatas.get(0);
				String title = groupData.getShort_title();
				// showTitleView is passed null as its third argument.
				AdapterUtils.showTitleView(viewHolder.mTitle, title, null);
				// With no medias getHotWordView is not called, so the hot-word layout is
				// cleared here instead.
				if(CheckUtils.isNoEmptyList(groupData.getMedias())){
					getHotWordView(layoutInflater,groupData,context ,viewHolder.mHotword_lay);
				}else{
					viewHolder.mHotword_lay.removeAllViews();
				}
			}
		}
		return convertView;
	}
	
	private static void initStyle(AdapterUtils.BaseTypeHotWordViewHolder viewHorder, View convertView) {
		// 条目头部间隙
		StyleManager.getInstance().setItemDividLine(viewHorder.mLine);
		// 分割虚线
		StyleManager.getInstance().setItemDivideVirtualLine(viewHorder.mVirtual_line);
		// 条目背景颜色
		StyleManager.getInstance().setItemDividBackground(convertView);
	}
	private static void initView(AdapterUtils.BaseTypeHotWordViewHolder viewHorder,View convertView) {
		viewHorder.mConvertview_lay = (RelativeLayout) convertView.findViewById(R.id.convertview_lay);
		viewHorder.mTitle = (TextView) convertView.findViewById(R.id.title);
		viewHorder.mVirtual_line = (View) convertView.findViewById(R.id.virtual_line);
		viewHorder.mHotword_lay = (LinearLayout) convertView.findViewById(R.id.hotword_lay);
		viewHorder.mLine = (View) convertView.findViewById(R.id.line);
		convertView.setTag(viewHorder);
	}
	
	// 每行放两个热词
	private static void getHotWordView(LayoutInflater layoutInflater,GroupData groupData ,final Context context,LinearLayout layout){
		// The layout belongs to a recycled holder, so its old rows are removed first; without
		// this, rows from earlier binds would pile up below the new ones.
		layout.removeAllViews();
		int length = groupData.getMedias().size();
        // The counter is advanced by 2 at the end of the body, and each inflated row takes medias
        // i and i+1. Example: 5 medias give rows (0,1), (2,3) and (4), and in the last row the end
        // title is hidden.
        for ( int i =0; i < length ;){
        	final GroupData startdata = groupData.getMedias().get(i);
        	final int index = i+1;
			View view = layoutInflater.inflate(R.layout.template_base_type_hotword_item, null);
			TextView tv_start = (TextView) view.findViewById(R.id.title_start);
			TextView tv_end = (TextView) view.findViewById(R.id.title_end);
        	tv_start.setText(startdata.getTitle());
        	if(index < length){
        		final GroupData enddata = groupData.getMedias().get(index);
				tv_end.setVisibility(View.VISIBLE);
				tv_end.setText(enddata.getTitle());
				tv_end.setOnClickListener(new NewsListItemClickListener(context, enddata));
        	}else{
				// INVISIBLE, unlike GONE, keeps the end slot's space in the row, so a lone start
				// title does not take the full width.
				tv_end.setVisibility(View.INVISIBLE);
        	}
			// The start and end titles each get a listener for their own media, not for the parent
			// groupData.
			tv_start.setOnClickListener(new NewsListItemClickListener(context, startdata));
			layout.addView(view);
			i += 2;
        	}
	}
	/**
	 * Starts SearchActivity with str as key_word, plus fixed flag, listen and type extras; context
	 * must be able to start an activity.
	 */
	private static void doSearch(Context context ,String str){
		Intent intent =  new Intent(context, SearchActivity.class);
		intent.putExtra("flag", "system");
		intent.putExtra("key_word", str);
		intent.putExtra("listen", "0");
		intent.putExtra("type", false);
		context.startActivity(intent);
	}
}
