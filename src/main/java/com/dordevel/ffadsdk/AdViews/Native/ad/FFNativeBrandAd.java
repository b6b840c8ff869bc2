/*
 * Builds one FFNativeInfo from the brand source's template JSON. loadAd parses the code string,
 * collects the rows by type, and then reports success and hands the info to the app. A parse
 * failure reports error 10009 instead.
 */
package com.dordevel.ffadsdk.AdViews.Native.ad;

import android.content.Context;

import com.dordevel.ffadsdk.AdViews.Native.FFNativeAd;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeLoadListener;
import com.dordevel.ffadsdk.Common.Model.FFAdClickModel;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Self-served native ad from the template JSON: rows of type 0 are pictures, type 1 the title,
 * type 2 the description; the object itself is the click model.
 */
public class FFNativeBrandAd extends FFNativeAd {

    public FFNativeBrandAd(Context context, int index, String appId, String adId, FFItemDataModel adData, FFNativeLoadListener listener) {
        super(context, index, appId, adId, adData, listener);
    }

    @Override
    protected void loadAd() {
        // The base class's loading step runs before any parsing.
        super.loadAd();
        // Title and description stay "" when no row of type 1 or 2 is present.
        String title = "";
        String desc = "";
        List<String> images = new ArrayList<>();
        FFAdClickModel clickModel;
        try {
            JSONObject json = new JSONObject(adData.getCode());
            // The click model is read from the whole object before the rows, so a template without
            // "data" still fails as a whole.
            clickModel = new FFAdClickModel(json);
            // A missing or non-array "data" throws JSONException and ends in error 10009.
            JSONArray rows = json.getJSONArray("data");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                // optInt gives 0 when "type" is missing or not a number, so such a row counts as a
                // picture. Later type 1 or 2 rows overwrite earlier ones, pictures keep their
                // order, and other types are skipped.
                switch (row.optInt("type")) {
                    case 0:
                        images.add(row.optString("content"));
                        break;
                    case 1:
                        title = row.optString("content");
                        break;
                    case 2:
                        desc = row.optString("content");
                        break;
                }
            }
        } catch (JSONException e) {
            // Returning here keeps a failed parse from also being reported as loaded.
            adError(new FFAdError(10009, "模版解析失败"));
            return;
        }
        // Success is recorded before the info reaches the listener.
        adLoadSuccess();
        callAdLoaded(createInfo(title, desc, images, clickModel));
    }
}
