/*
 * Drives one ad request: it checks initialization, the ids and the global switch, then fetches the
 * ad configuration through FFDataCtrl. It then tries, in order, each ad source listed for the
 * matching slot until one loads. Subclasses supply getCurlAdItem to turn a source entry into an
 * FFBaseAd. Each ad gets a listener that can move to the next source, fail the whole request or
 * report success. A timeout timer runs from the data request until success or error, and
 * errHandler reports the error and tears down the timer, the current ad and the data controller.
 */
package com.dordevel.ffadsdk.FFCore;

import android.content.Context;
import android.text.TextUtils;

import com.dordevel.ffadsdk.Common.Constants.FFBuildConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FFAdiTools;
import com.dordevel.ffadsdk.Common.Util.FFCountDownTimer;
import com.dordevel.ffadsdk.Common.network.HttpUtils;
import com.dordevel.ffadsdk.FFAdInitConfig;
import com.dordevel.ffadsdk.FFCore.Interface.FFBaseListener;
import com.dordevel.ffadsdk.FFCore.Interface.FFIDataListener;
import com.dordevel.ffadsdk.FFCore.Model.FFAdItemModel;
import com.dordevel.ffadsdk.FFCore.Model.FFAdModel;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class FFAdCtrl {
    /**
     * Timeout in seconds, where 0 disables the timer; it must be set before requestAd, which reads
     * it when starting the timer.
     */
    public int timeout = 0;

    protected FFDataCtrl dataCtrler;
    protected Context context;
    private FFAdItemModel adData;
    protected FFCountDownTimer timeoutTimer;
    /**
     * Index into getAdList of the source now running; it is also sent in the load-time report.
     */
    protected int curIndex;

    private long beginTime;
    protected long dataBeginTime;
    protected long dataLoadTime;

    protected String adId;
    protected String appId;
    protected String styleType;

    public FFAdCtrl(Context context, String styleType) {
        this.context = context;
        this.styleType = styleType;
        dataCtrler = new FFDataCtrl(context);
    }

    public FFAdCtrl(Context context, String styleType, boolean isCustomDataUrl, String dataUrl) {
        this.context = context;
        this.styleType = styleType;

        // A custom URL request with a null URL falls back to the default data controller.
        if(isCustomDataUrl && dataUrl != null) {
            dataCtrler = new FFDataCtrl(context,true,dataUrl);
        }else{
            dataCtrler = new FFDataCtrl(context);
        }
    }

    protected abstract FFBaseAd getCurlAdItem(FFItemDataModel ffItemDataModel);

    protected FFBaseAd curAdItem;

    public String getCurAdSn() {
       return curAdItem==null?null:curAdItem.sdkSn;
    }

    public void requestAd(final String appId, final String adId) throws Exception {
        beginTime = System.currentTimeMillis();
        FFAdLogger.d("开始调用");

        // Throws instead of going through errHandler, so a caller that skipped initialization gets
        // an exception rather than an error report.
        if (!FFAdInitConfig.isInit()) {
            throw new Exception("请在 Application onCreate() 执行FFAdInitConfig init~方法");
        }

        // 检测广告ID是否为空
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(adId)) {
            errHandler(new FFAdError(10002));
            return;
        }

        //广告开关状态
        boolean isClose = FFAdInitConfig.isC();
        // While isC returns true, the request ends with error code 0 before any data request or
        // timer.
        if(isClose){
            errHandler(new FFAdError(0));
            return;
        }

        this.appId = appId;
        this.adId = adId;

        dataBeginTime = System.currentTimeMillis();
        // 启动超时计时器
        startTimeOutTimer();

        dataCtrler.loadAdData(appId, adId, new FFIDataListener() {
            @Override
            public void dataSuccess(FFAdModel adModel) {
                recordDataTime(true);
                // A response for a different app id is rejected as error 10005.
                if (!appId.equals(adModel.getAppId())) {
                    errHandler(new FFAdError(10005));
                    return;
                }
                boolean isHaveStyle = false;
                ArrayList<FFAdItemModel> dataList = adModel.getList();
                // Only the first entry with the requested ad id is checked, because the trailing
                // break ends the loop whether or not its style matched. A requested
                // INFORMATION_FLOW style accepts entries styled INFORMATION_FLOW or INFO_FLOW.
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getAdId().equals(adId)) {
                        if ("INFORMATION_FLOW".equals(styleType)) {
                            if ("INFORMATION_FLOW".equals(dataList.get(i).getStyleType()) || "INFO_FLOW".equals(dataList.get(i).getStyleType())) {
                                isHaveStyle = true;
                                adData = dataList.get(i);
                                break;
                            }
                        } else if (styleType.equals(dataList.get(i).getStyleType())) {
                            isHaveStyle = true;
                            adData = dataList.get(i);
                            break;
                        }
                        // 只检查第一个匹配的广告位
                        break;
                    }
                }
                // isHaveStyle is tested first, so getAdList runs only after a match has set
                // adData. A matched slot with an empty source list is also error 10005.
                if (isHaveStyle && !getAdList().isEmpty()) {
                    startAd();
                } else {
                    errHandler(new FFAdError(10005));
                }
            }

            @Override
            public void dataError(FFAdError err) {
                errHandler(err);
                recordDataTime(false);
            }
        });
    }

    private void startAd() {
        FFAdLogger.d("数据处理完毕");
        curIndex = 0;
        runCurAdView(curIndex);
    }

    /**
     * 错误处理
     */
    protected void errHandler(FFAdError err) {
        clearTimeOutTimer();
        sendErrCode(err);
        // Load time is recorded only for LOAD errors, which is the load type every FFAdError
        // constructor leaves; an error switched to RENDER via setLoadType skips it.
        if(err.getLoadType()==FFAdError.LOAD){
            recordAdLoadTime(false);
        }
        destroy();
    }

    /**
     * 发送错误
     *
     * @param err
     */
    private void sendErrCode(FFAdError err) {
        int errType = err.getErrCode();
        if (errType == 10006) {
            int sCode = err.getServerCode();
        }
        FFAdiTools.configApiErrorReport(context, appId, adId, errType,err.getUnionSn(), err.getUnionCode()+"");
    }

    private void runCurAdView(int i) {
        curAdItem = getCurlAdItem(getAdList().get(i));
        if (curAdItem != null) {
            FFAdLogger.d("调用当前广告"+curAdItem.getClass().getName()+"  "+i);
            // Tells the ad whether a fallback source remains: with 3 sources, indexes 0 and 1 get
            // true and index 2 gets false.
            curAdItem.setHasNextAd(i < getAdList().size() - 1);
            curAdItem.setBaseListener(new FFBaseListener() {
                @Override
                public void adChangeNext(FFAdError err) {
                    loadNextAd(err);
                }

                @Override
                public void adError(FFAdError err) {
                    errHandler(err);
                }

                @Override
                public void adLoadSuccess() {
                    loadAdSuccess();
                }
            });
            curAdItem.startRunAd();
        } else {
            FFAdLogger.d("广告器不存在");
            // A source the subclass cannot build is skipped like a failed one, and error 10011
            // ends the request if that source was the last.
            loadNextAd(new FFAdError(10011));
        }
    }

    /**
     * 广告加载成功
     */
    private void loadAdSuccess() {
        clearTimeOutTimer();
        FFAdLogger.d("广告响应成功" + (System.currentTimeMillis() - beginTime)+"--"+curIndex);
        recordAdLoadTime(true);
    }

    private void clearTimeOutTimer() {
        if (timeoutTimer != null) timeoutTimer.cancel();
    }

    protected ArrayList<FFItemDataModel> getAdList() {
        return adData.getList();
    }

    /**
     * 加载下一个广告
     */
    private void loadNextAd(FFAdError err) {
        if(curAdItem != null) curAdItem.destroy();
        // The current ad is destroyed first, then either the given error ends the request or the
        // next index starts. With 2 sources, a failure at index 0 starts index 1, while a failure
        // at index 1 calls errHandler.
        if (curIndex == getAdList().size() - 1) {
            // 最后一个
            errHandler(err);
        } else {
            FFAdLogger.d("切换下一个广告"+ curIndex);
            curIndex += 1;
            runCurAdView(curIndex);
        }
    }

    /**
     * 销毁
     */
    protected void destroy() {
        // Clears both references, so a second call only cancels the timer again.
        clearTimeOutTimer();
        if (curAdItem != null) {
            curAdItem.destroy();
            curAdItem = null;
        }
        if (dataCtrler != null) {
            dataCtrler.destroy();
            dataCtrler = null;
        }
    }

    /**
     * 开始计时器
     */
    private void startTimeOutTimer() {
        try {
            if (timeout != 0) {
                // Both the duration and the interval are the timeout in milliseconds, so timeout 5
                // gives 5000 and 5000; on finish the request fails with 10017.
                FFCountDownTimer reDownTimer = new FFCountDownTimer(context, timeout * 1000, timeout * 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        FFAdCtrl.this.destroy();
                        FFAdCtrl.this.errHandler(new FFAdError(10017));
                    }
                };
                this.timeoutTimer = reDownTimer.start();
            }
        } catch (Exception err) {
            errHandler(new FFAdError(10017));
        }
    }

    /**
     * 记录广告加载耗时
     */
    private void recordAdLoadTime(boolean isRe) {
        // Measured from the start of requestAd, so it covers the data fetch and every source
        // tried; ctype is 1 on success and 0 on failure.
        long curAdTime = System.currentTimeMillis() - beginTime;
        Map<String, Object> params = new HashMap<>();
        params.put("adid", adId);
        params.put("cid", "FF");
        params.put("ctype", isRe ? 1 : 0);
        params.put("ctime", curAdTime);
        params.put("idx",curIndex);
        HttpUtils.doGetReportMaterial(context, FFBuildConfig.reportMaterial(), params, null);
    }

    /**
     * 记录数据拉取耗时
     */
    private void recordDataTime(boolean isRe) {
        // Counts only the time from just before loadAdData to its callback, excluding the checks
        // at the top of requestAd.
        dataLoadTime = System.currentTimeMillis() - dataBeginTime;
        FFAdLogger.d("数据请求耗时" + dataLoadTime);
    }
}
