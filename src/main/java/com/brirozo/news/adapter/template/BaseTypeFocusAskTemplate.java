/*
 * Builds a home-list row with a looping image pager over a news group's items and two tabs below
 * it: one opens the question-asking screen and one opens the forum city picker. getView reuses
 * convertView only when its tag is this template's holder type; otherwise it inflates a fresh
 * layout, and initView fills and tags the holder. Tab styling runs on every bind, before any data
 * check, so the tabs follow the current night or day mode even when the pager is hidden. Tab click
 * listeners are attached only when the context is an Activity, and only after pager data has been
 * set.
 */
package com.brirozo.news.adapter.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.base.App;
import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;
import com.brirozo.news.listener.NewsListItemClickListener;
import com.brirozo.news.listener.OnPreClickListener;
import com.brirozo.news.ui.AskQuestionsActivity;
import com.brirozo.news.ui.SelectForumCityActivity;
import com.brirozo.news.widget.cycleviewpager.CycleViewPager;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.StatisticUtils;

import java.util.List;

public class BaseTypeFocusAskTemplate {

    /**
     * Static field shared by every call. getView binds through its own local holder and does not
     * write it, so no row is kept here.
     */
    static AdapterUtils.BaseTypeFocusViewHolder2 holder = null;
	/**
	 * Returns the bound row. A null newsGroup hides the pager and returns early. An empty item
	 * list returns with the pager left visible but no new data, and in that case this call
	 * attaches no tab listeners either.
	 */
	public static View getView(View convertView, NewsGroup newsGroup,
			LayoutInflater inflater, final Context context,int position) {
		AdapterUtils.BaseTypeFocusViewHolder2 holder;

		if (convertView == null) {
			holder = new AdapterUtils.BaseTypeFocusViewHolder2();
			convertView = inflater.inflate(R.layout.template_base_type_focus_ask, null);
			initView(holder, convertView);
		} else {
			// A recycled view from another template carries a different holder type, so that view
			// is dropped and this layout is inflated instead of casting the wrong tag.
			Object tag = convertView.getTag();
			if (tag instanceof AdapterUtils.BaseTypeFocusViewHolder2) {
				holder = (AdapterUtils.BaseTypeFocusViewHolder2) tag;
			} else {
				holder = new AdapterUtils.BaseTypeFocusViewHolder2();
				convertView = inflater.inflate(R.layout.template_base_type_focus_ask, null);
				initView(holder, convertView);
			}
		}
		// Styling is done before the null and empty checks so a recycled row picks up a night-mode
		// switch even when it gets no data.
		initStyle(holder);
		if (newsGroup == null) {
			holder.mViewPager.setVisibility(View.GONE);
			return convertView;
		} else {
			holder.mViewPager.setVisibility(View.VISIBLE);
		}
		List<GroupData> newsList = newsGroup.getGroup_data();
		if (CheckUtils.isEmptyList(newsList)) {
			return convertView;
		}
		// 设置ViewPager高度
		holder.mViewPager.setRatio(0.5f);
		// 是否循环
		holder.mViewPager.setCycle(true);
		// Each tap builds a NewsListItemClickListener for the tapped item and calls its onClick
		// straight away. The pre-click hook logs a 1-based slot, so the third page (position 2)
		// logs HOME_CYCLE_FOCUS_BTN_3. Items whose type is "advert" also log an ad click stamped
		// with the current millisecond time.
		holder.mViewPager.setData(newsList, new CycleViewPager.ImageCycleViewListener() {

			@Override
			public void onImageClick(final GroupData item, final int position, View v) {
				new NewsListItemClickListener(context,item, new OnPreClickListener() {

					@Override
					public void onPreClick(View v) {
						StatisticUtils.setClickDb(
								"HOME_CYCLE_FOCUS_BTN_" + (position + 1));
						if ("advert".equals(item.getType())) {
							StatisticUtils.setAdvertDb("AD",
									item.getId(), item.getShort_title(),
									System.currentTimeMillis() + "",
									"CLICK");
						}

					}
				}).onClick(v);
			}
		});
		setListener(context, holder);
		return convertView;
	}

	private static void initStyle(AdapterUtils.BaseTypeFocusViewHolder2 holder) {
		setTabStyle(holder.mAsk_tab, holder.mAsk_tv_asking, holder.mAsk_tv_local, holder.vline);
	}

