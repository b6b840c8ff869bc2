/*
 * Holds one ADX bid together with its price, sld, click id and accumulated click parameters, and
 * turns lifecycle calls into tracking hits. Each public reporting method takes the bid's Event
 * lists for its stage and sends every URL in them through YDAdxHttpClient.sendStatus, after fill()
 * substitutes the macros. Call setAdData before reporting; without a bid, every call sends
 * nothing. registerAutoReporter attaches a listener that reports the view coming on screen, and
 * release detaches it. onAdLoad rearms the exposure report, which fires only once.
 */
package com.sdk.ad.yuedong.adx.yuedong.utils;

import android.text.TextUtils;
import android.view.View;

import com.sdk.ad.view.template.shake.GdtClickParams;
import com.sdk.ad.yuedong.adx.yuedong.net.YDAdxHttpClient;
import com.sdk.ad.yuedong.adx.yuedong.response.bean.Bid;
import com.sdk.ad.yuedong.adx.yuedong.response.bean.Event;
import com.sdk.ad.yuedong.adx.yuedong.response.bean.UrlVisit;

import java.util.List;
import java.util.Map;

/**
 * Tracking of one loaded ADX bid: fires the bid's event URLs (exposure, click, close, download,
 * install, deeplink, video progress) with their macros filled in.
 */
public class EventReport {

    /**
     * Stored in clickParams.clickArea by setClickRes and setClickBtn before a click is reported.
     */
    public static final int CLICK_AREA_RES = 1;
    public static final int CLICK_AREA_BTN = 2;

    private Bid bid;
    private int price;
    /**
     * Kept as a string and also parsed into clickParams.sld. It defaults to "0".
     */
    private String sld = "0";
    /**
     * Substituted for __CLICK_ID__ in every URL. It stays empty until setClickId supplies a value.
     */
    private String clickId = "";
    /**
     * Collects show time, view size, acceleration, click area and click type. fill() passes every
     * URL through it first.
     */
    private final GdtClickParams clickParams = new GdtClickParams();
    /**
     * Guards onShow so the exposure is sent once per load. onAdLoad clears it.
     */
    private boolean shown;
    /**
     * Set only when a listener was actually attached, so release knows which view to detach from.
     */
    private View shownView;
    private View.OnAttachStateChangeListener attachListener;

