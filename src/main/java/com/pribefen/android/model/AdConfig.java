/*
 * Ad settings that map to JSON through @JsonField fields, with defaults set by field initializers
 * and the constructor. toJson turns an instance into a JSON string using a ConfigBuilder, and it
 * returns null for a null config or when conversion throws.
 */
package com.pribefen.android.model;

import core.sdk.base.libs.json.internal.ConfigBuilder;
import core.sdk.base.libs.json.internal.annotations.JsonField;
import core.sdk.base.log.LogUtils2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 广告配置
 */
public class AdConfig implements Serializable {

    @JsonField
    public int limit;

    @JsonField
    public int adCount;

    @JsonField
    public int cacheTime;

    @JsonField
    public int sortOrder;

    @JsonField
    public String title;

    @JsonField
    public String description;

    // region
    @JsonField
    private int pageSize = 20;

    @JsonField
    private String typeIds = "112,114,115,116,117,119";
    // endregion

    public AdConfig() {
        // Field initializers run before this body, so pageSize is set to 20 twice, and the other
        // fields get their starting values here.
        pageSize = 20;
        limit = 100;
        adCount = 0;
        cacheTime = 0;
        sortOrder = 0;
        title = "";
        description = "";
    }

    public Map<Integer, ?> extras = new HashMap<>();
    public int getCacheTime() {
        return cacheTime;
    }
    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }
    @JsonField
    private int enabled = 1;
    @JsonField
    private int delay = 0;
    @JsonField
    private int retryCount = 0;
    @JsonField
    private int timeout = 0;
    @JsonField
    private float ratio = 1.0f;
    @JsonField
    private int position = 0;
    public static String toJson(AdConfig adConfig) {
        // A null config gives null, not the JSON text "null".
        if (adConfig == null) {
            return null;
        }
        try {
            return new ConfigBuilder().configure().build().toJson(adConfig);
        } catch (Exception e) {
            LogUtils2.logError(e, new StringBuilder("string covert object error "));
            return null;
        }
    }
}
