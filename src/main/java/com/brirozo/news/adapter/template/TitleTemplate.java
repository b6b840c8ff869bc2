/*
 * Builds a section heading row that shows one title string, using the shared
 * AdapterUtils.GroupStyle2ViewHolder with only its pageName field filled.
 */
package com.brirozo.news.adapter.template;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;

public class TitleTemplate {

	
	/**
	 * Reuses convertView only when its tag is a GroupStyle2ViewHolder; any other view is replaced
	 * by a fresh template_title inflation. Styling is reapplied before the text is set.
	 */
	public static View getTitleView(View convertView, String title, LayoutInflater mInflater) {
		AdapterUtils.GroupStyle2ViewHolder holder;
		if (convertView == null) {
			convertView  = mInflater.inflate(R.layout.template_title, null);
			holder = new AdapterUtils.GroupStyle2ViewHolder();
			initView(holder, convertView);
		} else {
			Object mHolder = convertView.getTag();
			if (mHolder instanceof AdapterUtils.GroupStyle2ViewHolder) {
				holder = (AdapterUtils.GroupStyle2ViewHolder) mHolder;
			} else {
				convertView = mInflater.inflate(R.layout.template_title, null);
				holder = new AdapterUtils.GroupStyle2ViewHolder();
				initView(holder, convertView);
			}
		}
		
		initStyle(holder, convertView);
		
		holder.pageName.setText(title);
		return convertView;
	}
	private static void initStyle(AdapterUtils.GroupStyle2ViewHolder holder, View convertView) {
		
		StyleManager
		.getInstance()
		.setItemTitleTextColor(holder.pageName);
		
		StyleManager.getInstance().setItemBackground(convertView);

}

	/**
	 * Tagging the view with the holder is what lets getTitleView recognise it as reusable later.
	 */
	private static void initView(AdapterUtils.GroupStyle2ViewHolder holder, View convertView) {
		
		holder.pageName = (TextView)convertView.findViewById(R.id.style_title);
		convertView.setTag(holder);
		
}
}
