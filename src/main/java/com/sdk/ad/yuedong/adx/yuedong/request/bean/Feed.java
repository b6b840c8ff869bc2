/*
 * Carries the width, height and accepted type codes of a feed slot. Request.Builder sets type to a
 * one-element array holding 1; otherwise type stays null until setType is called.
 */
package com.sdk.ad.yuedong.adx.yuedong.request.bean;

public class Feed {

    private int w;
    private int h;
    private int[] type;

    public Feed(int w, int h) {
        this.w = w;
        this.h = h;
    }

    public int getH() {
        return h;
    }

    public int[] getType() {
        return type;
    }

    public int getW() {
        return w;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setType(int[] type) {
        this.type = type;
    }

    public void setW(int w) {
        this.w = w;
    }
}
