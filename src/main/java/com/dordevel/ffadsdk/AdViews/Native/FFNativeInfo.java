package com.dordevel.ffadsdk.AdViews.Native;

import android.content.Context;
import android.view.View;

import com.dordevel.ffadsdk.Common.Model.FFAdClickModel;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdClickMgr;

import java.util.List;

/**
 * One self-rendered native ad: the texts and pictures the app lays out itself. The app reports
 * the ad's exposure and clicks through onExposured and onClicked.
 */
public class FFNativeInfo {
    private final String title;
    private final String desc;
    private final List<String> imgList;
    private final String iconText;
    private final FFAdClickModel clickModel;
    private final FFNativeAd ad;

    FFNativeInfo(FFNativeAd ad, String title, String desc, List<String> imgList, String iconText, FFAdClickModel clickModel) {
        this.ad = ad;
        this.title = title;
        this.desc = desc;
        this.imgList = imgList;
        this.iconText = iconText;
        this.clickModel = clickModel;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public String getIconText() {
        return iconText;
    }

    /** The ad was seen; reported once. */
    public void onExposured(View view) {
        ad.exposure();
    }

    /** The ad was tapped: reported, then the page, download or deep link opens. */
    public void onClicked(View view) {
        ad.click();
        Context context = view != null ? view.getContext() : ad.getContext();
        FFAdClickMgr.getInstance().click(context, clickModel);
    }
}
