/*
 * Parses a full response: appid, then every entry of the required ads array into an FFAdItemModel.
 * A missing ads array throws, which FFDataCtrl reports as 10005.
 */
package com.dordevel.ffadsdk.FFCore.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告模型
 */
public class FFAdModel {

    private String appId = "";
    private ArrayList<FFAdItemModel> adList =new ArrayList();
    public FFAdModel(String json) throws JSONException {
        try {
            JSONObject obj = new JSONObject(json);
            this.appId = obj.optString("appid");
            JSONArray ads =obj.getJSONArray("ads");
            for (int i = 0; i < ads.length(); i++) {
                JSONObject adData = ads.optJSONObject(i);
                adList.add(new FFAdItemModel(adData));
            }
        }catch (JSONException exception){
            throw  exception;
        }
    }

    public String getAppId() {
        return appId;
    }
    public ArrayList getList(){
        return this.adList;
    }
}
