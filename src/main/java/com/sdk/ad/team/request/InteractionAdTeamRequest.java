/*
 * Loads interstitial ads: requestAdImpl asks the mediation adapter for the config's provider to
 * load an interaction ad. The load result goes to doAdRequestSuccess or doAdRequestError, which
 * record it on the team and drive the rest of the run.
 */
package com.sdk.ad.team.request;

import android.content.Context;

import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.config.AdTeamConfig;
import com.sdk.ad.core.InterstitialAd;
import com.sdk.ad.mediation.MediationManager;

public class InteractionAdTeamRequest extends AdTeamRequest {

    public InteractionAdTeamRequest(Context context, String sceneId) {
        super(context, sceneId);
    }

    @Override
    public void requestAdImpl(final AdSourceConfigBase config, final AdTeamConfig teamConfig) {
        MediationManager.getInstance().getAdImpl(config.getAdProvider())
                .loadInteractionAd(mContext, config, new InterstitialAd.InterstitialAdLoadListener() {
                    @Override
                    public void onError(int errCode, String msg) {
                        doAdRequestError(config, teamConfig, errCode, msg);
                    }

                    @Override
                    public void onInterstitialAdLoad(InterstitialAd ad) {
                        doAdRequestSuccess(config, teamConfig, ad);
                    }
                });
    }
}
