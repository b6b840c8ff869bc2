/*
 * Exposes a banner bean's image width, height and URL, giving 0 or an empty string when no bean is
 * set.
 */
package com.sdk.ad.yuedong.adx.yuedong.media;

import com.sdk.ad.yuedong.adx.yuedong.response.bean.ResBanner;

public class YDAdxImage {


    private ResBanner imgData;

    public YDAdxImage(ResBanner imgData) {
        this.imgData = imgData;
    }


    public int getHeight() {
        return imgData != null ?
                imgData.getH() : 0;
    }


    public String getImageUrl() {
        return imgData != null ?
                imgData.getIurl() : "";
    }


    public int getWidth() {
        return imgData != null ?
                imgData.getW() : 0;
    }


    /**
     * Valid only with a positive width, a positive height and a non-empty URL.
     */
    public boolean isValid() {
        return getWidth() > 0 && getHeight() > 0 && getImageUrl().length() > 0;
    }

    /**
     * Always 0, since an image has no playback length.
     */
    public double getDuration() {
        return 0f;
    }

}
