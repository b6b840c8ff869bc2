/*
 * A poster ad that adds no behaviour of its own: each constructor passes straight to OTAdView,
 * showing an image or returning JSON depending on the callback type.
 */
package coti.com.adsdklibrary;

import android.content.Context;

/**
 * 廣告海報class
 */
public class OTAdPoster extends OTAdView {

    public OTAdPoster(Context context, String adSpaceId, OTAdCallback callback) {
        super(context, adSpaceId, callback);
    }

    public OTAdPoster(Context context, String adSpaceId, OTAdJsonCallback callback) {
        super(context, adSpaceId, callback);
    }
}
