/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e), which can't be had here: only the members that the
 * project calls. A load answers with one plain ad built from the request; an empty slot id fails.
 */
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onVideoCached();

    void onNoAD(AdError error);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();

    /** Newer listeners only. */
    default void onRenderSuccess() {
    }

    default void onRenderFail() {
    }
}
