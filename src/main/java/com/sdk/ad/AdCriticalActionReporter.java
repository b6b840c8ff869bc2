/*
 * Builds JSON action reports for ad events and posts them encrypted to the upload URL from
 * CommonParam, through one shared instance. The structured overload packs provider details under a
 * key chosen by the action, then hands the text to the raw overload. The raw overload sends it
 * without looking at the reply.
 */
package com.sdk.ad;

import android.text.TextUtils;

import com.sdk.ad.base.network.CommonParam;
import com.sdk.ad.base.network.HttpProxy;
import com.sdk.ad.base.network.IHttpCallback;
import com.sdk.ad.config.AdSourceConfigBase;

import org.json.JSONObject;

public class AdCriticalActionReporter {

    public static final String ACTION_TYPE_REQUEST = "request";
    public static final String ACTION_TYPE_ADCLICK = "click";
    public static final String ACTION_TYPE_ADPV = "pv";

    private static volatile AdCriticalActionReporter sInstance;

    private AdCriticalActionReporter() {
    }

    /**
     * Double-checked locking on a volatile field creates the instance once, even when several
     * threads call at the same time.
     */
    public static AdCriticalActionReporter getInstance() {
        if (sInstance == null) {
            synchronized (AdCriticalActionReporter.class) {
                if (sInstance == null) {
                    sInstance = new AdCriticalActionReporter();
                }
            }
        }
        return sInstance;
    }

    /**
     * The callback ignores both errors and responses, so a failed upload is neither reported nor
     * retried.
     */
    public void reportAction(String data) {
        HttpProxy.httpPostJson(CommonParam.getInstance().getUploadUrl(),
                CommonParam.getInstance().encrypt(data), new IHttpCallback() {
                    @Override
                    public void onError(int code, String reason) {
                    }

                    @Override
                    public void onResponse(String content) {
                    }
                }, 1);
    }

    public void reportAction(String sd, String action, AdSourceConfigBase config, int ecpm) {
        // An empty action or a null config sends nothing.
        if (TextUtils.isEmpty(action) || config == null) {
            return;
        }
        JSONObject actionJson = new JSONObject();
        try {
            actionJson.put("sd", sd);
            actionJson.put("action", action);

            JSONObject vCSJ = new JSONObject();
            vCSJ.put("pid", config.getCodeId());
            // The numbers are added as strings, so a position type of 5 is sent as "5".
            vCSJ.put("at", config.getAdPosType() + "");
            vCSJ.put("an", config.getAdnId() + "");
            //上报错误码
            vCSJ.put("em",ecpm);
            // Only "pv" and "click" attach the details, under "pv" or "cl"; for "request", only sd
            // and action are sent.
            if (action.equals(ACTION_TYPE_ADPV)) {
                actionJson.put("pv", vCSJ);
            }else if (action.equals(ACTION_TYPE_ADCLICK)) {
                actionJson.put("cl", vCSJ);
            }
            reportAction(actionJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