    public void setAdData(Bid bid) {
        this.bid = bid;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setSLD(String sld) {
        // A null sld falls back to "0". A non-numeric sld is kept as the string, but
        // clickParams.sld keeps its previous value.
        this.sld = sld == null ? "0" : sld;
        try {
            clickParams.sld = Integer.parseInt(this.sld);
        } catch (NumberFormatException ignored) {
        }
    }

    public void setClickId(String clickId) {
        this.clickId = clickId == null ? "" : clickId;
    }

    public void setAcc(double xAc, double yAc, double zAc) {
        clickParams.xAc = xAc;
        clickParams.yAc = yAc;
        clickParams.zAc = zAc;
    }

    /**
     * Null until setAdData is called, and while it is null every report method does nothing.
     */
    private Event events() {
        return bid == null ? null : bid.getEvents();
    }

    private String fill(String url) {
        // GdtClickParams fills its own macros first, and a null result drops the URL. The
        // remaining macros are then replaced; for example, with price 150, "p=__PRICE__" becomes
        // "p=150". __TS__ gets the current milliseconds at the moment of sending.
        String out = clickParams.parseClickGdtUrlWithMv(url);
        if (out == null) {
            return null;
        }
        return out.replace("__PRICE__", String.valueOf(price))
                .replace("__CLICK_ID__", clickId)
                .replace("__TS__", String.valueOf(System.currentTimeMillis()));
    }

    private void send(List<String> urls) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            String filled = fill(url);
            // Null or empty results from fill are skipped instead of being sent.
            if (!TextUtils.isEmpty(filled)) {
                YDAdxHttpClient.sendStatus(filled);
            }
        }
    }

    private void sendVisits(List<UrlVisit> visits) {
        if (visits == null) {
            return;
        }
        for (UrlVisit visit : visits) {
            if (visit == null || TextUtils.isEmpty(visit.url)) {
                continue;
            }
            // Headers are converted only when the visit has them. A visit without headers uses the
            // plain sendStatus overload.
            Map<String, String> headers = visit.headers == null ? null : UrlVisit.transHeaders2Map(visit.headers);
            if (headers == null) {
                YDAdxHttpClient.sendStatus(fill(visit.url));
            } else {
                YDAdxHttpClient.sendStatus(fill(visit.url), headers);
            }
        }
    }

    /**
     * Rearms the one-time exposure report for a newly loaded bid.
     */
    public void onAdLoad() {
        shown = false;
    }

    /**
     * Reports the exposure once, when the ad's view is on screen (attached to a window).
     */
    public void registerAutoReporter(View adView, View ctaView) {
        if (adView == null) {
            return;
        }
        // A view that is already attached counts as shown at once. No listener is registered in
        // that case, so release has nothing to remove.
        if (adView.isAttachedToWindow()) {
            onShow(adView);
            return;
        }
        shownView = adView;
        // The listener stays registered after it fires. A later re-attach calls onShow again, but
        // the shown flag blocks a second report.
        attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onShow(v);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        };
        adView.addOnAttachStateChangeListener(attachListener);
    }

    private void onShow(View view) {
        if (shown) {
            return;
        }
        shown = true;
        // Show time and size go into clickParams before sending, so fill() passes them to
        // GdtClickParams together with the exposure URLs.
        clickParams.timeShow = System.currentTimeMillis();
        clickParams.viewW = view.getWidth();
        clickParams.viewH = view.getHeight();
        Event e = events();
        if (e != null) {
            send(e.getEls());
            sendVisits(e.getEls_urls());
        }
    }

    /**
     * Call before clickAd so the click area is recorded. The area stays set for later clicks until
     * it is changed.
     */
    public void setClickRes() {
        clickParams.clickArea = CLICK_AREA_RES;
    }

    public void setClickBtn() {
        clickParams.clickArea = CLICK_AREA_BTN;
    }

    /**
     * The type is stored and upTs is stamped before anything is sent. The click URLs go out first,
     * then the per-visit click URLs, then the click-area report URLs.
     */
    public void clickAd(int type) {
        clickParams.type = type;
        clickParams.upTs = System.currentTimeMillis();
        Event e = events();
        if (e != null) {
            send(e.getCls());
            sendVisits(e.getCls_urls());
            send(e.getClick_area_report_url());
        }
    }

    /**
     * Sends only the close tracking. It does not detach the show listener; release does that.
     */
    public void endShow() {
        Event e = events();
        if (e != null) {
            send(e.getClo());
            sendVisits(e.getClo_urls());
        }
    }

    /**
     * Safe to call repeatedly, because after the first call both references are null.
     */
    public void release() {
        if (shownView != null && attachListener != null) {
            shownView.removeOnAttachStateChangeListener(attachListener);
        }
        shownView = null;
        attachListener = null;
    }

    public void beginDeepLink() {
        Event e = events();
        if (e != null) {
            send(e.getDclst());
            sendVisits(e.getDclst_urls());
        }
    }

    public void successDeepLink() {
        Event e = events();
        if (e != null) {
            send(e.getDcls());
            sendVisits(e.getDcls_urls());
        }
    }

    public void failureDeepLink(boolean installed) {
        Event e = events();
        if (e != null) {
            send(e.getDclsf());
            sendVisits(e.getDclsf_urls());
        }
    }

    public void openInstalledApp() {
        Event e = events();
        if (e != null) {
            send(e.getIals());
            sendVisits(e.getIals_urls());
        }
    }

    public void beginDownload() {
        Event e = events();
        if (e != null) {
            send(e.getSdls());
            sendVisits(e.getSdls_urls());
        }
    }

    public void endDownload() {
        Event e = events();
        if (e != null) {
            send(e.getEdls());
            sendVisits(e.getEdls_urls());
        }
    }

    public void beginInstall() {
        Event e = events();
        if (e != null) {
            send(e.getSils());
            sendVisits(e.getSils_urls());
        }
    }

    public void endInstall() {
        Event e = events();
        if (e != null) {
            send(e.getEils());
            sendVisits(e.getEils_urls());
        }
    }

    public void v_start() {
        Event e = events();
        if (e != null) {
            send(e.getV_start());
            sendVisits(e.getV_start_urls());
        }
    }

    /**
     * Unlike the quartile events, the 3 s and 5 s progress events send no per-visit URL lists.
     */
    public void v_play3s() {
        Event e = events();
        if (e != null) {
            send(e.getV_play3s());
        }
    }

    public void v_play5s() {
        Event e = events();
        if (e != null) {
            send(e.getV_play5s());
        }
    }

    public void v_first_quartile(int ms) {
        Event e = events();
        if (e != null) {
            send(e.getV_first_quartile());
            sendVisits(e.getV_first_quartile_urls());
        }
    }

    public void v_midpoint(int ms) {
        Event e = events();
        if (e != null) {
            send(e.getV_midpoint());
            sendVisits(e.getV_midpoint_urls());
        }
    }

    public void v_third_quartile(int ms) {
        Event e = events();
        if (e != null) {
            send(e.getV_third_quartile());
            sendVisits(e.getV_third_quartile_urls());
        }
    }

    public void v_complete(int ms) {
        Event e = events();
        if (e != null) {
            send(e.getV_complete());
            sendVisits(e.getV_complete_urls());
        }
    }

    /**
     * success chooses between the load-success and load-fail URL lists.
     */
    public void v_load_success(boolean success, int ms) {
        Event e = events();
        if (e != null) {
            send(success ? e.getV_load_success() : e.getV_load_fail());
        }
    }

    /**
     * Close, suspend and continue-play send only their plain URL lists.
     */
    public void v_close() {
        Event e = events();
        if (e != null) {
            send(e.getV_close());
        }
    }

    public void v_suspend() {
        Event e = events();
        if (e != null) {
            send(e.getV_suspend());
        }
    }

    public void v_continue_play() {
        Event e = events();
        if (e != null) {
            send(e.getV_continue_play());
        }
    }
}
