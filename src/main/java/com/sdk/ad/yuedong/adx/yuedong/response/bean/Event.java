/*
 * Holds lists of address strings for ad and video events, plus parallel lists of UrlVisit entries
 * that pair an address with headers, for a subset of the same events. Every list is null until its
 * setter runs. Only getClo and getEls substitute an empty list, so callers of any other getter
 * must check for null. Setters keep the caller's list reference, so later edits to that list show
 * through here. toString prints only the plain string lists.
 */
package com.sdk.ad.yuedong.adx.yuedong.response.bean;

import java.util.Collections;
import java.util.List;

public class Event {

    /**
     * 各广告事件与视频事件的上报地址
     */
    private List<String> els;
    /**
     * Like most string lists here, cls has no null guard: getCls returns null until setCls runs,
     * whereas clo and els fall back to an empty list.
     */
    private List<String> cls;
    private List<String> clo;
    private List<String> sdls;
    private List<String> edls;
    private List<String> sils;
    private List<String> eils;
    private List<String> ials;
    private List<String> dclst;
    private List<String> dcls;
    private List<String> dclsf;

    /**
     * Of the v_ lists, only v_start, v_first_quartile, v_midpoint, v_third_quartile, v_complete,
     * v_skip and v_mute have UrlVisit counterparts among the fields below; the rest exist only as
     * plain address strings.
     */
    private List<String> v_click;
    private List<String> v_start;
    private List<String> v_first_quartile;
    private List<String> v_midpoint;
    private List<String> v_third_quartile;
    private List<String> v_complete;
    private List<String> v_mute;
    private List<String> v_unmute;
    private List<String> v_skip;
    private List<String> v_close;
    private List<String> v_suspend;
    private List<String> v_full;
    private List<String> v_cancelfull;
    private List<String> v_cardplay;
    private List<String> v_play3s;
    private List<String> v_play5s;
    private List<String> v_replay;
    private List<String> v_upscroll;
    private List<String> v_downscroll;
    private List<String> v_continue_play;
    private List<String> v_load_success;
    private List<String> v_load_fail;
    /**
     * Declared in one statement. Each holds UrlVisit entries that pair an address with headers
     * UrlVisit.transHeaders2Map can turn into a map, and none of these lists is printed by
     * toString.
     */
    private List<UrlVisit> clo_urls, cls_urls,
            sdls_urls, edls_urls, sils_urls, eils_urls, ials_urls, dclst_urls,
            dcls_urls, dclsf_urls, v_mute_url,v_start_urls,
            v_first_quartile_urls, v_midpoint_urls, v_third_quartile_urls,v_complete_urls,
            v_skip_urls, els_urls;

    /**
     * 坐标上报
     **/
    private List<String> click_area_report_url;

    /**
     * Returns null while unset, and this list is also left out of toString.
     */
    public List<String> getClick_area_report_url() {
        return click_area_report_url;
    }

    public List<String> getClo() {
        // When clo is null the result is Collections.emptyList, which is immutable, so adding to
        // it throws UnsupportedOperationException. Otherwise the stored list itself is returned,
        // and edits to it change this Event.
        return clo == null ? Collections.<String>emptyList():clo;
    }

    /**
     * No fallback here: the empty-list substitution in getClo does not cover clo_urls, so this
     * returns null until setClo_urls runs.
     */
    public List<UrlVisit> getClo_urls() {
        return clo_urls;
    }

    public List<String> getCls() {
        return cls;
    }

    public List<UrlVisit> getCls_urls() {
        return cls_urls;
    }

    /**
     * dcls, dclsf and dclst are three separate lists with separate setters; none fills the others,
     * and each returns null when unset.
     */
    public List<String> getDcls() {
        return dcls;
    }

    public List<UrlVisit> getDcls_urls() {
        return dcls_urls;
    }

    public List<String> getDclsf() {
        return dclsf;
    }

    public List<UrlVisit> getDclsf_urls() {
        return dclsf_urls;
    }

    public List<String> getDclst() {
        return dclst;
    }

