/*
 * Static entry point for showing the offer wall. Each show call runs WallTool's environment and
 * config checks, stores the rate in a static field, and hands a Bundle and the wall list activity
 * class to BaseActivity.sendIntent. The three-argument form also puts the color under
 * key_top_color. The publisher id and the status listener are kept in static fields.
 */
package com.evlelio.sdk.wall;

import android.content.Context;
import android.os.Bundle;

import com.evlelio.sdk.base.sys.BaseActivity;
import com.evlelio.sdk.wall.tool.WallTool;
import com.evlelio.sdk.wall.view.ActivityAdapterWallListView;

public class OfferSdk {
    
    /**
     * Holds one listener only, so each call to setOfferStatusListener replaces the previous one.
     */
    public static OfferStatusListener statusListener;
    
    public static int RATE;
    
    public static final void showOfferWall(Context context, int rate) {
        if (WallTool.checkEnvironment(context) && WallTool.checkConfig(context)) {
            Bundle extras = new Bundle();
            // RATE is written only after both checks pass, so a refused call leaves the previous
            // rate in place.
            RATE = rate;
            BaseActivity.sendIntent(context, extras, ActivityAdapterWallListView.class, 0);
        }
    }
    
    public static final void showOfferWall(Context context, int rate, int offerColor) {
        if (WallTool.checkEnvironment(context) && WallTool.checkConfig(context)) {
            Bundle extras = new Bundle();
            int color = offerColor;
            extras.putInt("key_top_color", color);
            RATE = rate;
            BaseActivity.sendIntent(context, extras, ActivityAdapterWallListView.class, 0);
        }
    }
    
    public static final void setPublisherId(String publisherId) {
        OfferConfig.setPublisherId(publisherId);
    }
    
    public static final String getOfferSdkVersion() {
        return OfferConfig.OfferSdkVersion;
    }
    
    public static final void setOfferStatusListener(OfferStatusListener listener) {
        statusListener = listener;
    }
    
}
