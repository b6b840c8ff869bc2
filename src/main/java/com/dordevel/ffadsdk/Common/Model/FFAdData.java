/*
 * Plain holder for the display data of one ad. Four fields are private with getters and setters.
 * video_url and img are public and have no accessors.
 */
package com.dordevel.ffadsdk.Common.Model;

public class FFAdData {
    private int adPatternType; //广告样式，1：图片  2 ：gif 3：多图文本 4：中间大图  10：视频
    private String title; //标题
    private String desc; //副标题,描述
    private String property; //广告标识
    /**
     * Callers read and write this and img directly.
     */
    public String video_url; //视频地址
    public String img; //封面图

    public int getAdPatternType() {
        return adPatternType;
    }

    public void setAdPatternType(int adPatternType) {
        this.adPatternType = adPatternType;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
