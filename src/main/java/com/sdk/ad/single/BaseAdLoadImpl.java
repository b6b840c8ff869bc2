/*
 * Common load flow for single-source ads. The constructor picks an adapter and a config through
 * the subclass factories, and startRequest issues the load. Results return through
 * callbackLoadSuccess or callbackLoadError. A main-thread timer started by startFetchTimeout races
 * the load; once it fires, the callbacks stop notifying the listener. onShow and onClick report pv
 * and click actions with the loaded ad's eCPM.
 */
package com.sdk.ad.single;

import android.os.Handler;
import android.os.Looper;

import com.sdk.ad.AdCriticalActionReporter;
import com.sdk.ad.base.util.LogUtils;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.AdBase;
import com.sdk.ad.core.IAdLoadListener;
import com.sdk.ad.mediation.MediationAdapter;

/**
 * 广告加载基本实现
 */
public abstract class BaseAdLoadImpl {
    public int mFetchDelay = 0;
    /**
     * Bound to the main looper, so the timeout runs on the UI thread.
     */
    private final Handler mFetchTimer = new Handler(Looper.getMainLooper());
    private IAdLoadListener mListener;
    public AdSourceConfigBase mAdConfig;
    public final String mCodeId;
    public MediationAdapter mAdImpl;
    public AdBase mAd;

    public boolean fetchTimeOut;

    public BaseAdLoadImpl(String codeId) {
        // mCodeId is assigned before the two factory calls because genAdConfig implementations
        // read it; subclass fields are still unassigned while these calls run.
        this.mCodeId = codeId;
        this.mAdImpl = genAdImpl();
        this.mAdConfig = genAdConfig();
    }

    public void callbackLoadError(int errorCode, String errorMsg) {
        if (!fetchTimeOut) {
            if (null != mListener) {
                mListener.onLoadFail(null, errorCode, errorMsg);
            }
            // Clears the pending timeout so it cannot report a second failure after this result.
            mFetchTimer.removeCallbacksAndMessages(null);
        }
    }

    public void callbackLoadSuccess(AdBase adBase) {
        // mAd is stored even after a timeout, so later show and click reports can still carry its
        // eCPM.
        mAd = adBase;
        if (!fetchTimeOut) {
            if (null != mListener) {
                mListener.onLoadSuccess(adBase);
            }
            mFetchTimer.removeCallbacksAndMessages(null);
        }
    }

    public void onClick(AdSourceConfigBase currAdConfig) {
       // Nothing is reported before an ad has loaded, and the eCPM is truncated to an int.
       if(mAd!=null)
        AdCriticalActionReporter.getInstance().reportAction(mCodeId, "click", currAdConfig, (int) mAd.getECpm());
    }

    public void onShow(AdSourceConfigBase currAdConfig) {
        if(mAd!=null)
        AdCriticalActionReporter.getInstance().reportAction(mCodeId, "pv", currAdConfig, (int) mAd.getECpm());
    }

    public void startFetchTimeout() {
        long delayMill = 0;
        // Delay rule: 0 or less uses 5000 ms, and a value under 500 is raised to 500, so 300
        // becomes 500 while 2000 stays 2000.
        if (this.mFetchDelay <= 0) {
            delayMill = 5000;
        } else if (this.mFetchDelay < 500) {
            delayMill = 500;
        } else {
            delayMill = this.mFetchDelay;
        }
        LogUtils.d("[BaseAdLoadImpl|startFetchTimeout]fetch delay:" + mFetchDelay + ", delayTime:" + delayMill);
        // Reset so that a new request on the same instance can reach the listener again.
        fetchTimeOut = false;
        mFetchTimer.postDelayed(() -> {
            // Set before notifying, so results that arrive afterwards are ignored by both
            // callbacks.
            fetchTimeOut = true;
            if (null != mListener) {
                mListener.onLoadFail(null, -1, "time out");
            }
        }, delayMill);
    }

    public abstract AdSourceConfigBase genAdConfig();

    public abstract MediationAdapter genAdImpl();

    public abstract void startRequest();

    public void setFetchDelay(int fetchDelay) {
        this.mFetchDelay = fetchDelay;
    }

    public void setListener(IAdLoadListener listener) {
        this.mListener = listener;
    }
}
