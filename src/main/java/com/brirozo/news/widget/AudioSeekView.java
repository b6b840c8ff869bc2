/*
 * A compact audio progress bar with a play/pause icon, a seek bar and time labels, driven by a
 * DonutProgress.State and a listener that handles the actual playback. start() schedules a 50 ms
 * Timer task that, on the UI thread, reads duration and position from DDAudioManager, updates the
 * bar and detects completion; pause() and stop() cancel it and switch the icon and visibility.
 * Attached instances sit in a static set, so the static start(tag), stopAll() and hasAlive() can
 * act on every bar at once. Clicks do not change state; they only report the current state to the
 * listener.
 */
package com.brirozo.news.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dd.music.audio.DDAudioManager;
import com.brirozo.base.App;
import com.brirozo.manager.StyleManager;
import com.brirozo.manager.channel.ChannelDataUtils;
import com.brirozo.news.R;
import com.brirozo.utils.MLog;
import com.brirozo.utils.TimeUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 进度条
 *
 */
public class AudioSeekView extends RelativeLayout {
    /**
     * 进度条更新周期
     */
    private static final int UPDATE_PERIOD = 50;
    /**
     * 定时器
     */
    private Timer timer = null;
    /**
     * 播放状态
     */
    private DonutProgress.State state = DonutProgress.State.STATE_STOP;
    /**
     * 上下文
     */
    private Activity context;
    /**
     * 进度条
     */
    private SeekBar seekBar;
    /**
     * 总时间
     */
    private TextView mTotal_time;
    /**
     * 当前时间
     */
    private TextView mCurrent_titme;
    /**
     * 播放暂停
     */
    private ImageView play;
    /**
     * 当前进度
     */
    int currentProgress = 0;
    /**
     * 音频总时间
     */
    private String total_time;
    /**
     * 当前播放时间
     */
    private int currentTime;


    /**
     * 播放进度
     */
    private long progress = 0;

    /**
     * 最大进度
     */
    private long max = 100;

    /**
     * 播放暂停事件触发监听器
     */
    private DonutProgress.OnStateChangeListener stateChangeListener;
    /**
     * 所有音频父控件
     */
    public static HashSet<AudioSeekView> totalAudioSeekView = new HashSet<AudioSeekView>();
    /**
     * The task scheduled on timer; start() cancels and replaces it, so this view has at most one
     * polling task scheduled at a time.
     */
    private TimerTask timeTask;

    public AudioSeekView(Context context) {
        super(context);
        setFocusable(false);
        // Requires an Activity context; the polling task uses runOnUiThread on it.
        this.context = (Activity) context;
        init();
    }

