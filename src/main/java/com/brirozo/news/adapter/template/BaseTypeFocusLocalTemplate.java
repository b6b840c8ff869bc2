/*
 * Builds or recycles one list row that shows a local-news image carousel for a NewsGroup. getView
 * reuses the given view when its tag holds a focus view holder; otherwise it inflates the layout,
 * and initView caches the child views in a new holder stored as the tag. The static currentPos map
 * is shared by every row and holds a page index per gallery, keyed by the id of its first item.
 * getView reads that index to restore the page and the counter text. It then hands the pager, the
 * counter, tag, title and mask views and the data list to a page-change listener.
 */
package com.brirozo.news.adapter.template;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.news.R;
import com.brirozo.news.adapter.LocalTopGalleryAdapter;
import com.brirozo.news.fragment.BaseFragment;
import com.brirozo.news.listener.LocalNewsTopGalleryPageListener;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Describe:本地新闻轮播图模板
 */
public class BaseTypeFocusLocalTemplate {
	/**
	 * Static, so it lives as long as the class is loaded and is shared by all carousel rows. The
	 * code here only ever writes 0 into it, the first time a gallery id is seen.
	 */
	public static Map<String, Integer> currentPos = new HashMap<String, Integer>();
	static AdapterUtils.BaseTypeFocusViewHolder holder = null;

	/**
	 * Returns the row view for item, reusing view when possible. A new adapter and a new page
	 * listener are attached on every call, so a recycled row never keeps the previous gallery's
	 * pages.
	 */
	public static View getView(View view, NewsGroup item,
			LayoutInflater mInflater, Context context, BaseFragment fragment) {
		AdapterUtils.BaseTypeFocusViewHolder holder;
		if (view == null) {
			holder = new AdapterUtils.BaseTypeFocusViewHolder();
			view = mInflater.inflate(R.layout.template_base_type_focus_local,
					null);
			initView(holder, view);
		} else {
			Object object = view.getTag();
			// A recycled view from another template carries a different holder type, so it is
			// replaced by a fresh inflation rather than reused.
			if (object instanceof AdapterUtils.BaseTypeFocusViewHolder) {
				holder = (AdapterUtils.BaseTypeFocusViewHolder) object;
			} else {
				holder = new AdapterUtils.BaseTypeFocusViewHolder();
				view = mInflater.inflate(
						R.layout.template_base_type_focus_local, null);
				initView(holder, view);
			}
		}
		// With no item only the pager and the mask are hidden, and the counter views keep whatever
		// an earlier bind left in them.
		if (null == item) {
			holder.mViewPager.setVisibility(View.GONE);
			holder.mMasklayout.setVisibility(View.GONE);
		} else {
			holder.mViewPager.setVisibility(View.VISIBLE);
			holder.mMasklayout.setVisibility(View.VISIBLE);
			ImageUtils.setViewSize(holder.mViewPager, 1, 0.5f);

			String id = "";
			int currenPosition = 0;
			ArrayList<GroupData> groupdatas = (ArrayList<GroupData>) item
					.getGroup_data();
			int size = 0;
			// When the data list is null or empty, id stays "" and size stays 0, so the
			// saved-position lookup below is skipped.
			if (!CheckUtils.isEmptyList(groupdatas)) {
				size = groupdatas.size();
				id = groupdatas.get(0).getId();
			}
			// last viewed page of this gallery, keyed by the id of its first item
			if (size != 0) {
				if (null == currentPos.get(id)) {
					currentPos.put(id, 0);
				} else {
					currenPosition = currentPos.get(id);
				}
			}
			// The counter is 1-based: a saved index of 2 displays "3".
			holder.currentTv.setText((currenPosition + 1) + "");
			LocalTopGalleryAdapter mAdapter = new LocalTopGalleryAdapter(
					context, item, fragment);
			holder.mViewPager.setAdapter(mAdapter);
			// This is the size == 0 case, where the pager always starts at page 0.
			if ((size + 1) == 1) {
				holder.mViewPager.setCurrentItem(0);
			} else {
				holder.mViewPager.setCurrentItem(currenPosition);
			}
			if (size + 1 > 0) {
				// The tip group shows only when there is at least one data item.
				if (size + 1 > 1) {
					holder.mTipGroupLayout.setVisibility(View.VISIBLE);
				} else {
					holder.mTipGroupLayout.setVisibility(View.INVISIBLE);
				}
				// Trace: size 3 displays "4", size 8 displays "9", size 9 displays "9", size 12
				// displays "12".
				if (size + 1 >= 10) {
					holder.countTv.setText(size + "");
				} else {
					holder.countTv.setText((size + 1) + "");
				}

				// A saved index equal to or beyond the data count has no GroupData to describe it,
				// so the mask with tag and title is hidden. groupdatas is non-empty whenever this
				// branch runs.
				if (currenPosition < size) {
					GroupData groupdata = groupdatas.get(currenPosition);
					if (!TextUtils.isEmpty(groupdata.getTags())) {
						holder.mStatusFlag.setText(groupdata.getTags());
						holder.mStatusFlag.setVisibility(View.VISIBLE);
					} else {
						holder.mStatusFlag.setVisibility(View.GONE);
					}
					holder.mMasklayout.setVisibility(View.VISIBLE);
					holder.mTitle.setText(groupdata.getShort_title());
				} else {
					holder.mMasklayout.setVisibility(View.GONE);
				}
				// Keeps two pages on each side of the current one alive.
				holder.mViewPager.setOffscreenPageLimit(2);
				// The listener is given size + 1 as its page count, matching the count the counter
				// logic above works with.
				holder.mViewPager
						.setOnPageChangeListener(new LocalNewsTopGalleryPageListener(
								context, size + 1, holder.currentTv,
								holder.countTv, holder.mStatusFlag,
								holder.mTitle, holder.mMasklayout, groupdatas));
			} else {
				holder.currentTv.setText("01");
				holder.mTipGroupLayout.setVisibility(View.INVISIBLE);
				holder.mMasklayout.setVisibility(View.GONE);
			}

		}
		return view;
	}

	/**
	 * Looks up every child view once and stores the holder as the view's tag so later getView
	 * calls can reuse it.
	 */
	private static void initView(AdapterUtils.BaseTypeFocusViewHolder holder, View convertView) {
		holder.mViewPager = (ViewPager) convertView
				.findViewById(R.id.pic1_type3_viewPager);
		holder.currentTv = (TextView) convertView
				.findViewById(R.id.pic1_type3_gallery_text1);
		holder.countTv = (TextView) convertView
				.findViewById(R.id.pic1_type3_gallery_text2);
		holder.mStatusFlag = (TextView) convertView
				.findViewById(R.id.pic1_type3_flag_text);
		holder.mTitle = (TextView) convertView
				.findViewById(R.id.pic1_type3_title);

		holder.mTipGroupLayout = (LinearLayout) convertView
				.findViewById(R.id.pic1_type3_tip_group);

		holder.mMasklayout = (RelativeLayout) convertView
				.findViewById(R.id.pic1_type3_tab_mask);
		convertView.setTag(holder);
	}
}
