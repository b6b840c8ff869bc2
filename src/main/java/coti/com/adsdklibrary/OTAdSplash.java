package coti.com.adsdklibrary;

import android.content.Context;

/**
 * 開場廣告class
 */
public class OTAdSplash extends OTAdView {

    /**
     * 建構子，全螢幕文側
     *
     * @param context
     * @param adSpaceId
     * @param callback
     */
    public OTAdSplash(Context context, String adSpaceId, OTAdCallback callback) {
        // Renders an image ad filling its parent; the size is read after layout.
        super(context, adSpaceId, callback);
    }


    /**
     * json response的建構子
     * 返回廣告的json文件字串
     *
     * @param context
     * @param adSpaceId
     * @param callback
     */
    public OTAdSplash(Context context, String adSpaceId, OTAdJsonCallback callback) {
        // No image is shown; the raw ad JSON goes to the callback.
        super(context, adSpaceId, callback);
    }
}
