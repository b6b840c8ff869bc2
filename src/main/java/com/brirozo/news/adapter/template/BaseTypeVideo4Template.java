/*
 * Builds or reuses one list row for a video news item and binds the first entry of the group's
 * data into it. A view holder kept in the row's tag lets recycled rows skip the view lookups. Each
 * bind reapplies the style, switches between the video-channel layout and the home layout, sets
 * the cover height, and wires the collect, share, play and download buttons. The download button
 * shows a state from the media download manager. Tapping it runs DownloadClickListener, which asks
 * for confirmation on a mobile network and otherwise starts the download at once.
 */
package com.brirozo.news.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.manager.DownloadManager;
import com.brirozo.manager.MediaDownLoadManager;
import com.brirozo.manager.StyleManager;
import com.brirozo.manager.VideoViewManager;
import com.brirozo.news.R;
import com.brirozo.news.listener.ListVideoPlayListener;
import com.brirozo.news.listener.OnPreClickListener;
import com.brirozo.news.widget.CollectView;
import com.brirozo.news.widget.LocalDialog;
import com.brirozo.news.widget.ShareButton;
import com.brirozo.utils.AnimUtils;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.CommonUtils;
import com.brirozo.utils.ImageUtils;
import com.brirozo.utils.MLog;
import com.brirozo.utils.StatisticUtils;
import com.brirozo.utils.ToastUtils;

