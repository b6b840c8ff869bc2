/*
 * Updates a gallery's page counter, title, tag badge and statistics as the ViewPager moves,
 * mapping pager positions onto pageCount items by modulo. The last item hides the title block and
 * records no statistics. The selected index is saved per gallery in
 * BaseTypeFocusLocalTemplate.currentPos.
 */
package com.brirozo.news.listener;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brirozo.entry.GroupData;
import com.brirozo.manager.SystemManager;
import com.brirozo.manager.controlstatistics.ControlDb;
import com.brirozo.manager.usercenter.UserCenterManager;
import com.brirozo.news.adapter.template.BaseTypeFocusLocalTemplate;
import com.brirozo.utils.PreferenceNoClearUtils;
import com.brirozo.utils.PreferenceUtils;

import java.util.ArrayList;

public class LocalNewsTopGalleryPageListener implements ViewPager.OnPageChangeListener {
    private int pageCount = 0;
    private TextView currentTv;
    private TextView countTv;
    private TextView mTitle;
    private TextView mStatusFlag;
    private Context context;
    private View textView;
    private ArrayList<GroupData> groupDatas;
    /**
     * pageCount must be above zero and groupDatas must hold at least pageCount entries, because
     * positions are reduced modulo pageCount and then used as list indexes.
     */
    public LocalNewsTopGalleryPageListener(Context context, int pageCount,
    		  TextView currentTv, TextView countTv,TextView mStatusFlag, TextView mTitle, View textView, ArrayList<GroupData> groupDatas) {
        this.pageCount = pageCount;
        this.currentTv = currentTv;
        this.countTv = countTv;
        this.mStatusFlag = mStatusFlag;
        this.mTitle = mTitle;
        this.context = context;
        this.textView = textView;
        this.groupDatas = groupDatas;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        int curPos = arg0 % pageCount;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // For example, with pageCount 5, position 12 gives curPos 2, so the counter reads 3 of 5.
        int curPos = position % pageCount;
        currentTv.setText("" + (curPos + 1));
        countTv.setText("" + pageCount);
        // Only items before the last one show a title and write a "NEWS" row; with pageCount 5,
        // curPos 4 takes the else branch.
        if(curPos < pageCount -1) {
        	if(groupDatas.get(curPos) != null){
	        	// The key is the first item's id on every page, so one entry per gallery holds its
	        	// current index.
	        	BaseTypeFocusLocalTemplate.currentPos.put(groupDatas.get(0).getId(), curPos);
	        }
        	GroupData groupData = groupDatas.get(curPos);
        	textView.setVisibility(View.VISIBLE);
        	mTitle.setText(""+groupData.getShort_title());
        	ControlDb.getInstance().setNewsDb("NEWS", groupData.getCategory_id(), SystemManager.CHANNEL_NAME, groupData.getId(), groupData.getShort_title(), "DEFAULT", UserCenterManager.getUserName(context), UserCenterManager.getUserType(context), UserCenterManager.getUserId(context),  PreferenceUtils.getStringPreference("latitude", "", context), PreferenceNoClearUtils.getStringPreference("lontitude", "", context));
        } else {
        	textView.setVisibility(View.GONE);
        	mTitle.setText("");
        }
        
        // The tag badge is updated on every page, including the last one.
        GroupData groupData = groupDatas.get(curPos);
		if (groupData != null && !TextUtils.isEmpty(groupData.getTags())) {
			mStatusFlag.setText(groupData.getTags());
			mStatusFlag.setVisibility(View.VISIBLE);
		} else {
			mStatusFlag.setVisibility(View.GONE);
		}
    }
}
