/*
 * Mutable holder for one bid: plain strings and ints plus nested ResApp, ResBanner, ResFeed,
 * ResVideo and Event objects, reached through getters and setters that do no validation. The
 * constructor creates the app, feed, video and event parts up front, so callers can read through
 * them without a null check. banner and landingHeader start null. hasVideo and isDownloadAppAd
 * derive yes/no answers from the stored video and download fields, and toString prints most fields
 * for logging.
 */
package com.sdk.ad.yuedong.adx.yuedong.response.bean;

import android.text.TextUtils;

import java.util.List;

public class Bid {

    private String adid;
    private String landingUrl;
    private ResApp app;
    private ResBanner banner;
    private ResFeed feed;
    private ResVideo video;
    /**
     * Header pairs kept as a list that UrlVisit.transHeaders2Map can turn into a map; it stays
     * null until setLandingHeader is called.
     */
    private List<UrlVisit.Header> landingHeader;
    private String downloadUrl;
    private int downloadType;
    private String deeplink;
    private Event events;
    private String marketUrl;
    private int price;
    /**
     * Starts at 0.0f explicitly, while price and downloadType start at the int default 0.
     */
    private float shake = 0.0f;
    private String clickId;

    /**
     * banner is not created here, so getBanner returns null until it is set; any setter below can
     * still put null back into app, feed, video or events.
     */
    public Bid() {
        app = new ResApp();
        feed = new ResFeed();
        video = new ResVideo();
        events = new Event();
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public ResApp getApp() {
        return app;
    }

    public void setApp(ResApp app) {
        this.app = app;
    }

    public ResBanner getBanner() {
        return banner;
    }

    public void setBanner(ResBanner banner) {
        this.banner = banner;
    }

    public String getClickId() {
        return clickId;
    }

    public void setClickId(String clickId) {
        this.clickId = clickId;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public Event getEvents() {
        return events;
    }

    public void setEvents(Event events) {
        this.events = events;
    }

    public ResFeed getFeed() {
        return feed;
    }

    public void setFeed(ResFeed feed) {
        this.feed = feed;
    }

    public List<UrlVisit.Header> getLandingHeader() {
        return landingHeader;
    }

    public void setLandingHeader(List<UrlVisit.Header> landingHeader) {
        this.landingHeader = landingHeader;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public String getMarketUrl() {
        return marketUrl;
    }

    public void setMarketUrl(String marketUrl) {
        this.marketUrl = marketUrl;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public float getShake() {
        return shake;
    }

    public void setShake(float shake) {
        this.shake = shake;
    }

    public ResVideo getVideo() {
        return video;
    }

    public void setVideo(ResVideo video) {
        this.video = video;
    }

    /**
     * Null-checks video because setVideo may have replaced the default instance. The result is
     * true only when the video's iurl is neither null nor empty, so an iurl of "" gives false.
     */
    public boolean hasVideo() {
        if (getVideo() == null) {
            return false;
        }
        return !TextUtils.isEmpty(getVideo().getIurl());
    }

    /**
     * Decided by downloadUrl alone: null or "" gives false and any other string gives true;
     * downloadType is not consulted.
     */
    public boolean isDownloadAppAd() {
        return !TextUtils.isEmpty(getDownloadUrl());
    }

    @Override
    public String toString() {
        // landingHeader and shake are left out. Nested objects print through their own toString,
        // and ResFeed and ResVideo declare none.
        return "Bid{" +
                "adid='" + adid + '\'' +
                ", landingUrl='" + landingUrl + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", downloadType=" + downloadType +
                ", deeplink='" + deeplink + '\'' +
                ", app=" + app +
                ", banner=" + banner +
                ", feed=" + feed +
                ", video=" + video +
                ", events=" + events +
                ", marketUrl='" + marketUrl + '\'' +
                ", price=" + price +
                ", clickId='" + clickId + '\'' +
                '}';
    }

    public static class Builder {
        /**
         * Gives the same result as new Bid(), with the four pre-created parts.
         */
        public static Bid build() {
            return new Bid();
        }
    }
}
