/*
 * Draws a headline block from every item of a NewsGroup. The outer layout is reused when its tag
 * is this template's holder, but the inner lines are rebuilt on each call: one inflated line per
 * item is appended to ll_other, with its own tap opening that item. Each line shows a separator
 * below it except the last.
 */
package com.brirozo.news.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;
import com.brirozo.news.listener.NewsListItemClickListener;

import java.util.List;

/**
 * Group style 4: a block of short headlines, one line each under the other, each opening its
 * article; the block sits between two separators.
 */
public class BaseTypeGroup4Template {

	public static View getView(View convertView, NewsGroup newsGroup, LayoutInflater inf, Context context) {
		AdapterUtils.BaseTypeGroup4ViewHolder holder;
		if (convertView != null && convertView.getTag() instanceof AdapterUtils.BaseTypeGroup4ViewHolder) {
			holder = (AdapterUtils.BaseTypeGroup4ViewHolder) convertView.getTag();
		} else {
			holder = new AdapterUtils.BaseTypeGroup4ViewHolder();
			convertView = inf.inflate(R.layout.template_base_type_group4, null);
			holder.view1 = convertView.findViewById(R.id.view1);
			holder.view2 = convertView.findViewById(R.id.view2);
			holder.view3 = convertView.findViewById(R.id.view3);
			holder.ll_other = (LinearLayout) convertView.findViewById(R.id.ll_other);
			convertView.setTag(holder);
		}
		StyleManager.getInstance().setItemDividLine(holder.view2);
		StyleManager.getInstance().setItemBackground(convertView);
		// Clearing first keeps a recycled block from keeping the previous group's lines beneath
		// the new ones.
		holder.ll_other.removeAllViews();
		List<GroupData> items = newsGroup == null ? null : newsGroup.getGroup_data();
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				GroupData item = items.get(i);
				// Inflated against ll_other for its layout parameters, but not attached, so the
				// addView below adds it exactly once.
				View row = inf.inflate(R.layout.template_base_type_group4_item, holder.ll_other, false);
				TextView title = (TextView) row.findViewById(R.id.title);
				title.setText(item.getShort_title());
				StyleManager.getInstance().setItemTitleTextColor(title);
				row.findViewById(R.id.line).setVisibility(i == items.size() - 1 ? View.GONE : View.VISIBLE);
				row.setOnClickListener(new NewsListItemClickListener(context, item));
				holder.ll_other.addView(row);
			}
		}
		return convertView;
	}
}
