/*
 * Binds a picture recommendation row that shows up to two items side by side from a PicRecommend's
 * list. getView reuses the row only when its tag is the nested holder type, and resizes both image
 * frames through ImageUtils. It then fills each slot's title, image, tag and click listener from
 * the list position matching that slot. Items after the second are read but not shown. Each slot's
 * click opens its own item after EnityUtils converts it to GroupData.
 */
package com.brirozo.news.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.base.App;
import com.brirozo.entry.ExtendReading;
import com.brirozo.entry.PicRecommend;
import com.brirozo.news.R;
import com.brirozo.news.listener.NewsListItemClickListener;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.EnityUtils;
import com.brirozo.utils.ImageUtils;

import java.util.List;

/*
 * 图片推荐样式1
 */
public class BaseTypePicRecommendType1 {

    public static View getView(View convertView, PicRecommend picRcommend,
            LayoutInflater inflater, boolean isOnlyWifi, Context context) {
        BaseTypePicRecommendType1Viewholder holder;
        if (convertView == null) {
            holder = new BaseTypePicRecommendType1Viewholder();
            convertView = inflater.inflate(R.layout.picrecommend_layout_1, null);

            initView(holder, convertView);
        } else {
            Object object = convertView.getTag();
            // A row recycled from another template holds a different tag type, so a fresh row is
            // inflated instead of casting it.
            if (object instanceof BaseTypePicRecommendType1Viewholder) {
                holder = (BaseTypePicRecommendType1Viewholder) object;
            } else {
                holder = new BaseTypePicRecommendType1Viewholder();
                convertView = inflater.inflate(R.layout.picrecommend_layout_1, null);
                initView(holder, convertView);
            }
        }

        initStyle(holder, convertView);

        // Both frames are sized on every bind and before the null checks, so even a row that is
        // not filled gets the recommendation dimensions.
        ImageUtils.setPicRecommendViewSize1(context, holder.mImg0_lay);
        ImageUtils.setPicRecommendViewSize1(context, holder.mImg1_lay);

        // A null recommendation or an empty list returns without rebinding, leaving a recycled
        // row's old items on screen.
        if (picRcommend == null) {
            return convertView;
        }

        List<ExtendReading> extendReadings = picRcommend.getDatas();
        if (!CheckUtils.isNoEmptyList(extendReadings)) {
            return convertView;
        }

        // With one item the second slot is INVISIBLE, not GONE, so it still takes its space; a
        // list of size 1 hides slot 1, while size 2 or more shows it.
        holder.mLay_1.setVisibility(extendReadings.size() > 1 ? View.VISIBLE : View.INVISIBLE);

        // The loop walks every entry, but only positions 0 and 1 write to the view; a third or
        // later entry is fetched and ignored.
        for (int i = 0; i < extendReadings.size(); i++) {
            ExtendReading temp = extendReadings.get(i);
            String title = temp.getTitle();
            String img = temp.getImg_url();
            String tag = temp.getTags();
            if (i == 0) {
                holder.mTitle_0.setText(title);
                ImageUtils.loadBitmapOnlyWifi(img, holder.mImg_0, App.isOnlyWifiForList,
                        R.drawable.pic_default_list_common);
                holder.mLay_0.setOnClickListener(new NewsListItemClickListener(context, EnityUtils
                        .ExtendingToGroupData(temp)));

                // A tag is shown only when non-empty and is otherwise removed with GONE, so a
                // recycled slot does not keep an older tag.
                if (CheckUtils.isNoEmptyStr(tag)) {
                    holder.mTag0.setVisibility(View.VISIBLE);
                    holder.mTag0.setText(tag);
                } else {
                    holder.mTag0.setVisibility(View.GONE);
                }

            }

            if (i == 1) {
                holder.mTitle_1.setText(title);
                ImageUtils.loadBitmapOnlyWifi(img, holder.mImg_1, App.isOnlyWifiForList,
                        R.drawable.pic_default_list_common);
                holder.mLay_1.setOnClickListener(new NewsListItemClickListener(context, EnityUtils
                        .ExtendingToGroupData(temp)));

                if (CheckUtils.isNoEmptyStr(tag)) {
                    holder.mTag1.setVisibility(View.VISIBLE);
                    holder.mTag1.setText(tag);
                } else {
                    holder.mTag1.setVisibility(View.GONE);
                }

            }
        }

        return convertView;
    }

    private static void initStyle(BaseTypePicRecommendType1Viewholder holder, View convertView) {

    }

    /**
     * Holds both slots' views: mLay_0 and mLay_1 are the clickable containers, mImg0_lay and
     * mImg1_lay the frames that getView resizes, plus each slot's image, tag and title.
     */
    static class BaseTypePicRecommendType1Viewholder {
        RelativeLayout mLay_0;
        RelativeLayout mImg0_lay;
        ImageView mImg_0;
        TextView mTag0;
        TextView mTitle_0;

        RelativeLayout mLay_1;
        RelativeLayout mImg1_lay;
        ImageView mImg_1;
        TextView mTag1;
        TextView mTitle_1;

    }

    /**
     * 初始化控件
     */
    private static void initView(BaseTypePicRecommendType1Viewholder holder, View convertView) {
        // Looks up each slot's views once per inflation and tags the row with the holder so later
        // binds can reuse it.
        holder.mLay_0 = (RelativeLayout) convertView.findViewById(R.id.lay_0);
        holder.mImg0_lay = (RelativeLayout) convertView.findViewById(R.id.img0_lay);
        holder.mImg_0 = (ImageView) convertView.findViewById(R.id.img_0);
        holder.mTag0 = (TextView) convertView.findViewById(R.id.tag0);
        holder.mTitle_0 = (TextView) convertView.findViewById(R.id.title_0);

        holder.mLay_1 = (RelativeLayout) convertView.findViewById(R.id.lay_1);
        holder.mImg1_lay = (RelativeLayout) convertView.findViewById(R.id.img1_lay);
        holder.mImg_1 = (ImageView) convertView.findViewById(R.id.img_1);
        holder.mTag1 = (TextView) convertView.findViewById(R.id.tag1);
        holder.mTitle_1 = (TextView) convertView.findViewById(R.id.title_1);

        convertView.setTag(holder);
    }

}
