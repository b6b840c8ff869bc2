/*
 * Wraps one media player for showing a single video ad: the constructor builds an HTTP data source
 * factory, prepare creates a player, binds it to a PlayerView and loads a media source chosen by
 * the URL's content type, and the nested listener turns player state changes into ad callbacks.
 * The preparedStart flag, read and written by that listener through static accessors, lets the
 * show and start callbacks fire only on the first ready-and-playing state of this instance. Most
 * controls do nothing while no player exists, but start needs prepare to have run first.
 */
package com.pribefen.android.adx.player.yfplayer;

import android.content.Context;
import android.net.Uri;

import common.media.ads.helper.Logger;

import com.pribefen.android.adx.media.source.dash.DashMediaSource;
import com.pribefen.android.adx.media.source.hls.HlsMediaSource;
import com.pribefen.android.adx.media.source.smoothstreaming.SsMediaSource;
import com.pribefen.android.adx.thirdpart.yfplayer.core.ConcatenatingMediaSource;
import com.pribefen.android.adx.thirdpart.yfplayer.core.DefaultRenderersFactory;
import com.pribefen.android.adx.thirdpart.yfplayer.core.ExoPlaybackException;
import com.pribefen.android.adx.thirdpart.yfplayer.core.ExoPlayerFactory;
import com.pribefen.android.adx.thirdpart.yfplayer.core.PlaybackParameters;
import com.pribefen.android.adx.thirdpart.yfplayer.core.Player;
import com.pribefen.android.adx.thirdpart.yfplayer.core.SimpleExoPlayer;
import com.pribefen.android.adx.thirdpart.yfplayer.core.Timeline;
import com.pribefen.android.adx.thirdpart.yfplayer.core.upstream.DefaultHttpDataSourceFactory;
import com.pribefen.android.adx.thirdpart.yfplayer.core.util.Util;
import com.pribefen.android.adx.thirdpart.yfplayer.core.source.ExtractorMediaSource;
import com.pribefen.android.adx.thirdpart.yfplayer.core.source.MediaSource;
import com.pribefen.android.adx.thirdpart.yfplayer.core.source.TrackGroupArray;
import com.pribefen.android.adx.thirdpart.yfplayer.core.trackselection.DefaultTrackSelector;
import com.pribefen.android.adx.thirdpart.yfplayer.core.trackselection.TrackSelectionArray;
import com.pribefen.android.adx.thirdpart.yfplayer.ui.PlayerView;

import java.lang.ref.SoftReference;

public final class VideoPlayer {
    /**
     * Starts true and is cleared by the listener on the first READY event with playWhenReady;
     * nothing in this class sets it back, so a second prepare on the same instance does not fire
     * onAdShow again.
     */
    private boolean preparedStart = true;
    private final DefaultHttpDataSourceFactory dataSourceFactory;
    /**
     * Playlist wrapper around the single source built in prepare; a new one replaces it on each
     * prepare.
     */
    private ConcatenatingMediaSource mediaSource;
    private SimpleExoPlayer player;

    public VideoPlayer(Context context) {
        // Both timeouts are 8000 ms, that is 8 s, and redirects between http and https are
        // followed.
        int readTimeoutMillis = 8000;
        int connectTimeoutMillis = 8000;
        boolean allowCrossProtocolRedirects = true;
        dataSourceFactory = new DefaultHttpDataSourceFactory(
                Util.getUserAgent(context, "yfads" /* userAgent */),
                null /* listener */,
                connectTimeoutMillis,
                readTimeoutMillis,
                allowCrossProtocolRedirects
        );
    }

    public long getCurrentPosition() {
        // Before prepare, both getters report 1 rather than 0 or a player value.
        return player == null ? 1 : player.getCurrentPosition();
    }

    public long getDuration() {
        return player == null ? 1 : player.getDuration();
    }

    public void prepare(Context context,
                        PlayerView exoPlayerView,
                        String videoUrl,
                        boolean isMute,
                        IVideoPlayListener mIVideoPlayListener,
                        ProgressListener progressListener) {
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        // Each call releases any previous player, then creates a new one in the field.
        if (player != null) player.I();
        player = ExoPlayerFactory.newSimpleInstance(
                context,
                new DefaultRenderersFactory(context),
                trackSelector);
        exoPlayerView.setUseController(false);//使用自定义UI，不使用原始UI
        Logger.log("EXOPLAYER_STATE_READY");
        // The listener keeps only soft references to this player and to the ad listener, so its ad
        // callbacks stop once either is collected.
        player.addListener(new PlayerEventListener(this, mIVideoPlayListener));
        player.setVolume(isMute ? 0f : 1f);
        // The bound method reference holds mIVideoPlayListener strongly, unlike the soft reference
        // kept by the player listener.
        exoPlayerView.setOnClickListener(mIVideoPlayListener::onAdClicked);
        exoPlayerView.setPlayer(player);
        // An inferred type outside the four handled cases throws IllegalStateException here, after
        // the new player is already attached to the view.
        MediaSource mediaSource = buildMediaSource(Uri.parse(videoUrl));
        this.mediaSource = new ConcatenatingMediaSource();
        this.mediaSource.addMediaSource(mediaSource);
        // Reports the new player's position once, before it is prepared; this class pushes no
        // later progress updates.
        progressListener.onProgress((int) player.getCurrentPosition());
        if (this.mediaSource != null) {
            // Seeks to the start before preparing, so playback of the new source begins at
            // position 0.
            player.seekTo(0L);
            player.prepare(this.mediaSource);
        }
    }

