/*
 * Reads the bundled asset yd_ad_config.dat and answers per-scene lookups from it. Its data holds
 * an se array of scene objects, each matched by id and carrying a bi array for bidding and an ad
 * object for non-bidding groups. Both lookups load the asset lazily on first use.
 */
package com.sdk.ad.config;

import com.sdk.ad.base.network.ResponseDataJSON;
import com.sdk.ad.base.util.AssetsUtils;
import com.sdk.ad.base.util.ContextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuildInConfigManager {
    public static final String BUILDIN_CONFIG_FILE_NAME = "yd_ad_config.dat";

    private static volatile BuildInConfigManager sInstance;
    private JSONObject mData;

    public static BuildInConfigManager getInstance() {
        if (sInstance == null) {
            synchronized (BuildInConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new BuildInConfigManager();
                }
            }
        }
        return sInstance;
    }

    private BuildInConfigManager() {
    }

    /**
     * Checked on each lookup while nothing is loaded, so with no asset every lookup returns null.
     */
    public static boolean hasBuildinConfig() {
        return AssetsUtils.assetFileExist(ContextUtils.getHostAppContext(), BUILDIN_CONFIG_FILE_NAME);
    }

    /**
     * Returns bi of the first scene whose id equals sceneId; a scene without a string id, or an
     * element that is not an object, throws into the empty catch and ends the search with null.
     */
    public JSONArray getBiddingConfig(String sceneId) {
        if (mData == null) {
            if (hasBuildinConfig()) {
                loadConfig();
            }
        }
        try {
            if (mData != null && mData.has("se")) {
                JSONArray arr = mData.optJSONArray("se");

                for (int i = 0; i < arr.length(); i++) {
                    JSONObject sceneJson = arr.getJSONObject(i);
                    if (sceneJson.getString("id").equals(sceneId)) {
                        return sceneJson.optJSONArray("bi");
                    }
                }
            }
        } catch (Exception ex) {

        }
        return null;
    }

    /**
     * Does not load by itself: null until a scene lookup or loadConfig has run.
     */
    public JSONObject getInitConfig() {
        return mData;
    }

    /**
     * Same search as getBiddingConfig, returning the scene's ad object instead of its bi array.
     */
    public JSONObject getNoBiddingConfig(String sceneId) {
        if (mData == null) {
            if (hasBuildinConfig()) {
                loadConfig();
            }
        }
        try {
            if (mData != null && mData.has("se")) {
                JSONArray arr = mData.optJSONArray("se");

                for (int i = 0; i < arr.length(); i++) {
                    JSONObject sceneJson = arr.getJSONObject(i);
                    if (sceneJson.getString("id").equals(sceneId)) {
                        return sceneJson.optJSONObject("ad");
                    }
                }
            }
        } catch (Exception ex) {

        }
        return null;
    }

    /**
     * Replaces mData with the data part of the asset as parsed by ResponseDataJSON; calling it
     * again rereads the asset.
     */
    public void loadConfig() {
        String rawData = AssetsUtils.readAssetFile(ContextUtils.getHostAppContext(), BUILDIN_CONFIG_FILE_NAME);
        ResponseDataJSON r = new ResponseDataJSON(rawData);
        mData = r.getData();
    }
}
