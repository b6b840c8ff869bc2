/*
 * Builds one list row of four audio items from the current group held by AudioGroupResultManager,
 * plus a control that switches to another group. getView binds the four items through
 * setSingleView and registers both a shake listener on the sensor and a click listener on the
 * change control. Both paths go through changeGroup, which may ask the fragment for its next page,
 * advances the manager's group and rebinds the same four item views with a slide-in animation.
 * Each item's progress widget reflects DDAudioManager's state: playing, paused on this item, or
 * stopped. The manager's current group is the shared state, so it must be advanced before the
 * views are rebound.
 */
package com.brirozo.news.adapter.template;

import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd.music.audio.DDAudioManager;
import com.brirozo.base.App;
import com.brirozo.entry.GroupData;
import com.brirozo.entry.NewsGroup;
import com.brirozo.entry.TimeColorConfig;
import com.brirozo.manager.AudioGroupResultManager;
import com.brirozo.manager.StyleManager;
import com.brirozo.manager.channel.ChannelDataUtils;
import com.brirozo.news.R;
import com.brirozo.news.adapter.template.AdapterUtils.BaseTypeGroup3ViewHolder;
import com.brirozo.news.fragment.BaseListFragment;
import com.brirozo.news.listener.NewsListItemClickListener;
import com.brirozo.news.listener.OnAudio_8CheckedChangeListener;
import com.brirozo.news.listener.OnPreClickListener;
import com.brirozo.news.sensor.AccelerateSensor;
import com.brirozo.news.widget.DonutProgress;
import com.brirozo.news.widget.MyImageView;
import com.brirozo.utils.ImageUtils;
import com.brirozo.utils.StatisticUtils;
import com.brirozo.utils.TimeUtils;

public class BaseTypeGroup3Template {

    private static boolean isAllow = true;

    /**
     * 中间大摇一摇的那行 音频集
     */
    public static View getView(View convertView, final NewsGroup srcNewsGroup,
                               final LayoutInflater inflater, final Context context, AccelerateSensor sensor, final BaseListFragment fragment) {
        // Same reuse scheme as the other templates: the tag must be a BaseTypeGroup3ViewHolder,
        // otherwise a fresh layout is inflated.
        BaseTypeGroup3ViewHolder holder;
        if (convertView == null) {
            holder = new BaseTypeGroup3ViewHolder();
            convertView = inflater.inflate(R.layout.template_base_type_group3, null);
            initView(holder, (ViewGroup) convertView);
        } else {
            Object obj = convertView.getTag();
            if (obj instanceof BaseTypeGroup3ViewHolder) {
                holder = (BaseTypeGroup3ViewHolder) obj;
            } else {
                holder = new BaseTypeGroup3ViewHolder();
                convertView = inflater.inflate(R.layout.template_base_type_group3, null);
                initView(holder, (ViewGroup) convertView);
            }
        }
        setStyle(convertView, holder);

        // Binds slots in order from indices 0 to 3 of the current group. If the list is shorter,
        // get throws, the exception is swallowed and the later slots keep their old content. For
        // example, with 2 entries the first two slots are rebound and the last two are left as
        // they were.
        try {
            setSingleView(context, holder, holder.singleView1, AudioGroupResultManager.getInstance().getTotalGroupStyle3Data().get(0), 0);
            setSingleView(context, holder, holder.singleView2, AudioGroupResultManager.getInstance().getTotalGroupStyle3Data().get(1), 1);
            setSingleView(context, holder, holder.singleView3, AudioGroupResultManager.getInstance().getTotalGroupStyle3Data().get(2), 2);
            setSingleView(context, holder, holder.singleView4, AudioGroupResultManager.getInstance().getTotalGroupStyle3Data().get(3), 3);

        } catch (Exception e) {
        }
        if (sensor != null) {
            // The shake listener captures this call's holder and fragment, so a shake rebinds the
            // views that this holder points to.
            final BaseTypeGroup3ViewHolder shakeHolder = holder;
            sensor.setOnShakeListener(new AccelerateSensor.OnShakeListener() {

                @Override
                public void onShake() {
                    changeGroupByShake(context, shakeHolder, fragment);
                }
            });
        }
        // A new listener is created on every bind, so a click always uses this call's holder and
        // fragment.
        holder.tv_changeGroup.setOnClickListener(new OnChangeGroupClickListener(context, holder, fragment));
        return convertView;
    }

