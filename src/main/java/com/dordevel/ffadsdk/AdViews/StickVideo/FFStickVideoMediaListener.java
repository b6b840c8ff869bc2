/*
 * Callbacks for a stick video's playback, each naming its view: init, loading, ready with its
 * duration, start, pause, completion or error, and the landing page opening and closing.
 */
package com.dordevel.ffadsdk.AdViews.StickVideo;

import com.dordevel.ffadsdk.AdViews.Layout.FFStickVideoExpress;

public interface FFStickVideoMediaListener {
    void onVideoInit(FFStickVideoExpress view);

    void onVideoLoading(FFStickVideoExpress view);

    void onVideoReady(FFStickVideoExpress view, long duration);

    void onVideoStart(FFStickVideoExpress view);

    void onVideoPause(FFStickVideoExpress view);

    void onVideoComplete(FFStickVideoExpress view);

    void onVideoError(FFStickVideoExpress view, String error);

    void onVideoPageOpen(FFStickVideoExpress view);

    void onVideoPageClose(FFStickVideoExpress view);
}
