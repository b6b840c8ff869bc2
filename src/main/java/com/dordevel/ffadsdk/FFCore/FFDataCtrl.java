/*
 * Fetches the ad configuration for an app and ad id by POST and hands it to an FFIDataListener as
 * an FFAdModel. With caching on, a stored response is parsed at once if one exists, and a second
 * request refreshes the store in the background. Only responses whose err.code is 200 are saved.
 * Failures map to codes: 10003 network error, 10005 missing err object or unparsable data, 10006 a
 * server code other than 200 (passed along), and 10014 when the request cannot be built. destroy
 * drops the listener so later results are ignored.
 */
package com.dordevel.ffadsdk.FFCore;

import android.content.Context;
import android.text.TextUtils;

import com.dordevel.ffadsdk.Common.Constants.FFBuildConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdiTools;
import com.dordevel.ffadsdk.Common.network.HttpUtils;
import com.dordevel.ffadsdk.Common.network.callback.HttpCallbackModelListener;
import com.dordevel.ffadsdk.FFCore.Interface.FFIDataListener;
import com.dordevel.ffadsdk.FFCore.Model.FFAdModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FFDataCtrl {
    private Context context;
    private FFIDataListener dataListener;
    private boolean useCache = false;
    private String cacheKey ="";
    public FFDataCtrl(Context context){
        this.context =context;
    }

    public FFDataCtrl(Context context,boolean useCache,String key){
        this.context =context;
        this.useCache=useCache;
        this.cacheKey=key;
    }

    protected void loadAdData(String appId,String adId,FFIDataListener dataListener){
        this.dataListener = dataListener;
        if (useCache){
            String cacheStr =getCache();
            // An empty cache means the shown result comes from the network, while a separate
            // request fills the cache for the next call.
            if (TextUtils.isEmpty(cacheStr)){
                getDataByNet(appId,adId);
                cacheData(appId,adId);
            }else {
                parseAdData(cacheStr);
                cacheData(appId,adId);
            }
        }else {
            getDataByNet(appId,adId);
        }
    }

    public void destroy(){
        dataListener = null;
    }

    private String getCache (){
        return  FFAdiTools.getAdCache(context,cacheKey);
    }

    private void cacheData (String appId, String adId){
        try {
            this.requestAd(appId, adId, new HttpCallbackModelListener<String>() {
                @Override
                public void onFinish(String response) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        JSONObject errObj = obj.optJSONObject("err");
                        // A response without err fails here and is dropped by the catch, so
                        // nothing is cached.
                        int errCode = errObj.optInt("code");
                        if (errCode == 200) {
                            FFAdiTools.saveAdCache(context, cacheKey, response);
                        }
                    }catch (Exception e){

                    }
                }

                @Override
                public void onError(Exception e) {

                }
            });
        }catch (Exception e){

        }
    }

    private void getDataByNet(String appId,String adId){
        try {
            requestAd(appId, adId, new HttpCallbackModelListener<String>() {
                @Override
                public void onFinish(String response) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        JSONObject errObj = obj.optJSONObject("err");
                        if (errObj != null) {
                            int errCode = errObj.optInt("code");
                            String errMsg = errObj.optString("msg");
                            // Only code 200 is parsed; any other code goes to the listener with
                            // the server's message and code.
                            if (errCode == 200) {
                                parseAdData(response);
                            } else {
                                errHandler(10006, errMsg, errCode);
                            }
                        } else {
                            errHandler(10005, "err为空了");
                        }

                    } catch (Exception e) {
                        errHandler(10005, e.getMessage());
                    }
                }

                @Override
                public void onError(Exception e) {
                    errHandler(10003, "网络请求失败");
                }
            });
        } catch (JSONException exception) {
            errHandler(10014, "网络请求JSON异常");
        }
    }
    private void parseAdData(String response){
        try {
            // Parsing is skipped once the listener is gone, so a destroyed controller does no work
            // on late responses.
            if (dataListener!=null){
                FFAdModel adModel = new FFAdModel(response);
                dataListener.dataSuccess(adModel);
            }
        } catch (JSONException e) {
            errHandler(10005, e.getMessage());
        }
    }

    private void errHandler(int code, String msg) {
        errHandler(code, msg, 0);
    }

    private void errHandler(int code, String msg, int serverCode) {
        if (dataListener != null) {
            FFAdError adError = new FFAdError(code, msg, serverCode);
            dataListener.dataError(adError);
        }
    }


    private void requestAd(String appId, String adId, final HttpCallbackModelListener<String> modelListener) throws JSONException {
        JSONArray imps = new JSONArray();
        JSONObject impData = new JSONObject();
        JSONObject queryParam = new JSONObject();
        try {
            // impnum is read from preferences keyed by app and ad id joined with an underscore,
            // e.g. a1_b2, giving a body {"appid":…,"imps":[{"impnum":…,"adid":…}]}.
            impData.put("impnum", FFAdiTools.getPreferencesImp(context, appId + "_" + adId));
            impData.put("adid", adId);
            imps.put(impData);
            queryParam.put("appid", appId);
            queryParam.put("imps", imps);

            HttpUtils.doPost(context, FFBuildConfig.BaseUrl(), modelListener, queryParam);
        } catch (Exception e) {
            // Every failure is rethrown as JSONException, the one type getDataByNet catches as
            // code 10014.
            throw new JSONException(e.getMessage());
        }
    }
}
