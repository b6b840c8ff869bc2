/*
 * Read-only view of one native ad's content: whether it promotes an app, its source and style, its
 * text, icon, image and video-cover URLs, its logo, its image size, and the app publisher details
 * returned by the Miit getters.
 */
package com.sdk.ad.core.nativead;

import java.util.List;

public interface NativeAdData {
    boolean isAppAd();

    String getAdSource();

    String getAdStyle();

    String getIconUrl();

    String getTitle();

    String getDesc();

    String getCreativeText();

    String getVideoCoverImage();

    List<String> getImageList();

    String getAdLogoResName();

    String getAdLogoUrl();

    String getMiitAuthorName();

    String getMiitAppName();
    String getMiitVersionName();
    String getMiitPrivacyUrl();
    String getMiitFunctionDescUrl();
    String getMiitPermissionUrl();
    int getImageHeight();
    int getImageWidth();

}
