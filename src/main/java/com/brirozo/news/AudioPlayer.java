/*
 * Exposes a single MediaPlayer to JavaScript as a React Native module. JS calls createPlayer
 * first, then play, pause, resume and stop, and finally destroyPlayer to release the player. play
 * prepares the source asynchronously, and the listeners set up in initListener then start playback
 * at startTime, report the end, or mark the track stopped. Each outcome reaches JS as an
 * "AudioPlayerEvent" carrying the current pageId, aid and url. Bridge methods and player callbacks
 * share the track fields and the isPreparing, pauseAfterPrepared and isStopped flags. Audio focus
 * is requested before starting and abandoned on pause, completion, stop and destroy.
 */
package com.brirozo.news;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.brirozo.news.event.PlayerStateEvent;
import com.brirozo.news.receiver.ScreenReceiver;
import com.brirozo.news.util.AudioFocusHelper;

import org.greenrobot.eventbus.EventBus;

public class AudioPlayer extends ReactContextBaseJavaModule {
    private static final String TAG = "ReactNative-APlayer";

    /**
     * Null until createPlayer and again after destroyPlayer, so play, pause, resume and stop check
     * for null first.
     */
    private MediaPlayer mediaPlayer;

    // 当前的状态
    private int pageId = 0;
    /**
     * Identity of the loaded track; play compares the incoming pageId, aid and url with these to
     * choose between resuming and preparing again.
     */
    private String aid = null;
    private String url = null;
    /**
     * Position handed to seekTo once preparation completes, so it is in milliseconds.
     */
    private int startTime = 0;
 private ReactApplicationContext context;
    /**
     * True from prepareAsync until onPrepared or onError; while it is set, pause only records
     * pauseAfterPrepared and does not touch the player.
     */
    private boolean isPreparing = false;
    private boolean pauseAfterPrepared = false;
    /**
     * Set by stop and by errors so that a later play of the same track prepares again instead of
     * resuming; cleared in onPrepared.
     */
    private boolean isStopped = false;
    /**
     * Set only around the pause call made on focus loss, so that pause keeps the focus listener
     * registered.
     */
    private boolean pauseOnAudioFocusChange = false;

    public AudioPlayer(ReactApplicationContext context) {
        super(context);
  this.context = context;
    }

    @Override
    public String getName() {
        return "AudioPlayer";
    }

    /**
     * The event name goes under "msg", and the current track identity is added at emit time. A
     * null map is replaced with a new one, and after stop aid and url are sent as null.
     */
    private void _emitEvent(String eventType, WritableMap map) {
        Log.d(TAG, "_emitEvent(): " + eventType);

        if (map == null) {
            map = new WritableNativeMap();
        }

        map.putString("msg", eventType);

        map.putInt("pageId", pageId);
        map.putString("aid", aid);
        map.putString("url", url);

        ReactApplicationContext reactContext = getReactApplicationContext();
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("AudioPlayerEvent", map);
    }

    private void emitCompletionEvent() {
        _emitEvent("completion", null);
    }

    private void emitErrorEvent() {
        _emitEvent("error", null);
    }

    private void emitPauseEvent() {
        WritableMap map = new WritableNativeMap();
        // Gives JS the playback position in milliseconds; needs a non-null mediaPlayer.
        map.putInt("pos", mediaPlayer.getCurrentPosition());

        _emitEvent("pause", map);
    }

    private void emitResumeEvent() {
        _emitEvent("resume", null);
    }

    private void emitStartEvent() {
        _emitEvent("start", null);
    }

