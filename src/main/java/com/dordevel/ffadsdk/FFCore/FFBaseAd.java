/*
 * Base class for one ad source. A subclass calls startRunAd, which records the start time, may arm
 * a timeout timer and then calls the loadAd hook. The subclass reports back through adLoadSuccess
 * or adError. Only the first load outcome reaches the listener and the request and load-time
 * reports. A failure hands over to the next source when hasNextAd is set. Exposure tracking is
 * sent at most once, click tracking on every click, and destroy drops the listener and the timer.
 */
package com.dordevel.ffadsdk.FFCore;

import android.content.Context;
import android.text.TextUtils;

import com.dordevel.ffadsdk.Common.Constants.FFBuildConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FFAdiTools;
import com.dordevel.ffadsdk.Common.Util.FFCountDownTimer;
import com.dordevel.ffadsdk.Common.network.HttpUtils;
import com.dordevel.ffadsdk.FFCore.Interface.FFBaseListener;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class FFBaseAd {
    //实际的上下文
    protected Context context  ;
    //应用id
    protected String appId;
    //单个广告id
    protected String adId;
    //广告数据-动态
    protected FFItemDataModel adData;
    //第几个广告了
    protected int index= 0;
    //请求sdkCurl了
    private boolean isSendReq = false ;
    //发送murls 了
    private boolean isSendMurls = false;
    //materialId
    protected String adMaterial ="";
    //超时handler handle
    private FFCountDownTimer errHandlerTimer;
    private boolean isErrHandlerTimeout =false;
    protected boolean isClear=false;
    /**
     * When true, a load failure or timeout calls adChangeNext instead of adError; it must be set
     * before startRunAd, since startErrorTimer reads it then.
     */
    protected boolean hasNextAd= false;
    /**
     * Set by the first load outcome, success or failure, so later outcomes of the same instance
     * are ignored and each report is sent once.
     */
    protected AtomicBoolean hasLoadState = new AtomicBoolean(false);
    private FFBaseListener baseListener;
    /**
     * Filled only when adType is 1; while it is null sendLoadTime sends nothing.
     */
    protected String sdkSn;
    private long startLoadAdTime;
    /**
     * 初始化 广告类
     *
     * @param context
     */
    public FFBaseAd(Context context,int index, String appId, String adId, FFItemDataModel adData) {
        this.context = context;
        this.index =index;
        this.appId = appId;
        this.adId = adId;
        this.adMaterial = "";
        this.adData = adData;
        this.isClear = false;
        // Comes from the item model: 1000 unless adType is 1, where it is the union's vto, so a
        // missing vto (0) leaves no timeout timer.
        this.errTimeout =adData.getTimeOut();
        if (adData.getAdType() == 1) {
            sdkSn = adData.getUnion().getSn();
        }
    }
    private int errTimeout;

    //region 外部调用type
    protected void adError (FFAdError error){
        adError(true,error);
    }
    /**
     * With shouldNextAd a load failure is handled once, like success: reports go out, then the
     * listener moves to the next source or gets the error; without it the error is a render error
     * passed straight on.
     */
    protected void adError(boolean shouldNextAd,FFAdError error){
        if (shouldNextAd){
            if (!hasLoadState.get()){
                hasLoadState.set(true);
                sendLoadTime(false,System.currentTimeMillis() - startLoadAdTime);
                sendReqUrl(false);
                if (hasNextAd) {
                    if (this.baseListener!=null)
                        this.baseListener.adChangeNext(error);
                }else {
                    if (this.baseListener!=null)
                        this.baseListener.adError(error);
                }
            }
        }else {
            // Render errors skip the hasLoadState gate and never move to the next source, so they
            // can arrive even after a successful load.
            error.setLoadType(FFAdError.RENDER);
            if (this.baseListener!=null)
                this.baseListener.adError(error);
        }
    }


    protected  void adExposure (){
        sendMurls();
    }
    protected void adClick(){
        sendCurls();
    }

    protected void adLoadSuccess(){
        // The timer is cleared first so a timeout cannot later turn this success into an error.
        if (!hasLoadState.get()){
            hasLoadState.set(true);
            clearErrorTimer();
            sendReqUrl(true);
            sendLoadTime(true,System.currentTimeMillis() - startLoadAdTime);
            if (this.baseListener!=null)
                this.baseListener.adLoadSuccess();
        }
    }
    /**
     * Nulling the listener silences any callback that arrives after destroy.
     */
    protected void destroy (){
        adMaterial = "";
        clearErrorTimer();
        baseListener = null;
        isClear = true;
    }
    //endregion

    //region 内部类type
    protected void startRunAd (){
        // The start time must be set before loading, since both outcome paths subtract it to get
        // the load time.
        startLoadAdTime = System.currentTimeMillis();
        startErrorTimer();
        loadAd();
    }
    protected void setAdMaterial (String adContent){
        this.adMaterial =adContent;
    }
    protected void setHasNextAd (boolean next){
        this.hasNextAd =next;
    }

    /**
     * 子类处理
     */
    protected  void loadAd(){}

    /**
     * Hooks of the ad types that build a view and tell the app of its events; empty here.
     */
    protected void createAdView(){}
    protected void callAdLoaded(){}
    protected void callAdRenderSuccess(){}
    protected void callAdExposure(){}
    protected void callAdClick(){}
    protected void callAdClose(){}
    protected void callAdLeftApplication(){}
    protected void callAdOpenOverlay(){}
    protected void callAdCloseOverlay(){}
    //endregion

    //region 私有方法
    /**
     * 请求上报地址（成功 10，失败 21）
     */
    private void sendReqUrl(boolean isSuccess){
        // isSendReq keeps this to one request per instance; an empty reqUrl sends nothing and
        // leaves the flag unset.
        if (this.adData == null || isSendReq )
            return;
        String requrl =adData.getReqUrl();
        if (!TextUtils.isEmpty(requrl)){
            isSendReq = true;
            if (isSuccess){
                // Example: index 2 succeeding sends code "10" and index "2"; failing sends "21".
                FFAdiTools.dogetRequrl(this.context,requrl,"10",index+"");
            }else {
                FFAdiTools.dogetRequrl(this.context,requrl,"21",index+"");
            }
        }
    }
    /**
     * 发送 acurls
     */
    private void sendCurls() {
        ArrayList<String> urlList = this.adData.getAcurls();
        // When material is known, each URL gets &crtivmd5= plus the md5 of the material, built
        // into a new list so the model's own list stays as it is.
        if (!TextUtils.isEmpty(adMaterial)) {
            ArrayList<String> changeStrList =new ArrayList<>();
            for (int i = 0; i < urlList.size(); i++) {
                String urlStr =urlList.get(i);
                urlStr+="&crtivmd5="+FFAdiTools.md5(adMaterial);
                changeStrList.add(urlStr);
            }
            urlList = changeStrList;
        }
        HttpUtils.sendLog(this.context, urlList);
    }

    /**
     * 发送 murls
     */

    private void sendMurls() {
        // Exposure URLs go out only on the first adExposure call; clicks have no such flag.
        if (isSendMurls) return;
        isSendMurls = true;
        ArrayList<String> urlList = this.adData.getMurls();
        if (!TextUtils.isEmpty(adMaterial)) {
            ArrayList<String> changeStr =new ArrayList<>();
            for (int i = 0; i < urlList.size(); i++) {
                String urlStr =urlList.get(i);
                urlStr+="&crtivmd5="+FFAdiTools.md5(adMaterial);
                changeStr.add(urlStr);
            }
            urlList = changeStr;
        }
        HttpUtils.sendLog(this.context, urlList);
        FFAdLogger.d("发送曝光");
    }

    /**
     * 初始化错误计时器
     */
    private void startErrorTimer (){
        // The timer runs only when another ad follows this one and a time limit is set.
        if (hasNextAd && errTimeout > 0){
            try {
                // The timer's onFinish reports a 10017 timeout through adError, which passes it on
                // only if no outcome was reported first.
                this.errHandlerTimer =new FFCountDownTimer(this.context,errTimeout,errTimeout) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }
                    @Override
                    public void onFinish() {
                        // A source that has neither loaded nor failed in time counts as failed,
                        // and the next source is tried.
                        isErrHandlerTimeout = true;
                        clearErrorTimer();
                        adError(new FFAdError(10017, "timeout"));
                    }

                }.start();
            }catch (Exception e){
                clearErrorTimer();
            }
        }
    }

    /**
     * 清除错误计时器
     */
    private void clearErrorTimer (){
        if (this.errHandlerTimer!=null){
            this.errHandlerTimer.cancel();
            this.errHandlerTimer=null;
        }
    }
    //endregion

    public void setBaseListener(FFBaseListener baseListener) {
        this.baseListener = baseListener;
    }

    /**
     * Same endpoint and keys as sendLoadTime but without ctype and ctime.
     */
    protected void reportMaterial() {
        Map<String, Object> params = new HashMap<>();
        params.put("adid", adId);
        params.put("cid", sdkSn);
        params.put("ads", adMaterial);
        params.put("idx", index);
        HttpUtils.doGetReportMaterial(context, FFBuildConfig.reportMaterial(), params, null);
    }

    /**
     * 发送广告加载耗时
     * @param success
     * @param time
     */
    protected void sendLoadTime(boolean success , long time){
        FFAdLogger.w("广告响应耗时"+time +" 结果："+success);
        // Only sources with an sn (adType 1) report their load time.
        if (sdkSn==null) return;
        Map<String, Object> params = new HashMap<>();
        params.put("adid", adId);
        params.put("cid", sdkSn);
        // Example: started at 1000 ms, loaded at 1350 ms gives ctype 1 and ctime 350.
        params.put("ctype", success?1:0);
        params.put("ads", adMaterial);
        params.put("ctime", time);
        params.put("idx", index);
        HttpUtils.doGetReportMaterial(context, FFBuildConfig.reportMaterial(), params, null);
    }
}
