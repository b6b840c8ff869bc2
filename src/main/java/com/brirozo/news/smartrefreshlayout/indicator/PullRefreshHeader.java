/*
 * Provides a pull-to-refresh header for SmartRefreshLayout with a title, a last-update time label
 * and an image that spins constantly. initView() stores the construction time as the first update
 * time. onFinish() records a new time after a successful refresh. onStateChanged() writes the
 * title and the stored time, formatted by TimeFormatter, for each pull, release and refresh state.
 * setLastUpdateTime() shows the time held before the call, so a new time appears only at the next
 * state change.
 */
package com.brirozo.news.smartrefreshlayout.indicator;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.brirozo.news.R;
import com.brirozo.news.smartrefreshlayout.TimeFormatter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import java.util.Date;

public class PullRefreshHeader extends View implements RefreshHeader {
    public static String textPullDown = "下拉即将刷新...";
    public static String textRefreshingData = "正在刷新数据...";
    public static String textReleaseRefresh = "松开刷新数据...";
    public static String textRefreshComplete = "刷新完成";
    public static String textRefreshFailed = "刷新失败";

    /**
     * initView() appends the hosting context's class name, giving one key for each context class.
     */
    protected String lastUpdateKey = "LAST_UPDATE_TIME";
    protected View rootView;
    protected ImageView arrowView;
    protected TextView titleView;
    protected TextView timeView;
    protected Date lastUpdateTime;
    protected TimeFormatter timeFormatter = new TimeFormatter();
    private RotateAnimation rotateAnimation;
    private Context context;


    public PullRefreshHeader(Context context) {
        super(context);
        // Rotates about the image's own centre; initView() sets its duration, repeat count and
        // interpolator, then starts it.
        rotateAnimation = new RotateAnimation(0f, 359f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        initView(context);


    }

    private void initView(Context context) {
        Log.e("MyFooter","initView");
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.partial_smart_refresh_header, null);
        titleView =  rootView.findViewById(R.id.tv_title);
        timeView =  rootView.findViewById(R.id.tv_time);
        arrowView =  rootView.findViewById(R.id.iv_loading);
        titleView.setText(textPullDown);

        rotateAnimation.setDuration(900);
        rotateAnimation.setRepeatCount(Integer.MAX_VALUE);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        arrowView.startAnimation(rotateAnimation);

        // Done once per instance, since initView() runs only from the constructor.
        lastUpdateKey += context.getClass().getName();
        // lastUpdateTime is still null here, so the time label stays empty until the first call to
        // onStateChanged().
        setLastUpdateTime(new Date(System.currentTimeMillis()));
    }

    /**
     * Called when refreshing finishes; returns the delay before the header is hidden.
     */
    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        if (success) {
            titleView.setText(textRefreshComplete);
            // initView() stores a time, so this is skipped only after setLastUpdateTime(null).
            if (lastUpdateTime != null) {
                // The label shows the previous refresh time here; the new time appears when
                // onStateChanged() next runs for a listed state.
                setLastUpdateTime( new Date());
            }
        } else {
            titleView.setText(textRefreshFailed);
        }
        // Same 500 ms delay whether the refresh succeeded or failed.
        return 500;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int headerHeight, int extendHeight) {

    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    @NonNull
    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }


    /**
     * Shows the previous update time, then stores the given one.
     */
    public PullRefreshHeader setLastUpdateTime(Date time) {
        // The label shows the time held before this call, not the given one. The given time
        // appears at the next call or at the next state change in onStateChanged().
        if (lastUpdateTime != null) {
            timeView.setText(timeFormatter.format(lastUpdateTime));
        }
        // Stored after the label is written, which is why the label lags one call behind.
        lastUpdateTime = time;

        return this;
    }


    /**
     * Updates the title and time labels for the new refresh state.
     */
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Other states leave both labels as they are, so the "complete" or "failed" title stays
        // until None or a pull state resets it.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                titleView.setText(textPullDown);
                timeView.setText(timeFormatter.format(lastUpdateTime));
                break;
            case Refreshing:
                titleView.setText(textRefreshingData);
                timeView.setText(timeFormatter.format(lastUpdateTime));
                break;
            case ReleaseToRefresh:
                titleView.setText(textReleaseRefresh);
                timeView.setText(timeFormatter.format(lastUpdateTime));
                break;
        }
    }


}
