/*
 * Renders a flash-news row for the first group item, showing its short title, tags, date, source
 * and comment count; tapping the row opens that item. getView reuses a view whose tag is the
 * flashes holder, otherwise it inflates the layout and initView caches the children and sets the
 * tag. Styling runs on each call before binding, so the divider, title color and background follow
 * the style manager's current state. If data is null or has no items, the row is returned styled
 * but with its previous content and listener unchanged.
 */
package com.brirozo.news.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;
import com.brirozo.news.listener.NewsListItemClickListener;
import com.brirozo.utils.CheckUtils;

import java.util.List;

public class BaseTypeFlashesTemplate {
    private Context mContext;

    public BaseTypeFlashesTemplate() {
    }

    public static View getView(View v, NewsGroup data, LayoutInflater inflater, boolean isOnlyWifi, Context context) {

        AdapterUtils.BaseTypeFlashesViewHolder holder = null;

        if (v == null) {
            holder = new AdapterUtils.BaseTypeFlashesViewHolder();
            v = inflater.inflate(R.layout.template_base_type_flashes,
                    null);
            initView(holder, v);
        } else {
            Object tag = v.getTag();
            if (tag instanceof AdapterUtils.BaseTypeFlashesViewHolder){
                holder = (AdapterUtils.BaseTypeFlashesViewHolder) tag;
            }else{
                holder = new AdapterUtils.BaseTypeFlashesViewHolder();
                v = inflater.inflate(R.layout.template_base_type_flashes,
                        null);
                initView(holder, v);
            }
        }
        initStyle(holder,v);

        if (data != null) {
            List<GroupData> datas = data.getGroup_data();
            if (CheckUtils.isNoEmptyList(datas)) {
                GroupData s = datas.get(0);
                String title = s.getShort_title();
                // The view type is read once and passed to the date, source and comment count
                // helpers, so each can format per item type.
                String view_type = s.getView_type();

                AdapterUtils.showTitleView(holder.mTitle, title, null);
                AdapterUtils.showTagView(s.getTags(), holder.mTag);
                AdapterUtils.showDateView(s.getNews_timestamp(), holder.mDate, view_type);
                AdapterUtils.showSourceView(holder.mSource, s.getCopyfrom(), view_type);
                AdapterUtils.showNormalNewsCommentCountView(s.getComment_count(), holder.mComment_count, view_type);
                // A new listener is created on each bind, so the row always opens the item bound
                // last.
                v.setOnClickListener(new NewsListItemClickListener(context, s));

            }
        }
        return v;
    }

    /**
     * Sets the divider, title text color and row background. Because this runs on every bind,
     * reused rows pick up style changes.
     */
    private static void initStyle(AdapterUtils.BaseTypeFlashesViewHolder holder, View convertView) {
        StyleManager.getInstance().setItemDividLine(holder.mLine);
        StyleManager.getInstance().setItemTitleTextColor(holder.mTitle);
        StyleManager.getInstance().setItemBackground(convertView);
    }

    /**
     * Looks up each child once per inflated view. Tagging the view with the holder is what lets
     * the instanceof check in getView reuse it.
     */
    private static void initView(AdapterUtils.BaseTypeFlashesViewHolder holder, View v) {
        holder.mFlash_layout = (RelativeLayout) v.findViewById(R.id.flash_layout);
        holder.mFlash_txt = (ImageView) v.findViewById(R.id.flash_txt);
        holder.mTitle_layout = (RelativeLayout) v.findViewById(R.id.title_layout);
        holder.mTitle = (TextView) v.findViewById(R.id.title);
        holder.mLine = v.findViewById(R.id.line);
        holder.mDate = (TextView) v.findViewById(R.id.date);
        holder.mTag = (TextView) v.findViewById(R.id.tag);
        holder.mComment_count = (TextView) v.findViewById(R.id.comment_count);
        holder.mSource = (TextView) v.findViewById(R.id.news_source);
        v.setTag(holder);
    }

}
