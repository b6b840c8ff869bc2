/*
 * Plays an ad video in a VideoView and turns playback events into tracking reports and listener
 * callbacks. The constructor hooks window attachment, so attaching the view calls start and
 * detaching calls stop. On its first call, start loads the URL and installs the error, prepared
 * and completion callbacks. Once the video is prepared it plays muted and a self-rearming Handler
 * tick reports the 3 s, 5 s and quartile milestones. The curState field is shared by all of these
 * paths and decides whether start loads, resumes or does nothing.
 */
package com.sdk.ad.yuedong.adx.yuedong.media;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import com.sdk.ad.core.nativead.YDAdVideoListener;
import com.sdk.ad.yuedong.adx.yuedong.utils.EventReport;

public class VideoViewWrapper {

    private VideoView videoView;
    /**
     * Delivers the progress ticks on the Looper of the thread that built the wrapper; stop,
     * release and completion each clear its queue.
     */
    private Handler progressTimer;

    /**
     * Holds one of the State values; only IDLE leads start to load the URL and only PAUSED leads
     * it to resume.
     */
    private int curState = State.STATE_IDLE;
    /**
     * Set from the player once it is prepared and passed to v_load_success and v_complete; it
     * stays 1 until then.
     */
    private int duration = 1;

    private static final int progressInterval = 500;
    private YDAdVideoListener videoListener;
    private EventReport eventReport;

    /**
     * 视频上报时间用到的变量
     */
    private boolean send3s, send5s, sendFirst, sendMid, sendThird;
    private String videoUrl;
    private View.OnAttachStateChangeListener attachStateChangeListener;

    public VideoViewWrapper(final VideoView videoView, String videoUrl, final EventReport eventReport) {
        this.videoView = videoView;
        this.videoUrl = videoUrl;
        this.eventReport = eventReport;

        progressTimer = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                // Re-arms the next tick before any check, so once started the timer fires every
                // second until its queue is cleared, even when no report is set.
                progressTimer.sendEmptyMessageDelayed(-1, 1000);
                // Whole-number percentage of the clip played; for example, 6000 of 20000 ms gives
                // 30.
                int progress = videoView.getCurrentPosition() * 100 / videoView.getDuration();
                EventReport report = eventReport;
                if (report == null) {
                    return false;
                }
                // The chain reports at most one milestone per tick, in this order, and no flag is
                // reset, so each event fires once per wrapper. For a 20000 ms clip, a tick near
                // 3000 ms sends play3s. A tick near 5000 ms (25%) sends play5s, and the first
                // quartile waits for the next tick.
                if (videoView.getCurrentPosition() >= 3000 && send3s == false) {
                    send3s = true;
                    report.v_play3s();
                } else if (videoView.getCurrentPosition() >= 5000 && send5s == false) {
                    send5s = true;
                    report.v_play5s();
                } else if (progress >= 25 && sendFirst == false) {
                    sendFirst = true;
                    report.v_first_quartile(videoView.getCurrentPosition());
                } else if (progress >= 50 && sendMid == false) {
                    sendMid = true;
                    report.v_midpoint(videoView.getCurrentPosition());
                } else if (progress >= 75 && sendThird == false) {
                    sendThird = true;
                    report.v_third_quartile(videoView.getCurrentPosition());
                }
                return false;
            }
        });

        // Attaching loads or resumes the video; detaching pauses it and halts the ticks.
        attachStateChangeListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(@NonNull View v) {
                start();
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull View v) {
                stop();
            }
        };
        this.videoView.addOnAttachStateChangeListener(attachStateChangeListener);
    }

    //播放器状态常量
    public interface State {
        int STATE_IDLE = -1;
        int STATE_PREPARING = 0;
        int STATE_STARTED = 1;
        int STATE_PAUSED = 2;
        int STATE_ERROR = 3;
        int STATE_COMPLETED = 4;
    }

    /**
     * Reports close, drops pending ticks, stops the VideoView and removes the attach listener so
     * later window changes stop triggering start or stop; the error callback also calls it.
     */
    public void release() {
        if (eventReport != null) {
            eventReport.v_close();
        }
        if (progressTimer != null) progressTimer.removeCallbacksAndMessages(null);
        if (videoView != null) {
            videoView.stopPlayback();
            if (attachStateChangeListener != null) {
                videoView.removeOnAttachStateChangeListener(attachStateChangeListener);
            }
        }
    }

    public void setVideoListener(YDAdVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * Only the IDLE and PAUSED states act here; a call in any other state does nothing.
     */
    public void start() {
        if (curState == State.STATE_IDLE) {
            curState = State.STATE_PREPARING;
            // Setting the URI makes the VideoView prepare asynchronously, and the listeners below
            // handle the outcome.
            videoView.setVideoURI(Uri.parse(videoUrl));
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    curState = State.STATE_ERROR;
                    release();
                    if (videoListener != null) {
                        videoListener.onVideoError();
                    }
                    // Returning true marks the error as handled, so the VideoView does not show
                    // its own error dialog.
                    return true;
                }
            });

            videoView.setOnPreparedListener(
                    new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            curState = State.STATE_STARTED;
                            duration = mp.getDuration();
                            mp.start();
                            // The video is muted right after it starts.
                            mp.setVolume(0, 0);

                            if (eventReport != null) {
                                eventReport.v_load_success(false, duration);
                                eventReport.v_start();
                            }
                            if (videoListener != null) {
                                videoListener.onVideoStarted();
                            }
                            // The first progress tick comes 500 ms after playback begins; later
                            // ticks re-arm themselves at one-second intervals.
                            progressTimer.sendEmptyMessageDelayed(-1, progressInterval);
                        }
                    });

            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (eventReport != null) {
                        eventReport.v_complete(duration);
                    }
                    // COMPLETED is neither IDLE nor PAUSED, so a later attach does not restart
                    // playback.
                    curState = State.STATE_COMPLETED;
                    if (progressTimer != null) progressTimer.removeCallbacksAndMessages(null);
                    if (videoListener != null) {
                        videoListener.onVideoCompleted();
                    }
                }
            });
        } else if (curState == State.STATE_PAUSED) {
            // Resuming re-arms the progress ticks that stop cleared.
            videoView.start();
            curState = State.STATE_STARTED;
            progressTimer.sendEmptyMessageDelayed(-1, progressInterval);
            if (eventReport != null) {
                eventReport.v_continue_play();
            }
        }
    }

    /**
     * Pauses only a playing video and reports the suspension; the tick queue is cleared in every
     * state.
     */
    public void stop() {
        if (curState == State.STATE_STARTED) {
            videoView.pause();
            curState = State.STATE_PAUSED;
            if (eventReport != null) {
                eventReport.v_suspend();
            }
        }
        if (progressTimer != null) {
            progressTimer.removeCallbacksAndMessages(null);
        }
    }

}
