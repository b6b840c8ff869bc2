/*
 * Plain holder of what a native express view shows, with no checks on what is set.
 */
package com.dordevel.ffadsdk.AdViews.NativeExpress.bean;

import android.view.View;

import java.util.List;

/** What a native express view shows: style, title, pictures, label, or a network's own view. */
public class FFNativeExpressBean {
    /**
     * The style name as given; the holder attaches no meaning to it.
     */
    private String adStyle;
    /**
     * Picture URLs, null until set.
     */
    private List<String> imgList;
    private String iconText;
    private String title;
    /**
     * A ready-made view from a network, for the cases where the SDK does not draw the ad from the
     * texts and pictures.
     */
    private View childView;

    public String getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(String adStyle) {
        this.adStyle = adStyle;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public String getIconText() {
        return iconText;
    }

    public void setIconText(String iconText) {
        this.iconText = iconText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public View getChildView() {
        return childView;
    }

    public void setChildView(View childView) {
        this.childView = childView;
    }
}
