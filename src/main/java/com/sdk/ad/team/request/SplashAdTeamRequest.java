/*
 * Loads splash ads: requestAdImpl asks the mediation adapter for the config's provider to load a
 * splash ad. A success or failure goes to doAdRequestSuccess or doAdRequestError, which record it
 * on the team and drive the rest of the run.
 */
package com.sdk.ad.team.request;

import android.content.Context;

import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.config.AdTeamConfig;
import com.sdk.ad.core.SplashAd;
import com.sdk.ad.mediation.MediationManager;

public class SplashAdTeamRequest extends AdTeamRequest {

    public SplashAdTeamRequest(Context context, String sceneId) {
        super(context, sceneId);
    }

    @Override
    public void requestAdImpl(final AdSourceConfigBase config, final AdTeamConfig teamConfig) {
        MediationManager.getInstance().getAdImpl(config.getAdProvider())
                .loadSplashAd(mContext, config, new SplashAd.SplashAdLoadListener() {
                    @Override
                    public void onSplashLoadFail(int errCode, String msg) {
                        doAdRequestError(config, teamConfig, errCode, msg);
                    }

                    @Override
                    public void onSplashLoadSuccess(SplashAd ad) {
                        doAdRequestSuccess(config, teamConfig, ad);
                    }
                });
    }
}
