/*
 * Loads one splash ad through the mediation adapter registered as "yd" and races it against a
 * main-thread timer. Whichever happens first, the load result or the timeout, goes to the
 * listener, and the later one is dropped. Click and page-view actions are reported with the loaded
 * ad's eCPM. Set the delay and the listener before calling startRequest, because setFetchTimeout
 * reads the delay when it runs.
 */
package com.sdk.ad.single;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sdk.ad.AdCriticalActionReporter;
import com.sdk.ad.base.util.LogUtils;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.SplashAd;
import com.sdk.ad.core.SplashAdListener;
import com.sdk.ad.mediation.MediationAdapter;
import com.sdk.ad.mediation.MediationManager;

public class YDSplashAdImpl {

    private Activity mActivity;
    private SplashAdListener mListener;
    private SplashAd mSplashAd;

    private final Handler mFetchTimer = new Handler(Looper.getMainLooper());
    /**
     * Timeout in milliseconds: zero or negative becomes 5000, and 1 to 499 is raised to 500.
     */
    public int mFetchDelay = 0;
    public boolean fetchTimeOut;

    private AdSourceConfigBase mAdConfig;
    private final String mCodeId;
    private MediationAdapter mAdImpl;

    public void onClick(AdSourceConfigBase adSourceConfig){
        if (mSplashAd != null){
            // Reports nothing until an ad has loaded, and the eCPM is narrowed to int.
            AdCriticalActionReporter.getInstance().reportAction(mCodeId, "click",adSourceConfig, (int) mSplashAd.getECpm());
        }
    }
    public void onShow(AdSourceConfigBase adSourceConfig){
        if (mSplashAd != null){
            AdCriticalActionReporter.getInstance().reportAction(mCodeId, "pv",adSourceConfig, (int) mSplashAd.getECpm());
        }
    }

    public void setFetchDelay(int fetchDelay) {
        mFetchDelay = fetchDelay;
    }

    public void setListener(SplashAdListener listener) {
        mListener = listener;
    }

    public YDSplashAdImpl(Activity activity, String codeId) {
        mActivity = activity;
        mCodeId = codeId;
        mAdImpl = MediationManager.getInstance().getAdImpl("yd");
        mAdConfig = new AdSourceConfigBase(12, codeId, 4);

    }

    private void setFetchTimeout(){
        long delayTime = mFetchDelay;
        // Example: a delay of 0 gives 5000 ms, 300 gives 500 ms and 3000 stays 3000 ms.
        if(delayTime <= 0){
            delayTime = 5 * 1000;
        } else if(delayTime < 500){
            delayTime = 500;
        }
        LogUtils.d("[YDSplashAdImpl|setFetchTimeout]fetch delay:"+mFetchDelay+", delayTime:"+delayTime);
        // Cleared on each start so a flag set by an earlier request doesn't block this one.
        fetchTimeOut = false;
        mFetchTimer.postDelayed(() -> {
            fetchTimeOut = true;
            if(mListener != null){
                // A timeout reaches the listener as a load failure with code -1.
                mListener.onLoadFail(null,-1,"time out");
            }
        }, delayTime);
    }

    public void startRequest() {
        // The timeout is set before loadSplashAd, so a result the adapter reports at once cancels it.
        setFetchTimeout();
        mAdImpl.loadSplashAd(mActivity, mAdConfig, new SplashAd.SplashAdLoadListener() {
            @Override
            public void onSplashLoadSuccess(SplashAd splashAd) {
                // Stored even after a timeout, so later onClick and onShow calls can still report
                // it, though the listener never hears of this load.
                mSplashAd = splashAd;
                if(fetchTimeOut){

                } else {
                    if (mListener != null) mListener.onLoadSuccess(splashAd);
                    // Removes every pending post on this handler, which is the timeout runnable,
                    // so no failure follows a success.
                    mFetchTimer.removeCallbacksAndMessages(null);
                }

            }

            @Override
            public void onSplashLoadFail(int code, String message) {
                if(fetchTimeOut){

                } else {
                    if (mListener != null) mListener.onLoadFail(null,code,message);
                    mFetchTimer.removeCallbacksAndMessages(null);
                }
            }


        });
    }

}
