/*
 * Stand-in for the Sigmob ad SDK (com.sigmob.windad), which can't be had here: only the members that
 * the project calls. A load answers with one plain ad built from the request; an empty slot id fails.
 */
package com.sigmob.windad.Splash;

import java.util.Map;

public class WindSplashAdRequest {
    final String placementId;
    int fetchDelay;

    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public void setFetchDelay(int seconds) {
        this.fetchDelay = seconds;
    }
}
