/*
 * Fills an audio row from the first GroupData of a group and keeps its round play control in step
 * with the shared DDAudioManager player. Each bind restyles the row and sets the title and
 * formatted duration. It then compares the player's current track id with the item id to choose a
 * playing, paused-with-saved-progress or stopped display. Only after that does it attach a fresh
 * state-change listener. The collect, share and play actions each log a click statistic through a
 * pre-click callback, and tapping the row itself goes to NewsListItemClickListener.
 */
package com.brirozo.news.adapter.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.brirozo.news.widget.CollectView;
import com.brirozo.news.widget.DonutProgress;
import com.brirozo.news.widget.ShareButton;
import com.brirozo.utils.StatisticUtils;
import com.brirozo.utils.TimeUtils;

/**
 * 听听条目model
 *
 */
public class BaseTypeAudio2Template {

	/**
	 * group must be non-null with at least one GroupData, since get(0) is called without a check.
	 * A recycled view whose tag is not this holder is discarded and a new layout is inflated.
	 */
	public static View getView(View convertView, final NewsGroup group, LayoutInflater inf, Context context){
		//初始化convertView和holder
		AdapterUtils.BaseTypeAudio2ViewHolder holder = null;
		if(convertView == null){
				holder = new AdapterUtils.BaseTypeAudio2ViewHolder();
				convertView = inf.inflate(R.layout.template_base_type_audio2, null);
				initView(holder, convertView);
		}else{
			Object tag = convertView.getTag();
				if(tag instanceof AdapterUtils.BaseTypeAudio2ViewHolder){
					holder = (AdapterUtils.BaseTypeAudio2ViewHolder)tag;
				}else{ 
					holder = new AdapterUtils.BaseTypeAudio2ViewHolder();
					convertView = inf.inflate(R.layout.template_base_type_audio2, null);
					initView(holder, convertView);
				}
		}

		//初始化样式
		initStyle(holder, convertView);

		//填充数据
		final GroupData groupData = group.getGroup_data().get(0);
		holder.mTv_title.setText(groupData.getShort_title());
		// The media duration is formatted by TimeUtils, then both shown and stored as the time
		// view's tag.
		String time = TimeUtils.getUITime2(groupData.getMedias_times());
		holder.mTv_time.setText("" + time);
		holder.mTv_time.setTag("" + time);

			// The item id becomes the progress control's tag, and the static DonutProgress.start
			// below is keyed by that tag as a string.
			holder.mView_progress.setTag(groupData.getId());
			// The old listener is removed before the state is set from the player, so the start,
			// pause and stop calls below cannot reach the listener made for the item this recycled
			// view showed before. A new listener is attached at the end.
			holder.mView_progress.setOnStateChangeListener(null);
			// There are three cases: the player is playing this item, it holds this item but is
			// not playing, or it holds another item or none. Example: with the player paused on id
			// 42 and this row's id 42, the second branch shows the divider, pauses the control and
			// restores the saved position out of the saved duration.
			if (DDAudioManager.getInstance(App.getInstance()).isPlaying() && !TextUtils.isEmpty(DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId()) && DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId().equals(groupData.getId())) {
				DonutProgress.start("" + holder.mView_progress.getTag());
				// While this item plays, the divider line is hidden and the time turns red in both
				// day and night mode.
				holder.mLine.setVisibility(View.INVISIBLE);
				if (StyleManager.getInstance().isNightMode()) {
					holder.mTv_time.setTextColor(context.getResources().getColor(R.color.listen_red));
				} else {
					holder.mTv_time.setTextColor(context.getResources().getColor(R.color.listen_red));
				}
			} else if (!DDAudioManager.getInstance(App.getInstance()).isPlaying() && !TextUtils.isEmpty(DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId()) && DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId().equals(groupData.getId())) {
				holder.mLine.setVisibility(View.VISIBLE);
				holder.mView_progress.pause();
				//当上次播放过该内容时，显示上一次播放的进度
				holder.mView_progress.setMax(DDAudioManager.getInstance(App.getInstance()).getSeekingDurtion());
				holder.mView_progress.setProgress(DDAudioManager.getInstance(App.getInstance()).getSeekingPosition());
				if (StyleManager.getInstance().isNightMode()) {
					holder.mTv_time.setTextColor(context.getResources().getColor(R.color.listen_default_night));
				} else {
					holder.mTv_time.setTextColor(context.getResources().getColor(R.color.listen_default));
				}
			} else {
				holder.mLine.setVisibility(View.VISIBLE);
				// Any other item gets a stopped control, so a recycled view does not keep another
				// row's progress.
				holder.mView_progress.stop();
				if (StyleManager.getInstance().isNightMode()) {
					holder.mTv_time.setTextColor(context.getResources().getColor(R.color.listen_default_night));
				} else {
					holder.mTv_time.setTextColor(context.getResources().getColor(R.color.listen_default));
				}
			}

		// Collect and share both receive this item's data and a statistic-logging pre-click
		// callback on each bind.
		holder.mCollect.setData(groupData);
		holder.mCollect.setOnPreClickListener(new OnPreClickListener() {
			@Override
			public void onPreClick(View view) {
				StatisticUtils.setClickDb("HOME_FAVORITE_AUDIO_BTN");
			}
		});

		holder.mShare.setData(groupData);
		holder.mShare.setOnPreClickListener(new OnPreClickListener() {
			@Override
			public void onPreClick(View view) {
				StatisticUtils.setClickDb("HOME_SHARE_AUDIO_BTN");
			}
		});

		// The listener receives the progress control, time text, line image, parent layout and
		// item data, plus four color resources for the time text. Only starting playback logs a
		// statistic; stopping logs nothing.
		holder.mView_progress.setOnStateChangeListener(new OnAudio_2CheckedChangeListener(context, holder.mView_progress, holder.mTv_time, holder.mIv_line, holder.mLayout_parent, groupData, true, new TimeColorConfig(R.color.listen_red,R.color.listen_default,R.color.listen_red,R.color.listen_default_night),
				new OnAudio_2CheckedChangeListener.OnPreClickListener() {
					@Override
					public void onPreStop() {
					}

					@Override
					public void onPreStart() {
						StatisticUtils.setClickDb("HOME_PLAY_AUDIO_BTN");
					}
				}));

		convertView.setOnClickListener(new NewsListItemClickListener(context, groupData));

		return convertView;
	}

