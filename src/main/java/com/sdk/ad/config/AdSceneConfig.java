/*
 * Parses one ad scene's settings from a JSON object (id, name, type, cache size, request timeouts,
 * view template and two auto-next flags) and builds a map of scenes keyed by id from a JSON array.
 * Keys that are absent leave the field defaults in place.
 */
package com.sdk.ad.config;

import com.sdk.export.ad.YDAdSize;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSceneConfig {

    public static final int DEFAULT_MAX_CACHE_SIZE = 5;
    public static final int TYPE_BANNER = 5;
    public static final int TYPE_FEED = 0;
    public static final int TYPE_FULLSCREEN_VIDEO = 4;
    public static final int TYPE_INTERSTITIAL = 3;
    public static final int TYPE_SPLASH = 2;
    public static final int TYPE_VIDEO = 1;
    public YDAdSize adSize;
    /**
     * 0 equals TYPE_FEED, which is also what a missing "type" key yields through optInt.
     */
    private int mAdSceneType = 0;
    private int mMaxCacheSize = 5;
    /**
     * 场景id
     */
    private String mSceneId = null;
    /**
     * 场景名称
     */
    private String mSceneName = null;
    private int mSingleRequestTimeout = 3000;
    private int mTotalRequestTimeout = 5000;
    /**
     * 自渲染模板id
     */
    private int mViewTemplate = 0;
    private boolean isAutoNextAfterFastMode = true;
    private boolean isAutoNextAfterShow = true;

    public AdSceneConfig(JSONObject jObject) {
        this.mSceneName = jObject.optString("name");
        this.mSceneId = jObject.optString("id");
        this.mAdSceneType = jObject.optInt("type");
        // Checked with has so an absent key keeps the field default; optInt falls back to 5 when
        // the value is present but not a number.
        if (jObject.has("qs")) {
            this.mMaxCacheSize = jObject.optInt("qs", 5);
        }

        if (jObject.has("np")) {
            // A value of 0 or below, or a non-numeric one that optInt reads as 0, turns the flag
            // off.
            if (jObject.optInt("np") > 0) {
                this.isAutoNextAfterShow = true;
            } else {
                this.isAutoNextAfterShow = false;
            }
        }

        if (jObject.has("nf")) {
            if (jObject.optInt("nf") > 0) {
                this.isAutoNextAfterFastMode = true;
            } else {
                this.isAutoNextAfterFastMode = false;
            }
        }

        this.mViewTemplate = jObject.optInt("vt");
        if (jObject.has("tt")) {
            this.mTotalRequestTimeout = jObject.optInt("tt", 5000);
        }
        if (jObject.has("rt")) {
            // When "rt" is absent the field keeps 3000, but when it is present and not numeric the
            // fallback is 2000.
            this.mSingleRequestTimeout = jObject.optInt("rt", 2000);
        }
    }

    public static HashMap<String, AdSceneConfig> genAdSceneConfig(JSONArray jArray) {
        HashMap result = new HashMap();
        // An element that is not a JSON object throws and is skipped; a later scene with the same
        // id replaces an earlier one in the map.
        for (int i = 0; i < jArray.length(); ++i) {
            try {
                JSONObject jObject = jArray.getJSONObject(i);
                AdSceneConfig scene = new AdSceneConfig(jObject);
                result.put(scene.mSceneId, scene);
            } catch (Exception e) {

            }
        }
        return result;
    }

    public int getAdSceneType() {
        return this.mAdSceneType;
    }

    public int getMaxCacheSize() {
        return this.mMaxCacheSize;
    }

    public String getSceneId() {
        return this.mSceneId;
    }

    public int getSingleRequestTimeout() {
        return this.mSingleRequestTimeout;
    }

    public int getTotalRequestTimeout() {
        return this.mTotalRequestTimeout;
    }

    public int getViewTemplate() {
        return this.mViewTemplate;
    }

    public boolean isAutoNextAfterFastMode() {
        return this.isAutoNextAfterFastMode;
    }

    public boolean isAutoNextAfterShow() {
        return this.isAutoNextAfterShow;
    }
}
