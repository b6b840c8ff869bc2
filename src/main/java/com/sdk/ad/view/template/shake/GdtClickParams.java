/*
 * Holds one ad click's view size, touch points, timings, per-axis values and sld code, and
 * rewrites tracking URLs by replacing placeholder macros with those values. A gesture listener
 * fills the touch fields, the object round-trips through toJson and the two factories, and each
 * parse method serves one macro scheme. Several parse methods change fields as they run
 * (coordinates set to -999, negatives clamped to 0, a random click area), so the order of calls on
 * one instance matters. Each instance parse method returns null for a null or empty URL.
 */
package com.sdk.ad.view.template.shake;

import android.text.TextUtils;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class GdtClickParams {

    // 视图宽高
    public int viewW;
    public int viewH;

    // view down坐标
    public int downX = 999;
    public int downY = 999;
    // view 抬起相对坐标
    public int upX = 999;
    public int upY = 999;
    // view 按下绝对坐标
    public int downRawX = 999;
    public int downRawY = 999;
    // view 抬起绝对坐标
    public int upRawX = 999;
    public int upRawY = 999;
    /**
     * Read by the parse methods: parseClickGdtUrlWithMv adds the three __MAX_ACC__ macros only
     * when it is 2, and parseClickXunFeiWithMv sets the four relative coordinates to -999 when it
     * is 1, 2 or 5.
     */
    public int sld = 0;
    public int type = 0;

    public long timePressStart;
    public long timeUpEnd;
    public long timeShow;

    /**
     * Written into the __X/Y/Z_MAX_ACC__ macros as the value times 100, truncated toward zero.
     */
    public double xAc;
    public double yAc;
    public double zAc;

    public int index = 0;
    /**
     * Zero or less counts as unset. parseClickVivoUrlWithMv then picks 1 or 2 and stores it.
     */
    public int clickArea = 0;
    public long ts;
    /**
     * downTs is set by the gesture listener and printed by toString. Neither factory reads it and
     * toJson does not write it, so it comes back as 0 after a JSON round trip.
     */
    public long downTs;
    public long upTs;

    public String ip;

    public int requestWidth;
    public int requestHeight;

    /**
     * Copies each known key with opt getters, so missing keys give 0, an empty ip and NaN for the
     * three doubles (optDouble's default) instead of failing. A null jsonObject throws inside the
     * try, and the method returns null.
     */
    public static GdtClickParams create(JSONObject jsonObject) {
        try {
            GdtClickParams params = new GdtClickParams();
            params.requestWidth = jsonObject.optInt("requestWidth");
            params.requestHeight = jsonObject.optInt("requestHeight");
            params.viewW = jsonObject.optInt("viewW");
            params.viewH = jsonObject.optInt("viewH");
            params.downX = jsonObject.optInt("downX");
            params.downY = jsonObject.optInt("downY");
            params.upX = jsonObject.optInt("upX");
            params.upY = jsonObject.optInt("upY");
            params.downRawX = jsonObject.optInt("downRawX");
            params.downRawY = jsonObject.optInt("downRawY");
            params.upRawX = jsonObject.optInt("upRawX");
            params.upRawY = jsonObject.optInt("upRawY");
            params.type = jsonObject.optInt("type");
            params.index = jsonObject.optInt("index");
            params.timePressStart = jsonObject.optLong("timePressStart");
            params.timeUpEnd = jsonObject.optLong("timeUpEnd");
            params.timeShow = jsonObject.optLong("timeShow");
            params.sld = jsonObject.optInt("sld");
            params.clickArea = jsonObject.optInt("clickArea");
            params.ip = jsonObject.optString("ip");
            params.ts = jsonObject.optLong("ts");
            params.upTs = jsonObject.optLong("upTs");
            params.xAc = jsonObject.optDouble("xAc");
            params.yAc = jsonObject.optDouble("yAc");
            params.zAc = jsonObject.optDouble("zAc");
            return params;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Uses the same key mapping as create but parses the string first. Malformed JSON is printed
     * and yields null. A change to the key list has to be made here, in create and in toJson
     * together.
     */
    public static GdtClickParams createFromJsonString(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            GdtClickParams params = new GdtClickParams();
            params.requestWidth = jsonObject.optInt("requestWidth");
            params.requestHeight = jsonObject.optInt("requestHeight");
            params.viewW = jsonObject.optInt("viewW");
            params.viewH = jsonObject.optInt("viewH");
            params.downX = jsonObject.optInt("downX");
            params.downY = jsonObject.optInt("downY");
            params.upX = jsonObject.optInt("upX");
            params.upY = jsonObject.optInt("upY");
            params.downRawX = jsonObject.optInt("downRawX");
            params.downRawY = jsonObject.optInt("downRawY");
            params.upRawX = jsonObject.optInt("upRawX");
            params.upRawY = jsonObject.optInt("upRawY");
            params.type = jsonObject.optInt("type");
            params.index = jsonObject.optInt("index");
            params.timePressStart = jsonObject.optLong("timePressStart");
            params.timeUpEnd = jsonObject.optLong("timeUpEnd");
            params.timeShow = jsonObject.optLong("timeShow");
            params.sld = jsonObject.optInt("sld");
            params.clickArea = jsonObject.optInt("clickArea");
            params.ip = jsonObject.optString("ip");
            params.ts = jsonObject.optLong("ts");
            params.upTs = jsonObject.optLong("upTs");
            params.xAc = jsonObject.optDouble("xAc");
            params.yAc = jsonObject.optDouble("yAc");
            params.zAc = jsonObject.optDouble("zAc");
            return params;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns an empty string for null or empty input, otherwise the URL unchanged.
     * parseClickKsUrlWithMv ends with this call.
     */
    public static String parseUrlKsCommon(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        return url;
    }

    // url点击上报的参数替换，参数比较丰富
    public String parseClickUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // In this scheme the down point fills __UP_X__/__UP_Y__ and the up point fills
        // __OFFSET_X__/__OFFSET_Y__.
        url = url.replace("__ADSPACE_W__", "" + this.viewW);
        url = url.replace("__ADSPACE_H__", "" + this.viewH);
        url = url.replace("__UP_X__", "" + this.downX);
        url = url.replace("__UP_Y__", "" + this.downY);
        url = url.replace("__OFFSET_X__", "" + this.upX);
        url = url.replace("__OFFSET_Y__", "" + this.upY);
        // The request size macros are replaced only for positive values. With requestWidth 0, the
        // literal __REQ_WIDTH__ stays in the returned URL.
        if (requestWidth > 0) {
            url = url.replace("__REQ_WIDTH__", "" + this.requestWidth);
        }
        if (requestHeight > 0) {
            url = url.replace("__REQ_HEIGHT__", "" + this.requestHeight);
        }
        return url;
    }

    // 腾讯的广告点击跳转参数替换，相对来说参数变少
    public String parseClickGdtUrlWithMv(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        url = url.replace("__WIDTH__", "" + this.viewW);
        url = url.replace("__HEIGHT__", "" + this.viewH);
        url = url.replace("__DOWN_X__", "" + this.downX);
        url = url.replace("__DOWN_Y__", "" + this.downY);
        url = url.replace("__UP_X__", "" + this.upX);
        url = url.replace("__UP_Y__", "" + this.upY);
        url = url.replace("__SLD__", "" + this.sld);

        if (sld == 2) { // 仅 sld 为 2 时替换以下3个加速度参数
            try {
                // Scaled by 100 and cast to int: xAc 9.876 gives 987, -0.5 gives -50, and a NaN
                // from a missing JSON key gives 0.
                url = url.replace("__X_MAX_ACC__", "" + (int) (this.xAc * 100));
                url = url.replace("__Y_MAX_ACC__", "" + (int) (this.yAc * 100));
                url = url.replace("__Z_MAX_ACC__", "" + (int) (this.zAc * 100));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return url;
    }

    // 讯飞广告点击跳转参数替换
    public String parseClickXunFeiWithMv(String url) {
        // Read once so __TIMESTAMP__ (seconds) and __TS__ (milliseconds) agree: 5123 ms gives 5
        // and 5123.
        long currentTimeMillis = System.currentTimeMillis();
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // 坐标变为-999，-999
        if (sld == 1 || sld == 2 || sld == 5) {
            // These writes stay on the instance, so later parse calls on the same object also emit
            // -999.
            downX = -999;
            downY = -999;
            upX = -999;
            upY = -999;
        }

        url = url.replace("__WIDTH__", "" + this.viewW);
        url = url.replace("__HEIGHT__", "" + this.viewH);
        url = url.replace("__DOWN_X__", "" + this.downX);
        url = url.replace("__DOWN_Y__", "" + this.downY);
        url = url.replace("__UP_X__", "" + this.upX);
        url = url.replace("__UP_Y__", "" + this.upY);
        url = url.replace("__SLD__", "" + this.sld);

        url = url.replace("__TIMESTAMP__", "" + currentTimeMillis / 1000);
        return url.replace("__TS__", "" + currentTimeMillis);
    }

    /**
     * Raw screen coordinates fill __DOWN_X__/__UP_X__ and the matching Y macros, and view-relative
     * ones fill the OFFSET macros. __TS__ is the current time and __UP_TS__ the recorded up time.
     */
    public String parseClickXiaoDuUrlWithMv(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        url = url.replace("__WIDTH__", "" + this.viewW);
        url = url.replace("__HEIGHT__", "" + this.viewH);
        url = url.replace("__TS__", "" + System.currentTimeMillis());
        url = url.replace("__UP_TS__", "" + this.upTs);
        url = url.replace("__DOWN_X__", "" + this.downRawX);
        url = url.replace("__DOWN_Y__", "" + this.downRawY);
        url = url.replace("__UP_X__", "" + this.upRawX);
        url = url.replace("__UP_Y__", "" + this.upRawY);
        url = url.replace("__DOWN_OFFSET_X__", "" + this.downX);
        url = url.replace("__DOWN_OFFSET_Y__", "" + this.downY);
        url = url.replace("__UP_OFFSET_X__", "" + this.upX);
        url = url.replace("__UP_OFFSET_Y__", "" + this.upY);

        return url;
    }

    // vivo的广告上报参数替换
    public String parseClickVivoUrlWithMv(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // nextInt(2) yields 0 or 1, so an unset clickArea becomes 1 or 2. It is stored, so the
        // same instance reports the same area on later calls and in toJson.
        if (clickArea <= 0) {
            clickArea = new Random().nextInt(2) + 1;
        }

        url = url.replace("__X__", "" + this.downX);
        url = url.replace("__Y__", "" + this.downY);
        url = url.replace("__TS__", "" + System.currentTimeMillis());
        url = url.replace("__CLICKAREA__", "" + clickArea);
        return url;
    }

    // oppo的广告上报参数替换
    public String parseClickOppoUrlWithMv(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Only the relative coordinates are used. $nt$ becomes an empty string and $ca$ a fixed 0,
        // whatever clickArea holds.
        url = url.replace("$dx$", "" + this.downX);
        url = url.replace("$dy$", "" + this.downY);
        url = url.replace("$ux$", "" + this.upX);
        url = url.replace("$uy$", "" + this.upY);
        url = url.replace("$nt$", "" + "");
        url = url.replace("$ca$", "" + 0 + "");
        return url;
    }

    // 粗略的点击上报参数替换
    public String parseClickUrlWithMv(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // Uses the same macros as parseClickGdtUrlWithMv without the acceleration ones, and
        // replaces __SLD__ for any sld value.
        url = url.replace("__WIDTH__", "" + this.viewW);
        url = url.replace("__HEIGHT__", "" + this.viewH);
        url = url.replace("__DOWN_X__", "" + this.downX);
        url = url.replace("__DOWN_Y__", "" + this.downY);
        url = url.replace("__UP_X__", "" + this.upX);
        url = url.replace("__UP_Y__", "" + this.upY);
        return url.replace("__SLD__", "" + this.sld);
    }

    // 搜索的上报参数替换
    public String parseClickSearchUrlWithMv(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // Times are written exactly as stored, with no unit change. Unset ones appear as 0.
        url = url.replace("__EVENT_TIME_START__", "" + this.timePressStart);
        url = url.replace("__EVENT_TIME_END__", "" + this.timeUpEnd);
        url = url.replace("__IMP_TIME__", "" + this.timeShow);

        return url;
    }

    // 快手使用的广告上报替换
    public String parseClickKsUrlWithMv(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Negative raw coordinates are clamped to 0 in the fields themselves, so the change
        // persists on the instance.
        if (downRawX < 0) {
            downRawX = 0;
        }

        if (downRawY < 0) {
            downRawY = 0;
        }

        if (upRawX < 0) {
            upRawX = 0;
        }
        if (upRawY < 0) {
            upRawY = 0;
        }

        url = url.replace("__WIDTH__", "" + this.viewW);
        url = url.replace("__HEIGHT__", "" + this.viewH);
        // Only positive coordinates are written. A raw x of -5, clamped to 0, leaves the literal
        // __DOWN_X__ in the URL.
        if (downRawX > 0) {
            url = url.replace("__DOWN_X__", "" + this.downRawX);
        }

        if (downRawY > 0) {
            url = url.replace("__DOWN_Y__", "" + this.downRawY);
        }
        if (upRawX > 0) {
            url = url.replace("__UP_X__", "" + this.upRawX);
        }
        if (upRawY > 0) {
            url = url.replace("__UP_Y__", "" + this.upRawY);
        }

        // The URL is non-empty at this point, so parseUrlKsCommon returns it unchanged.
        return parseUrlKsCommon(url);
    }

    // 京鸿的广告上报替换
    public String parseClickJingHongUrlWithMv(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // Uses the six macros of parseClickUrlWithMv without __SLD__, filled with view-relative
        // coordinates.
        url = url.replace("__WIDTH__", "" + this.viewW);
        url = url.replace("__HEIGHT__", "" + this.viewH);
        url = url.replace("__DOWN_X__", "" + downX);
        url = url.replace("__DOWN_Y__", "" + downY);
        url = url.replace("__UP_X__", "" + upX);
        url = url.replace("__UP_Y__", "" + upY);

        return url;
    }

    /**
     * Writes every field the factories read, under the same keys, so create(toJson()) restores the
     * object except downTs. The put helpers drop a NaN double and remove a null ip, and both then
     * read back as NaN and "".
     */
    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        JsonHelper.putIntJo(result, "requestWidth", this.requestWidth);
        JsonHelper.putIntJo(result, "requestHeight", this.requestHeight);
        JsonHelper.putIntJo(result, "viewW", this.viewW);
        JsonHelper.putIntJo(result, "viewH", this.viewH);
        JsonHelper.putIntJo(result, "downX", this.downX);
        JsonHelper.putIntJo(result, "downY", this.downY);
        JsonHelper.putIntJo(result, "upX", this.upX);
        JsonHelper.putIntJo(result, "upY", this.upY);
        JsonHelper.putIntJo(result, "downRawX", this.downRawX);
        JsonHelper.putIntJo(result, "downRawY", this.downRawY);
        JsonHelper.putIntJo(result, "upRawX", this.upRawX);
        JsonHelper.putIntJo(result, "upRawY", this.upRawY);
        JsonHelper.putIntJo(result, "type", this.type);
        JsonHelper.putIntJo(result, "index", this.index);
        JsonHelper.putIntJo(result, "sld", this.sld);
        JsonHelper.putIntJo(result, "clickArea", this.clickArea);
        JsonHelper.putLongJo(result, "timePressStart", this.timePressStart);
        JsonHelper.putLongJo(result, "timeUpEnd", this.timeUpEnd);
        JsonHelper.putLongJo(result, "timeShow", this.timeShow);
        JsonHelper.putLongJo(result, "ts", this.ts);
        JsonHelper.putLongJo(result, "upTs", this.upTs);
        JsonHelper.putDoubleJo(result, "xAc", this.xAc);
        JsonHelper.putDoubleJo(result, "yAc", this.yAc);
        JsonHelper.putDoubleJo(result, "zAc", this.zAc);
        JsonHelper.putStringJo(result, "ip", this.ip);
        return result;

    }

    /**
     * Unlike toJson, this includes downTs.
     */
    @Override
    public String toString() {
        return "GdtClickParams{" +
                "requestWidth=" + requestWidth +
                ", requestHeight=" + requestHeight +
                ", viewW=" + viewW +
                ", viewH=" + viewH +
                ", downX=" + downX +
                ", downY=" + downY +
                ", upX=" + upX +
                ", upY=" + upY +
                ", downRawX=" + downRawX +
                ", downRawY=" + downRawY +
                ", upRawX=" + upRawX +
                ", upRawY=" + upRawY +
                ", sld=" + sld +
                ", type=" + type +
                ", timePressStart=" + timePressStart +
                ", timeUpEnd=" + timeUpEnd +
                ", timeShow=" + timeShow +
                ", xAc=" + xAc +
                ", yAc=" + yAc +
                ", zAc=" + zAc +
                ", index=" + index +
                ", clickArea=" + clickArea +
                ", ts=" + ts +
                ", downTs=" + downTs +
                ", upTs=" + upTs +
                ", ip='" + ip + '\'' +
                '}';
    }
}