    public List<UrlVisit> getDclst_urls() {
        return dclst_urls;
    }

    public List<String> getEdls() {
        return edls;
    }

    public List<UrlVisit> getEdls_urls() {
        return edls_urls;
    }

    public List<String> getEils() {
        return eils;
    }

    public List<UrlVisit> getEils_urls() {
        return eils_urls;
    }

    public List<String> getEls() {
        // Same fallback as getClo: with els unset, a for-each over the result runs zero times
        // instead of throwing NullPointerException.
        return els == null ? Collections.<String>emptyList():els;
    }

    public List<UrlVisit> getEls_urls() {
        return els_urls;
    }

    public List<String> getIals() {
        return ials;
    }

    public List<UrlVisit> getIals_urls() {
        return ials_urls;
    }

    public List<String> getSdls() {
        return sdls;
    }

    public List<UrlVisit> getSdls_urls() {
        return sdls_urls;
    }

    public List<String> getSils() {
        return sils;
    }

    public List<UrlVisit> getSils_urls() {
        return sils_urls;
    }

    /**
     * From here on the v_ getters return the stored reference or null; none substitutes an empty
     * list.
     */
    public List<String> getV_cancelfull() {
        return v_cancelfull;
    }

    public List<String> getV_cardplay() {
        return v_cardplay;
    }

    public List<String> getV_click() {
        return v_click;
    }

    public List<String> getV_close() {
        return v_close;
    }

    public List<String> getV_complete() {
        return v_complete;
    }

    /**
     * Independent of v_complete: setting one leaves the other unchanged, so a caller wanting both
     * must set both.
     */
    public List<UrlVisit> getV_complete_urls() {
        return v_complete_urls;
    }

    public List<String> getV_continue_play() {
        return v_continue_play;
    }
    public List<String> getV_downscroll() {
        return v_downscroll;
    }

    public List<String> getV_first_quartile() {
        return v_first_quartile;
    }

    public List<UrlVisit> getV_first_quartile_urls() {
        return v_first_quartile_urls;
    }

    public List<String> getV_full() {
        return v_full;
    }

    /**
     * v_load_fail and v_load_success are separate lists, and each returns null until its own
     * setter runs.
     */
    public List<String> getV_load_fail() {
        return v_load_fail;
    }

    public List<String> getV_load_success() {
        return v_load_success;
    }

    public List<String> getV_midpoint() {
        return v_midpoint;
    }

    public List<UrlVisit> getV_midpoint_urls() {
        return v_midpoint_urls;
    }

    public List<String> getV_mute() {
        return v_mute;
    }

    /**
     * Ends in _url rather than _urls, matching its field, unlike every other UrlVisit list in this
     * class.
     */
    public List<UrlVisit> getV_mute_url() {
        return v_mute_url;
    }

    /**
     * v_play3s and v_play5s are distinct lists, and nothing here derives one from the other.
     */
    public List<String> getV_play3s() {
        return v_play3s;
    }

    public List<String> getV_play5s() {
        return v_play5s;
    }

    public List<String> getV_replay() {
        return v_replay;
    }

    public List<String> getV_skip() {
        return v_skip;
    }

    public List<UrlVisit> getV_skip_urls() {
        return v_skip_urls;
    }

    public List<String> getV_start() {
        return v_start;
    }

    /**
     * Returns null until setV_start_urls runs, even when v_start already holds addresses.
     */
    public List<UrlVisit> getV_start_urls() {
        return v_start_urls;
    }

    public List<String> getV_suspend() {
        return v_suspend;
    }

    public List<String> getV_third_quartile() {
        return v_third_quartile;
    }

    /**
     * Returns null until setV_third_quartile_urls runs; it is not built from the plain
     * v_third_quartile strings.
     */
    public List<UrlVisit> getV_third_quartile_urls() {
        return v_third_quartile_urls;
    }

    public List<String> getV_unmute() {
        return v_unmute;
    }

    public List<String> getV_upscroll() {
        return v_upscroll;
    }

