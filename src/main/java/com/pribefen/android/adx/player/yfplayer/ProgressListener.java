package com.pribefen.android.adx.player.yfplayer;

/**
 * VideoPlayer calls this once, in prepare(), with the long position narrowed to int.
 */
public interface ProgressListener {
    /**
     * Receives the player's current position.
     *
     * @param msec current position in milliseconds
     */
    void onProgress(int msec);
}
