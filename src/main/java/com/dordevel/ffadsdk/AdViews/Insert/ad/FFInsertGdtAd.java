/*
 * Wraps Tencent GDT's UnifiedInterstitialAD for an insert ad. loadAd builds the interstitial with
 * a listener that maps GDT's receive, no-ad, exposure, click and close callbacks onto this ad's
 * reports, then starts loading. showAd passes the activity to GDT, and closing the ad destroys the
 * GDT object.
 */
package com.dordevel.ffadsdk.AdViews.Insert.ad;

import android.app.Activity;
import android.content.Context;

import com.dordevel.ffadsdk.AdViews.Insert.FFInsertAd;
import com.dordevel.ffadsdk.AdViews.Insert.FFInsertListener;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class FFInsertGdtAd extends FFInsertAd {

    private UnifiedInterstitialAD gdtiad;
    private FFInsertListener insertListener;

    public FFInsertGdtAd(Context context, int index, String appId, String adId, FFItemDataModel adData, FFInsertListener adViewListener) {
        super(context, index, appId, adId, adData, adViewListener);
        insertListener = adViewListener;
    }


    @Override
    protected void loadAd() {
        super.loadAd();
        adData.getUnion().getUnAppId();
        String adPlacement = adData.getUnion().getUnAdId();
        // The context is cast to Activity, so the ad must be constructed with an Activity context
        // or the cast throws ClassCastException; the inherited appId and the union placement are
        // passed to GDT.
        gdtiad = new UnifiedInterstitialAD((Activity) context, appId, adPlacement, new UnifiedInterstitialADListener() {

            @Override
            public void onADReceive() {

                adLoadSuccess();
                callAdLoaded();
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                // A GDT no-ad result is reported as 10007 with sdkSn and GDT's own code and
                // message.
                adError(new FFAdError(10007, sdkSn, adError.getErrorCode(), adError.getErrorMsg()));
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADExposure() {
                adExposure();
                callAdExposure();
            }

            @Override
            public void onADClosed() {
                // Close goes straight to the listener, and the GDT object is destroyed, so showing
                // again needs a fresh loadAd.
                insertListener.onAdClosed();
                gdtiad.destroy();
            }

            @Override
            public void onADClicked() {
                adClick();
                callAdClick();
            }
        });

        gdtiad.loadAD();
    }

    /**
     * There is no readiness check here, so loadAd must have run first or gdtiad is still null.
     */
    public void showAd(Activity activity) {
        gdtiad.show(activity);
    }
}
