/*
 * Holds one ad source: exposure and click URL lists, the request report URL, icon text and
 * type-specific data. Type 0 takes html and style, type 1 builds the SDK union model and takes its
 * vto as the timeout, and type 2 takes code and style. Other types keep only the common fields and
 * the 1000 ms default timeout.
 */
package com.dordevel.ffadsdk.FFCore.Model;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告具体数据以及交互
 */
public class FFItemDataModel {
    private String reqUrl;
    private String iconText;
    private int adType;
    private FFItemUnionModel union;
    private ArrayList<String> murls;
    private ArrayList<String> acurls;
    private int index;
    private String style;
    private String code ="";
    private int timeOut =1000;
    public FFItemDataModel(JSONObject obj)  {
        this.index =obj.optInt("index");
        this.adType = obj.optInt("atype");
        this.murls = JSONToList( obj.optJSONArray("murls"));
        this.acurls = JSONToList( obj.optJSONArray("acurls"));
        this.reqUrl = obj.optString("requrl");
        // The object must hold an icon object, since its text is read directly.
        this.iconText = obj.optJSONObject("icon").optString("text");
        switch (adType)
        {
            case 0:
                this.code =obj.optString("html");
                this.style =obj.optString("style");
                break;
            case 1:
                this.union = new FFItemUnionModel(obj.optJSONObject("sdk"));
                // vto defaults to 0 when absent, which keeps FFBaseAd from arming its timeout
                // timer.
                this.timeOut = this.union.getVto();
                break;
            case 2:
                this.code =obj.optString("code");
                this.style =obj.optString("style");
                break;
            default:
                break;
        }
    }

    /**
     * A null array gives an empty list; entries getString rejects are logged and skipped, so the
     * list can be shorter than the array.
     */
    private ArrayList JSONToList (JSONArray array){
        ArrayList<String> list =new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            try {
                String url =array.getString(i);
                list.add(url);
            } catch (JSONException e) {
                FFAdLogger.w(e.getMessage());
            }
        }
        return list;
    }

    public String getIconText() {
        return iconText;
    }

    public String getCode (){
        return code;
    }

    public String getReqUrl() {
        return reqUrl;
    }

    public ArrayList<String> getAcurls() {
        return acurls;
    }

    public ArrayList<String> getMurls() {
        return murls;
    }

    public int getAdType() {
        return adType;
    }

    public FFItemUnionModel getUnion() {
        return union;
    }

    public int getIndex() {
        return index;
    }

    public String getStyle() {
        return style;
    }

    public int getTimeOut() {
        return timeOut;
    }
}