    private static void setStyle(View convertView, BaseTypeGroup3ViewHolder holder) {
        StyleManager.getInstance().setItemDividLine(holder.view_divider);
        StyleManager.getInstance().setItemBackground(convertView);
        if (StyleManager.getInstance().isNightMode()) {
            holder.tv_changeGroup.setTextColor(App.getInstance().getResources().getColor(R.color.night_bg_red));
            holder.tv_changeGroup.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_shake_night, 0, 0, 0);
        } else {
            holder.tv_changeGroup.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_shake, 0, 0, 0);
            holder.tv_changeGroup.setTextColor(App.getInstance().getResources().getColor(R.color.bg_red));
        }
    }

    /**
     * Relies on the layout's child order: children 0 to 3 are the audio items, 4 is the
     * change-group TextView and 5 is the divider. Reordering the layout breaks these casts.
     */
    private static void initView(BaseTypeGroup3ViewHolder holder, ViewGroup convertView) {
        holder.singleView1 = convertView.getChildAt(0);
        holder.singleView2 = convertView.getChildAt(1);
        holder.singleView3 = convertView.getChildAt(2);
        holder.singleView4 = convertView.getChildAt(3);
        holder.tv_changeGroup = (TextView) convertView.getChildAt(4);
        holder.view_divider = convertView.getChildAt(5);

        initSingleView(holder, holder.singleView1, 0);
        initSingleView(holder, holder.singleView2, 1);
        initSingleView(holder, holder.singleView3, 2);
        initSingleView(holder, holder.singleView4, 3);
        convertView.setTag(holder);
    }

    /**
     * Stores each item's widgets at array index position, so setSingleView can reach item n
     * through slot n of every holder array.
     */
    private static void initSingleView(BaseTypeGroup3ViewHolder holder, View singleView, int position) {
        holder.mTitle[position] = (TextView) singleView.findViewById(R.id.base_type_audio8_title);
        holder.mplayTime[position] = (TextView) singleView.findViewById(R.id.base_type_audio8_time);
        holder.mProgress[position] = (DonutProgress) singleView.findViewById(R.id.base_type_audio8_progress);
        holder.mLayout[position] = (RelativeLayout) singleView.findViewById(R.id.base_type_audio8_layout);
        holder.mImage[position] = (MyImageView) singleView.findViewById(R.id.base_type_audio8_image);
        holder.mLine[position] = (ImageView) singleView.findViewById(R.id.iv_line);
        holder.line[position] = singleView.findViewById(R.id.line2);
    }

    private static View setSingleView(final Context context, BaseTypeGroup3ViewHolder holder, View singleView, GroupData groupData, int position) {
        holder.mTitle[position].setText(groupData.getShort_title());
        // Both branches reset CENTER_VERTICAL because layout params persist on recycled views.
        // With an image the rule is cleared (0); without one the title is centered vertically.
        if (groupData.getImage() != null && groupData.getImage().size() > 0) {
            holder.mImage[position].setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) holder.mTitle[position].getLayoutParams();
            p.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            holder.mTitle[position].setLayoutParams(p);
            ImageUtils.loadBitmapOnlyWifi(groupData.getImage().get(0), holder.mImage[position], App.isOnlyWifiForList, R.drawable.pic_default_list_common);

        } else {
            holder.mImage[position].setVisibility(View.GONE);
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) holder.mTitle[position].getLayoutParams();
            p.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            holder.mTitle[position].setLayoutParams(p);
        }
        //播放时间 颜色
        String time = TimeUtils.getUITime2(groupData.getMedias_times());
        holder.mplayTime[position].setText(time);
        holder.mplayTime[position].setTag(time);

        //设置按钮展示状态
        holder.mProgress[position].setTag(groupData.getId());
        holder.mProgress[position].setOnStateChangeListener(null);
        // This branch applies only when the player is playing and its current id equals this
        // item's id. The paused branch needs the same id with the player not playing, and every
        // other item falls to stop.
        if ((DDAudioManager.getInstance(App.getInstance()).isPlaying())
                && !TextUtils.isEmpty(DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId())
                && DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId().equals(groupData.getId())) {
            // Concatenating "" turns the tag into the String key that the static start call takes.
            DonutProgress.start(holder.mProgress[position].getTag() + "");
            holder.mLine[position].setVisibility(View.INVISIBLE);
            if (StyleManager.getInstance().isNightMode()) {
                holder.mplayTime[position].setTextColor(context.getResources().getColor(R.color.listen_red));
            } else {
                holder.mplayTime[position].setTextColor(context.getResources().getColor(R.color.listen_red));
            }
        } else if ((!DDAudioManager.getInstance(App.getInstance()).isPlaying())
                && !TextUtils.isEmpty(DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId())
                && DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId().equals(groupData.getId())) {
            // 暂停
            holder.mLine[position].setVisibility(View.VISIBLE);
            holder.mProgress[position].pause();
            // A paused item shows the player's seek duration and position, so its ring keeps the
            // point where playback stopped.
            holder.mProgress[position].setMax(DDAudioManager.getInstance(App.getInstance()).getSeekingDurtion());
            holder.mProgress[position].setProgress(DDAudioManager.getInstance(App.getInstance()).getSeekingPosition());
            if (StyleManager.getInstance().isNightMode()) {
                holder.mplayTime[position].setTextColor(context.getResources().getColor(R.color.listen_default_night));
            } else {
                holder.mplayTime[position].setTextColor(context.getResources().getColor(R.color.listen_default));
            }
        } else {
            holder.mLine[position].setVisibility(View.VISIBLE);
            holder.mProgress[position].stop();
            if (StyleManager.getInstance().isNightMode()) {
                holder.mplayTime[position].setTextColor(context.getResources().getColor(R.color.listen_default_night));
            } else {
                holder.mplayTime[position].setTextColor(context.getResources().getColor(R.color.listen_default));
            }
        }
        // The listener receives this item's widgets, its data and four color resources for its own
        // later updates to the time color.
        holder.mProgress[position].setOnStateChangeListener(new OnAudio_8CheckedChangeListener(context, holder.mProgress[position], holder.mplayTime[position], holder.mLine[position], holder.mLayout[position], groupData, true, new TimeColorConfig(R.color.listen_red, R.color.listen_default, R.color.listen_red, R.color.listen_default_night)));

        StyleManager.getInstance().setItemTitleTextColor(holder.mTitle[position], 3);
        StyleManager.getInstance().setItemBackground(singleView);
        // The dashed separator is hidden above the first item and shown, with the dashed style,
        // above items 1 to 3.
        if (position == 0) {
            holder.line[position].setVisibility(View.GONE);
        } else {
            holder.line[position].setVisibility(View.VISIBLE);
            StyleManager.getInstance().setItemDivideVirtualLine(holder.line[position]);
        }
        StyleManager.getInstance().setMp3PlayTimeTextColor(holder.mplayTime[position]);
        if (StyleManager.getInstance().isNightMode()) {
            holder.mLine[position].setImageResource(R.drawable.listen_list_line_night);
        } else {
            holder.mLine[position].setImageResource(R.drawable.listen_list_line);
        }
        // Redraws the progress background from whatever state the branches above left it in.
        holder.mProgress[position].changeBackground(holder.mProgress[position].getState());

        // The pre-click hook records AUDIO_ENTER_CONTENT_BTN before the list click listener
        // handles the tap.
        singleView.setOnClickListener(new NewsListItemClickListener(context, groupData, new OnPreClickListener() {

            @Override
            public void onPreClick(View view) {
                StatisticUtils.setClickDb("AUDIO_ENTER_CONTENT_BTN");
            }
        }));
        return singleView;
    }

    private static void changeGroupByShake(Context context, BaseTypeGroup3ViewHolder holder, BaseListFragment fragment) {
        // 仅当当前顶部频道的分类ID为空时才能摇一摇
        if (ChannelDataUtils.getInstance().getCurrentTopChannel() != null && "".equals(ChannelDataUtils.getInstance().getCurrentTopChannel().getCategory_id())) {
            boolean isChange = changeGroup(context, holder, fragment);
            // changeGroup returns true when the new group was bound, so such a shake vibrates for
            // 300 ms and is logged.
            if (isChange) {
                //震动
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                // Vibrator.vibrate needs the VIBRATE permission in the app manifest.
                vibrator.vibrate(300);
                StatisticUtils.setClickDb("AUDIO_SHAKE_CHANGE_BTN");
            }
        }
    }

    /**
     * Keeps the context, holder and fragment from the bind that created it, so a tap rebinds that
     * holder's four item views.
     */
    private static class OnChangeGroupClickListener implements View.OnClickListener {
        private Context context;
        private BaseTypeGroup3ViewHolder holder;
        private BaseListFragment fragment;


        public OnChangeGroupClickListener(Context context, BaseTypeGroup3ViewHolder holder, BaseListFragment fragment) {
            super();
            this.context = context;
            this.holder = holder;
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            changeGroupByClick(context, holder, fragment);
        }
    }

    /**
     * The click path only logs AUDIO_CHANGE_BTN; unlike a shake, it neither vibrates nor checks
     * the top channel.
     */
    private static void changeGroupByClick(Context context, BaseTypeGroup3ViewHolder holder, BaseListFragment fragment) {
        boolean isChange = changeGroup(context, holder, fragment);
        if (isChange) {
            StatisticUtils.setClickDb("AUDIO_CHANGE_BTN");
        }
    }


    /**
     * The order of steps matters: the next page is requested first when the fragment reports more
     * data, then the manager advances its group, and only then are the four slots read and
     * rebound. Animations start only after all four bind. If the new group has 3 entries, the
     * first three slots take the new data without animating, and false is returned.
     */
    private static boolean changeGroup(final Context context, BaseTypeGroup3ViewHolder holder, BaseListFragment fragment) {
        if (fragment.isHasMoreData()) {
            //还有更多数据时加载下一页
            fragment.getMoreController().getData();
        }
        AudioGroupResultManager.getInstance().changeGroup();
        try {
            View view1 = setSingleView(context, holder, holder.singleView1, AudioGroupResultManager.getInstance().getTotalGroupStyle3Data().get(0), 0);
            View view2 = setSingleView(context, holder, holder.singleView2, AudioGroupResultManager.getInstance().getTotalGroupStyle3Data().get(1), 1);
            View view3 = setSingleView(context, holder, holder.singleView3, AudioGroupResultManager.getInstance().getTotalGroupStyle3Data().get(2), 2);
            View view4 = setSingleView(context, holder, holder.singleView4, AudioGroupResultManager.getInstance().getTotalGroupStyle3Data().get(3), 3);
            view1.startAnimation(getListAnim());
            view2.startAnimation(getListAnim());
            view3.startAnimation(getListAnim());
            view4.startAnimation(getListAnim());
        } catch (Exception e) {
            return false;

        }
        // Returns true only when all four slots were bound.
        return true;
    }

    /**
     * Each call builds a new set: a slide along x from one view width to the right (1.0 relative
     * to self) to the view's resting position, over 300 ms, with no vertical movement. Separate
     * instances let all four items animate at once.
     */
    private static Animation getListAnim() {
        AnimationSet set = new AnimationSet(true);
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f);
        animation.setDuration(300);
        set.addAnimation(animation);
        return set;
    }
}
