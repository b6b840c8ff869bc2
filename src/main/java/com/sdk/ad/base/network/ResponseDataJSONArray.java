/*
 * Same decrypt-and-parse flow as ResponseDataJSON, except that data must be a JSON array.
 */
package com.sdk.ad.base.network;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseDataJSONArray extends ResponseData {
    private JSONArray mData = null;

    public ResponseDataJSONArray(String response) {
        try {
            String normalResponse = CommonParam.getInstance().decrypt(response);
            JSONObject responseJSON = new JSONObject(normalResponse);
            mCode = responseJSON.optInt("code");
            mMsg = responseJSON.optString("msg");

            if (mCode != RESPONSE_OK) {
                return;
            }

            if (!responseJSON.has("data")) {
                return;
            }

            // A data field that is not an array gives null here.
            mData = responseJSON.optJSONArray("data");
        } catch (Exception ex) {
            // Code 1 marks a decrypt or parse failure; decrypt throws if genParam has not yet set
            // the key.
            mCode = 1;
            mMsg = "Invalid data format!";
        }
    }

    public JSONArray getData() {
        return mData;
    }

    @Override
    public boolean success() {
        // length() is never negative, so any non-null array passes, even []. success therefore
        // rests on code 100 and data being an array.
        return (super.success() && mData != null && mData.length() >= 0);
    }
}