    public AudioSeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
        this.context = (Activity) context;
        init();
    }

    public AudioSeekView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(false);
        this.context = (Activity) context;

        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.audioseek_bg, null);
        play = (ImageView) view.findViewById(R.id.play);
        seekBar = (SeekBar) view.findViewById(R.id.seek_bar);
        mTotal_time = (TextView) view.findViewById(R.id.total_time_p);
        mCurrent_titme = (TextView) view.findViewById(R.id.current_titme);

        play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAudioClick();
            }
        });
        // Clicks on the whole bar, not only the play icon, go through onAudioClick.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                onAudioClick();
            }
        });

        addView(view);
    }


    public DonutProgress.State getState() {
        return state;
    }

    public void setState(DonutProgress.State state) {
        this.state = state;

    }

    public void setOnStateChangeListener(DonutProgress.OnStateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
        // Applied at once, so the icon and visibility match whatever state is current when the
        // listener is attached.
        changeBackground(state);
    }

    /**
     * 改变状态
     *
     * @param state
     */
    public void changeBackground(DonutProgress.State state) {
        // Both branches handle START, STOP and PAUSE the same way except that night mode STOP also
        // clears the current-time text. START shows the bar, while STOP and PAUSE make it
        // INVISIBLE, which keeps its layout space.
        if(StyleManager.getInstance().isNightMode()){
            switch (state) {
                case STATE_START:

                    play.setImageResource(R.drawable.btn_audio_pause);
                    setVisibility(VISIBLE);
                    break;
                case STATE_STOP:
                    play.setImageResource(R.drawable.btn_audio_play);
                    setVisibility(INVISIBLE);
                    seekBar.setProgress(0);
                    mCurrent_titme.setText("");
                    break;
                case STATE_PAUSE:
                    setVisibility(INVISIBLE);
                    play.setImageResource(R.drawable.btn_audio_play);
                    break;
                default:
                    break;
            }
        }else {
            MLog.s( "audioseekview:start4");
            switch (state) {
                case STATE_START:
                    MLog.s( "audioseekview:start5");
                    play.setImageResource(R.drawable.btn_audio_pause);
                    setVisibility(VISIBLE);
                    break;
                case STATE_STOP:
                    play.setImageResource(R.drawable.btn_audio_play);
                    setVisibility(INVISIBLE);
                    seekBar.setProgress(0);
                    break;
                case STATE_PAUSE:
                    setVisibility(INVISIBLE);
                    play.setImageResource(R.drawable.btn_audio_play);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 刷新seekBar
     */
    private void refreshSeekBar() {
        // The long fields are cast to int for the SeekBar; the total-time label shows whatever
        // string setTotal_time stored.
        seekBar.setProgress((int) getProgress());
        seekBar.setMax((int) getMax());
        mCurrent_titme.setText(TimeUtils.toTime(getCurrentTime()));
        mTotal_time.setText(getTotal_time());
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A bar is in the static set only while attached; onDetachedFromWindow removes it, so the
        // static helpers see attached bars only.
        totalAudioSeekView.add(this);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        totalAudioSeekView.remove(this);
    }

    public void start() {
        state = DonutProgress.State.STATE_START;
        MLog.s( "audioseekview:start2");
        if (stateChangeListener != null) {
            stateChangeListener.onStart();
            MLog.s( "audioseekview:start3");
            // The background changes only when a listener is set; without one the state becomes
            // START but the icon and visibility are left as they were.
            changeBackground(state);
        }else {
            MLog.s( "audioseekview:null");
        }

        currentProgress = 0;

        // pause() and stop() cancel and null the Timer, and a cancelled java.util.Timer cannot
        // schedule again, so a fresh one is created here.
        if (timer == null) {
            timer = new Timer();
        }

        if (timeTask != null) {
            timeTask.cancel();
            timeTask = null;
        }

        timeTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer's background thread, so view updates are
                // posted to the UI thread.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //判断 当前状态是否播放中
                        if (state == DonutProgress.State.STATE_START) {
                            //获取进度条最大进度，当前进度，和时间
                            int maxTime = DDAudioManager.getInstance(App.getInstance()).getSeekingDurtion();
                            int currentTime = DDAudioManager.getInstance(App.getInstance()).getSeekingPosition();
                            // Duration and position are read only while playing; in PAUSE or STOP
                            // the last stored values are redrawn unchanged.
                            setMax(maxTime);
                            setProgress(currentTime);
                            setCurrentTime(currentTime);
                            if (stateChangeListener != null) {
                                stateChangeListener.onLooping(currentTime, maxTime);
                            }
                            MLog.s("searchAudio::maxTime::" + maxTime);
                            MLog.s("searchAudio::currentTime::" + currentTime);
                        }
                        refreshSeekBar();
                        //播放结束
                        if (getProgress() != 0 && getProgress() >= getMax() - 80) {
                            if (stateChangeListener != null) {
                                stateChangeListener.onComplete();
                            }
                            MLog.i("!!!!!!!!!!!!!!!!!!");
                            state = DonutProgress.State.STATE_STOP;
                            changeBackground(state);

                            // Only the task is cancelled; the Timer object stays and is reused by
                            // the next start().
                            if (timeTask != null) {
                                timeTask.cancel();
                                timeTask = null;
                            }
                        }
                    }
                });
            }
        };

        // Timer.schedule throws IllegalStateException if the timer or the task was already
        // cancelled; that case is caught, and start() then returns without polling.
        if (timeTask != null && timer != null) {//防止IllegalStateException
            try {

                timer.schedule(timeTask, 0, UPDATE_PERIOD);
            } catch (IllegalStateException e) {


            }
        }
    }

    public void stop() {
        if (stateChangeListener != null) {
            stateChangeListener.onStop();
        }
        state = DonutProgress.State.STATE_STOP;
        changeBackground(state);

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timeTask != null) {
            timeTask.cancel();
            timeTask = null;
        }
    }

    public void pause() {
        state = DonutProgress.State.STATE_PAUSE;
        changeBackground(state);

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timeTask != null) {
            timeTask.cancel();
            timeTask = null;
        }
    }


    /**
     * Only bars with a tag take part. With a non-null tag, bars whose tag differs are stopped and
     * matching ones started; with a null tag every tagged bar is started.
     */
    public static void start(String tag) {
        MLog.s( "audioseekview:start");
        for (AudioSeekView temp : AudioSeekView.totalAudioSeekView) {
            if (temp != null && temp.getTag() != null) {
                if (tag != null && !temp.getTag().equals(tag)) {
                    temp.stop();
                    continue;
                }
                temp.start();
            }

        }

    }

    public static void stopAll() {
        for (AudioSeekView temp : AudioSeekView.totalAudioSeekView) {
            //只暂停当前播放的音频
            if (("" + temp.getTag()).equals(DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId())) {
                temp.pause();
            } else {
                temp.stop();
            }
        }

    }


    public long getProgress() {
        return progress;
    }

    /**
     * Values above max wrap by modulo. Example: max 100 and progress 250 store 50, while a value
     * equal to max is kept. setMax never lets max reach zero, so the modulo cannot divide by zero.
     */
    public void setProgress(long progress) {
        this.progress = progress;
        if (this.progress > getMax()) {
            this.progress %= getMax();
        }
        refreshSeekBar();
    }

    public long getMax() {
        return max;
    }

    /**
     * 设置最大值
     * @param max
     */
    public void setMax(long max) {
        // Zero or negative values are ignored and max keeps its previous value, initially 100.
        if (max > 0)
            this.max = max;
    }


    /**
     * 点击事件
     */
    public void onAudioClick() {


        // The state is not changed here; the listener receives the current state, and state
        // changes only through start(), pause() or stop().
        if (stateChangeListener != null) {
            stateChangeListener.onStateChange(state);
            MLog.s("searchAuido::onClick");
        } else {
            MLog.s("searchAuido::onClick==null");
        }
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public int getCurrentTime() {
        return currentTime;
    }


    public String getTotal_time() {
        return total_time;
    }

    public void setTotal_time(String total_time) {
        this.total_time = total_time;
    }

    /**
     * 判断Seek是否存活
     *
     * @return
     */
    public static boolean hasAlive() {
        // Returns true only for a bar that is playing, VISIBLE and at least partly on screen per
        // getGlobalVisibleRect, while the current music's news tag id equals the current channel
        // tag id; otherwise false.
        boolean isAlive = false;
        for (AudioSeekView temp : AudioSeekView.totalAudioSeekView) {
            MLog.s("AudioSeekView::getState" + temp.getState());
            MLog.s("AudioSeekView::getVisibility" + temp.getVisibility());
            if (temp.getState() == DonutProgress.State.STATE_START && temp.getVisibility() == View.VISIBLE) {
                int[] location = new int[2];
                temp.getLocationOnScreen(location);
                if (temp.getGlobalVisibleRect(new Rect())) {
                    if (DDAudioManager.getInstance(App.getInstance()).getCurrentMusic().getNewsTagId().equals(
                            ChannelDataUtils.getInstance().getCurrentTagId())) {
                        return true;
                    }
                }
            }
        }
        return isAlive;
    }
}
