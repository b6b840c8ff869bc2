/*
 * Holds, for one scene, the ad sources of one provider and position type, and walks them as a
 * request queue. Static parsing fills groups from the sl, ul and dl arrays. Callers then pair
 * setRequestAd with setRequestResult for each attempt, and each result advances mCount, the index
 * of the next queued source. The first result puts mUp or mDown into the PreloadTask cache, and
 * later results move cached sources into the queue and ask the server for more, so the queue grows
 * while requests run. A separate BiddingConfig record is tracked beside the queue, and isFinished
 * needs both to be done.
 */
package com.sdk.ad.config;

import android.os.Handler;

import com.sdk.ad.base.network.CommonParam;
import com.sdk.ad.base.network.HttpProxy;
import com.sdk.ad.base.network.IHttpCallback;
import com.sdk.ad.base.network.ResponseDataJSON;
import com.sdk.ad.base.util.LogUtils;
import com.sdk.ad.team.request.AdTeamRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 场景下的ADTeam的配置
 * 场景 sceneId ----> ad_team ---->sl:{ad0, ad1, ad2, ad3} +上/下
 */
public class AdTeamConfig {
    /**
     * Selectors for add(cfgBase, type): LIST appends to the request queue, UP and DOWN replace the
     * single fallback source, and BIDDING replaces the bidding record.
     */
    public static final int ADD_TYPE_LIST    = 0;
    public static final int ADD_TYPE_UP      = 1;
    public static final int ADD_TYPE_DOWN    = 2;
    public static final int ADD_TYPE_BIDDING = 3;

    /**
     * Fallback sources pushed into the preload cache by the first queue result: mUp after a
     * success, mDown after a failure.
     */
    public AdSourceConfigBase mDown;
    public AdSourceConfigBase mUp;

    private String mListKey;     // AdProvider_AdPosType
    private String mSceneId;

    /**
     * Taken from the source that created this group, and sent as an and at in every preload
     * request.
     */
    private String mADN;
    private String mAdType;

    private PreloadTask mPreloadTask;

    /**
     * Request queue: entries before mCount already have a result, and the entry at mCount is the
     * one to request next.
     */
    private List<AdRequestRecord> mAdList;
    private int mCount;
    /**
     * Set when the preload cache has nothing more to offer, when a preload round fails, or by
     * setTimeOut.
     */
    private boolean mFinished;
    private BiddingConfig mBiddingConfig;

    private ILoadCallback mLoadListener;

    private AdTeamRequest.TimeOutTask mTimerTask;
    /**
     * Success of the very first queue result; later preload requests send it as the re flag, and
     * it gates the price raise in setRequestResult.
     */
    private boolean mFirstRequestResult;

    public AdTeamConfig(String key, String sceneId) {
        mListKey = key;
        mSceneId = sceneId;
        mCount   = 0;
        mAdList  = new ArrayList<>();
        mFinished = false;
        mBiddingConfig = new BiddingConfig();
        mPreloadTask   = new PreloadTask();
    }

    /**
     * Each element becomes a source keyed by provider and position type, so sources with the same
     * pair share one group whichever array they came from. mAdType and mADN come only from the
     * element that created the group. An element that fails to parse, or whose constructor throws,
     * is skipped by the empty catch and the loop goes on.
     */
    public static void addConfig(String sceneId, HashMap<String, AdTeamConfig> cfgMap, JSONArray data, int type) {
        if (data != null && data.length() > 0) {
            for (int i=0; i<data.length(); i++) {
                try {
                    JSONObject adData = data.getJSONObject(i);
                    AdSourceConfigBase adcfg = new AdSourceConfigBase(adData, sceneId);
                    String key = "" + adcfg.getAdProvider() + "_" + adcfg.getAdPosType();

                    AdTeamConfig teamCfg = cfgMap.get(key);
                    if (teamCfg == null) {
                        teamCfg = new AdTeamConfig(key, sceneId);
                        teamCfg.mAdType = "" + adcfg.getAdPosType();
                        teamCfg.mADN = "" + adcfg.getAdnId();
                        cfgMap.put(key, teamCfg);
                    }
                    teamCfg.add(adcfg, type);
                } catch (Exception ex) {}
            }
        }
    }

