/*
 * Parses one ad slot. When the slot's type is 2, the slot object itself, with index 0 and the slot
 * style written in, becomes the single item. Otherwise each entry of alliances becomes an item
 * with the slot style copied into it, and a missing alliances array yields an empty list. The
 * passed JSON is changed in place.
 */
package com.dordevel.ffadsdk.FFCore.Model;

import com.dordevel.ffadsdk.FFCore.FFAdError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FFAdItemModel {
    private String adId= "";
    private String styleType = "";
    private String style = "";
    private ArrayList<FFItemDataModel> list= new ArrayList<>();
    public FFAdItemModel(JSONObject obj) throws JSONException{
        adId = obj.optString("adid");
        styleType = obj.optString("styletype");
        style =obj.optString("style");
        if (obj.optInt("type") == 2) {
            try {
                obj.put("index",0 );
                obj.put("adType",0 );
                obj.put("reqUrl","" );
                obj.put("style",style );
                list.add(new FFItemDataModel(obj));
            }catch (JSONException e){
                throw e;
            }
        }else {
            JSONArray alliances = obj.optJSONArray("alliances");
            for (int i = 0; alliances != null && i < alliances.length(); i++) {
                // The style lives on the slot, so it is copied into each entry before
                // FFItemDataModel reads it.
                alliances.optJSONObject(i).put("style",style );
                list.add(new FFItemDataModel(alliances.optJSONObject(i)));
            }
        }
    }

    public String getAdId() {
        return adId;
    }

    public String getStyleType() {
        return styleType;
    }

    public ArrayList getList (){
        return list;
    }

    public FFAdError getError (){
        return null;
    }

    public String getStyle() {
        return style;
    }
}