	/**
	 * 初始化样式
	 *
	 * @param holder
	 * @param convertView
	 */
	private static void initStyle(AdapterUtils.BaseTypeAudio2ViewHolder holder, View convertView) {
		// Title, tag text, dividers and time text follow the current StyleManager mode, and the
		// progress control's background is redrawn for whatever state the control holds at this
		// point.
		StyleManager.getInstance().setItemTitleTextColor(holder.mTv_title); //标题字体
		StyleManager.getInstance().setItemTitleTextColor(holder.mTv_name, 2); //标签字体
			StyleManager.getInstance().setItemDividLine(holder.mLine); //分割线
			StyleManager.getInstance().setItemDividLine(holder.view_line); //分割线
			StyleManager.getInstance().setMp3PlayTimeTextColor(holder.mTv_time); //音频时间
			StyleManager.getInstance().setItemDivideVirtualLine(holder.mDivider1);
			// The line image has separate day and night drawables and is set on every bind, so
			// recycled rows switch along with the mode.
			if (StyleManager.getInstance().isNightMode()) {
				holder.mIv_line.setImageResource(R.drawable.listen_list_line_night);
			} else {
				holder.mIv_line.setImageResource(R.drawable.listen_list_line);
			}

			holder.mView_progress.changeBackground(holder.mView_progress.getState());
		StyleManager.getInstance().setItemBackground(convertView, 3); //选中背景色
	}

    /**
     * 初始化控件
     * 
     * @param holder
     * @param convertView
     */
    private static void initView(AdapterUtils.BaseTypeAudio2ViewHolder holder,View convertView){
			// Widgets are looked up once per inflation, and the holder stored as the tag at the
			// end is what getView checks before reusing a view.
			holder.mLayout_parent = (RelativeLayout) convertView.findViewById(R.id.layout_parent); //父布局
			holder.mIv_left_icons = (ImageView) convertView.findViewById(R.id.iv_left_icons); // 左侧图标
			holder.mTv_name = (TextView) convertView.findViewById(R.id.tv_name); // 标签
			holder.mCollect = (CollectView) convertView.findViewById(R.id.iv_collect); // 收藏
			holder.mShare = (ShareButton) convertView.findViewById(R.id.iv_share); // 分享按钮
			holder.mTv_tag = (TextView) convertView.findViewById(R.id.tv_tag); //专辑            
			holder.mDivider1 = (View) convertView.findViewById(R.id.divider1); //分割线
			holder.mView_progress = (DonutProgress) convertView.findViewById(R.id.view_progress); //播放按钮
			holder.mTv_time = (TextView) convertView.findViewById(R.id.tv_time); //播放时间
			holder.mIv_line=(ImageView)convertView.findViewById(R.id.iv_line1);
			holder.mTv_title=(TextView)convertView.findViewById(R.id.tv_title);
			holder.mLine=(View)convertView.findViewById(R.id.line2);
			holder.view_line=(View)convertView.findViewById(R.id.view_line);
     
        convertView.setTag(holder);
    }
}