    // 解析场景下各分组的广告配置
    public static void parserConfigFromJSON(String sceneId, HashMap<String, AdTeamConfig> cfgMap, JSONObject adList) {
        // 数据结构是{sl:[], ul:[], dl:[]}
        addConfig(sceneId, cfgMap, adList.optJSONArray("sl"), ADD_TYPE_LIST);
        // ul and dl feed the same groups as sl; a group seen only in these arrays has an empty
        // queue, so its isFinished follows the bidding state alone.
        addConfig(sceneId, cfgMap, adList.optJSONArray("ul"), ADD_TYPE_UP);
        addConfig(sceneId, cfgMap, adList.optJSONArray("dl"), ADD_TYPE_DOWN);
    }

    /**
     * Debug text of the queued code ids, each followed by a dash, e.g. ids a and b give [a-b-].
     */
    private String printAdList() {
        StringBuffer sb = new StringBuffer();
        sb.append('[');
        for (int i=0; i<mAdList.size(); i++) {
            sb.append(mAdList.get(i).mAdConfig.getCodeId());
            sb.append('-');
        }
        sb.append(']');
        return sb.toString();
    }

    /**
     * Later UP, DOWN or BIDDING entries overwrite earlier ones, so only the last of each is kept;
     * any other type is ignored.
     */
    public void add(AdSourceConfigBase cfgBase, int type) {
        if (type == ADD_TYPE_LIST) {
            add(cfgBase);
        } else if (type == ADD_TYPE_UP) {
            mUp = cfgBase;
        } else if (type == ADD_TYPE_DOWN) {
            mDown = cfgBase;
        } else if (type == ADD_TYPE_BIDDING) {
            mBiddingConfig.add(cfgBase);
        }
    }

    /**
     * Appends one record per queued source with fi as 1 or 0, including sources never requested,
     * then the bidding record with its price em when bidding is configured.
     */
    public void collectRequestAction(JSONArray data) throws JSONException {
        if (data == null) {return;}
        for (int i=0; i<mAdList. size(); i++) {
            AdRequestRecord record = mAdList.get(i);
            JSONObject ad = new JSONObject();
            ad.put("pid", record.mAdConfig.getCodeId());
            ad.put("at", "" + record.mAdConfig.getAdPosType());
            ad.put("an", "" + record.mAdConfig.getAdnId());
            ad.put("fi", record.mSuccess ? 1:0);
            data.put(ad);
        }
        if (mBiddingConfig.getAdConfig() != null) {
            JSONObject ad = new JSONObject();
            ad.put("pid", mBiddingConfig.mBidding.mAdConfig.getCodeId());
            ad.put("at", "" + mBiddingConfig.mBidding.mAdConfig.getAdPosType());
            ad.put("an", "" + mBiddingConfig.mBidding.mAdConfig.getAdnId());
            ad.put("fi", mBiddingConfig.mBidding.mSuccess ? 1:0);
            ad.put("em", mBiddingConfig.mBidding.mECPM);
            data.put(ad);
        }
    }

    /**
     * Without bIndepent this returns the next source to request, or null once mCount has reached
     * the end of the queue; with it, the bidding source or null.
     */
    public AdSourceConfigBase getAdConfig(boolean bIndepent) {
        if (bIndepent) {
            return mBiddingConfig.getAdConfig();
        }

        if (mCount >= mAdList.size()) {
            return null;
        }
        return mAdList.get(mCount).mAdConfig;
    }

    public String getListKey(){
        return mListKey;
    }

    public String getSceneId() { return mSceneId; }

    public boolean isFinished() {
        // 此分组未配置广告时, 以竞价配置的完成状态为准
        if (mAdList.size() <= 0) {
            return mBiddingConfig.isFinished();
        }
        return (mFinished && mBiddingConfig.isFinished());
    }

    public void setLoadListener(ILoadCallback listener) {
        // 已有可用广告时立即回调成功
        if (getAdConfig(false) != null) {
            if (listener != null) {
                listener.onSuccess();
            }
        }
        // The listener is kept after an immediate call, so later preload results also reach it.
        mLoadListener = listener;
    }

