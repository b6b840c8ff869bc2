/*
 * Binds a single-item audio focus row: a cover image, the publish date, the duration text and a
 * DonutProgress play control. Only the first item of the group is shown. Its id is compared with
 * the current track in DDAudioManager to pick one of three states: playing, paused or stopped. The
 * progress view's state listener is cleared while that state is restored, then replaced with an
 * OnAudio_2CheckedChangeListener that drives playback. A tap elsewhere on the row opens the item's
 * content page.
 */
package com.brirozo.news.adapter.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd.music.audio.DDAudioManager;
import com.brirozo.base.App;
import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.entry.TimeColorConfig;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;
import com.brirozo.news.listener.NewsListItemClickListener;
import com.brirozo.news.listener.OnAudio_2CheckedChangeListener;
import com.brirozo.news.listener.OnPreClickListener;
import com.brirozo.news.widget.DonutProgress;
import com.brirozo.news.widget.MyImageView;
import com.brirozo.utils.ImageUtils;
import com.brirozo.utils.StatisticUtils;
import com.brirozo.utils.TimeUtils;

public class BaseTypeFocusAudioTemplate {

	public static View getView(View convertView, NewsGroup newsGroup,
			LayoutInflater inflater, final Context context) {
		AdapterUtils.BaseTypeFocusAudioViewHolder holder;
		if (convertView == null) {
			holder = new AdapterUtils.BaseTypeFocusAudioViewHolder();
			convertView = inflater.inflate(R.layout.template_base_type_focus_audio, null);
			initView(holder, convertView);
		} else {
			Object tag = convertView.getTag();
			if (tag instanceof AdapterUtils.BaseTypeFocusAudioViewHolder) {
				holder = (AdapterUtils.BaseTypeFocusAudioViewHolder) tag;
			} else {
				holder = new AdapterUtils.BaseTypeFocusAudioViewHolder();
				convertView = inflater.inflate(R.layout.template_base_type_focus_audio, null);
				initView(holder, convertView);
			}
		}

		// 夜间模式的初始化
		initStyle(holder, convertView);

		// Callers must pass a non-null group with at least one item: get(0) throws on an empty
		// list, and only a null first element is tolerated.
		GroupData groupData = newsGroup.getGroup_data().get(0);
		if (groupData != null) {
			ImageUtils.setViewSize(holder.mIv_image, 1, 0.40625f);
			if (groupData.getImage() != null && groupData.getImage().size() > 0) {
				// Only the first image is loaded. The list-wide Wi-Fi-only flag is passed along,
				// and a default top-news picture is given to the loader.
				ImageUtils.loadBitmapOnlyWifi(groupData.getImage().get(0), holder.mIv_image, App.isOnlyWifiForList, R.drawable.pic_default_top_new_picture);
			}
			
			String date = TimeUtils.getDateFormat(groupData.getNews_datetime(), "yyyy-MM-dd");
			holder.mIv_date.setText(date);
			String time = TimeUtils.getUITime2(groupData.getMedias_times());
			holder.mTv_time.setText(time + "");
			holder.mTv_time.setTag(time+"");
			// The item id is kept as the progress view's tag, and that same string is what
			// DonutProgress.start is keyed on below.
			holder.mView_progress.setTag(groupData.getId());
			// The old listener is removed so that the start, pause and stop calls below, which
			// only restore the display, run with no listener attached.
			holder.mView_progress.setOnStateChangeListener(null);

			// Playing case: the manager is playing and its current id equals this item's id, so
			// the progress animation for this id is resumed and the time turns listen_red.
			if (DDAudioManager.getInstance(App.getInstance()).isPlaying()
					&& !TextUtils.isEmpty(DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId())
					&& DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId()
							.equals(groupData.getId())) {// 如果正在播放
				DonutProgress.start(holder.mView_progress.getTag() + "");
				if (StyleManager.getInstance().isNightMode()) {
					holder.mTv_time.setTextColor(context.getResources().getColor(R.color.listen_red));
				} else {
					holder.mTv_time.setTextColor(context.getResources().getColor(R.color.listen_red));
				}

			} else if (!DDAudioManager.getInstance(App.getInstance()).isPlaying()
					&& !TextUtils.isEmpty(DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId())
					&& DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId().equals(groupData.getId())) {// 如果暂停
				holder.mline.setVisibility(View.VISIBLE);
				holder.mView_progress.pause();
				holder.mView_progress.setMax(DDAudioManager.getInstance(App.getInstance()).getSeekingDurtion());
				holder.mView_progress.setProgress(DDAudioManager.getInstance(App.getInstance()).getSeekingPosition());
				if (StyleManager.getInstance().isNightMode()) {
					holder.mTv_time.setTextColor(context.getResources().getColor(R.color.white));
				} else {
					holder.mTv_time.setTextColor(context.getResources().getColor(R.color.white));
				}
			} else {
				// Any other item, or no current track at all, shows a stopped ring with white time
				// text.
				holder.mView_progress.stop();
				if (StyleManager.getInstance().isNightMode()) {
					holder.mTv_time.setTextColor(context.getResources().getColor(R.color.white));
				} else {
					holder.mTv_time.setTextColor(context.getResources().getColor(R.color.white));
				}
			}
			// The TimeColorConfig repeats the red-and-white scheme used above. Only onPreStart
			// logs a statistic; onPreStop does nothing.
			holder.mView_progress.setOnStateChangeListener(new OnAudio_2CheckedChangeListener(context
					, holder.mView_progress, holder.mTv_time, holder.mline
					, null, groupData, true
					, new TimeColorConfig(R.color.listen_red, R.color.white, R.color.listen_red, R.color.white)
					, new OnAudio_2CheckedChangeListener.OnPreClickListener() {
						
						@Override
						public void onPreStop() {
						}
						
						@Override
						public void onPreStart() {
							// 【1】聚焦模块播放按钮 AUDIO_FOCUS_PLAY_BTN
							StatisticUtils.setClickDb("AUDIO_FOCUS_PLAY_BTN");
						}
					}));
			// 条目点击事件
			convertView.setOnClickListener(new NewsListItemClickListener(
					context,groupData, new OnPreClickListener() {
						@Override
						public void onPreClick(View v) {
							// 【1】点击聚焦模块进入内容页[音频聚焦]
							StatisticUtils.setClickDb("AUDIO_ENTER_CONTENT_BTN");
						}
					}));
		}
		return convertView;
	}

	/**
	 * 样式初始化
	 */
	private static void initStyle(AdapterUtils.BaseTypeFocusAudioViewHolder holder, View convertView) {
		if (StyleManager.getInstance().isNightMode()) {
		}
	}

	/**
	 * Finds the five views and stores the holder as the row's tag, which the recycling check in
	 * getView relies on.
	 */
	private static void initView(AdapterUtils.BaseTypeFocusAudioViewHolder holder, View convertView) {
		holder.mIv_image = (MyImageView) convertView.findViewById(R.id.iv_image);
		holder.mIv_date = (TextView) convertView.findViewById(R.id.iv_date);
		holder.mView_progress = (DonutProgress) convertView.findViewById(R.id.view_progress);
		holder.mTv_time = (TextView) convertView.findViewById(R.id.tv_time);
		holder.mline = (ImageView) convertView.findViewById(R.id.iv_line);
		
		convertView.setTag(holder);
	}
}
