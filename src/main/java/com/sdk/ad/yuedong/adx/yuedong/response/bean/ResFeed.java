/*
 * Holds two strings and a list of ResBanner entries, each null until set. setImgs keeps the given
 * list itself, so later changes to it are visible through getImgs.
 */
package com.sdk.ad.yuedong.adx.yuedong.response.bean;

import java.util.List;

public class ResFeed {

    private String desc;
    private String title;
    private List<ResBanner> imgs;

    public String getDesc() {
        return desc;
    }

    public List<ResBanner> getImgs() {
        return imgs;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImgs(List<ResBanner> imgs) {
        this.imgs = imgs;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
