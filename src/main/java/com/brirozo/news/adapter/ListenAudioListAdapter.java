/*
 * Shows the audio items of one news group as a list, highlights one selected row, and lets each
 * row start a download of its audio. setNewsGroups picks the group whose style is "1" and uses its
 * item list as the rows. getView inflates a day or night row layout, binds views and download
 * state through initView, then colors the row by selection. Each row's download button wraps its
 * single item in a new group and passes it to the media download manager, which reports back
 * through a DownloadFinish tied to that row's ViewHolder.
 */
package com.brirozo.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.manager.DownloadManager;
import com.brirozo.manager.MediaDownLoadManager;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;
import com.brirozo.news.widget.LocalDialog;
import com.brirozo.utils.AnimUtils;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.CommonUtils;
import com.brirozo.utils.StatisticUtils;
import com.brirozo.utils.TimeUtils;
import com.brirozo.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ListenAudioListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Only checked for being non-empty in getView; the rows themselves come from listData.
	 */
	private List<NewsGroup> newsGroups;
	/**
	 * The last group with style "1" found by setNewsGroups, or null when none matches.
	 */
	private NewsGroup dataGroup;

	/**
	 * 列表数据
	 */
	private List<GroupData> listData;

	/**
	 * 选中的position
	 */
	private int selectedPosition = -1;

	public ListenAudioListAdapter(Context context) {
		this.context = context;
	}

	@SuppressWarnings("deprecation")
	@Override
	public int getCount() {
		// listData is null when no group has style "1", which gives an empty list.
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		// A new row takes its layout from the day or night mode at inflation time; a recycled row
		// keeps the layout it was created with.
		if (convertView == null) {
			holder = new ViewHolder();
			if (StyleManager.getInstance().isNightMode()) {
				convertView = LayoutInflater.from(context).inflate(R.layout.listen_audio_list_item_night, null);
			} else {
				convertView = LayoutInflater.from(context).inflate(R.layout.listen_audio_list_item, null);
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Runs on every bind and must come before the text setters: it fills the holder's view
		// references and updates holder.position for recycled rows.
		initView(holder, convertView, position);
		// Rows only exist when getCount is non-zero, which needs listData set by setNewsGroups;
		// the update time gets "更新" appended.
		if (newsGroups != null && newsGroups.size() > 0) {
			holder.mTitle.setText(listData.get(position).getShort_title());
			holder.mLength.setText(TimeUtils.getUITime2(listData.get(position).getMedias_times()));
			holder.mTime.setText(TimeUtils.getFormatTime(listData.get(position).getNews_datetime()) + "更新");
		}
		// Both branches set title color and background, because a recycled row may still carry the
		// colors of the row it showed before.
		if (position == selectedPosition) {
			if (StyleManager.getInstance().isNightMode()) {
				holder.mTitle.setTextColor(context.getResources().getColor(R.color.night_red));
				convertView.setBackgroundColor(context.getResources().getColor(R.color.my_act_bg_night));
			} else {
				holder.mTitle.setTextColor(context.getResources().getColor(R.color.tag_red));
				convertView.setBackgroundColor(context.getResources().getColor(R.color.day_item_date_text_color_eeee));
			}

		} else {
			if (StyleManager.getInstance().isNightMode()) {
				holder.mTitle.setTextColor(context.getResources().getColor(R.color.night_setting_text_color));
				convertView.setBackgroundColor(context.getResources().getColor(R.color.night_alpha_bg_color));
			} else {
				holder.mTitle.setTextColor(context.getResources().getColor(R.color.my_item_text_color));
				convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
			}

		}
		return convertView;
	}

	private void initView(final ViewHolder holder, View convertView, final int position) {
		// An empty link leaves status 0, so the button shows the not-downloaded state.
		String url = listData.get(position).getAudio_link();
		int status = 0;
		if (!CheckUtils.isEmptyStr(url)) {
			status = MediaDownLoadManager.getInStance(10).getStatus(url, "audio");
		}
		// Recording the bound position here is what lets DownloadFinish tell whether this holder
		// still shows the item it was created for.
		holder.position = position;
		holder.mTitle = (TextView) convertView.findViewById(R.id.tv_listen_item_title);
		holder.mTime = (TextView) convertView.findViewById(R.id.tv_listen_item_time);
		holder.mLength = (TextView) convertView.findViewById(R.id.tv_listen_item_length);
		holder.mDownload = (ImageView) convertView.findViewById(R.id.iv_listen_item_download);
		holder.mDownloading = (ImageView) convertView.findViewById(R.id.iv_listen_item_downloading);

		// 2: 已下载, 1: 下载中, 0: 未下载
		if (status == 2) {
			// Status is mapped to the animation state the download callbacks also use: 1 done, 0
			// in progress, -1 idle; for example status 1 becomes state 0.
			AnimUtils.downLoadAnim(holder.mDownload, holder.mDownloading, 1);
		} else if (status == 1) {
			AnimUtils.downLoadAnim(holder.mDownload, holder.mDownloading, 0);
		} else if (status == 0) {
			AnimUtils.downLoadAnim(holder.mDownload, holder.mDownloading, -1);
		}

		holder.mDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				StatisticUtils.setClickDb("AUDIO_SUBJECT_DOWNLOAD_BTN");
				final DownloadFinish downloadFinish = new DownloadFinish(holder, position);
				// The download manager takes a whole group, so the row's item is wrapped in a
				// fresh one-item group.
				List<GroupData> tempListData = new ArrayList<GroupData>();
				tempListData.add(listData.get(position));
				final NewsGroup groupData = new NewsGroup();
				groupData.setGroup_data(tempListData);
				// Without any connection only a toast is shown and nothing is downloaded.
				if (!CommonUtils.isNetworkConnected()) {
					ToastUtils.show("无网络连接");
				} else {
					final LocalDialog dialog = new LocalDialog(context, R.style.dm_alert_dialog);
					Button left = dialog.getLeft_btn();
					Button right = dialog.getRight_btn();
					dialog.getTitle().setText("当前非WIFI网络,是否继续下载");

					left.setText("继续");
					right.setText("取消");

					left.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							MediaDownLoadManager.getInStance(10).downLoad(groupData, downloadFinish);
							dialog.dismiss();
						}
					});

					right.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					// Only a mobile connection asks for confirmation; any other connection starts
					// the download at once through the same call the "继续" button makes.
					if (CommonUtils.isMobileNetworkConnected()) {
						if (!dialog.isShowing())
							dialog.show();
					} else {
						MediaDownLoadManager.getInStance(10).downLoad(groupData, downloadFinish);
					}
				}
			}
		});
		// The tag is set after the holder is filled so getView can recover it when this view is
		// recycled.
		convertView.setTag(holder);
	}

	class ViewHolder {
		TextView mTitle;
		TextView mTime;
		TextView mLength;
		ImageView mDownload;
		ImageView mDownloading;
		int position;
	}

	/**
	 * newsGroups must not be null. Every group is scanned and the last one with style "1" wins;
	 * for example styles [1, 2, 1] pick index 2. With no match listData becomes null and the list
	 * shows nothing.
	 */
	public void setNewsGroups(ArrayList<NewsGroup> newsGroups) {
		this.newsGroups = newsGroups;
		dataGroup = null;
		for (int i = 0; i < newsGroups.size(); i++) {
			if ("1".equals(newsGroups.get(i).getGroup_style())) {
				dataGroup = newsGroups.get(i);
			}
		}

		this.listData = dataGroup == null ? null : dataGroup.getGroup_data();
		notifyDataSetChanged();
	}

	/**
	 * Pass -1 to clear the highlight; invalidating makes the list rebuild its rows so the old and
	 * the new selection both change colors.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetInvalidated();
	}

	/**
	 * 下载回调
	 */
	class DownloadFinish implements DownloadManager.IDownloadFinishListener {
		ViewHolder holder;
		int position;

		public DownloadFinish(ViewHolder holder, int position) {
			this.holder = holder;
			this.position = position;
		}

		@Override
		public void onStart() {
			// holder.position changes when the row is rebound to another item; on a mismatch the
			// callback leaves the view alone because it now shows a different item.
			if (holder.position != position) return;
			AnimUtils.downLoadAnim(holder.mDownload, holder.mDownloading, 0);
		}

		@Override
		public void onSuccess(String url, String path) {
			if (holder.position != position) return;
			AnimUtils.downLoadAnim(holder.mDownload, holder.mDownloading, 1);
		}

		@Override
		public void onFail() {
			if (holder.position != position) return;
			AnimUtils.downLoadAnim(holder.mDownload, holder.mDownloading, -1);
		}
	}
}
