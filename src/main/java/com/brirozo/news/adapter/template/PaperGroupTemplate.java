/*
 * Renders a group header row for a newspaper page, showing its page name. It reuses a recycled row
 * through a PaperGroupHolder kept in the view's tag.
 */
package com.brirozo.news.adapter.template;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirozo.entry.Paper;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;
import com.brirozo.utils.MLog;

public class PaperGroupTemplate {

	public static View getPaperGroup(View convertView, Paper data,LayoutInflater inflater) {
		PaperGroupHolder holder;
		// A row is inflated when none is given or when the recycled tag is not a PaperGroupHolder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.paper_group_layout, null);
			holder = new PaperGroupHolder();
			initView(holder, convertView);
		} else {
			Object obj = convertView.getTag();
			if (obj instanceof PaperGroupHolder) {
				holder = (PaperGroupHolder) obj;
			} else {
				convertView = inflater.inflate(R.layout.paper_group_layout, null);
				holder = new PaperGroupHolder();
				initView(holder, convertView);
			}
		}
		// The background is reapplied on every bind so a recycled row follows the current style.
		initStyle(holder,convertView);
		
		// The data must be non-null, since it is read here before the page name is set.
		MLog.s("paper::getPage_num" + data.getPage_num() + "版：" + data.getPage_name());
		holder.pageName.setText(data.getPage_name());
		return convertView;
	}

	private static void initStyle(PaperGroupHolder holder, View convertView) {
		StyleManager.getInstance().setItemBackground(holder.view_bg2);
		
	}

	private static void initView(PaperGroupHolder holder, View convertView) {
		holder.pageName = (TextView) convertView.findViewById(R.id.paper_group_title);
		holder.view_bg = convertView.findViewById(R.id.paper_group_view2);
		holder.view_bg2 = convertView.findViewById(R.id.paper_group_layout_2);
		holder.bottom_line = convertView.findViewById(R.id.paper_group_view0);
		holder.divid_line = convertView.findViewById(R.id.paper_group_line);
		holder.iv_1 = (ImageView) convertView.findViewById(R.id.paper_group_p_line);
		convertView.setTag(holder);
	}
	
	/**
	 * Holds the row's looked-up views. Only the title and the second background are used on each
	 * bind.
	 */
	static class PaperGroupHolder {
		TextView pageName;
		View view_bg ,view_bg2 , bottom_line , divid_line;
		ImageView iv_1,iv_2;
	}
	
}
