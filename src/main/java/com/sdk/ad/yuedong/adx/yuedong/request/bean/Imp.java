/*
 * Describes one ad slot: its slot id, at most one of banner, video or feed, a bid price and a
 * deep-link flag. Request.Builder.createImp fills exactly one format for each known request type
 * and leaves all three null for an unknown type.
 */
package com.sdk.ad.yuedong.adx.yuedong.request.bean;

public class Imp {
    private String slotid;
    private Banner banner;
    private Video video;
    private Feed feed;
    /**
     * Defaults to 1, but createImp always overwrites it with the builder's price truncated to an
     * int.
     */
    private int bidPrice = 1;
    /**
     * 1 when deep links are supported, 0 otherwise; it also stays 0 for unknown request types.
     */
    private int support_deeplink;

    public Imp(String slotid) {
        this.slotid = slotid;
    }

    public Banner getBanner() {
        return banner;
    }

    public int getBidPrice() {
        return bidPrice;
    }

    public Feed getFeed() {
        return feed;
    }

    public String getSlotid() {
        return slotid;
    }

    public int getSupport_deeplink() {
        return support_deeplink;
    }

    public Video getVideo() {
        return video;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public void setBidPrice(int bidPrice) {
        this.bidPrice = bidPrice;
    }

    public void setFeed(Feed feed) {
        this.feed = feed;
    }

    public void setSlotid(String slotid) {
        this.slotid = slotid;
    }

    public void setSupport_deeplink(int support_deeplink) {
        this.support_deeplink = support_deeplink;
    }

    public void setVideo(Video video) {
        this.video = video;
    }
}
