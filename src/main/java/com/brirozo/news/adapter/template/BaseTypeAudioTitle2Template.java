/*
 * Renders a second style of audio list title: a header row showing the first group item's short
 * title next to a colored marker view. Recycling follows the same tag check as the other
 * templates. initStyle runs on every call, after the holder is bound, so reused rows pick up the
 * current day or night colors. Missing or empty data hides the title but leaves the marker shown.
 */
package com.brirozo.news.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brirozo.base.App;
import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;

/**
 * 音频列表样式二
 */

public class BaseTypeAudioTitle2Template {
    public BaseTypeAudioTitle2Template() {
    }

    /**
     * iv_1 is the marker view, which only ever gets a background color.
     */
    static class ViewHolder {
        TextView title;
        View iv_1;
    }

    public static View getView(View convertView, NewsGroup data,LayoutInflater inflater,boolean isOnlyWifi,Context context) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.base_title_audio2_template, null);
            initView(holder, convertView);
        } else {
            Object tag = convertView.getTag();
            if (tag instanceof ViewHolder){
                holder = (ViewHolder) tag;
            }else{
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.base_title_audio2_template, null);
                initView(holder, convertView);
            }
        }
        initStyle(holder,convertView);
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

    private static void initStyle(ViewHolder holder, View convertView){
        StyleManager.getInstance().setItemBackground(convertView, 11);

        // The title text and the marker use the same red, switching to the night variant when
        // night mode is on.
        if (StyleManager.getInstance().isNightMode()) {
            holder.title.setTextColor(App.getInstance().getResources().getColor(R.color.night_bg_red));
            holder.iv_1.setBackgroundColor(App.getInstance().getResources().getColor(R.color.night_bg_red));
        } else {
            holder.title.setTextColor(App.getInstance().getResources().getColor(R.color.bg_red));
            holder.iv_1.setBackgroundColor(App.getInstance().getResources().getColor(R.color.bg_red));
        }
        // The row is disabled on every bind because style runs each time. No click listener is set
        // in this template.
        convertView.setEnabled(false);
    }
    private static void initView(ViewHolder holder, View convertView){
        holder.title = (TextView) convertView.findViewById(R.id.title);
        holder.iv_1 = convertView.findViewById(R.id.iv_1);
        convertView.setTag(holder);
    }
}