    public boolean isPlaying() {
        // Reflects the play-when-ready request, which stays true while buffering, not whether
        // frames are actually advancing.
        return player != null && player.getPlayWhenReady();
    }

    public void pause() {
        if (player != null) player.setPlayWhenReady(false);
    }

    public void resume() {
        Logger.log("reStart");
        if (player != null) player.setPlayWhenReady(true);
    }

    public void release() {
        if (player != null) player.I();
        Logger.log("EXOPLAYER_STATE_RELEASE");
    }

    public void setMuted(boolean mute) {
        if (player != null) player.setVolume(mute ? 0f : 1f);
    }

    public void start() {
        Logger.log("start");
        // Has no null check, unlike the other controls: calling it before prepare throws
        // NullPointerException.
        player.setPlayWhenReady(true);
    }

    public void stop() {
        if (player != null) player.P();
    }

    private MediaSource buildMediaSource(Uri uri) {
        // The type code comes from the URI's extension: a path ending in .m3u8 gives 2 and selects
        // HLS, while a plain .mp4 falls to 3, progressive.
        int type = Util.inferContentType(uri);
        switch (type) {
            case 0: // DASH
                return new DashMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case 1: // SmoothStreaming
                return new SsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case 2: // HLS
                return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case 3: // progressive
                return new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    /**
     * Holds the VideoPlayer through SoftHolder and the ad listener in its own SoftReference; most
     * callbacks only forward to the interface defaults, and just errors, the first
     * ready-and-playing state and the ended state reach the ad listener.
     */
    public static class PlayerEventListener extends SoftHolder<VideoPlayer> implements Player.EventListener {
        SoftReference<IVideoPlayListener> listenerRef;

        public PlayerEventListener(VideoPlayer player, IVideoPlayListener listener) {
            super(player);
            listenerRef = new SoftReference<>(listener);
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            Player.EventListener.super.onLoadingChanged(isLoading);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            Player.EventListener.super.onPlayerError(error);
            if (listenerRef.get() != null) {
                // Every player error is reported with -1 as the second argument.
                listenerRef.get().onVideoPlayError(error.a, -1);
            }
            Logger.log("onPlayerError = " + error.a);
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            Player.EventListener.super.onTracksChanged(trackGroups, trackSelections);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady,
                                         int playbackState) {
            // Example: after prepare and start, the player reaches READY with playWhenReady true;
            // the first such event clears preparedStart and fires onAdShow then onVideoPlayStart,
            // while a later pause and resume reaches READY again but finds the flag false and only
            // logs.
            if (playbackState == Player.STATE_READY && playWhenReady) {
                if (get() != null) {
                    Logger.log("EXOPLAYER_STATE_PLAY isPreparedStart:" + isPreparedStart(get()));
                    if (isPreparedStart(get())) {
                        // Cleared before notifying, even when the ad listener is already
                        // collected, so the start callbacks are not retried on a later READY.
                        setPreparedStart(get(), false);
                        if (listenerRef.get() != null) {
                            listenerRef.get().onAdShow();
                            listenerRef.get().onVideoPlayStart();
                        }
                    }
                }

            } else if (playbackState == Player.STATE_READY) {
                // READY without playWhenReady, for example prepared but paused, only logs.
                Logger.log("EXOPLAYER_STATE_READY");
            } else if (playbackState == Player.STATE_ENDED) {
                // Completion is sent on every ENDED event; BUFFERING and IDLE states are ignored.
                Logger.log("EXOPLAYER_STATE_ENDED");
                if (listenerRef.get() != null) {
                    listenerRef.get().onVideoPlayComplete();
                }
            }
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            Player.EventListener.super.onPositionDiscontinuity(reason);
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            Player.EventListener.super.onRepeatModeChanged(repeatMode);
        }

        @Override
        public void onSeekProcessed() {
            Player.EventListener.super.onSeekProcessed();
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
        }
    }

    /**
     * These static accessors read and write the flag on the given instance; the setter returns the
     * value it assigned.
     */
    public static boolean isPreparedStart(VideoPlayer player) {
        return player.preparedStart;
    }

    public static boolean setPreparedStart(VideoPlayer player, boolean preparedStart) {
        return player.preparedStart = preparedStart;
    }

}
