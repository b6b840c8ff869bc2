/*
 * A single shared instance that holds public SDK settings and screen-size helpers. The nested
 * Holder class creates the instance in its static initializer. The ratio helpers compare the
 * display size with 90% of the screen size through DensityUtils2.
 */
package com.pribefen.android.model;

import android.content.Context;

import core.sdk.base.SdkCore;
import app.core2.DensityUtils2;

public class AdSdk {

    public int type;
    public int status;
    public String appId;
    public String appKey;
    public String packageName;
    public String userAgent;
    public String channel;
    public String deviceId;
    public int orientation;
    public float screenDensity;
    public boolean debug;
    private boolean initialized = false;

    private AdSdk() {
    }

    public static AdSdk getInstance() {
        return Holder.getInstance();
    }

    public String getVersion() {
        return "6.0.8.1";
    }

    public String getSdkName() {
        SdkCore.getInstance().getConfig();
        throw null;
    }

    /**
     * In debug mode: 2 unless resources are low and no ratio is needed, which gives 1. Otherwise
     * 1, unless the display is under the threshold, the type is 1 and a ratio is needed; then it
     * is width over height, for example 1080 / 2160 = 0.5.
     */
    public float getScreenRatio(Context context, boolean needRatio, int type) {
        if (this.isDebug()) {
            return this.isLowResource(context) ? (needRatio ? 2.0f : 1.0f) : 2.0f;
        } else if (!this.isUnderThreshold(context, type) || !this.isTypeOne(type) || !needRatio) {
            return 1.0f;
        }
        // Multiplying by 1.0f first forces float division, so the ratio is not cut to an integer.
        return 1.0f * DensityUtils2.getDisplayWidth(context) / DensityUtils2.getScreenHeight(context);
    }

    public boolean checkVisibility(Context context, int type, float ratio) {
        // The result comes only from DensityUtils2.matchesScreenRatio with the given ratio.
        return DensityUtils2.matchesScreenRatio(context, ratio);
    }

    public boolean isUnderThreshold(Context context, int type) {
        // Type 2 checks height and every other type checks width, using integer math: screen
        // height 2340 gives 9 * 2340 / 10 = 2106, so a display height of 2000 counts as under.
        return this.isTypeTwo(type) ? DensityUtils2.getDisplayHeight(context) < (9 * DensityUtils2.getScreenHeight(context)) / 10 : DensityUtils2.getDisplayWidth(context) < (9 * DensityUtils2.getScreenWidth(context)) / 10;
    }

    public boolean isLowResource(Context context) {
        // True when either display dimension is below 90% of the matching screen dimension.
        return DensityUtils2.getDisplayHeight(context) < (9 * DensityUtils2.getScreenHeight(context)) / 10 || DensityUtils2.getDisplayWidth(context) < (9 * DensityUtils2.getScreenWidth(context)) / 10;
    }

    public boolean isTypeOne(int type) {
        return type == 1;
    }

    public boolean isTypeTwo(int type) {
        return type == 2;
    }

    public boolean isDebug() {
        return this.debug;
    }

    public static final class Holder {

        private static final AdSdk instance;

        static {
            // The JVM runs this initializer once, when Holder is first used, so every getInstance
            // call returns the same object.
            instance = new AdSdk();
        }

        public static AdSdk getInstance() {
            return instance;
        }

    }
}