public class BaseTypeVideo4Template {
	public static View getView(View convertView, NewsGroup newsGroup,
			LayoutInflater inflater, boolean isOnlyWifi, final Context context, final boolean isInVideoChannel,
			final int postion) {
		AdapterUtils.BaseTypeVideo4ViewHolder holder;
		// A new row is inflated when there is nothing to recycle. It is also inflated when the
		// recycled view's tag holds another template's holder, since this list mixes row types.
		if (convertView == null) {
			holder = new AdapterUtils.BaseTypeVideo4ViewHolder();
			convertView = inflater.inflate(R.layout.base_type_video_4_template,
					null);
			initView(holder, convertView);
		} else {
			Object obj = convertView.getTag();
			if (obj instanceof AdapterUtils.BaseTypeVideo4ViewHolder) {
				holder = (AdapterUtils.BaseTypeVideo4ViewHolder) obj;
			} else {
				holder = new AdapterUtils.BaseTypeVideo4ViewHolder();
				convertView = inflater.inflate(R.layout.base_type_video_4_template,
						null);
				initView(holder, convertView);
			}
		}
		// Style, title layout and visibility are set on every bind, not only when the row is
		// created. A recycled row may carry state from another item or from the other channel
		// mode.
		initStyle(holder,convertView);
		
		initTitleView(holder, isInVideoChannel);
		
		// The cover area's height comes from ImageUtils on every bind. The cast below needs the
		// cover layout's parent to be a LinearLayout, or it throws ClassCastException.
		int height = ImageUtils.getVideoImageHeight(context);
		LinearLayout.LayoutParams lParams = ((LinearLayout.LayoutParams) holder.rLayout
				.getLayoutParams());
		lParams.height = height;
		holder.rLayout.setLayoutParams(lParams);

		// Only the first GroupData is shown. With an empty or null list, or a null first entry,
		// the row is returned with whatever a recycled view last held.
		if (CheckUtils.isNoEmptyList(newsGroup.getGroup_data())) {
			final GroupData groupData = newsGroup
					.getGroup_data().get(0);
			if (groupData != null) {
				MLog.s("BaseTypeVideo4Template===id:"+groupData.getId()+"==="+System.currentTimeMillis());
				// This overwrites the item's news link in place on every bind: an id of 42 becomes
				// "1|42".
				groupData.setNews_link("1|"
						+ groupData.getId());
				
				holder.collect.setData(groupData);
				holder.share.setData(groupData);
				
				// 标签显示
				AdapterUtils.showTagView(groupData.getTags(), holder.tag);
				AdapterUtils.showTagView(groupData.getTags(), holder.tag_bottom);
				
				// Collect, share and play each log a different statistics key, depending on
				// whether the list is the video channel or the home feed.
				holder.collect.setOnPreClickListener(new OnPreClickListener() {
					@Override
					public void onPreClick(View v) {
						if(isInVideoChannel) {
							StatisticUtils.setClickDb("VIDEO_FAVORITE_BTN");
						} else {
							StatisticUtils.setClickDb("HOME_FAVORITE_VIDEO_BTN");
						}
					}
				});
				
				holder.share.setOnPreClickListener(new OnPreClickListener() {
					@Override
					public void onPreClick(View v) {
						if(isInVideoChannel) {
							StatisticUtils.setClickDb("VIDEO_SHARE_BTN");
						} else {
							StatisticUtils.setClickDb("HOME_SHARE_VIDEO_BTN");
						}
					}
				});
				
				holder.tvTitle.setText(groupData.getShort_title());
				holder.title_bottom.setText(groupData.getShort_title());
				holder.tvTime.setText(groupData.getMedias_times());
				
				// In the video channel the play button also shows the media duration with the
				// in-video icon. Otherwise it shows only the play icon, and its text is cleared so
				// a recycled row keeps no duration.
				if(isInVideoChannel) {
					holder.videoPlay
							.setText(groupData.getMedias_times());
					holder.videoPlay
							.setCompoundDrawablesWithIntrinsicBounds(0,
									R.drawable.play_invideo, 0, 0);
				}else {
					holder.videoPlay
							.setCompoundDrawablesWithIntrinsicBounds(0,
									R.drawable.play, 0, 0);
					holder.videoPlay.setText("");
				}
				
				// The loader is called even when the item has no images, with the same default
				// video picture, so a recycled cover is re-bound for this row.
				if (CheckUtils.isNoEmptyList(groupData.getImage())) {
					ImageUtils
							.loadBitmapOnlyWifi(groupData.getImage().get(0),
									holder.videoPic, isOnlyWifi,
									R.drawable.pic_default_video_picture);
				} else {
					ImageUtils.loadBitmapOnlyWifi("",
							holder.videoPic, isOnlyWifi,
							R.drawable.pic_default_video_picture);
				}
				
				// While the video view manager reports a player created for this item, the cover
				// and play button are hidden. Both branches set visibility because recycled rows
				// can arrive in either state.
				if(VideoViewManager.getInstance().isCreate(groupData)) {
					holder.videoPic.setVisibility(View.GONE);
					holder.videoPlay.setVisibility(View.GONE);
				} else {
					holder.videoPic.setVisibility(View.VISIBLE);
					holder.videoPlay.setVisibility(View.VISIBLE);
				}
				
				// The date, source and comment-count helpers each get the item's view_type, which
				// they use to decide how or whether to show their view.
				AdapterUtils.showDateView(groupData.getNews_timestamp(), holder.mDate, groupData.getView_type());
				
				AdapterUtils.showSourceView(holder.mSource, groupData.getCopyfrom(), groupData.getView_type());
				
				AdapterUtils.showNormalNewsCommentCountView(groupData.getComment_count(),holder.mComment_count,groupData.getView_type());
					
				// The play listener is given the container, play button and cover so it can swap
				// them for a player at this list position. Its pre-click callback logs the
				// statistics key.
				holder.videoPlay.setOnClickListener(new ListVideoPlayListener(context ,
						holder.layout,holder.videoPlay,holder.videoPic ,groupData, postion,new OnPreClickListener() {
							@Override
							public void onPreClick(View v) {
								if(isInVideoChannel) {
									StatisticUtils.setClickDb("VIDEO_PLAY_BTN");
								} else {
									StatisticUtils.setClickDb("HOME_PLAY_VIDEO_BTN");
								}
							}
						}));
				
				// The download icons are first set from the stored status, then the click listener
				// is attached for the current group. A new listener per bind keeps a recycled row
				// from downloading the previous item.
				setStatus(groupData.getVideo_link_1(), holder.down,
						holder.downloading);
				
				holder.down.setOnClickListener(new DownloadClickListener(newsGroup , holder.down, holder.downloading,context));
			}
		}
		return convertView;
	}

