/*
 * Starts inline playback of a list item's video inside its container layout when the play button
 * is clicked. A click stops any playing audio. It then either plays a cached copy at once or asks
 * VideoNetState to confirm network playback. Both paths reset the shared VideoViewManager, create
 * a player in the layout, register the layout, button and cover image with it, and hide the button
 * and image.
 */
package com.brirozo.news.listener;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dd.music.audio.DDAudioManager;
import com.brirozo.base.App;
import com.brirozo.entry.GroupData;
import com.brirozo.manager.MediaDownLoadManager;
import com.brirozo.manager.MediaProgressManager;
import com.brirozo.manager.VideoViewManager;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.MLog;
import com.brirozo.utils.ToastUtils;
import com.brirozo.utils.VideoNetState;

/**
 * Description:普通列表视频播放按钮监听
 */
public class ListVideoPlayListener implements View.OnClickListener {
    private LayoutInflater inflater;
    private GroupData data;
    private Context context;
    private LinearLayout layout;
    private View btnPlay;
    private ImageView pic;
    private OnPreClickListener onPreClickListener;//view之前双击监听
    private int position;

    /**
     * context must be an Activity when the video is not cached, because it is cast for
     * VideoNetState.
     */
    public ListVideoPlayListener(Context context, LinearLayout layout, View btnPlay,
                                 ImageView pic, GroupData data, int position,OnPreClickListener onPreClickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(App.getInstance());
        this.layout = layout;
        this.btnPlay = btnPlay;
        this.pic = pic;
        this.position = position;
        this.data = data;
        this.onPreClickListener = onPreClickListener;
    }

    @Override
    public void onClick(View view) {
        MLog.s("onClick");
        // A layout that already has children is taken to hold a player, so repeated clicks do
        // nothing.
        if (layout.getChildCount() == 0) {
            if (onPreClickListener != null) {
                onPreClickListener.onPreClick(view);
            }
            // 当点击播放的时候判断当前音频是否正在播放
            if (DDAudioManager.getInstance(App.getInstance()).isPlaying()) {
                MediaProgressManager.getInstance().stopAudio();
            }
            if(CheckUtils.isEmptyStr(data.getVideo_link_1())) {
                ToastUtils.show("地址无效");
            } else {
                //已缓存 播放本地视频
                if (MediaDownLoadManager.getInStance(20)
                        .isDownLoad(data.getVideo_link_1(), "video")) {
                    // clear() is called before create so the singleton is reset before this item's
                    // player is set up.
                    VideoViewManager.getInstance().clear();
                    VideoViewManager.getInstance().create(
                            context, layout, data, true, position);
                    VideoViewManager.getInstance().setContainer(layout);
                    VideoViewManager.getInstance().setBtnPlay(btnPlay);
                    VideoViewManager.getInstance().setPic(pic);
                    btnPlay.setVisibility(View.GONE);
                    pic.setVisibility(View.GONE);
                } else {//判断网络状况播放网络视频
                    // Playback starts only from videoStart; videoStop and videoPause do nothing
                    // here.
                    new VideoNetState((Activity) context, new VideoNetState.OnVideoClick() {
                        @Override
                        public void videoStop() {

                        }

                        @Override
                        public void videoStart() {
                            VideoViewManager.getInstance().clear();
                            VideoViewManager.getInstance().create(
                                    context, layout, data, false, position);
                            VideoViewManager.getInstance().setContainer(layout);
                            VideoViewManager.getInstance().setBtnPlay(btnPlay);
                            VideoViewManager.getInstance().setPic(pic);
                            btnPlay.setVisibility(View.GONE);
                            pic.setVisibility(View.GONE);
                        }

                        @Override
                        public void videoPause() {

                        }
                    }).showPlayNetState2();
                }
            }
        }
    }
}
