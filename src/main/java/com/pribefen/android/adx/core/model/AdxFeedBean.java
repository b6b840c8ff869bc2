/*
 * Feed ad bean built from a copied NativeSource plus values pulled from the AdSdk singleton, a
 * template and a cached flag.
 */
package com.pribefen.android.adx.core.model;

import android.text.TextUtils;

import app.util.a_2;

import com.pribefen.android.adx.internal.AdxConfig;
import com.pribefen.android.model.AdSdk;
import com.pribefen.android.model.TemplateConf;

public class AdxFeedBean extends NativeSource {

    public String title2;
    public String summary;
    public String description;

    public int width2;
    public int height2;

    public float ratio;
    public String appKey;
    public int duration;
    public String deviceId;

    public TemplateConf template; // 模板

    public boolean isCached;
    public String imageUrl;
    public String videoUrl;
    public String iconUrl;
    public String landingUrl;

    public AdxFeedBean(NativeSource nativeSource, TemplateConf template, boolean isCached) {
        copyFrom(nativeSource);
        // Runs after copyFrom, so the AdSdk values win over any field that copyFrom also sets.
        fillFromConfig();

        this.template = template;
        // a_2.a() is used unless it is empty, in which case a_2.b() is used; a() is called twice.
        deviceId = TextUtils.isEmpty(a_2.a()) ? a_2.b() : a_2.a();

        this.isCached = isCached;
    }

    public void fillFromConfig() {
        AdSdk adSdk = AdSdk.getInstance();
        if (adSdk == null) {
            // With no AdSdk instance the method returns early, leaving every field it would set,
            // appKey included, at its current value.
            return;
        }
        title2 = adSdk.appId;
        description = adSdk.appKey;
        width2 = adSdk.status;
        height2 = adSdk.type;
        ratio = adSdk.screenDensity;
        duration = adSdk.orientation;
        imageUrl = adSdk.packageName;
        videoUrl = adSdk.channel;
        iconUrl = adSdk.deviceId;
        landingUrl = adSdk.userAgent;
        summary = adSdk.getVersion();
        appKey = AdxConfig.Holder.INSTANCE.appKey;
    }
}