	/**
	 * 样式
	 * @param holder
	 * @param convertView
	 */
	private static void initStyle(AdapterUtils.BaseTypeVideo4ViewHolder holder, View convertView) {
		// Colors, the divider line and backgrounds come from the style manager's current settings.
		StyleManager.getInstance().setItemTitleTextColor(holder.tvTitle);
		StyleManager.getInstance().setItemDateTextColor(holder.tvTime);
		StyleManager.getInstance().setItemDividLine(holder.mLine);
		holder.collect.setBackground();
		StyleManager.getInstance().setItemDividBackground(holder.bgView);
	}

	/**
	 * viewHolder
	 * @param holder
	 * @param convertView
	 */
	private static void initView(AdapterUtils.BaseTypeVideo4ViewHolder holder, View convertView) {
		// Every child view is looked up once here and stored in the holder.
		holder.bgView = convertView.findViewById(R.id.video_4_view_bg);
		holder.layout = (LinearLayout) convertView
				.findViewById(R.id.video_4_container);
		holder.videoPic = (ImageView) convertView
				.findViewById(R.id.video_4_video_pic);
		holder.videoPlay = (TextView) convertView
				.findViewById(R.id.video_4_play);
		holder.tvTitle = (TextView) convertView
				.findViewById(R.id.video_4_tv_title);
		holder.tvTime = (TextView) convertView
				.findViewById(R.id.video_4_tv_time);
		holder.flag_time = (ImageView)convertView
				.findViewById(R.id.flag_time);
		holder.down = (ImageView) convertView
				.findViewById(R.id.video_4_img_down);
		holder.share = (ShareButton) convertView
				.findViewById(R.id.video_4_img_share);
		holder.collect = (CollectView) convertView
						.findViewById(R.id.video_4_img_collect);
		holder.downloading = (ImageView) convertView
				.findViewById(R.id.video_4_img_downloading);
		holder.rLayout = (RelativeLayout) convertView
				.findViewById(R.id.video_4_top);
		holder.downloading = (ImageView) convertView
				.findViewById(R.id.video_4_img_downloading);
		holder.down_lay = (RelativeLayout) convertView
				.findViewById(R.id.down_lay);
		holder.mLine = convertView.findViewById(R.id.video_4_line);
		holder.tag = (TextView) convertView.findViewById(R.id.tag);
		holder.title_bottom = (TextView) convertView.findViewById(R.id.video_4_tv_bottom);
		holder.dsc_lay = convertView.findViewById(R.id.dsc_lay);
		holder.title_bottom_lay = (RelativeLayout)convertView.findViewById(R.id.title_bottom_lay);
		holder.title_top_lay = (RelativeLayout)convertView.findViewById(R.id.title_top_lay);
		holder.tag_bottom = (TextView)convertView.findViewById(R.id.tag_bottom);
		holder.mButtom_group_layout = (LinearLayout)convertView.findViewById(R.id.buttom_group_layout);
		holder.mDate = (TextView)convertView.findViewById(R.id.date);
		holder.mComment_count = (TextView) convertView.findViewById(R.id.comment_count);
		holder.mSource = (TextView)convertView.findViewById(R.id.news_source);
		// Storing the holder in the tag is what lets getView recognise and reuse this row.
		convertView.setTag(holder);
	}

	/**
	 * Stored status 0 gives the same icon state as a failed download (-1), status 1 the same as a
	 * started one (0), and status 2 the same as a finished one (1). Any other value leaves both
	 * icons unchanged.
	 */
	public static void setStatus(String url, ImageView down,
			ImageView downloading) {
		switch (MediaDownLoadManager.getInStance(20).getStatus(url, "video")) {
		case 0:
			AnimUtils.downLoadAnim(down, downloading, -1);
			break;
		case 1:
			AnimUtils.downLoadAnim(down, downloading, 0);
			break;
		case 2:
			AnimUtils.downLoadAnim(down, downloading, 1);
			break;
		default:
			break;
		}

	}
	
