/*
 * Callbacks that a player view implements to follow a video from preparation through buffering,
 * errors and completion.
 */
package com.dordevel.ffadsdk.FFCore.layout;

/** What FFMediaPlayer reports; times are in seconds. */
public interface FFMediaPlayerListener {
    void onPrepared(int duration);

    void onVideoSizeChanged(int width, int height);

    void onError(int what, String message);

    void onCompletion();

    void notifyPosition(int position);

    void onRenderingStart();

    void onBufferingStart();

    void onBufferingEnd();
}
