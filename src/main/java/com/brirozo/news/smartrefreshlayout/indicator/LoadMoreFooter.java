/*
 * Provides a load-more footer for SmartRefreshLayout built from an inflated layout holding a text
 * label and an image that spins constantly. The layout drives it through setNoMoreData(),
 * onStateChanged() and onFinish(). The noMoreData flag is shared state: while it is set,
 * onStateChanged() does nothing and onFinish() returns 0, so the "no more data" label stays.
 * Whether an animation is attached to the image serves as the marker for whether the spinner must
 * be restarted when it is shown again.
 */
package com.brirozo.news.smartrefreshlayout.indicator;

import android.content.Context;
import android.util.DisplayMetrics;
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
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class LoadMoreFooter extends View implements RefreshFooter {
    public static String textPullUp = "上拉加载更多";
    public static String textReleaseToLoad = "释放立即加载";
    public static String textLoading = "上拉加载更多";
    public static String textRefreshing = "正在刷新...";
    public static String textLoadComplete = "加载完成";
    public static String textBlank = "        ";
    public static String textNoMoreData = "已加载全部数据";

    protected ImageView loadingView;
    protected TextView labelView;
    protected boolean noMoreData = false;

    protected View rootView;
    private RotateAnimation rotateAnimation;
    private Context context;
    /**
     * Replaced in initView() by the screen density and used to turn dp paddings into pixels, so at
     * a density of 2.0, 32 becomes 64 px.
     */
    private double density=1.0;

    public LoadMoreFooter(Context context) {
        super(context);
        // Pivots at half the view's own width and height, so the image turns about its centre; it
        // is built before initView(), which configures and starts it.
        rotateAnimation = new RotateAnimation(0f, 359f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        // Inflated without a parent; this root, not the LoadMoreFooter view itself, is what
        // getView() hands to the refresh layout.
        rootView = LayoutInflater.from(context).inflate(R.layout.partial_smart_refresh_footer, null);
        labelView =  rootView.findViewById(R.id.tv_title);
        loadingView =  rootView.findViewById(R.id.iv_loading);
        labelView.setText(textPullUp);


        // One turn takes 900 ms, and the linear interpolator keeps the speed even; with the repeat
        // count, the spinner keeps turning from construction onward.
        rotateAnimation.setDuration(900);//setting animation time
        rotateAnimation.setRepeatCount(Integer.MAX_VALUE);//animation repeat count
        rotateAnimation.setInterpolator(new LinearInterpolator());

        loadingView.startAnimation(rotateAnimation);

    }


    /**
     * Switches between the "no more data" label and the loading indicator.
     */
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        Log.e("MyFooter","setNoMoreData: ");
        // Acts only when the flag changes, so a repeated call with the same value changes nothing;
        // the method returns true in every case.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            if (noMoreData) {
                // Cancel and detach the animation so that the show branch and onStateChanged() find
                // getAnimation() null and restart it.
                if (loadingView.getAnimation() != null) {
                    loadingView.getAnimation().cancel();
                    loadingView.clearAnimation();
                }
                loadingView.setVisibility(GONE);
                // Padding is truncated to int, e.g. 8 dp at density 1.5 gives 12 px; the spinner
                // is gone, so the label needs less room than the 32 dp used when it is shown.
                labelView.setPadding((int) (8 * density), 0, 0, 0);
                labelView.setText(textNoMoreData);
            } else {
                loadingView.setVisibility(VISIBLE);
                if (loadingView.getAnimation() == null) {

                    loadingView.startAnimation(rotateAnimation);
                }
                labelView.setPadding((int) (32 * density), 0, 0, 0);
                labelView.setText(textPullUp);
            }
            // Applied in both branches, so the label colour is reset whenever the flag changes.
            labelView.setTextColor(0xff919191);
        }
        return true;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int footerHeight, int extendHeight) {

    }

    /**
     * Called when loading finishes; returns the delay before the footer is hidden.
     */
    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        Log.e("MyFooter","onFinish: ");
        // With no more data the label is left as it is and 0 is returned.
        if (!noMoreData) {
            if (success) {
                labelView.setText(textLoadComplete);
            } else {
                // On failure the spinner is stopped and hidden and the label is blanked. onStateChanged() shows
                // the spinner again on the next state change.
                if (loadingView.getAnimation() != null) {
                    loadingView.getAnimation().cancel();
                    loadingView.clearAnimation();
                }


                loadingView.setVisibility(GONE);
                labelView.setText(textBlank);
            }
            // Same 500 ms delay for success and failure.
            return 500;
        }
        return 0;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int footerHeight, int extendHeight) {

    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // The Translate style moves the footer together with the content as it is dragged.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    /**
     * Updates the label and indicator for the new refresh state.
     */
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Ignored entirely while noMoreData is set, so neither the label nor the spinner changes.
        if (!noMoreData) {

            // Restores the 32 dp padding, matching the layout that setNoMoreData(false) sets when
            // the spinner is visible.
            labelView.setPadding((int) (32 * density), 0, 0, 0);
            Log.e("MyFooter","onStateChanged: "+oldState.ordinal()+"----"+newState.ordinal());

            // Brings back the spinner hidden by onFinish() or setNoMoreData(). It is started only when no animation
            // is attached, so a running turn is not restarted.
            if (loadingView.getVisibility() == GONE) {
                loadingView.setVisibility(VISIBLE);

                if (loadingView.getAnimation() == null) {

                    loadingView.startAnimation(rotateAnimation);
                }
            }

            // States not listed here leave the label unchanged, so the text set in onFinish()
            // remains until a listed state arrives.
            switch (newState) {
                case None:
                case PullUpToLoad:
                    labelView.setText(textPullUp);
                    break;
                case Loading:
                case LoadReleased:
                    labelView.setText(textLoading);
                    break;
                case ReleaseToLoad:
                    labelView.setText(textReleaseToLoad);
                    break;
                case Refreshing:
                    labelView.setText(textRefreshing);
                    break;
            }
        }
    }

    @NonNull
    @Override
    public View getView() {
        return rootView;
    }
}
