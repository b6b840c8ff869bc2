/*
 * Singleton that starts a team ad request for a scene and picks the request class from the scene's
 * configured type. If app-ID configuration isn't ready, it waits for it first. When a request
 * ends, with a load or an error, the caller's callback hears first. After that, on the first end
 * for a scene, one more request tagged "nf" may start if the scene config allows it. A request can
 * also start after an ad is shown, when the scene config enables it. isColdFirstMap is a plain
 * HashMap read and written by every request end without locking.
 */
package com.sdk.ad.team;

import android.content.Context;

import com.sdk.ad.base.util.LogUtils;
import com.sdk.ad.cache.AdCacheData;
import com.sdk.ad.cache.AdCacheManager;
import com.sdk.ad.config.AdSceneConfig;
import com.sdk.ad.config.AppIdConfigSupply;
import com.sdk.ad.config.ConfigManager;
import com.sdk.ad.team.request.AdTeamRequest;
import com.sdk.ad.team.request.FeedAdTeamRequest;
import com.sdk.ad.team.request.InteractionAdTeamRequest;
import com.sdk.ad.team.request.SplashAdTeamRequest;
import com.sdk.ad.team.request.VideoAdTeamRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 组队拉取广告
 *
 *
 */
public class AdTeamRequestManager {


    /**
     * Volatile so the double-checked locking in getInstance never returns a half-built object.
     */
    private static volatile AdTeamRequestManager instance;
    /**
     * Per scene: no entry or true means no team request has ended yet, and false means the
     * cold-start follow-up was already decided.
     */
    private Map<String, Boolean> isColdFirstMap = new HashMap<>();

    private AdTeamRequestManager() {
    }

    public static AdTeamRequestManager getInstance() {
        if (instance == null) {
            synchronized (AdTeamRequestManager.class) {
                if (instance == null) {
                    instance = new AdTeamRequestManager();
                }
            }
        }
        return instance;
    }

    private void onTeamRequestEnd(Context context,AdSceneConfig adSceneConfig) {
        //冷启动快速模式，第一个广告填充完成后，自动进行普通组队
        coldFirstTryAgain(context,adSceneConfig);
    }

    //冷启动，先快速，后填充
    private void coldFirstTryAgain(Context context,AdSceneConfig adSceneConfig) {
        String sceneId = adSceneConfig.getSceneId();
        Boolean isColdFirst = isColdFirstMap.get(sceneId);
        // Example: the first end for scene "s1" finds no entry, stores false and may start an "nf"
        // request. When that request ends it finds false and does nothing, so at most one
        // follow-up runs.
        if (isColdFirst == null || isColdFirst) {
            isColdFirstMap.put(sceneId, false);
            if (adSceneConfig.isAutoNextAfterFastMode()){
                String from = "nf";
                startTeamRequest(context,from,sceneId,null);
            }
        }
    }

    /**
     * cache全为竞价时返回true
     */
    private boolean isCacheAllBid(String sceneId) {
        // An empty cache list returns true, since no entry fails the check.
        List<AdCacheData> list = AdCacheManager.getInstance().getAdCacheList(sceneId);
        for (AdCacheData adCacheData : list) {
            if (!adCacheData.isBidding()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 在广告展示后，触发请求条件，进行组队获取广告
     */
    public void checkNeedTeamRequestAfterAdShowed(Context context,String sceneId) {
        AdSceneConfig adSceneConfig = ConfigManager.getInstance().getAdSceneConfig(sceneId);
        // A scene with no config is treated like one without auto-next: it only logs.
        if (adSceneConfig != null && adSceneConfig.isAutoNextAfterShow()){
            LogUtils.d("[AdTeamRequestManager|checkNeedTeamRequestAfterAdShowed]"
                    +" auto next after show sceneId=" + sceneId);
            String from = "onAdShow";
            startTeamRequest(context,from,sceneId,null);
        } else {
            LogUtils.d("[AdTeamRequestManager|checkNeedTeamRequestAfterAdShowed]"
                    +" not next after show sceneId=" + sceneId);
        }



    }

    /**
     * 开始组队
     */
    public  void startTeamRequest(Context context, String from,String sceneId,TeamRequestCallback cacheListenerWrapper){
        if (AppIdConfigSupply.getInstance().isAllReady()) {
            LogUtils.d("[AdTeamRequestManager|startTeamRequest]start from:" + from );
            startTeamRequestImpl(context,  sceneId ,cacheListenerWrapper);
        } else {
            LogUtils.d("[AdTeamRequestManager|startTeamRequest]start from:" + from + ", init not ready, wait..." );
            // The request is deferred until all ad configs are ready, and the same context, scene
            // and callback are captured for it.
            AppIdConfigSupply.getInstance().addListener(new AppIdConfigSupply.AllAdConfigListener() {
                @Override
                public boolean onAllAdConfigReady() {
                           LogUtils.d("[AdTeamRequestManager|startTeamRequest]start after init");
                          startTeamRequestImpl(context,  sceneId ,cacheListenerWrapper);
                     return true;
                }
            });
        }

    }


    private void startTeamRequestImpl(Context context, String sceneId,TeamRequestCallback cacheListener) {

            AdSceneConfig adSceneConfig = ConfigManager.getInstance().getAdSceneConfig(sceneId);
            // A missing config goes to the caller as error -1 and skips onTeamRequestEnd, so no
            // cold-start follow-up starts.
            if (adSceneConfig == null) {
                if (cacheListener != null){
                   cacheListener.adTeamOnError(-1,"no config for " + sceneId);
                }
                return;
            }

            long startTimeStamp = System.currentTimeMillis();
            AdTeamRequest adTeamRequest = null;

            //开屏
            if (adSceneConfig.getAdSceneType() == 2) {
                adTeamRequest = new SplashAdTeamRequest(context, sceneId);
            }
            //feed
            else if (adSceneConfig.getAdSceneType() == 0) {
                adTeamRequest = new FeedAdTeamRequest(context, sceneId);
            }
            //激励视频
            else if (adSceneConfig.getAdSceneType() == 1) {
                adTeamRequest = new VideoAdTeamRequest(context, sceneId);
            }
            //插屏
            else if (adSceneConfig.getAdSceneType() == 3) {
                adTeamRequest = new  InteractionAdTeamRequest(context, sceneId);
            }
            //模板插屏
            else if (adSceneConfig.getAdSceneType() == 4) {
                adTeamRequest = new InteractionAdTeamRequest(context, sceneId);
            }
            //模板
            else if (adSceneConfig.getAdSceneType() == 5) {
                adTeamRequest = new FeedAdTeamRequest(context, sceneId);
            }

            // An unknown scene type is reported as a finished load, not an error, and skips the
            // cold-start follow-up.
            if (adTeamRequest == null) {
                if (cacheListener != null){
                    cacheListener.adTeamDidLoad();
                }
                return;
            }
            //组队回调
            adTeamRequest.setTeamRequestCallback(new TeamRequestCallback() {
                @Override
                public void adTeamDidLoad() {
                    if (cacheListener != null){
                        cacheListener.adTeamDidLoad();
                    }
                    onTeamRequestEnd(context,adSceneConfig);
                }

                @Override
                public void adTeamOnError(int code, String message) {
                    if (cacheListener != null){
                        cacheListener.adTeamOnError(code,message);
                    }
                    onTeamRequestEnd(context,adSceneConfig);
                }
            });
            //开始组队
            adTeamRequest.startRequest();
    }
}
