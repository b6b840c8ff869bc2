/*
 * Stand-in for the Sigmob ad SDK (com.sigmob.windad), which can't be had here: only the members that
 * the project calls. A load answers with one plain ad built from the request; an empty slot id fails.
 */
package com.sigmob.windad;

import android.content.Context;

public class WindAds {
    private static final WindAds SHARED = new WindAds();
    private WindAdOptions options;

    public static WindAds sharedAds() {
        return SHARED;
    }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        this.options = options;
        return true;
    }
}