	private static void initView(AdapterUtils.BaseTypeFocusViewHolder2 holder, View convertView) {
		holder.mViewPager = (CycleViewPager) convertView
				.findViewById(R.id.pic1_type3_viewPager);
		holder.mAsk_tab = (LinearLayout) convertView.findViewById(R.id.ask_tab);
		holder.mAsk_tab_asking = (RelativeLayout) convertView.findViewById(R.id.ask_tab_asking);
		holder.mAsk_tab_local = (RelativeLayout) convertView.findViewById(R.id.ask_tab_local);
		holder.mAsk_tv_asking = (TextView) convertView.findViewById(R.id.ask_tv_asking);
		holder.mAsk_tv_local = (TextView) convertView.findViewById(R.id.ask_tv_local);
		holder.vline = (View) convertView.findViewById(R.id.ask_line2);
		convertView.setTag(holder);
	}
	/**
	 * Works only when the context is an Activity, because both listeners call startActivity on it;
	 * for any other context the tabs keep whatever listeners they already had. The local tab
	 * passes select_forum_mode = 1 to the city picker.
	 */
	public static void setListener(final Context context, final AdapterUtils.BaseTypeFocusViewHolder2 holder) {
		if (context instanceof Activity) {
			final Activity activity = (Activity) context;
			holder.mAsk_tab_asking.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 点击问领导
					StatisticUtils.setClickDb("INQUIRY_SEND_BTN");
					Intent i = new Intent(activity,
							AskQuestionsActivity.class);
					activity.startActivity(i);
				}
			});
			holder.mAsk_tab_local.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 点击当地领导
					StatisticUtils.setClickDb("INQUIRY_LOCATION_BTN");
					Intent intent = new Intent(activity,SelectForumCityActivity.class);
			        intent.putExtra("select_forum_mode", 1);
			        activity.startActivity(intent);
				}
			});
		}
	}

	@SuppressWarnings("deprecation")
	private static void setTabStyle(View mAsk_tab, TextView mAsk_tv_asking,
			TextView mAsk_tv_local, View vline) {

		// Only the tab container and the two labels are checked; if any of them is missing, no
		// styling is applied at all.
		if (mAsk_tab == null || mAsk_tv_asking == null
				|| mAsk_tv_local == null) {
			return;
		}
		StyleManager.getInstance().setAskTabBackground(mAsk_tab);

		StyleManager.getInstance().setHomeTopLine(vline);

		// Night mode picks the night icons and the night title colour; otherwise the day icons and
		// ask_tab_text_color are used. Both branches set the same two views, so a recycled row
		// never keeps the other mode's look.
		if (StyleManager.getInstance().isNightMode()) {
			Drawable ask_que_n = App.getInstance().getResources()
					.getDrawable(R.drawable.ask_questions_night);
			// setCompoundDrawables draws nothing useful unless the drawable has bounds, so each
			// icon is given its minimum width and height first.
			ask_que_n.setBounds(0, 0, ask_que_n.getMinimumWidth(),
					ask_que_n.getMinimumHeight());
			mAsk_tv_asking
					.setCompoundDrawables(ask_que_n, null, null, null);
			Drawable ask_lea_n = App.getInstance().getResources()
					.getDrawable(R.drawable.ask_leadership_night);
			ask_lea_n.setBounds(0, 0, ask_lea_n.getMinimumWidth(),
					ask_lea_n.getMinimumHeight());
			mAsk_tv_local.setCompoundDrawables(
					ask_lea_n, null, null, null);
			mAsk_tv_asking.setTextColor(
					App.getInstance().getResources().getColor(R.color.night_main_title_color));
			mAsk_tv_local.setTextColor(
					App.getInstance().getResources().getColor(R.color.night_main_title_color));
		} else {
			Drawable ask_que_d = App.getInstance().getResources()
					.getDrawable(R.drawable.ask_questions);
			ask_que_d.setBounds(0, 0, ask_que_d.getMinimumWidth(),
					ask_que_d.getMinimumHeight());
			mAsk_tv_asking
					.setCompoundDrawables(ask_que_d, null, null, null);
			Drawable ask_lea_d = App.getInstance().getResources()
					.getDrawable(R.drawable.ask_leadership);
			ask_lea_d.setBounds(0, 0, ask_lea_d.getMinimumWidth(),
					ask_lea_d.getMinimumHeight());
			mAsk_tv_local.setCompoundDrawables(
					ask_lea_d, null, null, null);
			mAsk_tv_asking.setTextColor(
					App.getInstance().getResources().getColor(R.color.ask_tab_text_color));
			mAsk_tv_local.setTextColor(
					App.getInstance().getResources().getColor(R.color.ask_tab_text_color));
			
		}
	}
}
