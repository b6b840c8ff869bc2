/*
 * Binds the header of a topic page: a cover image, an optional short title and a description, all
 * taken from the group's first entry. getView reuses a recycled row when its tag is this
 * template's ViewHolder. Otherwise it inflates subjecthead, and initView caches the views in a new
 * holder set as the tag. The image container is resized through ImageUtils.setViewSize on every
 * bind, before any data is applied.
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
import com.brirozo.news.R;
import com.brirozo.utils.ImageUtils;

/**
 * 专题页面聚焦图文
 */

public class BaseTypeTopicFocusTemplate {

    static class ViewHolder {

        TextView mTitle;

        TextView mDes;

        ImageView mImg;

        RelativeLayout img_lay;

    }

    public static View getView(View convertView, NewsGroup newsGroup,
                               LayoutInflater inflater, boolean isOnlyWifi, Context context) {
        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater
                    .inflate(R.layout.subjecthead, null);
            initView(holder, convertView);
        } else {
            Object obj = convertView.getTag();
            if (obj instanceof ViewHolder) {
                holder = (ViewHolder) obj;
            } else {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.subjecthead, null);
                initView(holder, convertView);
            }
        }
        initStyle(holder, convertView);
        ImageUtils.setViewSize(holder.img_lay, 1.0f, 0.40625f);
        if (newsGroup != null) {
            if (newsGroup.getGroup_data() != null
                    && newsGroup.getGroup_data().size() > 0) {
                GroupData data = newsGroup.getGroup_data().get(0);
                // The description gets a fixed prefix of three tabs and four spaces ahead of its
                // text, so its first line starts indented.
                holder.mDes.setText("\t\t\t    " + data.getDescription());
                holder.mTitle.setText(data.getShort_title());
                // Only the exact string "1" shows the title; any other value, including null,
                // hides it. Calling equals on the literal keeps a null value from throwing.
                if ("1".equals(data.getShow_title())) {
                    holder.mTitle.setVisibility(View.VISIBLE);
                } else {
                    holder.mTitle.setVisibility(View.GONE);
                }
                // The cover URL is read from getCopyfrom(), and the list-wide
                // App.isOnlyWifiForList setting is passed rather than the isOnlyWifi argument.
                ImageUtils.loadBitmapOnlyWifi(data.getCopyfrom(),
                        holder.mImg, App.isOnlyWifiForList, 0);
            }
        }
        return convertView;
    }

    @SuppressWarnings("deprecation")
    private static void initStyle(ViewHolder holder,
                                  View convertView) {

    }

    private static void initView(ViewHolder holder, View convertView) {
        holder.mImg = (ImageView) convertView.findViewById(R.id.img);
        holder.mTitle = (TextView) convertView.findViewById(R.id.title);
        holder.mDes = (TextView) convertView.findViewById(R.id.des);
        holder.img_lay = (RelativeLayout) convertView.findViewById(R.id.img_lay);
        convertView.setTag(holder);
    }

}