    /**
     * Setters store the given reference without copying or null checks, so passing null simply
     * clears the field.
     */
    public void setClick_area_report_url(List<String> click_area_report_url) {
        this.click_area_report_url = click_area_report_url;
    }

    /**
     * Passing null here is absorbed by getClo, which then returns an empty list again.
     */
    public void setClo(List<String> clo) {
        this.clo = clo;
    }

    public void setClo_urls(List<UrlVisit> clo_urls) {
        this.clo_urls = clo_urls;
    }

    public void setCls(List<String> cls) {
        this.cls = cls;
    }

    public void setCls_urls(List<UrlVisit> cls_urls) {
        this.cls_urls = cls_urls;
    }

    public void setDcls(List<String> dcls) {
        this.dcls = dcls;
    }

    public void setDcls_urls(List<UrlVisit> dcls_urls) {
        this.dcls_urls = dcls_urls;
    }

    public void setDclsf(List<String> dclsf) {
        this.dclsf = dclsf;
    }

    public void setDclsf_urls(List<UrlVisit> dclsf_urls) {
        this.dclsf_urls = dclsf_urls;
    }

    public void setDclst(List<String> dclst) {
        this.dclst = dclst;
    }

    public void setDclst_urls(List<UrlVisit> dclst_urls) {
        this.dclst_urls = dclst_urls;
    }

    public void setEdls(List<String> edls) {
        this.edls = edls;
    }

    public void setEdls_urls(List<UrlVisit> edls_urls) {
        this.edls_urls = edls_urls;
    }

    public void setEils(List<String> eils) {
        this.eils = eils;
    }

    public void setEils_urls(List<UrlVisit> eils_urls) {
        this.eils_urls = eils_urls;
    }

    /**
     * setEls(null) likewise makes getEls return an empty list rather than null.
     */
    public void setEls(List<String> els) {
        this.els = els;
    }

    /**
     * els_urls is separate from els, so setEls(null) leaves els_urls as it was.
     */
    public void setEls_urls(List<UrlVisit> els_urls) {
        this.els_urls = els_urls;
    }

    public void setIals(List<String> ials) {
        this.ials = ials;
    }

    public void setIals_urls(List<UrlVisit> ials_urls) {
        this.ials_urls = ials_urls;
    }

    public void setSdls(List<String> sdls) {
        this.sdls = sdls;
    }

    public void setSdls_urls(List<UrlVisit> sdls_urls) {
        this.sdls_urls = sdls_urls;
    }

    public void setSils(List<String> sils) {
        this.sils = sils;
    }

    public void setSils_urls(List<UrlVisit> sils_urls) {
        this.sils_urls = sils_urls;
    }

    /**
     * Each v_ setter replaces the whole list; no method appends a single address.
     */
    public void setV_cancelfull(List<String> v_cancelfull) {
        this.v_cancelfull = v_cancelfull;
    }

    public void setV_cardplay(List<String> v_cardplay) {
        this.v_cardplay = v_cardplay;
    }

    public void setV_click(List<String> v_click) {
        this.v_click = v_click;
    }

    public void setV_close(List<String> v_close) {
        this.v_close = v_close;
    }

    public void setV_complete(List<String> v_complete) {
        this.v_complete = v_complete;
    }

    /**
     * Stores the list returned by getV_complete_urls, which toString does not print.
     */
    public void setV_complete_urls(List<UrlVisit> v_complete_urls) {
        this.v_complete_urls = v_complete_urls;
    }

    public void setV_continue_play(List<String> v_continue_play) {
        this.v_continue_play = v_continue_play;
    }

    public void setV_downscroll(List<String> v_downscroll) {
        this.v_downscroll = v_downscroll;
    }

    public void setV_first_quartile(List<String> v_first_quartile) {
        this.v_first_quartile = v_first_quartile;
    }

    public void setV_first_quartile_urls(List<UrlVisit> v_first_quartile_urls) {
        this.v_first_quartile_urls = v_first_quartile_urls;
    }