    /**
     * Arms the timeout for the request about to run. In queue mode nothing is posted when no
     * source is pending, and an earlier timer is removed first, so at most one timer per mode
     * stays posted.
     */
    public void setRequestAd(Handler handler, AdTeamRequest.TimeOutTask timerTask, boolean bIndependent, long timeOut) {
        if (bIndependent) {
            mBiddingConfig.setRequestAd(handler, timerTask, timeOut);
            return;
        }

        if (getAdConfig(false) == null) {
            return;
        }
        if (mTimerTask != null) {
            handler.removeCallbacks(mTimerTask);
        }
        mTimerTask = timerTask;
        handler.postDelayed(timerTask, timeOut);
    }

    /**
     * Pairs with setRequestAd for the same attempt: it cancels that timer, records the result on
     * the entry at mCount and advances mCount.
     */
    public void setRequestResult(Handler handler, boolean bSuccess, boolean bIndependent, int ecpm) {
        if (bIndependent) {
            mBiddingConfig.setRequestResult(handler, bSuccess, ecpm);
            return;
        }
        if (mTimerTask != null) {
            handler.removeCallbacks(mTimerTask);
            mTimerTask = null;
        }
        // 第一个请求结果, 按成功与否设置ADUp或ADDown广告到预加载缓存
        if (mCount == 0) {
            mFirstRequestResult = bSuccess;
            mPreloadTask.addAd(bSuccess ? mUp : mDown);
        }
        // A result with no pending entry is logged and dropped, though the first-result fallback
        // above has already been cached.
        if (mCount >= mAdList.size()) {
            LogUtils.d("[AdTeamConfig|setRequestResult]sceneId:" + mSceneId + ", team:" + mListKey + ", Error:mCount>=" + mCount + "ListSize:" + mAdList.size());
            return;
        }
        mAdList.get(mCount).mSuccess = bSuccess;
        mCount ++;
        // 无预加载可用广告, 设置完成标志
        if (mPreloadTask.dataFinished()) {
            mFinished = true;
        } else {
            // 取出预加载的广告加入请求队列
            AdSourceConfigBase config = mPreloadTask.getAd();
            if (config != null) {
                add(config);
                mPreloadTask.pollAd();
                // When the first result succeeded and the cached source bids higher, the price
                // passed on is one above that bid: with ecpm 50 and a cached bid of 80, it becomes
                // 81.
                int newEcpm = ecpm;
                if (mFirstRequestResult && (config.getECpm() > ecpm)) {
                    newEcpm = (int) config.getECpm() + 1;
                }
                // 预加载广告出价更高、服务端数据已下发完且缓存仍有广告时, 不再请求预加载列表
                if ((config.getECpm() > ecpm) && mPreloadTask.mDataFinished && (mPreloadTask.mPreloadList.size() > 0)) {
                    return;
                }
                // Otherwise the raised price, if any, is what the next preload request carries.
                ecpm = newEcpm;
            }
            // 加载预加载数据
            mPreloadTask.preloadConfig(mFirstRequestResult, mCount, ecpm, new ILoadCallback() {
                @Override
                public void onSuccess() {
                    AdSourceConfigBase config = mPreloadTask.getAd();
                    if (config != null) {
                        // 请求队列已用完时, 将预加载广告加入队列
                        if (mCount >= mAdList.size()) {
                            add(config);
                            mPreloadTask.pollAd();
                        }
                        // The listener hears success even when the queue still had entries and the
                        // cached source therefore stays in the cache.
                        if (mLoadListener != null) {
                            mLoadListener.onSuccess();
                        }
                    } else {
                        onFail();
                    }
                }

                @Override
                public void onFail() {
                    // A failed or empty preload round ends this group's queue.
                    mFinished = true;
                    if (mLoadListener != null) {
                        mLoadListener.onFail();
                    }
                }
            });
        }
    }

    /**
     * Ends the queue side only; isFinished can still return false while a bidding source is
     * pending.
     */
    public void setTimeOut() {
        mFinished = true;
    }

