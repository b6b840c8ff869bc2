/*
 * Runs one ad load for a scene across two flows: non-bidding teams walked as a waterfall, and
 * bidding teams requested once each. Both flows are driven by configs read from a local cache
 * file, a built-in config or the cloud. Subclasses supply requestAdImpl to load one ad source and
 * report back through doAdRequestSuccess or doAdRequestError. Those record the result on the team
 * config and either continue the team's waterfall through handleNext or try to finish.
 * tryPostFinalResult posts at most once, when every configured team is finished, picking the
 * highest-eCPM ad, notifying the callback and reporting the run; a callback set after that misses
 * the result.
 */
package com.sdk.ad.team.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sdk.ad.AdConstant;
import com.sdk.ad.base.network.CommonParam;
import com.sdk.ad.base.network.HttpProxy;
import com.sdk.ad.base.network.IHttpCallback;
import com.sdk.ad.base.network.ResponseDataJSON;
import com.sdk.ad.base.network.ResponseDataJSONArray;
import com.sdk.ad.base.util.CacheUtils;
import com.sdk.ad.base.util.LogUtils;
import com.sdk.ad.cache.AdCacheData;
import com.sdk.ad.cache.AdCacheManager;
import com.sdk.ad.config.AdSceneConfig;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.config.AdTeamConfig;
import com.sdk.ad.config.BuildInConfigManager;
import com.sdk.ad.config.ConfigManager;
import com.sdk.ad.core.AdBase;
import com.sdk.ad.team.TeamRequestCallback;
import com.sdk.ad.team.layer.AdTeamManager;

import java.util.ArrayList;
import java.util.List;

public abstract class AdTeamRequest {

    /**
     * Two hours in milliseconds (2 × 60 × 60 × 1000 = 7,200,000), passed to isCacheValid as the
     * allowed cache age; a cache reported invalid triggers an update-only cloud fetch.
     */
    private static final long UPDATE_INTERVAL = 2 * 60 * 60 * 1000L;
    /**
     * LOAD_TYPE_GET applies the fetched config and starts requests; LOAD_TYPE_UPDATE_ONLY only
     * refreshes the cache file so the next run reads newer data.
     */
    private static final int LOAD_TYPE_GET = 0;
    private static final int LOAD_TYPE_UPDATE_ONLY = 2;
    public Context mContext;
    private String mSceneId;
    private AdTeamManager mAdTeam;
    private String mNoBiddingCacheFileName;
    private String mBiddingCacheFileName;
    /**
     * Every ad loaded in this run from both flows; the best is chosen from it, and it is cleared
     * after the final result.
     */
    private List<AdBase> allResultList;
    private TeamRequestCallback teamRequestCallback;
    /**
     * Set once the final result is posted; every later tryPostFinalResult returns at once, so the
     * callback fires at most once per instance.
     */
    private boolean hasFinalResult;
    /**
     * Main-looper handler handed to each team config together with a TimeOutTask, so that
     * per-request timeouts are tied to this run.
     */
    private Handler timeoutTimer = new Handler(Looper.getMainLooper());

    public AdSceneConfig mSceneConfig;

    public AdTeamRequest(Context context, String sceneId) {
        allResultList = new ArrayList<>();
        mSceneId = sceneId;
        mContext = context;
        // 获取场景配置
        mSceneConfig = ConfigManager.getInstance().getAdSceneConfig(sceneId);
        mBiddingCacheFileName = mSceneId + "_b.cache";       // 竞价缓存文件
        mNoBiddingCacheFileName = mSceneId + "_n.cache";     // 非竞价缓存文件
        // 创建团队管理类
        mAdTeam = new AdTeamManager(sceneId);
    }

    /**
     * Advances a non-bidding team's waterfall. A finished team may end the run; otherwise the next
     * source is requested. If no source is available yet, a listener waits for the team's config
     * load and then either requests the source or tries to finish.
     */
    private void handleNext(AdTeamConfig teamConfig) {
        // 判断是否已经加载到结束
        if (teamConfig.isFinished()) {
            tryPostFinalResult(teamConfig);
        } else {
            AdSourceConfigBase adConfig = teamConfig.getAdConfig(false);
            if (adConfig != null) {
                requestSingleNoBidingAd(adConfig, teamConfig);
            } else {
                // 当前没有可用配置，等待配置加载完成后再加载广告
                teamConfig.setLoadListener(new AdTeamConfig.ILoadCallback() {
                    @Override
                    public void onFail() {
                        // Clearing the listener inside both callbacks keeps it one-shot.
                        teamConfig.setLoadListener(null);
                        tryPostFinalResult(teamConfig);
                    }

                    @Override
                    public void onSuccess() {
                        teamConfig.setLoadListener(null);
                        requestSingleNoBidingAd(teamConfig.getAdConfig(false), teamConfig);
                    }
                });
            }
        }
    }

