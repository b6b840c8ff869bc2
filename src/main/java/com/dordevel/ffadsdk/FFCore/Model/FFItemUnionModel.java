/*
 * Reads an ad source's sdk object: the sn, used as cid in FFBaseAd reports, its own app and ad
 * ids, and vto, the timeout in milliseconds.
 */
package com.dordevel.ffadsdk.FFCore.Model;

import org.json.JSONObject;

public class FFItemUnionModel {
    private String sn;
    private String unAppId;
    private String unAdId;
    private int vto;
    public FFItemUnionModel(JSONObject obj){
        this.sn = obj.optString("sn");
        this.unAppId = obj.optString("sappid");
        this.unAdId = obj.optString("sadid") ;
        // Missing keys give empty strings or 0.
        this.vto = obj.optInt("vto");
    }

    public String getSn() {
        return sn;
    }

    public String getUnAdId() {
        return unAdId;
    }

    public String getUnAppId() {
        return unAppId;
    }

    public int getVto() {
        return vto;
    }
}
