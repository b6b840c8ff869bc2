/*
 * Stand-in for the Sigmob ad SDK (com.sigmob.windad), which can't be had here: only the members that
 * the project calls. A load answers with one plain ad built from the request; an empty slot id fails.
 */
package com.sigmob.windad.Splash;

import com.sigmob.windad.WindAdError;

public interface WindSplashADListener {
    void onSplashAdSuccessPresentScreen();

    void onSplashAdFailToPresent(WindAdError error, String placementId);

    void onSplashAdClicked();

    void onSplashClosed();
}
