/*
 * Stores two int values w and h and two strings, mimes and iurl, with plain accessors; the ints
 * start at 0 and the strings at null. ResFeed keeps a list of these, and Bid holds one directly.
 */
package com.sdk.ad.yuedong.adx.yuedong.response.bean;

public class ResBanner {
    private int w;
    private int h;
    private String mimes;
    private String iurl;

    public int getH() {
        return h;
    }

    public String getIurl() {
        return iurl;
    }

    public String getMimes() {
        return mimes;
    }

    public int getW() {
        return w;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setIurl(String iurl) {
        this.iurl = iurl;
    }

    public void setMimes(String mimes) {
        this.mimes = mimes;
    }

    public void setW(int w) {
        this.w = w;
    }

    @Override
    public String toString() {
        // Unset strings print as 'null' inside the quotes.
        return "ResBanner{"
                + "w=" + w
                + ", h=" + h
                + ", mimes='" + mimes + '\''
                + ", iurl='" + iurl + '\''
                + '}';
    }
}
