package com.sdk.ad.core.nativead;

/**
 * Playback events for a video ad: start, error and completion.
 */
public interface YDAdVideoListener {
    void onVideoStarted();

    void onVideoError();

    void onVideoCompleted();
}
