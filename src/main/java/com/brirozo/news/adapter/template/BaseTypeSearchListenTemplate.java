/*
 * Builds the row for an audio item in search results: title, duration text and a SearchAudio play
 * control. Views are recycled through a holder kept in the view's tag, and initStyle applies day
 * or night colours and background before any data is bound. The row's play state comes from the
 * shared DDAudioManager: the control is started only when that manager is playing a track whose id
 * equals the item's audio link, and the time text takes a red or default colour to match. After
 * the state is set, a new state listener is attached and a click anywhere on the row is forwarded
 * to the control.
 */
package com.brirozo.news.adapter.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dd.music.audio.DDAudioManager;
import com.brirozo.base.App;
import com.brirozo.entry.GroupData;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;
import com.brirozo.news.listener.OnSearchAudioCheckedChangeListener;
import com.brirozo.news.widget.SearchAudio;
import com.brirozo.utils.TimeUtils;

/**
 * 搜索结果中音频的item
 */
public class BaseTypeSearchListenTemplate {

	public final static String COMMENT = "comment";

	/**
	 * Get search result audio item view
	 */
	public static View getView(View convertView, GroupData data,
			LayoutInflater inflater, Context context, int position) {

		// Holder is found from the recycled view's tag, or a fresh layout is inflated when there
		// is no view or the tag belongs to another template.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.search_result_item, null);
			initView(viewHolder, convertView);
		} else {
			Object tag = convertView.getTag();
			if (tag instanceof ViewHolder) {
				viewHolder = (ViewHolder) tag;
			} else {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.search_result_item,
						null);
				initView(viewHolder, convertView);
			}
		}
		initStyle(viewHolder, convertView);

		// For null data the row is returned after styling only, with the title, time and control
		// left as a previous bind set them.
		if (data != null) {
			viewHolder.title.setText(data.getShort_title());
		} else {
			return convertView;
		}

		String time = TimeUtils.getUITime2(data.getMedias_times());
		viewHolder.mTv_time.setText("" + time);
		viewHolder.mTv_time.setTag(""+time);
		viewHolder.searchAudio.setVisibility(View.VISIBLE);
		// The audio link stored here is the id later passed to SearchAudio.start.
		viewHolder.searchAudio.setTag(data.getAudio_link());
		// The old listener is cleared first, so if start or stop reports a state change, it does
		// not reach a listener built for the item this recycled row showed before.
		viewHolder.searchAudio.setOnStateChangeListener(null);
		// The row counts as playing only if all three hold: audio is playing, the current id is
		// non-empty, and it equals this item's link; the empty check keeps equals from being
		// called on a null id.
		if (DDAudioManager.getInstance(App.getInstance()).isPlaying()
				&& !TextUtils.isEmpty(DDAudioManager.getInstance(
						App.getInstance()).getCurrentMusicId())
				&& DDAudioManager
						.getInstance(App.getInstance())
						.getCurrentMusicId()
						.equals(data.getAudio_link())) {
			// The id comes from the control's tag, which was just set to this item's audio link.
			SearchAudio.start(viewHolder.searchAudio.getTag() + "");
			if (StyleManager.getInstance().isNightMode()) {
				viewHolder.mTv_time.setTextColor(context.getResources().getColor(R.color.night_red));
			}else {
				viewHolder.mTv_time.setTextColor(context.getResources().getColor(R.color.listen_red_time));
			}
		} else {
			viewHolder.searchAudio.stop();
			if (StyleManager.getInstance().isNightMode()) {
				viewHolder.mTv_time.setTextColor(context.getResources().getColor(R.color.night_mp3_play_time));
			}else {
				viewHolder.mTv_time.setTextColor(context.getResources().getColor(R.color.listen_default));
			}
		}
		// Attached only after start or stop, so the listener captures this bind's data and
		// widgets.
		viewHolder.searchAudio
				.setOnStateChangeListener(new OnSearchAudioCheckedChangeListener(
						context, viewHolder.searchAudio, viewHolder.mTv_time,
						data));
		// A final local is needed for the anonymous listener; clicking the row anywhere acts like
		// clicking the audio control.
		final SearchAudio temp = viewHolder.searchAudio;
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				temp.onClick();
			}
		});

		return convertView;
	}

	/**
	 * Runs on every bind, so a recycled row picks up the current day or night mode.
	 */
	private static void initStyle(ViewHolder viewHolder, View convertView) {
		StyleManager.getInstance().setItemTitleTextColor(viewHolder.title);
		StyleManager.getInstance().setItemDateTextColor(viewHolder.mTv_time);
		if (StyleManager.getInstance().isNightMode()) {
			convertView
					.setBackgroundDrawable(App.getInstance().getResources()
							.getDrawable(R.drawable.search_res_bg_night));
		} else {
			convertView.setBackgroundDrawable(App.getInstance().getResources()
					.getDrawable(R.drawable.search_res_bg));
		}
	}

	static class ViewHolder {
		TextView title;
		TextView mTv_time;
		SearchAudio searchAudio;
	}

	/**
	 * Init view holder
	 */
	private static void initView(ViewHolder viewHolder, View convertView) {
		// Single-line ellipsizing is applied once at inflation because it does not vary per item.
		viewHolder.title = (TextView) convertView.findViewById(R.id.title);
		viewHolder.title.setSingleLine(true);
		viewHolder.title.setEllipsize(TextUtils.TruncateAt.END);
		viewHolder.mTv_time = (TextView) convertView.findViewById(R.id.date);
		viewHolder.searchAudio = (SearchAudio) convertView
				.findViewById(R.id.searchaudio);

		convertView.setTag(viewHolder);
	}
}
