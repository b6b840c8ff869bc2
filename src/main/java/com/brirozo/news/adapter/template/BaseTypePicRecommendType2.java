/*
 * Builds or reuses a list row that shows one picture recommendation: its image, a click target and
 * an optional tag label. getView inflates the layout only when the passed view is null or carries
 * another holder type, and initView caches the widgets in a holder stored as the view's tag. On
 * every call the image container is resized, and only the first ExtendReading in the
 * recommendation's data is bound to the row.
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
import com.brirozo.utils.MLog;

import java.util.List;

public class BaseTypePicRecommendType2 {
	/**
	 * Returns the view the adapter should display, which is a newly inflated one whenever
	 * convertView cannot be reused.
	 */
	public static View getView(View convertView, PicRecommend picRcommend,
			LayoutInflater inflater, boolean isOnlyWifi, Context context) {
		BaseTypePicRecommendType2Viewholder viewHolder = null;
		if (convertView == null) {
			viewHolder = new BaseTypePicRecommendType2Viewholder();
			convertView = inflater
					.inflate(R.layout.picrecommend_layout_2, null);
			initView(viewHolder, convertView);
		} else {
			// A recycled view whose tag is not this holder type came from a different row
			// template, so it is replaced rather than rebound.
			Object tag = convertView.getTag();
			if (tag instanceof BaseTypePicRecommendType2Viewholder) {
				viewHolder = (BaseTypePicRecommendType2Viewholder) tag;
			} else {
				viewHolder = new BaseTypePicRecommendType2Viewholder();
				convertView = inflater.inflate(R.layout.picrecommend_layout_2,
						null);
				initView(viewHolder, convertView);
			}
		}
		initStyle(viewHolder, convertView);

		// The container is resized on every bind, so a recycled row always gets the size
		// ImageUtils computes now.
		ImageUtils.setPicRecommendViewSize2(context, viewHolder.mImg0_lay);

		MLog.s("BaseTypePicRecommendType211111");
		// With a null recommendation, the image, click listener and tag label keep whatever a
		// previous bind set on this view.
		if (picRcommend == null) {
			MLog.s("BaseTypePicRecommendType2222222");

		} else {
			List<ExtendReading> extendReadings = (List<ExtendReading>) picRcommend
					.getDatas();
			if (CheckUtils.isNoEmptyList(extendReadings)) {
				MLog.s("BaseTypePicRecommendType3333size=="
						+ extendReadings.size());

				for (int i = 0; i < extendReadings.size(); i++) {
					MLog.s("BaseTypePicRecommendType44444");
					ExtendReading temp = extendReadings.get(i);
					String img = temp.getImg_url();
					String tag = temp.getTags();
					// Only index 0 is bound: with three readings, the loop visits all three but
					// readings 1 and 2 are only logged.
					if (i == 0) {
						MLog.s("BaseTypePicRecommendType55555" + img);
						MLog.s("BaseTypePicRecommendType66666"
								+ temp.getNews_link());

						ImageUtils
								.loadBitmapOnlyWifi(img, viewHolder.mImg_0,
										App.isOnlyWifiForList,
										R.drawable.pic_default_list_common);

						// The click listener is replaced on each bind, so it always opens the
						// reading shown at index 0.
						viewHolder.mImg0_lay
								.setOnClickListener(new NewsListItemClickListener(
										context, EnityUtils
												.ExtendingToGroupData(temp)));

						// The label is hidden when the tag is empty, so a recycled row does not
						// keep an earlier item's label.
						if (CheckUtils.isNoEmptyStr(tag)) {
							viewHolder.mTag0.setVisibility(View.VISIBLE);
							viewHolder.mTag0.setText(tag);
						} else {
							viewHolder.mTag0.setVisibility(View.GONE);
						}
					}
				}
			}
		}

		return convertView;
	}

	/**
	 * Widget references looked up once per inflated view, so later binds skip findViewById.
	 */
	static class BaseTypePicRecommendType2Viewholder {

		ImageView mImg_0;
		TextView mTag0;
		RelativeLayout mImg0_lay;
	}

	/**
	 * Setting the holder as the tag is what lets getView recognise and reuse this view on a later
	 * call.
	 */
	private static void initView(BaseTypePicRecommendType2Viewholder viewHolder,
			View convertView) {
		viewHolder.mImg0_lay = (RelativeLayout) convertView
				.findViewById(R.id.img0_lay);
		viewHolder.mImg_0 = (ImageView) convertView.findViewById(R.id.img_0);
		viewHolder.mTag0 = (TextView) convertView.findViewById(R.id.tag0);
		convertView.setTag(viewHolder);
	}

	private static void initStyle(
			BaseTypePicRecommendType2Viewholder viewHolder, View convertView) {

	}
}
