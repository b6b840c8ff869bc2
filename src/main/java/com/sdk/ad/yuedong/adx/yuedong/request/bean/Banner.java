/*
 * Holds the width, height and screen position of one banner slot inside an Imp. Request.Builder
 * creates one for splash, interstitial and banner requests and picks a position from PosType.
 */
package com.sdk.ad.yuedong.adx.yuedong.request.bean;

public class Banner {

    private int w;
    private int h;
    /**
     * Stays 0 until setPos is called; the values the builder passes are the PosType constants.
     */
    private int pos;

    public Banner(int w, int h) {
        this.w = w;
        this.h = h;
    }

    public int getH() {
        return h;
    }

    public int getPos() {
        return pos;
    }

    public int getW() {
        return w;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setW(int w) {
        this.w = w;
    }

    public interface PosType {

        /**
         * Top of the screen
         */
        int TOP = 1;
        /**
         * Bottom of the screen
         */
        int BOTTOM = 2;
        /**
         * information flow
         */
        int FEED_ITEM = 3;
        /**
         * middle of the screen
         */
        int MIDDLE = 4;
        /**
         * Fullscreen
         */
        int FULL_SCREEN = 5;
    }
}