    public void setV_full(List<String> v_full) {
        this.v_full = v_full;
    }

    public void setV_load_fail(List<String> v_load_fail) {
        this.v_load_fail = v_load_fail;
    }

    public void setV_load_success(List<String> v_load_success) {
        this.v_load_success = v_load_success;
    }

    public void setV_midpoint(List<String> v_midpoint) {
        this.v_midpoint = v_midpoint;
    }

    public void setV_midpoint_urls(List<UrlVisit> v_midpoint_urls) {
        this.v_midpoint_urls = v_midpoint_urls;
    }

    public void setV_mute(List<String> v_mute) {
        this.v_mute = v_mute;
    }

    /**
     * Pairs with getV_mute_url and keeps the same singular spelling.
     */
    public void setV_mute_url(List<UrlVisit> v_mute_url) {
        this.v_mute_url = v_mute_url;
    }

    public void setV_play3s(List<String> v_play3s) {
        this.v_play3s = v_play3s;
    }

    public void setV_play5s(List<String> v_play5s) {
        this.v_play5s = v_play5s;
    }

    public void setV_replay(List<String> v_replay) {
        this.v_replay = v_replay;
    }

    public void setV_skip(List<String> v_skip) {
        this.v_skip = v_skip;
    }

    public void setV_skip_urls(List<UrlVisit> v_skip_urls) {
        this.v_skip_urls = v_skip_urls;
    }

    /**
     * Sets only the plain strings; getV_start_urls keeps whatever list it already had.
     */
    public void setV_start(List<String> v_start) {
        this.v_start = v_start;
    }

    public void setV_start_urls(List<UrlVisit> v_start_urls) {
        this.v_start_urls = v_start_urls;
    }

    public void setV_suspend(List<String> v_suspend) {
        this.v_suspend = v_suspend;
    }

    public void setV_third_quartile(List<String> v_third_quartile) {
        this.v_third_quartile = v_third_quartile;
    }

    public void setV_third_quartile_urls(List<UrlVisit> v_third_quartile_urls) {
        this.v_third_quartile_urls = v_third_quartile_urls;
    }

    public void setV_unmute(List<String> v_unmute) {
        this.v_unmute = v_unmute;
    }

    public void setV_upscroll(List<String> v_upscroll) {
        this.v_upscroll = v_upscroll;
    }

    @Override
    public String toString() {
        // Lists print through their own toString, e.g. [a, b], and unset ones print as null. clo
        // and els show null here even though their getters return an empty list.
        return "Event{" +
                "els=" + els +
                ", cls=" + cls +
                ", clo=" + clo +
                ", sdls=" + sdls +
                ", edls=" + edls +
                ", sils=" + sils +
                ", eils=" + eils +
                ", ials=" + ials +
                ", dclst=" + dclst +
                ", dcls=" + dcls +
                ", dclsf=" + dclsf +
                ", v_click=" + v_click +
                ", v_start=" + v_start +
                ", v_first_quartile=" + v_first_quartile +
                ", v_midpoint=" + v_midpoint +
                ", v_third_quartile=" + v_third_quartile +
                ", v_complete=" + v_complete +
                ", v_mute=" + v_mute +
                ", v_unmute=" + v_unmute +
                ", v_skip=" + v_skip +
                ", v_close=" + v_close +
                ", v_suspend=" + v_suspend +
                ", v_full=" + v_full +
                ", v_cancelfull=" + v_cancelfull +
                ", v_cardplay=" + v_cardplay +
                ", v_play3s=" + v_play3s +
                ", v_play5s=" + v_play5s +
                ", v_replay=" + v_replay +
                ", v_upscroll=" + v_upscroll +
                ", v_downscroll=" + v_downscroll +
                ", v_continue_play=" + v_continue_play +
                ", v_load_success=" + v_load_success +
                ", v_load_fail=" + v_load_fail +
                '}';
    }

    /**
     * Yields an Event with every list null, the same state as new Event().
     */
    public static class Builder {
        public static Event build() {
            return new Event();
        }
    }
}
