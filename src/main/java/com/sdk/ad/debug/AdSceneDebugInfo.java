/*
 * Keeps per-scene debug records of ad requests and turns them into text summaries. The singleton
 * holds a SceneDebugInfo for each scene id. Each scene keeps bidding requests in one list and
 * non-bidding requests in NoBidList objects grouped by a caller-supplied key. Callers record a
 * request with addRequest and later mark it with addSuccess or addError, which find the entry by
 * code id; the get methods then format each entry's state. Every public method of the outer class
 * does nothing, or returns null, unless mDebugMode is set, and the constructor sets it to false.
 */
package com.sdk.ad.debug;

import com.sdk.ad.AdConstant;
import com.sdk.ad.cache.AdCacheData;
import com.sdk.ad.cache.AdCacheManager;
import com.sdk.ad.config.AdSourceConfigBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AdSceneDebugInfo {
    private static final boolean DEBUG_LOG = false;
    private boolean mDebugMode = false;
    /**
     * Maps a scene id to its records. An entry is created on the first addRequest, addError or
     * addSuccess for that scene and dropped by reset.
     */
    private HashMap<String, SceneDebugInfo> mInfoMap = new HashMap<>();

    public static class DebugAdInfo {
        public long mRequestTime;
        public AdSourceConfigBase mBidConfig;
        public int mReqState = 0; /// 0:真正请求中，1:请求成功，-1:请求失败
        public int mErrCode = 0;
        public float mRealCpm;

        /**
         * Entries start pending, with the request time taken at construction. addError and
         * addSuccess move them to -1 or 1, and a later call overwrites an earlier one.
         */
        public DebugAdInfo(AdSourceConfigBase config) {
            mBidConfig = config;
            mRequestTime = System.currentTimeMillis();
        }

        public void addError(int errCode) {
            mErrCode = errCode;
            mReqState = -1;
        }

        public void addSuccess(float cpm) {
            mReqState = 1;
            mRealCpm = cpm;
        }
    }

    public static class BiddingAdInfo extends DebugAdInfo {
        public BiddingAdInfo(AdSourceConfigBase config) {
            super(config);
        }

        public void addSuccess(float cpm) {
            super.addSuccess(cpm);
        }

        public String getBiddingInfo() {
            String infoStr = "";
            if (mReqState < 0) {
                infoStr = mBidConfig.getAdProvider() + "-" + mBidConfig.getAdPosType() + "-bid err";
            } else if (mReqState == 0) {
                infoStr = mBidConfig.getAdProvider() + "-" + mBidConfig.getAdPosType() + "-bid req";
            } else {
                // A success shows the reported cpm divided by 100; for example, cpm 1250 gives
                // "<provider>-<posType>-bid 12.5".
                infoStr = mBidConfig.getAdProvider() + "-" + mBidConfig.getAdPosType() + "-bid "
                        + mRealCpm / 100.0f;
            }
            return infoStr;
        }
    }

    public static class NoBidAdInfo extends DebugAdInfo {
        public NoBidAdInfo(AdSourceConfigBase config) {
            super(config);
        }

        /**
         * Unlike the bidding summary, this shows the configured eCPM divided by 100, not the
         * reported cpm, followed by the state. A timeout error is told apart from other errors by
         * AD_ERR_LAYER_TIME_OUT.
         */
        public String getInfo() {
            String infoStr = "";
            if (mReqState < 0) {
                if (mErrCode == AdConstant.AD_ERR_LAYER_TIME_OUT) {
                    infoStr = (mBidConfig.getECpm() / 100.0f) + "-err_timeout";
                } else {
                    infoStr = (mBidConfig.getECpm() / 100.0f) + "-err";
                }
            } else if (mReqState == 0) {
                infoStr = (mBidConfig.getECpm() / 100.0f) + "-req";
            } else {
                infoStr = (mBidConfig.getECpm() / 100.0f) + "-ok";
            }
            return infoStr;
        }
    }

    public static class NoBidList {
        private String mKey;
        private ArrayList<NoBidAdInfo> mList = new ArrayList<>();
        /**
         * 0 while requests are still being recorded, 1 after setFinished.
         */
        private int state = 0;

        public NoBidList(String key) {
            mKey = key;
        }

        /**
         * Writes one line per entry, prefixed with the key. For example, key "L1" with a
         * configured eCPM of 500 that succeeded gives "L1-5.0-ok". "Finished" is appended after
         * the last line once setFinished has run.
         */
        public String getNoBidInfo() {
            StringBuffer infoStr = new StringBuffer();
            if (mList != null) {
                for (NoBidAdInfo it : mList) {
                    infoStr.append(mKey);
                    infoStr.append('-');
                    infoStr.append(it.getInfo());
                    infoStr.append(System.lineSeparator());
                }
            }
            if (state == 1) {
                infoStr.append("Finished");
            }
            return infoStr.toString();
        }

        public void setFinished() {
            state = 1;
        }
    }

    public static class SceneDebugInfo {
        private String mSceneId;
        private ArrayList<BiddingAdInfo> mBiddingList = new ArrayList<>();
        private HashMap<String, NoBidList> mNoBidMap = new HashMap<>();

        public SceneDebugInfo(String sceneId) {
            mSceneId = sceneId;
        }

        /**
         * Bidding requests go into one flat list; non-bidding ones go into the NoBidList for key,
         * which is created on first use. Repeated requests for the same config add separate
         * entries.
         */
        public void addRequest(AdSourceConfigBase config, String key) {
            if (config.isBidding()) {
                mBiddingList.add(new BiddingAdInfo(config));
            } else {
                if (!mNoBidMap.containsKey(key)) {
                    mNoBidMap.put(key, new NoBidList(key));
                }
                mNoBidMap.get(key).mList.add(new NoBidAdInfo(config));
            }

        }

        /**
         * Returns the first entry whose code id matches, so when a config was requested twice, the
         * earliest entry receives each result.
         */
        private BiddingAdInfo findBidAd(ArrayList<BiddingAdInfo> list, AdSourceConfigBase config) {
            Iterator<BiddingAdInfo> it = list.iterator();
            while (it.hasNext()) {
                BiddingAdInfo adInfo = it.next();
                if (adInfo.mBidConfig.getCodeId() == config.getCodeId()) {
                    return adInfo;
                }
            }
            return null;
        }

        /**
         * Same first-match rule as findBidAd, applied to non-bidding entries.
         */
        private NoBidAdInfo findNoBidAd(ArrayList<NoBidAdInfo> list, AdSourceConfigBase config) {
            Iterator<NoBidAdInfo> it = list.iterator();
            while (it.hasNext()) {
                NoBidAdInfo adInfo = it.next();
                if (adInfo.mBidConfig.getCodeId() == config.getCodeId()) {
                    return adInfo;
                }
            }
            return null;
        }

        public void addError(AdSourceConfigBase config, String key, int errCode) {
            if (config.isBidding()) {
                ArrayList<BiddingAdInfo> list = mBiddingList;
                BiddingAdInfo it = findBidAd(list, config);
                if (it != null) {
                    it.addError(errCode);
                }
            } else {
                // An error for a key that never had a request is ignored.
                if (mNoBidMap == null || mNoBidMap.get(key) == null) {
                    return;
                }
                ArrayList<NoBidAdInfo> list = mNoBidMap.get(key).mList;
                NoBidAdInfo it = findNoBidAd(list, config);

                if (it != null) {
                    it.addError(errCode);
                } else {
                    // An error for a config with no entry under this key adds a new entry, which
                    // stays in the pending state because addError is not called on it.
                    list.add(new NoBidAdInfo(config));
                }
            }
        }

        public void addSuccess(AdSourceConfigBase config, String key, float cpm) {
            if (config.isBidding()) {
                // Results for bidding configs that were never requested are ignored.
                BiddingAdInfo it = findBidAd(mBiddingList, config);
                if (it != null) {
                    it.addSuccess(cpm);
                }
            } else {
                // A non-bidding success expects the NoBidList for key to exist already, created by
                // an earlier addRequest.
                ArrayList<NoBidAdInfo> list = mNoBidMap.get(key).mList;
                NoBidAdInfo it = findNoBidAd(list, config);
                if (it != null) {
                    it.addSuccess(cpm);
                }
            }
        }

        public String getBiddingInfo() {
            StringBuffer infoStr = new StringBuffer();
            for (BiddingAdInfo it : mBiddingList) {
                infoStr.append(it.getBiddingInfo());
                infoStr.append(System.lineSeparator());
            }
            return infoStr.toString();
        }

        /**
         * Reads the live ad cache for this scene rather than the recorded requests, producing one
         * "provider_posType-eCPM|" item per cached ad. Returns null when the cache holds nothing
         * for the scene.
         */
        public String getCacheInfo() {
            String infoStr = "";
            List<AdCacheData> list = AdCacheManager.getInstance().getAdCacheList(mSceneId);
            if (list != null && list.size() > 0) {
                for (AdCacheData it : list) {
                    infoStr = infoStr + it.getAdProvider() + "_" + it.getAdPosType() + "-" + it.getECpmUy() + "|";
                }
            }
            return list != null && list.size() > 0 ? infoStr : null;
        }

        public String getNoBidInfo(String key) {
            NoBidList list = mNoBidMap.get(key);
            return list != null ? list.getNoBidInfo() : null;
        }

        public void setFinished(String key) {
            NoBidList list = mNoBidMap.get(key);
            if (list != null) {
                list.setFinished();
            }
        }
    }

    private AdSceneDebugInfo() {
        mDebugMode = false;
    }

    /**
     * Double-checked locking on the volatile sInstance creates only one instance even when first
     * called from several threads at once.
     */
    public static AdSceneDebugInfo getInstance() {
        if (sInstance == null) {
            synchronized (AdSceneDebugInfo.class) {
                if (sInstance == null) {
                    sInstance = new AdSceneDebugInfo();
                }
            }
        }
        return sInstance;
    }

    public void addError(String sceneId, AdSourceConfigBase config, String key, int errCode) {
        if (!mDebugMode) {
            return;
        }
        // Like addRequest and addSuccess, this creates the scene's record on demand, so results
        // can be recorded for a scene before any request.
        if (!mInfoMap.containsKey(sceneId)) {
            SceneDebugInfo info = new SceneDebugInfo(sceneId);
            mInfoMap.put(sceneId, info);
        }
        mInfoMap.get(sceneId).addError(config, key, errCode);
    }

    public void addRequest(String sceneId, AdSourceConfigBase config, String key) {
        if (!mDebugMode) {
            return;
        }
        if (!mInfoMap.containsKey(sceneId)) {
            SceneDebugInfo info = new SceneDebugInfo(sceneId);
            mInfoMap.put(sceneId, info);
        }
        mInfoMap.get(sceneId).addRequest(config, key);
    }

    public void addSuccess(String sceneId, AdSourceConfigBase result, String key, float cpm) {
        if (!mDebugMode) {
            return;
        }
        if (!mInfoMap.containsKey(sceneId)) {
            SceneDebugInfo info = new SceneDebugInfo(sceneId);
            mInfoMap.put(sceneId, info);
        }
        mInfoMap.get(sceneId).addSuccess(result, key, cpm);
    }

    /**
     * Returns null when debug mode is off and an empty string for an unknown scene, so callers can
     * tell the two cases apart.
     */
    public String getBiddingInfo(String sceneId) {
        if (!mDebugMode) {
            return null;
        }
        SceneDebugInfo info = mInfoMap.get(sceneId);
        return info != null ? info.getBiddingInfo() : "";
    }

    public String getCacheInfo(String sceneId) {
        if (!mDebugMode) {
            return null;
        }
        SceneDebugInfo info = mInfoMap.get(sceneId);
        return info != null ? info.getCacheInfo() : null;
    }

    public String getNoBidInfo(String sceneId, String key) {
        if (!mDebugMode) {
            return null;
        }
        SceneDebugInfo info = mInfoMap.get(sceneId);
        return info != null ? info.getNoBidInfo(key) : null;
    }

    /**
     * Drops every record of the scene, including its NoBidLists, so the next request starts a
     * fresh summary.
     */
    public void reset(String sceneId) {
        if (!mDebugMode) {
            return;
        }
        if (mInfoMap.containsKey(sceneId)) {
            mInfoMap.remove(sceneId);
        }
    }

    /**
     * Expects a record for sceneId to exist already; an unknown key inside that record is ignored
     * by SceneDebugInfo.setFinished.
     */
    public void setFinished(String sceneId, String key) {
        if (!mDebugMode) {
            return;
        }
        mInfoMap.get(sceneId).setFinished(key);
    }

    /**
     * Volatile so the double-checked read in getInstance sees a fully built instance.
     */
    public static volatile AdSceneDebugInfo sInstance;

}
