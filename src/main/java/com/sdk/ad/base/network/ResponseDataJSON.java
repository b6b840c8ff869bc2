/*
 * Decrypts a response body with CommonParam's key, parses it as JSON, and keeps its code, msg and
 * object-valued data field. success requires code 100 and a non-null data object.
 */
package com.sdk.ad.base.network;

import org.json.JSONObject;

public class ResponseDataJSON extends ResponseData {
    private JSONObject mData = null;

    public ResponseDataJSON(String response) {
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

            // If data holds anything other than an object, optJSONObject yields null, so success
            // is false even with code 100.
            mData = responseJSON.optJSONObject("data");
        } catch (Exception ex) {
            // Any decrypt or parse failure ends here with code 1, including construction before
            // genParam has set the key.
            mCode = 1;
            mMsg = "Invalid data format!";
        }
    }

    public JSONObject getData() {
        return mData;
    }

    @Override
    public boolean success() {
        return (super.success() && mData != null);
    }
}