    /**
     * Null sources are dropped, so an unset mUp or mDown never enters the queue.
     */
    private void add(AdSourceConfigBase adcfg) {
        if (adcfg != null) {
            mAdList.add(new AdRequestRecord(adcfg));
        }
    }

    /**
     * One queue or bidding slot: the source plus its result; mECPM is written only for the bidding
     * slot.
     */
    public static class AdRequestRecord {
        public AdRequestRecord(AdSourceConfigBase config) {
            mAdConfig = config;
            mSuccess = false;
        }

        private AdSourceConfigBase mAdConfig;
        public boolean mSuccess;
        public int mECPM;
    }

    /**
     * The single bidding source of a group, requested apart from the queue with its own timer and
     * finished flag.
     */
    public static class BiddingConfig {
        private AdRequestRecord mBidding;
        private boolean mBiddingFinished;
        private AdTeamRequest.TimeOutTask mBiddingTimerTask;

        private BiddingConfig() {
            mBiddingFinished = false;
        }

        public void add(AdSourceConfigBase adcfg) {
           mBidding = new AdRequestRecord(adcfg);
        }

        public AdSourceConfigBase getAdConfig() {
           if (mBidding != null) {
               return mBidding.mAdConfig;
           }
           return null;
        }

        /**
         * With no bidding source there is nothing to wait for, so it counts as finished.
         */
        public boolean isFinished() {
            if (mBidding == null) {
                return true;
            }
            return mBiddingFinished;
        }

        public void setRequestAd(Handler handler, AdTeamRequest.TimeOutTask timerTask, long delayMillis) {
            if (mBiddingTimerTask != null) {
                handler.removeCallbacks(mBiddingTimerTask);
            }
            mBiddingTimerTask = timerTask;
            handler.postDelayed(timerTask, delayMillis);
        }

        /**
         * Any result, success or not, finishes bidding, and the price is kept for
         * collectRequestAction.
         */
        public void setRequestResult(Handler handler, boolean bSuccess, int ecpm) {
            if (mBiddingTimerTask != null) {
                handler.removeCallbacks(mBiddingTimerTask);
                mBiddingTimerTask = null;
            }
            mBiddingFinished = true;
            if (mBidding != null) {
                mBidding.mSuccess = bSuccess;
                mBidding.mECPM = ecpm;
            }
        }
    }

    /**
     * Cache of sources fed by the server in batches; as an inner class it uses the outer group's
     * scene, type and network values in its requests.
     */
    public class PreloadTask {
        /**
         * mProvideIndex counts sources handed from the cache to the queue; mPreloadIndex tracks
         * reply sources against that count so sources already handed out are dropped.
         */
        private int mProvideIndex;
        private int mPreloadIndex;

        private List<AdSourceConfigBase> mPreloadList;
        private boolean mDataFinished;
        private boolean mIsLoading;

        private ILoadCallback mListener;

        public PreloadTask() {
            mProvideIndex = 0;
            mPreloadIndex = 0;
            mPreloadList = new ArrayList<AdSourceConfigBase>();
            mDataFinished = false;
            mIsLoading = false;
        }

        // 添加广告到预加载缓存
        public void addAd(AdSourceConfigBase adcfg) {
            if (adcfg != null) {
                mPreloadList.add(adcfg);
            }
        }

        /**
         * True only when the server marked its list complete and the cache is empty.
         */
        public boolean dataFinished() {
            return (mDataFinished && (mPreloadList.size() <= 0));
        }

        public AdSourceConfigBase getAd() {
            if (mPreloadList.size() > 0) {
                return mPreloadList.get(0);
            }
            return null;
        }

        /**
         * Each removal raises mProvideIndex, which the next preload request sends as its ct count.
         */
        public void pollAd() {
            if (mPreloadList.size() > 0) {
                mPreloadList.remove(0);
                mProvideIndex ++;
            }
        }

