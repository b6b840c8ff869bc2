/*
 * Handles the help (like) button: reads the count shown as digit TextViews in a layout and adds
 * one. When the network is up, it stores the new count on the first group item, animates it, sends
 * a request with that item's id and type, and disables the button for 3 seconds.
 */
package com.brirozo.news.listener;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirozo.entry.NewsGroup;
import com.brirozo.http.NetTask3;
import com.brirozo.news.adapter.template.AdapterUtils;
import com.brirozo.utils.CommonUtils;

/**
 * 助力按钮点击事件
 */
public class HelpBtnClickListener implements View.OnClickListener {
    private LinearLayout layout;//textview的父容器
    private Context context;
    private NewsGroup newsGroup;
    private OnPreClickListener onPreClickListener;//view之前双击监听
    public HelpBtnClickListener(LinearLayout layout, Context context, NewsGroup newsGroup,OnPreClickListener onPreClickListener){
        this.layout = layout;
        this.context = context;
        this.newsGroup = newsGroup;
        this.onPreClickListener = onPreClickListener;
    }
    @Override
    public void onClick(final View v){
        if (onPreClickListener != null) {
            onPreClickListener.onPreClick(v);
        }
        // Every child of layout must be a TextView. Their texts are joined, so children "1", "0",
        // "9" read as 109 and become 110.
        int childCount = layout.getChildCount();
        StringBuffer buffer = new StringBuffer();
        int allCount = 0;
        for (int i = 0; i < childCount; i++) {
            TextView tv = (TextView) layout.getChildAt(i);
            buffer.append(tv.getText().toString());
        }
        try {
            // If the joined text is not an integer, allCount stays 0, the model keeps its old
            // count and the animation below is given "0".
            allCount = Integer.parseInt(buffer.toString());
            allCount = allCount + 1;
            if (CommonUtils.isNetworkConnected()) {
                newsGroup.getGroup_data().get(0).setLikes_count(allCount + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (CommonUtils.isNetworkConnected()) {
            v.setEnabled(false);
            // The Handler is bound to the looper of the thread running onClick, normally the main
            // thread, so the view is re-enabled there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    v.setEnabled(true);
                }
            }, 3000);
            //赠送按钮点击动画
            AdapterUtils.showDonateCountViewForClick(context, layout, Integer.toString(allCount));
            new NetTask3(context, 31)
                    .execute(newsGroup.getGroup_data().get(0).getId(), newsGroup.getGroup_data().get(0).getType());
        }
    }
}
