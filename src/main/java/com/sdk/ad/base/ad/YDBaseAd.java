/*
 * startRequest asks the subclass whether the scene's cached ad fits. If it does, useCacheAd
 * answers at once. If not, a timeout is armed and a team request starts. The timeout, the load
 * callback and the error callback all lead to answerOnce on the main thread, and the mAnswered
 * flag lets only the first of them call getCacheAndCallback. onShow and onClick report to
 * AdCriticalActionReporter, using adBase's eCPM when adBase is set.
 */
package com.sdk.ad.base.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sdk.ad.AdConstant;
import com.sdk.ad.AdCriticalActionReporter;
import com.sdk.ad.cache.AdCacheData;
import com.sdk.ad.cache.AdCacheManager;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.AdBase;
import com.sdk.ad.team.AdTeamRequestManager;
import com.sdk.ad.team.TeamRequestCallback;

/**
 * Base of the mediation ("S..." scene) delegates: serves a cached ad of the scene when one fits,
 * otherwise starts a team request and answers from the cache when it ends (or when the fetch
 * timeout passes, since a team request may stay silent).
 */
public abstract class YDBaseAd {

    public Context context;
    public String mSceneId;
    public AdCacheData cacheData;
    public AdBase adBase;

    /**
     * Bound to the main looper, so answerOnce and its read of mAnswered run on the main thread
     * whichever thread the team callbacks arrive on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * True once this request has been answered. It blocks a second answer when the timeout and a
     * team callback both fire.
     */
    private boolean mAnswered;

    public YDBaseAd(String sceneId, Activity activity) {
        this.mSceneId = sceneId;
        this.context = activity;
    }

    public abstract void loadAd();

    public abstract boolean isCacheDataValid(AdCacheData cacheData);

    public abstract void getCacheAndCallback();

    public abstract void useCacheAd(AdCacheData cacheData);

    public void startRequest(String from) {
        // Reset for each request, so a new startRequest can answer again after an earlier one
        // finished.
        mAnswered = false;
        AdCacheData cache = AdCacheManager.getInstance().getAdCache(mSceneId);
        if (isCacheDataValid(cache)) {
            mAnswered = true;
            useCacheAd(cache);
            return;
        }
        // Armed before the team request starts, so a team request that never calls back still gets
        // an answer after ADN_REQUEST_TIMEOUT.
        mHandler.postDelayed(this::answerOnce, AdConstant.ADN_REQUEST_TIMEOUT);
        AdTeamRequestManager.getInstance().startTeamRequest(context, from, mSceneId, new TeamRequestCallback() {
            @Override
            public void adTeamDidLoad() {
                mHandler.post(YDBaseAd.this::answerOnce);
            }

            @Override
            public void adTeamOnError(int errorType, String errorMsg) {
                mHandler.post(YDBaseAd.this::answerOnce);
            }
        });
    }

    private void answerOnce() {
        if (mAnswered) {
            return;
        }
        mAnswered = true;
        // Clears this handler's pending messages, which drops the timeout, or a queued callback,
        // that lost the race.
        mHandler.removeCallbacksAndMessages(null);
        getCacheAndCallback();
    }

    public void onShow(AdSourceConfigBase config) {
        if (cacheData != null) {
            // Passes the shown cache entry back to AdCacheManager through consumeAdCache.
            AdCacheManager.getInstance().consumeAdCache(cacheData);
        }
        if (adBase != null) {
            // The eCPM is narrowed to int for the report.
            AdCriticalActionReporter.getInstance().reportAction(mSceneId, AdCriticalActionReporter.ACTION_TYPE_ADPV, config, (int) adBase.getECpm());
        }
        // Runs after every show, whether or not cacheData or adBase was set.
        AdTeamRequestManager.getInstance().checkNeedTeamRequestAfterAdShowed(context, mSceneId);
    }

    public void onClick(AdSourceConfigBase config) {
        if (adBase != null) {
            AdCriticalActionReporter.getInstance().reportAction(mSceneId, AdCriticalActionReporter.ACTION_TYPE_ADCLICK, config, (int) adBase.getECpm());
        }
    }
}
