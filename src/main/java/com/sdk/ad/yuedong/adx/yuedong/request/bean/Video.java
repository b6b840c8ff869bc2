/*
 * Holds the player size, duration bounds and user id of a rewarded-video slot. Request.Builder
 * sets the size and the user id; minduration and maxduration stay 0 unless their setters are
 * called.
 */
package com.sdk.ad.yuedong.adx.yuedong.request.bean;

public class Video {
    private int w;
    private int h;
    private int minduration;
    private int maxduration;
    /**
     * Filled from the request's user id when the builder creates a rewarded-video slot.
     */
    private String userid;

    public Video(int w, int h) {
        this.w = w;
        this.h = h;
    }

    public int getH() {
        return h;
    }

    public int getMaxduration() {
        return maxduration;
    }

    public int getMinduration() {
        return minduration;
    }

    public String getUserid() {
        return userid;
    }

    public int getW() {
        return w;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setMaxduration(int maxduration) {
        this.maxduration = maxduration;
    }

    public void setMinduration(int minduration) {
        this.minduration = minduration;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setW(int w) {
        this.w = w;
    }
}
