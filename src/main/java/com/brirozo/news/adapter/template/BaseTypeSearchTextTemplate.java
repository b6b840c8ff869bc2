/*
 * Builds the row for a text result in search results, showing a short title and a date, and opens
 * the item through NewsListItemClickListener when the row is clicked. A holder stored in the
 * view's tag lets a recycled view be rebound without new lookups, and a view tagged with another
 * holder type is re-inflated. Styling is applied before the data is bound.
 */
package com.brirozo.news.adapter.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brirozo.base.App;
import com.brirozo.entry.GroupData;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;
import com.brirozo.news.listener.NewsListItemClickListener;

public class BaseTypeSearchTextTemplate {

	public final static String COMMENT = "comment";

	/**
	 * Returns a reused view when convertView already carries this template's holder, otherwise a
	 * newly inflated one.
	 */
	public static View getView(View convertView, GroupData data,
			LayoutInflater inflater, Context context) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.search_result_item, null);
			initView(viewHolder, convertView);
		} else {
			// A non-null view whose tag is another template's holder cannot be rebound here, so a
			// fresh layout is inflated.
			Object tag = convertView.getTag();
			if (tag instanceof ViewHolder) {
				viewHolder = (ViewHolder) tag;
			} else {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.search_result_item,
						null);
				initView(viewHolder, convertView);
			}
		}
		initStyle(viewHolder, convertView);

		// With null data nothing is bound, so title, date and click listener stay as a previous
		// bind left them.
		if (data != null) {
			viewHolder.title.setText(data.getShort_title());
			// Single line and end ellipsis are set again on every bind, not just at inflation.
			viewHolder.title.setSingleLine(true);
			viewHolder.title.setEllipsize(TextUtils.TruncateAt.END);
			viewHolder.date.setText(data.getNews_datetime());
			convertView.setOnClickListener(new NewsListItemClickListener(
					context, data));
		}
		return convertView;
	}

	/**
	 * Title and date colours come from StyleManager on each bind, so recycled rows follow the
	 * current mode.
	 */
	private static void initStyle(ViewHolder viewHolder, View convertView) {
		StyleManager.getInstance().setItemTitleTextColor(viewHolder.title);
		StyleManager.getInstance()
				.setItemDateTextColor(viewHolder.date);
		if (StyleManager.getInstance().isNightMode()) {
			convertView
					.setBackgroundDrawable(App.getInstance().getResources()
							.getDrawable(R.drawable.list_news_bg));
		} else {
			convertView.setBackgroundDrawable(App.getInstance().getResources()
					.getDrawable(R.drawable.list_news_bg));
		}
	}

	static class ViewHolder {
		TextView title;
		TextView date;
	}

	/**
	 * The tag set here is what getView later checks to reuse this view.
	 */
	private static void initView(ViewHolder viewHolder, View convertView) {
		viewHolder.title = (TextView) convertView.findViewById(R.id.title);
		viewHolder.date = (TextView) convertView.findViewById(R.id.date);

		convertView.setTag(viewHolder);
	}
}
