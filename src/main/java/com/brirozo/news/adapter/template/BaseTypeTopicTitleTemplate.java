/*
 * Binds a topic section title row that shows the short title of a news group's first entry.
 * getView reuses a recycled row when its tag is this template's ViewHolder. Otherwise it inflates
 * base_title_topic_template, and initView stores the title view in a new holder set as the tag.
 */
package com.brirozo.news.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.news.R;

/**
 * 专题标题样式
 */

public class BaseTypeTopicTitleTemplate {
	
	public static final String COMMENT = "comment";

	static class ViewHolder {

		TextView mTitle;

	}

	public static View getView(View convertView, NewsGroup newsGroup,
			LayoutInflater inflater, boolean isOnlyWifi, Context context) {
		ViewHolder holder = null;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = inflater
					.inflate(R.layout.base_title_topic_template, null);
			initView(holder, convertView);
		} else {
			Object obj = convertView.getTag();
			if (obj instanceof ViewHolder) {
				holder = (ViewHolder) obj;
			} else {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.base_title_topic_template, null);
				initView(holder, convertView);
			}
		}
		initStyle(holder, convertView);
		// Visibility is set in both branches, so a recycled row that was hidden for an empty group
		// becomes visible again when the next group has data. A null group, null list or empty
		// list hides the title.
		if (newsGroup != null && newsGroup.getGroup_data() != null
				&& newsGroup.getGroup_data().size() > 0) {
			GroupData data = newsGroup.getGroup_data().get(0);
			holder.mTitle.setText(data.getShort_title());
			holder.mTitle.setVisibility(View.VISIBLE);
		} else {
			holder.mTitle.setVisibility(View.GONE);
		}
		return convertView;
	}

	@SuppressWarnings("deprecation")
	private static void initStyle(ViewHolder holder, View convertView) {		
	}

	private static void initView(ViewHolder holder, View convertView) {
		holder.mTitle = (TextView) convertView.findViewById(R.id.title);
		convertView.setTag(holder);
	}
}