    /**
     * On success with LOAD_TYPE_GET, applies the list and starts the bidding requests. In both
     * modes a successful raw response is written to the bidding cache. A failed response or a
     * network error does nothing further here.
     */
    private void loadBiddingConfigFromCloud(final int type) {
        String url = CommonParam.getInstance().getBiddingConfigUrl();
        String jsonBody = CommonParam.getInstance().genPostBody()
                .put("sd", mSceneId)
                .toJsonStr();
        HttpProxy.httpPostJson(url, jsonBody, new IHttpCallback() {
            @Override
            public void onResponse(String text) {
                ResponseDataJSONArray responseData = new ResponseDataJSONArray(text);
                if (responseData.success()) {
                    if (type == LOAD_TYPE_GET) {
                        mAdTeam.setBiddingData(responseData.getData());
                        requestBiddingAds();
                    }
                    // 缓存竞价广告配置
                    CacheUtils.writeToCache(mContext, mBiddingCacheFileName, text);
                } else {
                    handleError();
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                handleError();
            }

            private void handleError() {
                // 云端配置加载失败，不做处理
            }
        });
    }

    /**
     * Sends the cached ad's eCPM as "em". With LOAD_TYPE_GET, success starts the waterfall and
     * failure tries to post the final result. The response is cached only when cacheEcpm is 0 or
     * less, so a config fetched against a cached ad never replaces the cache file.
     */
    private void loadNoBiddingConfigFromCloud(final int type, final int cacheEcpm) {
        // 获取非竞价广告配置
        String url = CommonParam.getInstance().getStartConfigUrl();
        String jsonBody = CommonParam.getInstance().genPostBody()
                .put("sd", mSceneId)
                .encryptPut("em", "" + cacheEcpm)
                .toJsonStr();
        HttpProxy.httpPostJson(url, jsonBody, new IHttpCallback() {
            @Override
            public void onResponse(String text) {
                ResponseDataJSON responseData = new ResponseDataJSON(text);
                if (responseData.success()) {
                    if (type == LOAD_TYPE_GET) {
                        mAdTeam.setNoBiddingData(responseData.getData());
                        requestNoBiddingAds();
                    }
                    if (cacheEcpm <= 0) {
                        CacheUtils.writeToCache(mContext, mNoBiddingCacheFileName, text);
                    }
                } else if (type == LOAD_TYPE_GET) {
                    tryPostFinalResult(null);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (type == LOAD_TYPE_GET) {
                    tryPostFinalResult(null);
                }
            }
        });
    }

    /**
     * Starts one request per bidding team using getAdConfig(true). A team with no available config
     * is skipped and gets no timeout.
     */
    private void requestBiddingAds() {
        // 获取到竞价广告配置后，开始加载广告
        List<String> teamList = mAdTeam.getBiddingTeamList();
        if (teamList == null || teamList.size() <= 0) {
            return;
        }
        for (int i = 0; i < teamList.size(); i++) {
            String teamKey = teamList.get(i);
            AdTeamConfig teamConfig = mAdTeam.getAdTeamConfig(teamKey);
            AdSourceConfigBase adConfig = teamConfig.getAdConfig(true);
            if (adConfig != null) {
                teamConfig.setRequestAd(timeoutTimer, new TimeOutTask(adConfig, teamConfig),
                        true, mSceneConfig.getSingleRequestTimeout());
                requestAdImpl(adConfig, teamConfig);
            }
        }
    }

    private void requestNoBiddingAds() {
        // 获取到非竞价广告配置后，开始加载广告
        List<String> teamList = mAdTeam.getNoBiddingTeamList();
        if (teamList == null || teamList.size() <= 0) {
            return;
        }
        for (int i = 0; i < teamList.size(); i++) {
            String teamKey = teamList.get(i);
            AdTeamConfig teamConfig = mAdTeam.getAdTeamConfig(teamKey);
            if (teamConfig == null) {
                LogUtils.d("[AdTeamRequest|requestNoBiddingAds]sceneId:" + mSceneId + ", " +
                        "teamKey:" + teamKey + ", no team config, continue!");
                continue;
            }
            AdSourceConfigBase adConfig = teamConfig.getAdConfig(false);
            if (adConfig != null) {
                teamConfig.setRequestAd(timeoutTimer, new TimeOutTask(adConfig, teamConfig),
                        false, mSceneConfig.getSingleRequestTimeout());
                requestAdImpl(teamConfig.getAdConfig(false), teamConfig);
            }
        }
    }

    /**
     * Used by the waterfall for each next source: arms the timeout with the scene's single-request
     * limit, then starts the load.
     */
    private void requestSingleNoBidingAd(AdSourceConfigBase adConfig, AdTeamConfig teamConfig) {
        teamConfig.setRequestAd(timeoutTimer, new TimeOutTask(adConfig, teamConfig),
                false, mSceneConfig.getSingleRequestTimeout());
        requestAdImpl(adConfig, teamConfig);
    }

    public abstract void requestAdImpl(AdSourceConfigBase mAdConfig, AdTeamConfig mTeamConfig);

    // 启动竞价广告加载
    private void startBiddingAds() {
        // A non-empty cache starts bidding at once from cached data, and a stale cache also
        // triggers an update-only fetch whose result serves the next run. Without a cache, the
        // cloud response drives the requests.
        String bidConfig = CacheUtils.readCache(mContext, mBiddingCacheFileName);
        if (!TextUtils.isEmpty(bidConfig)) {
            // 使用缓存数据，直接开始请求广告
            ResponseDataJSONArray responseData = new ResponseDataJSONArray(bidConfig);
            mAdTeam.setBiddingData(responseData.getData());
            requestBiddingAds();
            // 判断缓存是否过期
            if (!CacheUtils.isCacheValid(mContext, mBiddingCacheFileName, UPDATE_INTERVAL)) {
                loadBiddingConfigFromCloud(LOAD_TYPE_UPDATE_ONLY);
            }
        } else {
            // 没有缓存，从云端请求
            loadBiddingConfigFromCloud(LOAD_TYPE_GET);
        }
    }

    // 启动非竞价广告加载
    private void startNoBiddingAds() {
        // With no cached ad for the scene, config comes from the cache file, then the built-in
        // config, then the cloud. With a cached ad, the cloud is always asked, sending that ad's
        // eCPM × 100 truncated; for example, 1.257 gives 125.
        if (AdCacheManager.getInstance().getAdCacheCount(mSceneId) <= 0) {
            String noBidConfig = CacheUtils.readCache(mContext, mNoBiddingCacheFileName);
            if (!TextUtils.isEmpty(noBidConfig)) {
                // 使用缓存数据，直接开始请求广告
                ResponseDataJSON responseData = new ResponseDataJSON(noBidConfig);
                mAdTeam.setNoBiddingData(responseData.getData());
                requestNoBiddingAds();
                // 判断缓存是否过期
                if (!CacheUtils.isCacheValid(mContext, mNoBiddingCacheFileName, UPDATE_INTERVAL)) {
                    loadNoBiddingConfigFromCloud(LOAD_TYPE_UPDATE_ONLY, 0);
                }
            } else {
                // The built-in config starts requests right away, and an update-only fetch stores
                // a cloud copy so that the next run reads the cache file instead.
                if (BuildInConfigManager.getInstance().getNoBiddingConfig(mSceneId) != null) {
                    mAdTeam.setNoBiddingData(BuildInConfigManager.getInstance().getNoBiddingConfig(mSceneId));
                    requestNoBiddingAds();
                    loadNoBiddingConfigFromCloud(LOAD_TYPE_UPDATE_ONLY, 0);
                } else {
                    // 没有缓存和内置配置，从云端请求
                    loadNoBiddingConfigFromCloud(LOAD_TYPE_GET, 0);
                }
            }
        } else {
            AdCacheData cacheData = AdCacheManager.getInstance().getAdCache(mSceneId);
            int ecpm = (int) (cacheData.getECpmUy() * 100);
            loadNoBiddingConfigFromCloud(LOAD_TYPE_GET, ecpm);
        }
    }

    /**
     * Returns while any team that has a config is unfinished; keys with no config do not block. It
     * then picks the ad with the highest eCPM, keeping the earlier ad on ties. It sends
     * adTeamDidLoad or AD_ERR_NO_AD, reports the request data and clears the result list.
     */
    private void tryPostFinalResult(AdTeamConfig teamConfig) {
        if (hasFinalResult) {
            return;
        }
        List<String> teamList = mAdTeam.getAllTeamList();
        for (int i = 0; i < teamList.size(); i++) {
            String teamKey = teamList.get(i);
            AdTeamConfig config = mAdTeam.getAdTeamConfig(teamKey);
            if (config != null && !config.isFinished()) {
                return;
            }
        }
        hasFinalResult = true;
        // 将最终加载到的广告对象，通过回调返回出去
        AdBase bestAd = null;
        for (AdBase ad: allResultList) {
            if (bestAd == null || bestAd.getECpm() < ad.getECpm()) {
                bestAd = ad;
            }
        }
        if (bestAd == null) {
            LogUtils.d("[AdTeamRequest|postFinalResult]sceneId:" + mSceneId + ", 结束，没有广告。");
            if (teamRequestCallback != null) {
                teamRequestCallback.adTeamOnError(AdConstant.AD_ERR_NO_AD, "no ad");
            }
        } else {
            LogUtils.d("[AdTeamRequest|postFinalResult]sceneId:" + mSceneId
                    + ", 结束, best cpm:" + bestAd.getECpm());
            if (teamRequestCallback != null) {
                teamRequestCallback.adTeamDidLoad();
            }
        }
        // 上报竞价和瀑布流过程数据
        mAdTeam.reportRequestData(bestAd);
        allResultList.clear();
    }

    /**
     * Runs on the main-looper timer; when it fires, the request is handled as a failure with
     * AD_ERR_LAYER_TIME_OUT.
     */
    public class TimeOutTask implements Runnable {

        private AdSourceConfigBase mAdConfig;
        private AdTeamConfig mTeamConfig;

        public TimeOutTask(AdSourceConfigBase adConfig, AdTeamConfig teamConfig) {
            mAdConfig = adConfig;
            mTeamConfig = teamConfig;
        }

        @Override
        public void run() {
            doAdRequestError(mAdConfig, mTeamConfig, AdConstant.AD_ERR_LAYER_TIME_OUT, "timeout");
        }
    }

    /**
     * A bidding failure records a zero-value result and may finish the run. A non-bidding timeout
     * marks the team timed out and tries to finish without moving to another source. Any other
     * non-bidding error records the failure with the cached ad's eCPM × 100 (0 if none) and moves
     * on to the next source.
     */
    public void doAdRequestError(final AdSourceConfigBase mAdConfig,
                                 final AdTeamConfig mTeamConfig,
                                 int errCode, final String msg) {
        if (mAdConfig == null || mTeamConfig == null) {
            return;
        }
        if (mAdConfig.isBidding()) {
            mTeamConfig.setRequestResult(timeoutTimer, false, true, 0);
            if (mTeamConfig.isFinished()) {
                tryPostFinalResult(mTeamConfig);
            }
        } else {
            if (errCode == AdConstant.AD_ERR_LAYER_TIME_OUT) {     // 请求超时
                mTeamConfig.setTimeOut();
                tryPostFinalResult(mTeamConfig);
            } else {
                AdCacheData cacheData = AdCacheManager.getInstance().getAdCache(mSceneId);
                int ecpm = cacheData != null ? (int) (cacheData.getECpmUy() * 100) : 0;
                mTeamConfig.setRequestResult(timeoutTimer, false, false, ecpm);
                handleNext(mTeamConfig);
            }
        }
    }

    /**
     * Stores every loaded ad in the scene cache, with a limit from the scene config or 5 when that
     * is 0 or less, and adds it to allResultList. A bidding result records the ad's own eCPM
     * truncated to an int. A non-bidding result records the cached ad's eCPM × 100 and then
     * continues the waterfall.
     */
    public void doAdRequestSuccess(AdSourceConfigBase mAdConfig, AdTeamConfig mTeamConfig, AdBase ad) {
        AdCacheData adCacheData = new AdCacheData(mAdConfig, ad);
        // 保存到智能缓存中
        int maxCacheNum = mSceneConfig.getMaxCacheSize() > 0 ? mSceneConfig.getMaxCacheSize() : 5;
        AdCacheManager.getInstance().addSceneCache(mSceneId, adCacheData, maxCacheNum);
        // 添加结果到全局队列，用于选取最优广告展示
        allResultList.add(ad);
        // 将加载结果设置到adTeamConfig中，并判断是否终止瀑布流
        if (mAdConfig.isBidding()) {
            mTeamConfig.setRequestResult(timeoutTimer, true, true, (int) ad.getECpm());
            if (mTeamConfig.isFinished()) {
                tryPostFinalResult(mTeamConfig);
            }
        } else {
            AdCacheData cacheData = AdCacheManager.getInstance().getAdCache(mSceneId);
            int ecpm = cacheData != null ? (int) (cacheData.getECpmUy() * 100) : 0;
            mTeamConfig.setRequestResult(timeoutTimer, true, false, ecpm);
            handleNext(mTeamConfig);
        }
    }

    public void setTeamRequestCallback(TeamRequestCallback callback) {
        teamRequestCallback = callback;
    }

    // 开始加载广告
    public void startRequest() {
        // 加载非竞价广告
        startNoBiddingAds();
        // 加载竞价团队配置，并开始加载广告
        startBiddingAds();
    }
}
