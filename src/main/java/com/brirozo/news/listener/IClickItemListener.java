/*
 * Callbacks a caller receives after DetailsDispatcher's jump, chosen by the link's redirect type.
 */
package com.brirozo.news.listener;

public interface IClickItemListener {
    /** 点击跳外网 */
    void onJumpWebOutter(String url);

    /** 空 */
    void onNone();

    /** 点击视频 */
    void onClickVideo();

    /** 电台 */
    void onClickAudio();
}
