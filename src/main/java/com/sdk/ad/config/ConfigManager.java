/*
 * Keeps the ad-network list and per-scene ad settings of the SDK in one process-wide instance.
 * initConfig picks the data source in this order: a cached server response saved under the same
 * appId, then a built-in config, then a network request. Cached or built-in data is applied at
 * once and followed by a background refresh. Every successful server response goes through
 * parserData and then overwrites the cache file and the saved appId. ConfigCallback reports
 * onSuccess or onFailure for the first load and onUpdate for a refresh.
 */
package com.sdk.ad.config;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.ad.base.network.CommonParam;
import com.sdk.ad.base.network.HttpProxy;
import com.sdk.ad.base.network.IHttpCallback;
import com.sdk.ad.base.network.ResponseDataJSON;
import com.sdk.ad.base.util.CacheUtils;
import com.sdk.ad.base.util.ContextUtils;
import com.sdk.ad.base.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigManager {

    /**
     * LOAD_TYPE_GET marks a first load, which reports onSuccess or onFailure. LOAD_TYPE_UPDATE
     * marks a refresh after data was already applied, which reports only onUpdate and says nothing
     * when it fails.
     */
    private static final int LOAD_TYPE_GET = 0;
    private static final int LOAD_TYPE_UPDATE = 1;
    /**
     * 60 * 60 * 4 * 1000 = 14,400,000 ms, which is four hours; the product fits in int before it
     * is widened to long.
     */
    private static final long UPDATE_INTERVAL = 60 * 60 * 4 * 1000;

    private static String CACHE_FILE_NAME = "yd_ad_config.cache";
    /**
     * Preferences key for the appId the cache file was written under; initConfig compares it with
     * the current appId.
     */
    private static String SAVED_APPID = "yd_ad_appid";
    private static volatile ConfigManager sInstance;

    private Context mContext = ContextUtils.getApplicationContext();

    /**
     * Only grows: parserData appends networks it has not seen and never removes any, so a later
     * response cannot drop a network.
     */
    private List<AdAppConfigBase> adProviderList = new ArrayList<>();
    /**
     * Stays null until a parsed source contains "se", and is then replaced as a whole each time.
     */
    private Map<String, AdSceneConfig> adSceneConfigMap;

    private String mAppId;

    private ConfigManager() {

    }

    /**
     * Linear scan by provider name, so that each network is listed once.
     */
    private boolean containsAdn(String adn) {
        for (int i = 0; i < adProviderList.size(); i++) {
            AdAppConfigBase appConfig = adProviderList.get(i);
            if (appConfig.getAdProvider().equals(adn)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Double-checked locking; sInstance is volatile so other threads see a fully built instance.
     */
    public static ConfigManager getInstance() {
        if (sInstance == null) {
            synchronized (ConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new ConfigManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * Used for cached responses; unlike the network path, it does not check success() before
     * parsing.
     */
    private void loadConfig(String cacheContent) {
        ResponseDataJSON data = new ResponseDataJSON(cacheContent);
        JSONObject jsonObject = data.getData();
        parserData(jsonObject);
    }

    /**
     * 从云端加载配置
     */
    private void loadConfigFromCloud(ConfigCallback callback, int type) {

        IHttpCallback httpCallback = new IHttpCallback() {
            @Override
            public void onError(int code, String msg) {
                // A failed refresh is ignored because the caller already got onSuccess from cached
                // or built-in data.
                if (type == LOAD_TYPE_GET) {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }

            @Override
            public void onResponse(String result) {
                ResponseDataJSON responseDataJSON = new ResponseDataJSON(result);
                if (responseDataJSON.success()) {
                    JSONObject jsonObject = responseDataJSON.getData();
                    // Parsing comes before the callback, so listeners already see the new config.
                    parserData(jsonObject);

                    if (callback != null) {
                        if (type == LOAD_TYPE_GET) {
                            callback.onSuccess();
                        } else {
                            callback.onUpdate();
                        }
                    }

                    // Only successful responses are cached, and they are stored raw so that
                    // loadConfig can parse them again later.
                    updateCache(result);
                } else {
                    if (type == LOAD_TYPE_GET) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                }
            }
        };

        // Posts an empty JSON object to the init-config URL; the outcome arrives through
        // httpCallback.
        HttpProxy.httpPostJson(CommonParam.getInstance().getInitConfigUrl(), "{}", httpCallback);
    }

    private void parserData(JSONObject jsonObject) {
        if (jsonObject == null) {
            // 没有数据则直接返回
            return;
        }

        // One try wraps the whole loop, so a malformed entry stops it. For [valid A, non-object,
        // valid B], only A is added.
        if (jsonObject.has("ap")) {
            try {
                JSONArray adnArray = jsonObject.getJSONArray("ap");
                for (int i = 0; i < adnArray.length(); ++i) {
                    JSONObject adnObj = adnArray.getJSONObject(i);
                    String adnName = adnObj.optString("a");

                    // An entry needs a non-empty "a" and "k" and a provider that AdAppConfigBase
                    // supports.
                    if (!TextUtils.isEmpty(adnName) && !TextUtils.isEmpty(adnObj.optString("k")) && AdAppConfigBase.isSupportedAdn(adnName)) {
                        if (!containsAdn(adnName)) {
                            AdAppConfigBase appConfig = new AdAppConfigBase(adnObj.optString("a"), adnObj.optString("k"), "app_name");
                            adProviderList.add(appConfig);
                        }
                    }
                }
            } catch (Exception e) {

            }
        }

        if (jsonObject.has("se")) {
            try {
                JSONArray sceneConfigArray = jsonObject.getJSONArray("se");
                // If parsing throws, the earlier map is kept.
                adSceneConfigMap = AdSceneConfig.genAdSceneConfig(sceneConfigArray);
            } catch (Exception e) {

            }
        }
    }

    private void updateCache(String cacheContent) {
        // The appId is stored next to the cache so that initConfig can tell which appId the cache
        // belongs to.
        CacheUtils.deleteCache(mContext, CACHE_FILE_NAME);
        CacheUtils.writeToCache(mContext, CACHE_FILE_NAME, cacheContent);
        SharedPreferenceUtil.putString(mContext, SAVED_APPID, mAppId);
    }

    public List<AdAppConfigBase> getAdProviderList() {
        // Returns the live list, so changes made by callers also change the manager's state.
        return adProviderList;
    }

    /**
     * Returns null before any scene data has loaded or when sceneId is unknown.
     */
    public AdSceneConfig getAdSceneConfig(String sceneId) {
        if (adSceneConfigMap != null && adSceneConfigMap.containsKey(sceneId)) {
            return adSceneConfigMap.get(sceneId);
        }

        return null;
    }

    /**
     * mAppId is set first because updateCache saves it once a response arrives. The getters stay
     * empty until a source has been parsed.
     */
    public void initConfig(String appId, ConfigCallback configCallback) {
        mAppId = appId;

        String config = CacheUtils.readCache(mContext, CACHE_FILE_NAME);
        if (!TextUtils.isEmpty(config)) {
            String savedAppId = SharedPreferenceUtil.getString(mContext, SAVED_APPID, "");
            // An empty saved appId also counts as a mismatch, so the cache is thrown away.
            if (TextUtils.isEmpty(savedAppId) || !savedAppId.equals(appId)) {
                // AppId发生变化了，得把原来的数据清理掉
                CacheUtils.deleteCache(mContext, CACHE_FILE_NAME);
                SharedPreferenceUtil.putString(mContext, SAVED_APPID, "");
                // 从云端加载
                loadConfigFromCloud(configCallback, LOAD_TYPE_GET);
            } else {
                // appId没有发生变化
                loadConfig(config);

                // onSuccess fires before any refresh; a later successful refresh calls onUpdate on
                // the same callback.
                if (configCallback != null) {
                    configCallback.onSuccess();
                }

                boolean isCacheValid = CacheUtils.isCacheValid(mContext, CACHE_FILE_NAME, UPDATE_INTERVAL);
                if (!isCacheValid) {
                    loadConfigFromCloud(configCallback, LOAD_TYPE_UPDATE);
                }
            }
        } else {
            // Built-in data is never written to the cache, so this branch runs on each start until
            // a server response has been cached.
            if (BuildInConfigManager.hasBuildinConfig()) {
                BuildInConfigManager.getInstance().loadConfig();
                parserData(BuildInConfigManager.getInstance().getInitConfig());

                if (configCallback != null) {
                    configCallback.onSuccess();
                }

                loadConfigFromCloud(configCallback, LOAD_TYPE_UPDATE);
            } else {
                // No local data at all, so the caller waits for the server and gets onFailure if
                // it fails.
                loadConfigFromCloud(configCallback, LOAD_TYPE_GET);
            }
        }
    }

    public interface ConfigCallback {
        void onSuccess();

        void onUpdate();

        void onFailure();
    }
}