    private void initListener() {
        // 准备完成
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                Log.d(TAG, "initListener(): --- onPrepared()");

                isPreparing = false;
                isStopped = false;
                // A pause requested while preparing keeps the track prepared but silent.
                if (pauseAfterPrepared) {
                    pauseAfterPrepared = false;
                    // The track stays prepared but unstarted, positioned at startTime, so a later
                    // resume begins there; no start event is sent.
                    mediaPlayer.seekTo(startTime);
                    return;
                }
                // If focus is refused, the prepared track is left unstarted and JS gets no event.
                if (!AudioFocusHelper.requestAudioFocus(context, mOnAudioFocusChangeListener)) {
                    // TODO: 是否需要 emit error event?
                    return;
                }

                // 播放音乐
                mediaPlayer.start();
                mediaPlayer.seekTo(startTime);

                emitStartEvent();
            }
        });

        // 播放完成
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                Log.d(TAG, "initListener(): --- onCompletion()");

                AudioFocusHelper.abandonAudioFocus(context, mOnAudioFocusChangeListener);

                emitCompletionEvent();
            }
        });

        // 网络或文件错误
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int errorCode, int extra) {
                Log.d(TAG, "initListener(): --- onError(): " + errorCode + " " + extra);

                isPreparing = false;
                isStopped = true;

                emitErrorEvent();

                // Returning false makes MediaPlayer also call the completion listener, so an error
                // is followed by a completion event and a focus release.
                return false;
            }
        });
    }

    @ReactMethod
    public void createPlayer() {
        Log.d(TAG, "createPlayer()");

        // Repeated calls reuse the existing player, so the listeners are installed only once.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            initListener();
        }
    }

    @ReactMethod
    public void destroyPlayer() {
        Log.d(TAG, "destroyPlayer()");

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // Focus is abandoned even when no player existed.
        AudioFocusHelper.abandonAudioFocus(context, mOnAudioFocusChangeListener);

        // 重置当前正在播放的内容
        aid = null;
        url = null;
        startTime = 0;
    }

    @ReactMethod
    public void enableLockScreenPlayer(boolean enable) {
        Log.d(TAG, "enableLockScreenPlayer(): " + enable);

        ScreenReceiver.setLockScreenEnabled(enable);
    }

    @ReactMethod
    public void pause() {
        Log.d(TAG, "pause()");

        if (mediaPlayer == null) {
            Log.d(TAG, "pause(): mediaPlayer == null");

            return;
        }

        // During preparation the pause is deferred, and onPrepared sees the flag and leaves the
        // track unstarted.
        if (isPreparing) {
            pauseAfterPrepared = true;
            return;
        }

        mediaPlayer.pause();

        // On a focus-loss pause the listener stays registered, so a later AUDIOFOCUS_GAIN can
        // resume playback.
        if (!pauseOnAudioFocusChange) {
            AudioFocusHelper.abandonAudioFocus(context, mOnAudioFocusChangeListener);
        }

        emitPauseEvent();
    }

    // 从 startTime 指定的位置播放 url
    @ReactMethod
    public void play(int pageId, String aid, String url, int startTime) {
        Log.d(TAG, "play(): " + pageId + " " + aid + " " + url + " " + startTime);

        if (mediaPlayer == null) {
            Log.d(TAG, "play(): mediaPlayer == null");

            return;
        }

        // 是否是已经在播放过的音乐
        if (pageId == this.pageId && aid.equals(this.aid) && url.equals(this.url) && !isStopped) {
            if (isPreparing) {
                pauseAfterPrepared = false;
                return;
            }

            resume();
            return;
        }

        // 不是同一首音乐，重新准备播放
        if (mediaPlayer.isPlaying()) {
            emitPauseEvent();
        }

        try {
            // mediaPlay.setDataSource 将音频信息设置为新的,需要reset成uninitialized 状态
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);

            // 准备音乐
            mediaPlayer.prepareAsync();
            isPreparing = true;
            pauseAfterPrepared = false;
        } catch (Exception e) {
            Log.d(TAG, "play(): exception = " + e);

            e.printStackTrace();
            isStopped = true;
            emitErrorEvent();
        }

        // 保存当前正在播放的内容
        this.pageId = pageId;
        this.aid = aid;
        this.url = url;
        this.startTime = startTime;
    }

    @ReactMethod
    public void resume() {
        Log.d(TAG, "resume()");

        if (mediaPlayer == null) {
            Log.d(TAG, "resume(): mediaPlayer == null");

            return;
        }

        // Starts from the current position; without focus it does nothing and emits nothing.
        if (!AudioFocusHelper.requestAudioFocus(context, mOnAudioFocusChangeListener)) {
            // TODO: 是否需要 emit error event?
            return;
        }

        mediaPlayer.start();

        emitResumeEvent();
    }

    @ReactMethod
    public void stop() {
        Log.d(TAG, "stop()");

        if (mediaPlayer == null) {
            Log.d(TAG, "stop(): mediaPlayer == null");

            return;
        }

        mediaPlayer.stop();

        AudioFocusHelper.abandonAudioFocus(context, mOnAudioFocusChangeListener);
        // isStopped and the cleared identity make the next play prepare again; startTime is kept.
        isStopped = true;

        // 重置当前正在播放的内容
        pageId = 0;
        aid = null;
        url = null;
    }

    @ReactMethod
    public void updateUI(String title, String duration, boolean isPlaying) {
        Log.d(TAG, "updateUI(): " + title + " " + duration + " " + isPlaying);

        // Posted to the default EventBus, where LockActivity subscribes to PlayerStateEvent to
        // update its title, duration and play button.
        EventBus.getDefault().post(new PlayerStateEvent(title, duration, isPlaying));
    }

    // 监听获取Audio焦点的回掉
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // 判断是什么类型的焦点
            Log.d(TAG, "AudioManager onAudioFocusChange(): focusChange = " + focusChange);

            // Only full gain and permanent loss are handled; other focus changes fall through to
            // no case.
            switch (focusChange) {
                // 获得焦点
                case AudioManager.AUDIOFOCUS_GAIN:
                    resume();

                    break;
                // 失去焦点
                case AudioManager.AUDIOFOCUS_LOSS:
                    pauseOnAudioFocusChange = true;
                    pause();
                    pauseOnAudioFocusChange = false;

                    break;
            }
        }
    };
}
