/*
 * Wraps android.media.MediaPlayer so that every player call runs on one background HandlerThread
 * named FFMediaPlayer. init stores the path and surface, starts the thread and queues the prepare
 * step. After that, the public controls only post numbered messages, which onHandleMessage runs in
 * order: 1 prepare, 2 start, 3 pause, 4 stop and release, 5 volume, 6 position and 7 replay.
 * Results go back to the FFMediaPlayerListener on that thread, both from onHandleMessage and from
 * the inner PlayerListener callbacks. Because commands are queued, a start posted right after init
 * runs only once prepare has finished.
 */
package com.dordevel.ffadsdk.FFCore.layout;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Surface;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;

import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

public class FFMediaPlayer {

    private MediaPlayer mediaPlayer;
    private HandlerThread handlerThread;
    private Handler handler;
    private Surface surface;
    private String path;

    private FFMediaPlayerListener mediaPlayerListener;

    /**
     * Cached play state that the handler thread updates; isPlaying() falls back to it when
     * querying the player throws.
     */
    private boolean isPlaying = false;
    /**
     * This is read only when message 1 builds the player, so it must be set before init to take
     * effect.
     */
    private boolean enableLooping;


    public void init(String path, Surface surface) {
        this.path = path;
        this.surface = surface;
        handlerThread=new HandlerThread("FFMediaPlayer");
        handlerThread.start();

        handler =new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Any exception from a command, such as an IllegalStateException from the player,
                // is reported as onError with code 1 instead of ending the thread.
                try {
                    onHandleMessage(msg);
                }catch (Exception ex){
                    if (mediaPlayerListener != null) {
                        mediaPlayerListener.onError(1,ex.getMessage());
                    }
                }
            }
        };




        // This is the prepare step, and every later command queues behind it.
        handler.sendEmptyMessage(1);
    }

    public void setMediaPlayerListener(FFMediaPlayerListener mediaPlayerListener) {
        this.mediaPlayerListener = mediaPlayerListener;
    }

    public void setEnableVolume(boolean enable) {
        if (handler == null) {
            return;
        }

        Message message = handler.obtainMessage(5);
        // The flag becomes a volume of 0 or 1 on both channels, meaning mute or full volume.
        message.arg1 = enable ? 1 : 0;
        message.sendToTarget();
    }

    public void setEnableLooping(boolean looping) {
        enableLooping = looping;
    }


    /**
     * 无论是否播放，都要 调用stop方法来释放资源
     */
    public void stopAndRelease() {

        // If init has not run or the thread has quit, the stop request is dropped.
        if (handler == null || !handlerThread.isAlive()) {
            return;
        }

        handler.sendEmptyMessage(4);

    }

    /**
     * 播放
     */
    public void start() {

        if (handler == null || !handlerThread.isAlive()) {
            return;
        }

        handler.sendEmptyMessage(2);

    }

    /**
     * 暂停
     */
    public void pause() {

        if (handler == null || !handlerThread.isAlive()) {
            return;
        }


        handler.sendEmptyMessage(3);


    }

    /**
     * 恢复
     */
    public void resume() {

        start();
    }

    /**
     * 重新播放
     */
    public void rePlay() {

        handler.sendEmptyMessage(7);
    }

    /**
     * 释放资源
     */
    public void destroy() {
        try {
            // Pending commands are discarded, but a stop and release (message 4) is queued in their
            // place, so the player is released before the thread quits.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(4);
            // quitSafely (API 18 and up) lets messages already queued, including the release, run
            // before the looper ends, while quit() ends the loop without handling pending
            // messages.
            if (Build.VERSION.SDK_INT >= 18) {
                handlerThread.quitSafely();
            } else {
                handlerThread.quit();
            }
        } catch (Exception ex) {
            FFAdLogger.e(ex.getMessage());
        }

    }

    /**
     * 获取当前播放位置
     */
    public void getCurrentPosition() {


        // The position is not returned here; it arrives later through notifyPosition, in whole
        // seconds.
        if (handler == null || !handlerThread.isAlive()) {
            return;
        }

        handler.sendEmptyMessage(6);

    }

    /**
     * This asks the MediaPlayer directly, so it serves both the handler thread (messages 2 and 3)
     * and outside callers; if the query throws, the cached flag is returned instead.
     */
    public boolean isPlaying() {
        boolean playing = false;
        ReentrantLock lock = new ReentrantLock();
        try {
            if (lock.tryLock()) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    playing = true;
                }
            } else {
                playing = this.isPlaying;
            }
        } catch (Exception ex) {
            playing = this.isPlaying;
        }

        finally {
            lock.unlock();
        }

        return playing;

    }






    private void onHandleMessage(Message msg) {
        switch (msg.what) {

            case 1:
                mediaPlayer = new MediaPlayer();
                PlayerListener listener = new PlayerListener();
                try {

                    mediaPlayer.setSurface(surface);
                    mediaPlayer.setDataSource(path);
                    mediaPlayer.setOnInfoListener(listener);
                    mediaPlayer.setOnErrorListener(listener);
                    mediaPlayer.setOnVideoSizeChangedListener(listener);
                    mediaPlayer.setOnCompletionListener(listener);
                    mediaPlayer.setScreenOnWhilePlaying(true);
                    mediaPlayer.setLooping(enableLooping);
                    mediaPlayer.setVolume(1.0f,1.0f);

                    // prepare() blocks until the data source is ready, and here that stalls only
                    // the handler thread.
                    mediaPlayer.prepare();

                    if (mediaPlayerListener != null) {
                        // The duration is reported in whole seconds, so for example 15500 ms
                        // becomes 15.
                        mediaPlayerListener.onPrepared(mediaPlayer.getDuration() / 1000);
                    }
                } catch (IOException e) {

                    // The code -1004 matches MediaPlayer.MEDIA_ERROR_IO.
                    if (mediaPlayerListener != null) {
                        mediaPlayerListener.onError(-1004,e.getMessage());
                    }
                }
                break;
            case 2:
                // start() is skipped when the player is already playing, but the playing state is
                // recorded either way.
                if (!isPlaying()) {
                    mediaPlayer.start();
                }
                isPlaying = true;
                break;
            case 3:
                if (isPlaying()) {
                    mediaPlayer.pause();
                }

                isPlaying = false;
                break;
            case 4:
                // Once the player is null, later volume and position messages do nothing until a
                // new player is built.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    isPlaying = false;
                    mediaPlayer = null;
                }

                break;

            case 5:

                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(msg.arg1,msg.arg1);
                }

                break;

            case 6:

                if (mediaPlayer != null && mediaPlayerListener != null) {

                    // Milliseconds are truncated to whole seconds.
                    int position = mediaPlayer.getCurrentPosition() / 1000;
                    mediaPlayerListener.notifyPosition(position);

                }

                break;

            case 7:
                try {

                    if (mediaPlayer != null && path != null) {
                        // reset() returns the player to idle so that the same path can be set and
                        // prepared again from the start.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(path);
                        mediaPlayer.prepare();
                        if (mediaPlayerListener != null) {
                            mediaPlayerListener.onPrepared(mediaPlayer.getDuration() / 1000);
                        }

                        mediaPlayer.start();
                        isPlaying = true;
                    }


                } catch (IOException e) {

                    if (mediaPlayerListener != null) {
                        mediaPlayerListener.onError(-1004,e.getMessage());
                    }
                }
                break;

        }


    }



    /**
     * Receives the MediaPlayer callbacks and forwards each one to mediaPlayerListener when a
     * listener is set.
     */
    class PlayerListener implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener,MediaPlayer.OnVideoSizeChangedListener {


        @Override
        public void onCompletion(MediaPlayer mp) {


            if (mediaPlayerListener != null) {
                mediaPlayerListener.onCompletion();
            }

        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {

            if (mediaPlayerListener != null) {
                mediaPlayerListener.onError(what,"player error");
            }

            // Returning true marks the error as handled, so MediaPlayer does not follow it with
            // onCompletion.
            return true;
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {

            if(what==MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START){
                if (mediaPlayerListener != null) {
                    mediaPlayerListener.onRenderingStart();
                }

            }else if(what==MediaPlayer.MEDIA_INFO_BUFFERING_START){

                if (mediaPlayerListener != null) {
                    mediaPlayerListener.onBufferingStart();
                }
            }else if(what==MediaPlayer.MEDIA_INFO_BUFFERING_END){

                if (mediaPlayerListener != null) {
                    mediaPlayerListener.onBufferingEnd();
                }
            }


            // Returning false leaves the info event otherwise unhandled; only rendering start and
            // buffering start and end are forwarded.
            return  false;
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

            if (mediaPlayerListener != null) {
                mediaPlayerListener.onVideoSizeChanged(width,height);
            }
        }
    }


}
