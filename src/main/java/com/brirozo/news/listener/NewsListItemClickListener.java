/*
 * Opens a list item's detail screen on click through DetailsDispatcher.doJump, after optional
 * pre-click handling and click statistics for tagged items. The mode is fixed at construction.
 * General mode takes the link, type, category and extras from a GroupData. Forced-normal mode uses
 * a bare link and id, with category "0" and article type "normal".
 */
package com.brirozo.news.listener;

import android.content.Context;
import android.view.View;

import com.brirozo.entry.GroupData;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.StatisticUtils;

import java.util.HashMap;

public class NewsListItemClickListener implements View.OnClickListener {
    private Context context;
    private String news_link;
    private String type;
    private String category_id;
    private String title;
    private GroupData groupData;
    private HashMap<String, String> extension;
    private OnPreClickListener onPreClickListener;//view之前双击监听

    /**
     * The constructors overwrite this value; only the String-based constructor selects
     * JUMP_BY_FORCE_NORMAL.
     */
    private JumpMode mode = JumpMode.JUMP_BY_GENERAL;

    // 跳转方式
    enum JumpMode {
        JUMP_BY_GENERAL, // 一般情况
        JUMP_BY_FORCE_NORMAL, // 强制使用普通方式跳转
    }

    public NewsListItemClickListener(Context context, GroupData groupData, OnPreClickListener onPreClickListener) {
        init(context, groupData, onPreClickListener);
    }
    public NewsListItemClickListener(Context context, GroupData groupData) {
        init(context, groupData, null);
    }

    private void init(Context context, GroupData groupData, OnPreClickListener onPreClickListener) {
        mode = JumpMode.JUMP_BY_GENERAL;
        this.context = context;
        this.groupData = groupData;
        this.news_link = groupData.getNews_link();
        this.type = groupData.getType();
        this.category_id = groupData.getCategory_id();
        this.title = groupData.getShort_title();
        // These entries become intent extras in DetailsDispatcher, where institution_id is later
        // replaced by the link id for institution links.
        this.extension = new HashMap<String, String>();
        this.extension.put("institution_id", groupData.getSource_id());
        this.extension.put("institution_url", groupData.getSource_link());
        this.extension.put("institution_name", groupData.getCopyfrom());
        this.extension.put("id", groupData.getId());
        this.extension.put("title", groupData.getShort_title());
        // Live and interview items also pass their live status and join count.
        if ("live".equals(type) || "interview".equals(type)) {
            extension.put("status", groupData.getStatus_live() + "");
            extension.put("partin", groupData.getJoin_count());
        }
        this.onPreClickListener=onPreClickListener;//防重复点击
    }

    /**
     *
     * @param context
     * @param news_link
     * @param id
     * @param title
     * @param onPreClickListener 防重复点击
     */
    public NewsListItemClickListener(Context context, String news_link, String id, String title, OnPreClickListener onPreClickListener) {
        // This mode leaves groupData, type and category_id null, so onClick records no tag
        // statistics.
        mode = JumpMode.JUMP_BY_FORCE_NORMAL;
        this.context = context;
        this.news_link = news_link;
        this.title = title;
        this.extension = new HashMap<String, String>();
        this.extension.put("id", id);
        this.onPreClickListener = onPreClickListener;
    }

    @Override
    public void onClick(View v) {
        if (onPreClickListener != null) {
            onPreClickListener.onPreClick(v);
        }

        if(groupData != null)  {
        	 String tag = groupData.getTags();
	         if (!CheckUtils.isEmptyStr(tag)) {
	        	 // "独家" is checked first, so a tag that contains both words counts only as
	        	 // HOME_EXCLUSIVE_BTN.
	        	 if(tag.contains("独家")) {
	        		 StatisticUtils.setClickDb("HOME_EXCLUSIVE_BTN");
	        	 } else if (tag.contains("专题")) {
	        		 StatisticUtils.setClickDb("HOME_SUBJECT_BTN");
	        	 }
	         }
        }
        switch (mode) {
            case JUMP_BY_GENERAL:
                DetailsDispatcher.doJump(context, category_id, news_link, type, title, extension);
                break;
            case JUMP_BY_FORCE_NORMAL:
                // Forced mode passes a fixed category "0" and type "normal" in place of its null
                // type and category fields.
                DetailsDispatcher.doJump(context, "0", news_link, "normal", title, extension);
                break;
        }
    }

}
