/*
 * Keeps a map from ad type to a chain of field names, downloaded from a config endpoint, and uses
 * it to read a CPM number out of an ad object by reflection. loadConfig fills the map from a
 * SharedPreferences cache when that cache is non-empty and under three days old. Otherwise it
 * issues an HTTP request whose parsed response is cached with a timestamp. getCpm only reads the
 * map, so until a load has parsed something it returns 0 for every ad type. setVersion changes the
 * URL and both cache keys, so it has to run before loadConfig to affect it.
 */
package com.sdk.ad.gromore.cpm;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.sdk.ad.base.network.HttpProxy;
import com.sdk.ad.base.network.IHttpCallback;
import com.sdk.ad.base.util.ContextUtils;
import com.sdk.ad.base.util.LogUtils;
import com.sdk.ad.base.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CpmConfigManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile CpmConfigManager instance;
    /**
     * cpm 获取逻辑配置。
     */
    private Map<Integer, ReflectChain> matchersByAdType;
    private int version;
    private Context context;

    private CpmConfigManager() {
        matchersByAdType = new HashMap<>();
        // Default version, used in the config URL and both cache keys.
        version = 6307;
        context = ContextUtils.getApplicationContext();
    }

    private boolean isCacheExpired() {
        // A missing timestamp defaults to 0, so the difference equals the current epoch millis and
        // the cache counts as expired.
        long lastCacheTime = SharedPreferenceUtil.getLong(context, getCacheTimeKey(), 0L);
        long currentTime = System.currentTimeMillis();
        long timeDifference = currentTime - lastCacheTime;
        // 3天缓存时间（3 * 24 * 60 * 60 * 1000 毫秒）
        long cacheExpiryDuration = 3 * 24 * 60 * 60 * 1000;

        // The product is 259,200,000 ms, which fits in int before widening to long. Exactly three
        // days old still counts as valid.
        return timeDifference > cacheExpiryDuration;
    }

    private String getConfigUrl() {
        return "https://admin.config.example/api/ads/sdk_config/getConfigByVersion?version=" + version;
    }

    private String getCacheKey() {
        // With version 6307 the keys are yd_b_6307 and yd_b_t_6307, so a different version reads
        // and writes a separate cache.
        return "yd_b_" + version;
    }
    private String getCacheTimeKey() {
        return "yd_b_t_" + version;
    }

    public static CpmConfigManager getInstance() {
        if (instance == null) {
            synchronized (CpmConfigManager.class) {
                if (instance == null) {
                    instance = new CpmConfigManager();
                }
            }
        }
        return instance;
    }


    /**
     * 是否缓存存在且有效（没有过期）
     * @return true有效，false无效
     */
    private boolean hasValidCache() {
        String cacheConfig = SharedPreferenceUtil.getString(context, getCacheKey(), "");
        // Both the timestamp and the content must pass. An empty string with a fresh timestamp
        // still forces a network request.
        return !isCacheExpired() && !TextUtils.isEmpty(cacheConfig);
    }
    /**
     * 从本地缓存解析出反射链
     * @return true 缓存存在且能解析
     */
    private boolean loadConfigFromCache() {
        // Returns false for an empty cache or unparseable JSON. If parseConfig fails partway,
        // entries parsed before the error stay in the map.
        String cacheConfig = SharedPreferenceUtil.getString(context, getCacheKey(), "");
        if (!TextUtils.isEmpty(cacheConfig)) {
            try {
                JSONArray dataArray = new JSONArray(cacheConfig);
                return parseConfig(dataArray);
            } catch (JSONException e) {
                LogUtils.e("loadConfig from cache fail ", e);
            }
        }
        return false;
    }

    /**
     * Success needs a non-empty body, a code of 200, a data object holding an r_chains array, and
     * a successful parse. Any exception, such as a missing data.r_chains, falls through to
     * onFailure. The callback may be null.
     */
    private void requestConfig(String url, ConfigCallback callback) {
        HttpProxy.httpGet(url, new IHttpCallback() {
            @Override public void onResponse(String string) {
                if (TextUtils.isEmpty(string)) {
                    if (callback != null) {
                        callback.onFailure();
                    }
                    return;
                }
                boolean result = false;
                try {
                    JSONObject object = new JSONObject(string);
                    // A response without a code field is treated as 200.
                    int code = object.optInt("code", 200);
                    if (code == 200 && object.has("data")) {
                        JSONObject dataObj = object.optJSONObject("data");
                        JSONArray dataArray = dataObj.getJSONArray("r_chains");
                        result = parseConfig(dataArray);
                        if (result) {
                            // The array is cached only after it parses, so a bad response never
                            // replaces a working cache.
                            saveConfigCache(dataArray.toString());
                        }
                    }
                } catch (Exception ignore) {
                }
                if (result) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }

            @Override public void onError(int code, String error) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    private void saveConfigCache(String dataArray) {
        SharedPreferenceUtil.putString(context, getCacheKey(), dataArray);
        SharedPreferenceUtil.putLong(context, getCacheTimeKey(), System.currentTimeMillis());
    }

    /**
     * Each element needs an r_chain array, and a missing ad_type maps to key 0. For example
     * [{"ad_type":3,"r_chain":["a","b"]}] maps 3 to the chain [a, b]. The map is not cleared
     * first, so ad types missing from a new config keep their old chains. An empty array returns
     * true without changing anything.
     */
    private boolean parseConfig(JSONArray dataArray) {
        LogUtils.d("[GroMore]setCpmReflectMatcher jsonString=" + dataArray);
        try {
            for (int i = 0; i < dataArray.length(); i++) {
                ReflectChain reflectChain = new ReflectChain();
                reflectChain.chain = new ArrayList<>();
                JSONObject json = dataArray.getJSONObject(i);
                JSONArray chain = json.getJSONArray("r_chain");
                for (int j = 0; j < chain.length(); j++) {
                    String s = chain.getString(j);
                    reflectChain.chain.add(s);
                }
                matchersByAdType.put(json.optInt("ad_type"), reflectChain);
            }
            LogUtils.d("[GroMore]setCpmReflectMatcher config parse success");
            return true;
        } catch (Exception e) {
            LogUtils.d("[GroMore]setCpmReflectMatcher config parse error", e);
            return false;
        }
    }

    public double getCpm(TTClientBidding ad, int adType) {

        ReflectChain reflectChain = matchersByAdType.get(adType);

        if (reflectChain != null) {
            // Every chain starts from the ad's pf field. Then each name is read in order, and a
            // null step stays null through the rest of the chain.
            Object refInstance = ReflectHelper.getFieldValue(ad, "pf");
            for (String attribute : reflectChain.chain) {
                refInstance = ReflectHelper.getFieldValue(refInstance, attribute);
                if (refInstance instanceof List) {
                    List<?> targetList = (List<?>) refInstance;
                    // A non-empty List is replaced by its first element, while an empty List is
                    // passed as is to the next lookup.
                    if (targetList.size() > 0) {
                        refInstance = targetList.get(0);
                    }
                }
                LogUtils.d("[CPM]CpmReflectManager getCpm refInstance=" + refInstance);
            }
            // Only a Number at the end of the chain counts. Any other type or null gives 0.
            if (refInstance instanceof Number) {
                LogUtils.d("[CPM]CpmReflectManager getCpm=" + refInstance);
                return ((Number) refInstance).doubleValue();
            }
        }
        return 0;
    }

    /**
     * Runs the request asynchronously with no-op callbacks, so callers cannot tell when the map
     * becomes usable.
     */
    public void loadConfig() {
        if (hasValidCache()) {
            loadConfigFromCache();
        } else {
            requestConfig(getConfigUrl(), new ConfigCallback() {
                @Override public void onSuccess() {

                }

                @Override public void onFailure() {

                }
            });
        }
    }

    public interface ConfigCallback {
        void onSuccess();
        void onFailure();
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