	/**
	 * item中间标题布局处理
	 * @param holder
	 * @param isInVideoChannel 是否有视频tab点进
	 */
	private static void initTitleView(AdapterUtils.BaseTypeVideo4ViewHolder holder , boolean isInVideoChannel) {
		// Video-channel rows show the lower title block and description area and hide the upper
		// title, time, time flag and bottom button group. Home rows do the reverse. All six views
		// are set in both branches.
		if(isInVideoChannel) {
			holder.title_top_lay.setVisibility(View.GONE);
			holder.title_bottom_lay.setVisibility(View.VISIBLE);
			holder.tvTime.setVisibility(View.GONE);
			holder.flag_time.setVisibility(View.GONE);
			holder.dsc_lay.setVisibility(View.VISIBLE);
			holder.mButtom_group_layout.setVisibility(View.GONE);
		} else {
			holder.title_top_lay.setVisibility(View.VISIBLE);
			holder.title_bottom_lay.setVisibility(View.GONE);
			holder.tvTime.setVisibility(View.VISIBLE);
			holder.flag_time.setVisibility(View.VISIBLE);
			holder.dsc_lay.setVisibility(View.GONE);
			holder.mButtom_group_layout.setVisibility(View.VISIBLE);
		}
	}
	
	
	
	/**
	 * Holds the group and the two download icons so the download callbacks can update the icons of
	 * the row that started them.
	 */
	static class DownloadClickListener implements View.OnClickListener {
		private NewsGroup newsGroup;
		private ImageView down;

		private ImageView downloading;
		private Context context;

		public DownloadClickListener(NewsGroup newsGroup, ImageView down,
				ImageView downloading, Context context) {
			this.newsGroup = newsGroup;
			this.down = down;
			this.downloading = downloading;
			this.context = context;
		}

		@Override
		public void onClick(View view) {
			StatisticUtils.setClickDb("VIDEO_DOWNLOAD_BTN");
			// With no network, only the no-network toast is shown. A first entry with an empty
			// video link only gets an invalid-address toast. getView attaches this listener only
			// when the group data is non-empty, so get(0) has an entry here.
			if (!CommonUtils.isNetworkConnected()) {
				ToastUtils.showNoWeb();
				return;
			} else if(CheckUtils.isEmptyStr(newsGroup.getGroup_data().get(0).getVideo_link_1())) {
				ToastUtils.show("视频地址无效");
				return;
			}
			// The dialog text asks whether to keep downloading on a non-WiFi network. The left
			// button is labelled continue and the right button cancel.
			final LocalDialog dialog = new LocalDialog(context,
					R.style.dm_alert_dialog);
			Button left = dialog.getLeft_btn();
			Button right = dialog.getRight_btn();
			dialog.getTitle().setText("当前非WIFI网络,是否继续下载");
			left.setText("继续");
			right.setText("取消");
			left.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// On start, success and failure the icons move to the started (0), finished
					// (1) and failed (-1) states. The dialog is dismissed right after the download
					// is requested, without waiting for these callbacks.
					MediaDownLoadManager.getInStance(20).downLoad(newsGroup, new DownloadManager.IDownloadFinishListener() {

						@Override
						public void onSuccess(String url,String path) {
							
							AnimUtils.downLoadAnim(down, downloading, 1);
							

						}

						@Override
						public void onStart() {

							AnimUtils.downLoadAnim(down, downloading, 0);
							
						}

						@Override
						public void onFail() {
							AnimUtils.downLoadAnim(down, downloading, -1);

						}
					});
					dialog.dismiss();
				}
			});
			right.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dialog.dismiss();
				}
			});
			// The confirmation dialog appears only on a mobile connection, and only if it is not
			// already showing. On any other connection the download starts directly.
			if (CommonUtils.isMobileNetworkConnected()) {

				if (!dialog.isShowing()) {
					dialog.show();
				}
				
			} else {
				// On this direct path a failure also shows the no-network toast before the icons
				// are reset.
				MediaDownLoadManager.getInStance(20).downLoad(newsGroup, new DownloadManager.IDownloadFinishListener() {

					@Override
					public void onSuccess(String url,String path) {
						
						AnimUtils.downLoadAnim(down, downloading, 1);
						

					}

					@Override
					public void onStart() {

						AnimUtils.downLoadAnim(down, downloading, 0);
						
					}

					@Override
					public void onFail() {
						ToastUtils.showNoWeb();
						AnimUtils.downLoadAnim(down, downloading, -1);

					}
				});
				

			}

		}

		
	};
	
}
