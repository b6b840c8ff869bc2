/*
 * Told when a full-screen video ad loads, when its video is cached, or of an error.
 */
package com.dordevel.ffadsdk.AdViews.FullScreenVideo;

public interface FFFullScreenListener {
    void onFullScreenVideoAdLoad();

    void onFullScreenVideoCached();

    void onError(int code, String message);
}
