/*
 * Builds or recycles the list row for a single audio news item and keeps its seek bar in step with
 * the shared audio player. getView reuses the given view only when its tag is the audio holder;
 * otherwise it inflates the layout, and initView caches the children and stores the holder as the
 * tag. It then binds the first group item's title, duration, tags, date, source and comment count.
 * The seek view's state is matched to the player: playing this id, paused on this id, or neither.
 * Clicks on the button or the row act only while the seek view is not visible.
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
import com.brirozo.news.R;
import com.brirozo.news.listener.NewsListItemClickListener;
import com.brirozo.news.listener.OnAudioSeekViewCheckedChangeListener;
import com.brirozo.news.widget.AudioSeekView;
import com.brirozo.utils.TimeUtils;

public class BaseTypeAudioSeekTemplate {
    public BaseTypeAudioSeekTemplate() {
    }


    public static View getView(View v, NewsGroup data, LayoutInflater inflater, final Context context) {

        AdapterUtils.BaseTypeAudio8ViewHolder holder = null;

        // A view is reused only when its tag is this holder type, because a row from another
        // template has different children.
        if (v == null) {
            holder = new AdapterUtils.BaseTypeAudio8ViewHolder();
            v = inflater.inflate(R.layout.template_base_type_audio_single,
                    null);
            initView(holder, v);
        } else {
            Object tag = v.getTag();
            if (tag instanceof AdapterUtils.BaseTypeAudio8ViewHolder){
                holder = (AdapterUtils.BaseTypeAudio8ViewHolder) tag;
            }else{
                holder = new AdapterUtils.BaseTypeAudio8ViewHolder();
                v = inflater.inflate(R.layout.template_base_type_audio_single,
                        null);
                initView(holder, v);
            }
        }
        initStyle(holder, v);

        // Precondition: data must hold at least one group item, since the first one is read with
        // no empty or null check.
        final GroupData item = data.getGroup_data().get(0);
        String totalTime = TimeUtils.getUITime2(item.getMedias_times());
        AdapterUtils.showTitleView(holder.mTitle, item.getShort_title(), null);
        holder.mTotal_time.setText(totalTime);
        holder.mAudioSeekView.setVisibility(View.VISIBLE);
        // The item id is stored as the tag so the static start call below can be given it as a
        // string.
        holder.mAudioSeekView.setTag(item.getId());
        holder.mAudioSeekView.setTotal_time(totalTime);
        // The old listener may belong to an item previously bound to this recycled view. It is
        // detached first so that any callbacks raised by the state changes below do not reach it;
        // a new one is attached once the state is set.
        holder.mAudioSeekView.setOnStateChangeListener(null);
        // There are three cases. If the player is playing this id, playback display starts. If the
        // player is stopped but its current id is still this item, the view shows paused, with max
        // and progress taken from the player's saved duration and position. Any other case stops
        // the view.
        if(DDAudioManager.getInstance(App.getInstance()).isPlaying() && !TextUtils.isEmpty(DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId()) && DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId().equals(item.getId())){

            AudioSeekView.start(holder.mAudioSeekView.getTag()+"");
        } else if(!DDAudioManager.getInstance(App.getInstance()).isPlaying() && !TextUtils.isEmpty(DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId()) && DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId().equals(item.getId())) {
            holder.mAudioSeekView.pause();
            holder.mAudioSeekView.setMax(DDAudioManager.getInstance(App.getInstance()).getSeekingDurtion());
            holder.mAudioSeekView.setProgress(DDAudioManager.getInstance(App.getInstance()).getSeekingPosition());
        }else{
            holder.mAudioSeekView.stop();
        }
        holder.mAudioSeekView.setOnStateChangeListener(new OnAudioSeekViewCheckedChangeListener(context, holder.mAudioSeekView, null, item));

        // This final copy lets both anonymous click listeners reach the seek view.
        final AudioSeekView temp = holder.mAudioSeekView;
        holder.mPlay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (temp.getVisibility() != View.VISIBLE){
                    temp.onAudioClick();
                }

            }
        });

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(temp.getVisibility() != View.VISIBLE){
                    new NewsListItemClickListener(context, item).onClick(v);
                }

            }
        });
        // All three helpers below get the item's view type, so the date, source and comment count
        // can each be shown per type.
        AdapterUtils.showTagView(item.getTags(), holder.mTag);
        AdapterUtils.showDateView(item.getNews_timestamp(), holder.mDate, item.getView_type());
        AdapterUtils.showSourceView(holder.mSource, item.getCopyfrom(), item.getView_type());
        AdapterUtils.showNormalNewsCommentCountView(item.getComment_count(), holder.mComment_count, item.getView_type());
        return v;
    }

    private static void initStyle(AdapterUtils.BaseTypeAudio8ViewHolder holder, View convertView) {

    }

    /**
     * Looks up each child once per inflated view. Setting the holder as the tag is what lets
     * getView reuse the view later.
     */
    private static void initView(AdapterUtils.BaseTypeAudio8ViewHolder holder, View convertView) {
        holder.mAudioSeekView = (AudioSeekView) convertView.findViewById(R.id.audioSeekView);
        holder.mPlay_btn = (ImageView) convertView.findViewById(R.id.play_btn);
        holder.mTitle = (TextView) convertView.findViewById(R.id.title);
        holder.mTotal_time = (TextView) convertView.findViewById(R.id.total_time);
        holder.mDate = (TextView) convertView.findViewById(R.id.date);
        holder.mTag = (TextView) convertView.findViewById(R.id.tag);
        holder.mComment_count = (TextView) convertView.findViewById(R.id.comment_count);
        holder.mSource = (TextView) convertView.findViewById(R.id.news_source);
        convertView.setTag(holder);
    }

}
