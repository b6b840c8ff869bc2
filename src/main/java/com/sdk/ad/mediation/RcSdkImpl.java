/*
 * Initializes the RcSdk library by choosing its server URL, starting it with the application
 * context and passing the device OAID when one is set. It overrides no load method, so ad requests
 * through it get the base "not impl" failure.
 */
package com.sdk.ad.mediation;

import android.content.Context;
import android.text.TextUtils;

import com.rc.base.RcSdk;
import com.sdk.ad.config.AdAppConfigBase;
import com.sdk.export.ad.YDAdConfig;

public class RcSdkImpl extends MediationAdapter {

    @Override
    public void initialize(Context context, AdAppConfigBase adAppConfig,YDAdConfig adConfig) {
        // An app key starting with "http" is used as the server URL; an empty or other key falls
        // back to the fixed default.
        if (!TextUtils.isEmpty(adAppConfig.getAppKey()) && adAppConfig.getAppKey().startsWith("http")) {
            RcSdk.setUrl(adAppConfig.getAppKey());
        } else {
            RcSdk.setUrl("http://rc.example");
        }
        RcSdk.init(context.getApplicationContext());
        if(!TextUtils.isEmpty(adConfig.getDevOaid())){
            RcSdk.setOaid(adConfig.getDevOaid());
        }
    }
}
