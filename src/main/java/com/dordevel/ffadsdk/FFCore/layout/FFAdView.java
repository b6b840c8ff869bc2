/*
 * Watches whether an ad container is really on screen and reports one impression to the listener
 * set by setAdShowListener. Attaching to the window, gaining window focus and ending a temporary
 * detach start a polling loop on the main thread. Detaching, losing focus, a temporary detach and
 * the close action stop that loop. The loop runs in handleMessage and fires adShow only when
 * isShow passes on two checks one second apart. After that, hasSendAdShow keeps adShow from firing
 * again. Checking stays off while no listener is set, while needCheckAdShow is false, or while the
 * view has no parent.
 */
package com.dordevel.ffadsdk.FFCore.layout;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;

public class FFAdView extends RelativeLayout implements Handler.Callback{


    private IFFAdViewShow adShowListener;
    /**
     * Set once adShow has been delivered, and nothing in this class clears it, so each instance
     * reports at most one impression.
     */
    private boolean hasSendAdShow = false;
    /**
     * True while a poll loop is scheduled; canCheckAdShow reads it so that repeated start events
     * do not queue a second loop.
     */
    private boolean isCheckIng = false;
    public int index;
    /**
     * Budget of 1800 handled poll messages that is never reset here, so it spans every start and
     * stop; at about one message a second it covers roughly half an hour of checking.
     */
    private int maxNum = 30*60;
    private Handler mHanded = new Handler(Looper.getMainLooper(),this);
    private boolean needCheckAdShow = true;

    public FFAdView(Context context) {
        super(context);
    }


    private boolean canCheckAdShow() {
        return adShowListener != null && needCheckAdShow && !hasSendAdShow && !isCheckIng && this.getParent() != null;
    }

    private boolean isShow() {

        View view = getCheckView();
        Rect rect = new Rect();
        boolean show = view.getGlobalVisibleRect(rect);

        FFAdLogger.d("监测是否在屏幕内:"+index+" hasWindowFocus():"+view.hasWindowFocus()+"getParent():"+this.getParent()+"rect width:"+rect.width()+" height:"+rect.height()+" left:"+rect.left+"top:"+rect.top+" show:"+show+"getMeasuredWidth:"+view.getMeasuredWidth()+"getMeasuredHeight:"+view.getMeasuredHeight());

        // Before the visible fraction is computed, the view must be attached, sit in a focused
        // window and measure more than 50 px on each side.
        if (show && (view.getMeasuredWidth() * view.getMeasuredHeight() > 0) && (view.getParent() != null) && view.hasWindowFocus() && view.getMeasuredWidth() > 50 && view.getMeasuredHeight() > 50 ) {

            // This is the fraction of the measured area that is visible on screen. For example, a
            // 300x250 view with a 300x100 visible rect gives 30000/75000 = 0.4, which passes the
            // 0.2 threshold.
            double r = (double) (rect.width() * rect.height())/(view.getMeasuredWidth() * view.getMeasuredHeight());

            return  r > 0.2;
        }

        return false;
    }

    private void startCheckShow() {

        if (canCheckAdShow()) {

            // stopCheckShow sets the handler to null, so a restart after any stop needs a fresh
            // handler bound to the main looper.
            if (mHanded == null) {
                mHanded = new Handler(Looper.getMainLooper(), this);
            }
            isCheckIng = true;
            // The first check runs right away; handleMessage schedules the later ones one second
            // apart.
            mHanded.sendEmptyMessage(1);
        }


    }

    private void stopCheckShow() {
        isCheckIng = false;
        if (mHanded != null) {
            mHanded.removeCallbacksAndMessages(null);
            mHanded = null;
        }
    }





    protected void checkViewShow() {
        startCheckShow();
    }

    /**
     * Tells the listener the ad was closed and ends polling; when no listener is set this does
     * nothing.
     */
    protected void closeBtnAction() {

        if (adShowListener != null) {
            adShowListener.adClose();
            stopCheckShow();
            mHanded = null;
        }


    }


    /**
     * Subclasses can override this so that a child is measured instead of the whole container.
     */
    protected View getCheckView() {
        return this;
    }

    @Override
    public boolean handleMessage(Message msg) {

        // Messages still queued after a stop are ignored, because isCheckIng is then false or the
        // handler is null.
        if (isCheckIng && maxNum > 0 && mHanded != null) {

                if (maxNum == 0 || getParent() == null || getRootView() == null || adShowListener == null || hasSendAdShow || !needCheckAdShow) {
                    stopCheckShow();
                } else {

                    // Message 1 is a first sighting check and message 2 is a confirmation one
                    // second later; if visibility is lost in between, the loop drops back to
                    // message 1.
                    switch (msg.what) {

                        case 1:

                            if (isShow()) {
                                mHanded.sendEmptyMessageDelayed(2, 1000);
                            } else {
                                mHanded.sendEmptyMessageDelayed(1, 1000);
                            }

                            break;

                        case 2:

                            if (isShow()) {
                                hasSendAdShow = true;
                                adShowListener.adShow();
                                stopCheckShow();

                            } else {
                                mHanded.sendEmptyMessageDelayed(1, 1000);
                            }

                            break;

                    }

                    // Every handled message counts here, including the one that reports the
                    // impression.
                    maxNum--;

                }

        }

        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        FFAdLogger.d("onAttachedToWindow"+index);
        startCheckShow();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FFAdLogger.d("onDetachedFromWindow"+index);
        stopCheckShow();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();

        startCheckShow();


    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();

        stopCheckShow();
    }

    /**
     * Polling follows window focus, which isShow also requires.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            startCheckShow();
        } else {
            stopCheckShow();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    public void setAdShowListener(IFFAdViewShow adShowListener,boolean needCheckAdShow){
        this.adShowListener = adShowListener;
        this.needCheckAdShow = needCheckAdShow;
    }

    public   interface IFFAdViewShow {

        void adShow();
        void adClose();
    }
}
