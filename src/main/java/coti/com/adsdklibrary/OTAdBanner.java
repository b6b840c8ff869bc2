/*
 * Banner ad view that passes its arguments to OTAdView and raises the text size to 20 when the
 * type is "text".
 */
package coti.com.adsdklibrary;

import android.content.Context;

public class OTAdBanner extends OTAdView {

    public OTAdBanner(Context context,String appId,OTAdCallback callback) {
        super(context,appId, callback);
    }

    public OTAdBanner(Context context, String appId, String type,OTAdCallback adCallback){
        super(context, appId, type, adCallback);
        // A null type throws NullPointerException here after the super constructor has run, so
        // callers must pass a type.
        if (type.equals("text"))
            this.setTextSize(20f);
    }

    public OTAdBanner(Context context, String appId, String adtype, OTAdJsonCallback callback ){
        super(context, appId, adtype, callback);
        if (adtype.equals("text"))
            this.setTextSize(20f);
    }
}
