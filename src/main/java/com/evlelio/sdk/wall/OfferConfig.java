/*
 * Holds the SDK version string and a process-wide publisher id that empty or null input never
 * overwrites.
 */
package com.evlelio.sdk.wall;

import android.text.TextUtils;

public class OfferConfig {
    
    public static final String OfferSdkVersion = "1.0.0";
    public static String publisherId;
    
    public static void setPublisherId(String id) {
        if (!TextUtils.isEmpty(id)) {
            OfferConfig.publisherId = id;
        }
    }
    
}