        private void appendAd(JSONArray AdList) {
            if ((AdList != null) && (AdList.length() > 0)) {
                for (int i=0; i<AdList.length(); i++) {
                    try {
                        JSONObject adJson = AdList.getJSONObject(i);
                        AdSourceConfigBase adcfg = new AdSourceConfigBase(adJson, mSceneId);
                        // 若服务器下发的广告是实时填充流程已交付的广告, 需忽略
                        if (mPreloadIndex < mProvideIndex) {
                            LogUtils.d("[AdTeamConfig|preloadConfig|onResponse]sceneId:" + mSceneId + " ,team:" + mListKey +" , preloadIndex:" + mPreloadIndex + ", < provideIndex:" + mProvideIndex + ", skip ad:" + adcfg.getCodeId());
                            // Example: a request sent at index 2, while one cached source is
                            // handed out, moves mProvideIndex to 3, so the first reply source is
                            // skipped and mPreloadIndex reaches 3.
                            mPreloadIndex ++;
                            continue;
                        }
                        addAd(adcfg);
                    } catch (Exception ex) {
                    }
                }
            }
        }

        /**
         * Builds the preload body: re is 1 after a first success, rm and cl are the scene's values
         * from CommonParam or 0, and em is added encrypted only for a positive price.
         */
        private String genParam(boolean first, int count, int ecpm) {
            int re = first ? 1 :0;
            int rm = CommonParam.getInstance().mRmMap.containsKey(mSceneId) ? CommonParam.getInstance().mRmMap.get(mSceneId) : 0;
            int cl = CommonParam.getInstance().mClMap.containsKey(mSceneId) ? CommonParam.getInstance().mClMap.get(mSceneId) : 0;
            CommonParam.PostData data = CommonParam.getInstance().genPostBody().put("sd", mSceneId).
                    put("at", mAdType).put("an", mADN).put("re", re).put("ct", count).put("rm", rm).put("cl", cl);
            if (ecpm > 0) {
                data.encryptPut("em", "" + ecpm);
            }
            return data.toJsonStr();
        }

        /**
         * The ct value sent is mPreloadIndex, set below to the number of sources handed out so
         * far.
         */
        private void preloadConfig(boolean first, int count, int ecpm, ILoadCallback listener) {
            if (mIsLoading) {
                return;
            }
            if (dataFinished()) {
                return;
            }
            // Only one request runs at a time, and the listener of the latest call receives the
            // reply.
            mListener = listener;
            mIsLoading = true;
            mDataFinished = false;
            mPreloadIndex = mProvideIndex;
            HttpProxy.httpPostJson(CommonParam.getInstance().getTeamConfigUrl(), genParam(first, mPreloadIndex, ecpm), new IHttpCallback() {
                @Override
                public void onResponse(String data) {
                    mIsLoading = false;
                    ResponseDataJSON r = new ResponseDataJSON(data);
                    if (r.success()) {
                        JSONObject dataJson = r.getData();
                        // fn equal to 1 means the server has no more sources after this batch; the
                        // cache is replaced by the reply, not extended.
                        mDataFinished = (dataJson.optInt("fn", 0) == 1);
                        mPreloadList.clear();
                        appendAd(dataJson.optJSONArray("ad"));
                        if (mListener != null) {
                            if (mPreloadList.size() > 0) {
                                mListener.onSuccess();
                            } else {
                                mListener.onFail();
                            }
                        }
                    } else {
                        // A refused reply or a network error both end preloading, so dataFinished
                        // turns true once the cache is empty.
                        mDataFinished = true;
                        if (mListener != null) {
                            mListener.onFail();
                        }
                    }
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    mIsLoading = false;
                    mDataFinished = true;
                    if (mListener != null) {
                        mListener.onFail();
                    }
                }
            });
        }

        /**
         * Debug text of the cached code ids in the same dash-separated form as printAdList.
         */
        private String printPreloadList() {
            StringBuffer sb = new StringBuffer();
            sb.append('[');
            for (int i=0; i<mPreloadList.size(); i++) {
                sb.append(mPreloadList.get(i).getCodeId());
                sb.append('-');
            }
            sb.append(']');
            return sb.toString();
        }
    }

    /**
     * Result of a preload round: onSuccess when a source is cached and ready, onFail when none can
     * come.
     */
    public interface ILoadCallback {
        void onSuccess();
        void onFail();
    }
}
