/*
 * Holds one video's settings as strings and ints, with plain accessors and no validation or
 * derived values; the ints start at 0 and the strings at null. Bid.hasVideo reports a video only
 * when iurl holds text, whatever the other fields contain. Settings such as clickable, full_screen
 * and is_auto_langding are stored as ints, so any int value is accepted and no meanings are
 * defined here.
 */
package com.sdk.ad.yuedong.adx.yuedong.response.bean;

public class ResVideo {
    /**
     * Read by Bid.hasVideo, where a null or empty value makes it return false even if every other
     * field is filled.
     */
    private String iurl;
    private int size;
    private int w;
    private int h;
    private int duration;    // 视频播放时长
    /**
     * Stored as an int rather than a boolean; nothing here limits it to 0 or 1, and it defaults to
     * 0.
     */
    private int clickable;
    private int full_screen;
    private String end_url;  // 结束后跳转H5的地址
    private String end_html;
    private String button_text;  // 条状按钮的文本
    private String ad_icon;
    /**
     * An int flag that defaults to 0; its accessors keep the field's spelling, as in
     * getIs_auto_langding.
     */
    private int is_auto_langding;  // 视频结束后是否自动跳转
    private String ad_text;  // 角标的文本
    private String ad_description;
    private int cover_w;    // 暂停广告时视频封面宽度
    private int cover_h;
    private String cover_url; // 暂停后点击播放按钮视频封面的路径

    public String getAd_description() {
        return ad_description;
    }

    public String getAd_icon() {
        return ad_icon;
    }

    public String getAd_text() {
        return ad_text;
    }

    public String getButton_text() {
        return button_text;
    }

    public int getClickable() {
        return clickable;
    }

    public int getCover_h() {
        return cover_h;
    }

    public String getCover_url() {
        return cover_url;
    }

    public int getCover_w() {
        return cover_w;
    }

    public int getDuration() {
        return duration;
    }

    public String getEnd_html() {
        return end_html;
    }

    public String getEnd_url() {
        return end_url;
    }

    public int getFull_screen() {
        return full_screen;
    }

    public int getH() {
        return h;
    }

    public int getIs_auto_langding() {
        return is_auto_langding;
    }

    public String getIurl() {
        return iurl;
    }

    /**
     * Reads keep_duration, which is declared further down among the setters and, like every int
     * field here, starts at 0.
     */
    public int getKeep_duration() {
        return keep_duration;
    }

    public int getSize() {
        return size;
    }

    public int getW() {
        return w;
    }

    /**
     * Where a field sits among the methods has no effect in Java; this is an ordinary instance
     * field with default 0.
     */
    private int keep_duration;
    public void setAd_description(String ad_description) {
        this.ad_description = ad_description;
    }

    public void setAd_icon(String ad_icon) {
        this.ad_icon = ad_icon;
    }

    public void setAd_text(String ad_text) {
        this.ad_text = ad_text;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }

    public void setClickable(int clickable) {
        this.clickable = clickable;
    }

    public void setCover_h(int cover_h) {
        this.cover_h = cover_h;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setCover_w(int cover_w) {
        this.cover_w = cover_w;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEnd_html(String end_html) {
        this.end_html = end_html;
    }

    public void setEnd_url(String end_url) {
        this.end_url = end_url;
    }

    public void setFull_screen(int full_screen) {
        this.full_screen = full_screen;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setIs_auto_langding(int is_auto_langding) {
        this.is_auto_langding = is_auto_langding;
    }

    public void setIurl(String iurl) {
        this.iurl = iurl;
    }

    public void setKeep_duration(int keep_duration) {
        this.keep_duration = keep_duration;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * No toString is declared, so Bid.toString prints this object in Object's default
     * class-name-and-hash form.
     */
    public void setW(int w) {
        this.w = w;
    }

}
