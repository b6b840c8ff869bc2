/*
 * Plays a rising arrow hint on the view given to setView. Each cycle moves the view up by 8 dp
 * over 1000 ms and then fades it, and an end listener replays the same animation set until five
 * cycles have run. start and stop share the mEnable flag. setView must be called before either
 * method, since both use mView directly.
 */
package com.sdk.ad.view.template.shake;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.sdk.ad.base.util.DensityUtils;

public class AnimArrowUp {
    private final Context mContext;
    private View mView;
    /**
     * Cycle counter. start resets it to 1, and each end below 5 increments it and replays, so one
     * start gives five cycles (1 through 5).
     */
    private int mAnimtimes;
    /**
     * Cleared by stop, so the end callback fired by clearAnimation does not start another cycle.
     */
    private boolean mEnable;

    public AnimArrowUp(Context context) {
        mContext = context;
    }

    public void setView(View view) {
        this.mView = view;
    }

    public void start(){
        mEnable = true;
        mView.setVisibility(View.VISIBLE);
        Animation upAnim = new TranslateAnimation(0, 0, 0, -DensityUtils.dip2px(8));
        upAnim.setDuration(1000);

        Animation alphaAnim = new AlphaAnimation(1f, 0.0f);
        // Offset by the rise's 1000 ms so the fade comes after the upward move.
        alphaAnim.setStartOffset(1000);
        alphaAnim.setDuration(0);

        final AnimationSet arrowAnimSet = new AnimationSet(true);
        arrowAnimSet.setDuration(1000);
        arrowAnimSet.addAnimation(upAnim);
        arrowAnimSet.addAnimation(alphaAnim);
        // Reset on every start, so calling start again begins a fresh run of five cycles.
        mAnimtimes = 1;
        arrowAnimSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!mEnable)
                    return;
                if (mAnimtimes < 5){
                    mAnimtimes++;
                    mView.startAnimation(arrowAnimSet);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mView.startAnimation(arrowAnimSet);
    }
    
    public void stop(){
        mEnable = false;
        mView.clearAnimation();
        mView.setVisibility(View.GONE);

    }

}
