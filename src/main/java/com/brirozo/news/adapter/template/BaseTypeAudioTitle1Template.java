/*
 * Renders a title-only row for an audio list. A view is recycled only when its tag holds this
 * class's ViewHolder; otherwise a new one is inflated and initView caches the title and sets the
 * tag. The first group item's short title is shown.
 */
package com.brirozo.news.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.news.R;

public class BaseTypeAudioTitle1Template {

	public BaseTypeAudioTitle1Template() {
	}

	static class ViewHolder {
		TextView title;
	}

	public static View getView(View convertView, NewsGroup data,LayoutInflater inflater,boolean isOnlyWifi,Context context) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.base_title_audio1_template, null);
			initView(holder, convertView);
		} else {
			Object tag = convertView.getTag();
			if (tag instanceof ViewHolder){
				holder = (ViewHolder) tag;
			}else{
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.base_title_audio1_template, null);
				initView(holder, convertView);
			}
		}
		initStyle(holder,convertView);

		// The checks run in order, so each null test guards the next call. A null group, a null
		// list or an empty list hides the title, so a recycled row does not show its previous
		// text.
		if (data != null && data.getGroup_data() != null && data.getGroup_data().size() > 0) {
			GroupData s = data.getGroup_data().get(0);
			String title = s.getShort_title();
			holder.title.setText(title);
			holder.title.setVisibility(View.VISIBLE);

		} else {
			holder.title.setVisibility(View.GONE);
		}

		return convertView;
	}
	
	private static void initView(ViewHolder holder, View convertView){
		holder.title = (TextView) convertView.findViewById(R.id.title);
		convertView.setTag(holder);
	}

	private static void initStyle(ViewHolder holder, View convertView){
	}
}
