/*
 * Adapter whose initialize ignores the context and both configurations and returns at once.
 */
package com.sdk.ad;

import android.content.Context;

import com.sdk.ad.config.AdAppConfigBase;
import com.sdk.ad.mediation.MediationAdapter;
import com.sdk.export.ad.YDAdConfig;

public class MockedAdSdkImpl extends MediationAdapter {


    @Override
    public void initialize(Context context, AdAppConfigBase adAppConfigBase, YDAdConfig options) {

    }


}
