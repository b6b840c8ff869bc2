/*
 * Holds shared advertising constants: provider keys, position-type and card-type codes, error
 * codes and prebuilt error objects. A few static helpers turn a numeric network id into a provider
 * key and classify a provider and position-type pair as self-render, feed template, banner
 * template or mediation. The helpers take their inputs only as arguments, so results depend on
 * nothing but the values passed in.
 */
package com.sdk.ad;

import app.core.BuildInfo;

import com.sdk.ad.core.AdError;

public class AdConstant {

    public static final String VERSION_NAME = "2.0.1";
    public static final int VERSION_CODE = BuildInfo.VERSION_CODE;

    public static final boolean USE_DEBUG_LOG = false;

    /**
     * Equals 5000, written as 5 * 1000.
     */
    public static final int ADN_REQUEST_TIMEOUT = 5 * 1000;

    /**
     * Negative codes in the -54xx range; AdErrors and Error below reuse some of the same numbers.
     */
    public static final int AD_ERR_NO_CONFIG = -5431;
    public static final int AD_ERR_NO_AD = -5432;
    public static final int AD_ERR_NO_ACTIVITY = -5435;
    public static final int AD_ERR_VIDEO = -5434;
    public static final int AD_ERR_BIDDING_FAIL = -5440;
    public static final int AD_ERR_NO_LAYER = -5437;
    public static final int AD_ERR_LAYER_NO_COL = -5439;
    public static final int AD_ERR_CSJ_NO_INIT_SUCCESS = -5438;
    public static final int AD_ERR_LAYER_NO_CONFIG = -5441;
    public static final int AD_ERR_LAYER_TIME_OUT = -5442;
    public static final int AD_ERR_SOURCE_LOAD_UNKNOWN = -5443;

    /**
     * Evaluates to 1,800,000; this is thirty minutes if read as milliseconds.
     */
    public static final long AD_FILTER_DUPLICATION_DURATION = 30 * 60 * 1000L;

    /**
     * The provider constants are compile-time constants referenced through the class name, so they
     * can be used here before their declarations. The oppo, tuia and funlink keys are not in this
     * list.
     */
    public static final String[] SUPPORT_ADNS = new String[]{AdConstant.AD_PROVIDER_CSJ, AdConstant.AD_PROVIDER_GDT,
            AdConstant.AD_PROVIDER_BAIDU, AdConstant.AD_PROVIDER_KS, AdConstant.AD_PROVIDER_GROMORE, AdConstant.AD_PROVIDER_RC,
            AdConstant.AD_PROVIDER_YUEDONG,AdConstant.AD_PROVIDER_FANWEI,AdConstant.AD_PROVIDER_YF,AdConstant.AD_PROVIDER_UX};

    /**
     * 提供方
     */
    public static final String AD_PROVIDER_CSJ = "csj";
    public static final String AD_PROVIDER_GDT = "gdt";//腾讯优量汇
    public static final String AD_PROVIDER_OPPO = "oppo";
    public static final String AD_PROVIDER_KS = "ks";//快手
    public static final String AD_PROVIDER_BAIDU = "baidu";//百度
    public static final String AD_PROVIDER_GROMORE = "gromore";//gromore
    public static final String AD_PROVIDER_RC = "rc";
    public static final String AD_PROVIDER_YUEDONG = "yd";
    public static final String AD_PROVIDER_TUIA = "tuia";
    public static final String AD_PROVIDER_FANWEI = "fanwei";
    public static final String AD_PROVIDER_YF = "yf";
    public static final String AD_PROVIDER_UX = "ux";
    public static final String AD_PROVIDER_FUNLINK = "funlink";


    /**
     * Maps a numeric network id to a provider key, for example 11 gives "ks" and 1001 gives
     * "tuia". No id maps to "rc" or "funlink".
     */
    public static String convertAdProvider(int adnid) {
        String adn;
        switch (adnid) {
            case 1:
                adn = AdConstant.AD_PROVIDER_CSJ;
                break;
            case 2:
                adn = AdConstant.AD_PROVIDER_GDT;
                break;
            case 5:
                adn = AdConstant.AD_PROVIDER_BAIDU;
                break;
            case 11:
                adn = AdConstant.AD_PROVIDER_KS;
                break;
            case 7:
                adn = AdConstant.AD_PROVIDER_OPPO;
                break;
            case 9:
                adn = AdConstant.AD_PROVIDER_GROMORE;
                break;
            case 12:
                adn = AdConstant.AD_PROVIDER_YUEDONG;
                break;
            case 13:
                adn = AdConstant.AD_PROVIDER_FANWEI;
                break;
            case 14:
                adn =AdConstant.AD_PROVIDER_YF ;
                break;
            case 15:
                adn =AdConstant.AD_PROVIDER_UX;
                break;
             case 1001:
                 adn = AdConstant.AD_PROVIDER_TUIA;
                break;
            default:
                // Any id without a case, such as 3, gives the literal "unknown" instead of null.
                adn = "unknown";
        }
        return adn;
    }


    /***自渲染情况下的广告样式:大图(单图)***/
    public static final String AD_STYLE_BIG_PIC = "1";
    /***自渲染情况下的广告样式:小图(单图)***/
    public static final String AD_STYLE_SMALL_PIC = "0";
    /***自渲染情况下的广告样式:多图***/
    public static final String AD_STYLE_MULTIPLE_PIC = "2";
    /***自渲染情况下的广告样式:视频广告***/
    public static final String AD_STYLE_VIDEO = "3";

    /***广告卡片类别***/
    public static final int CARD_TYPE_1 = 1;
    public static final int CARD_TYPE_2 = 2;
    public static final int CARD_TYPE_3 = 3;
    public static final int CARD_TYPE_4 = 4;
    public static final int CARD_TYPE_5 = 5;
    public static final int CARD_TYPE_6 = 6;
    public static final int CARD_TYPE_7 = 7;
    public static final int CARD_TYPE_8 = 8;
    public static final int CARD_TYPE_9 = 9;
    public static final int CARD_TYPE_12 = 12;
    public static final int CARD_TYPE_13 = 13;

    public static final int CARD_TYPE_14 = 14;

    public static final int CARD_TYPE_15 = 15;

    /***广告卡片类别-未定义***/
    public static final int CARD_TYPE_NONE = 0;

    /***指定发送广告信息的方式-CPU的相关信息***/
    public static final int AD_POST_TYPE_CPU_INFO_URL = 8;


    /***广告位类型:原生自渲染***/
    public static final int AD_POS_TYPE_NATIVE_RENDER = 0;
    /***广告位类型:原生模板***/
    public static final int AD_POS_TYPE_NATIVE_TEMPLATE = 1;
    /***广告位类型:自渲染信息流广告***/
    public static final int AD_POS_TYPE_FEED_RENDER = 2;
    /***广告位类型:模板Feed广告***/
    public static final int AD_POS_TYPE_FEED_TEMPLATE = 3;
    /***广告位类型:开屏广告***/
    public static final int AD_POS_TYPE_SPLASH_TEMPLATE = 4;
    /***广告位类型-激励视频***/
    public static final int AD_POS_TYPE_REWARED_VIDEO = 5;
    /***广告位类型:模板Banner广告***/
    public static final int AD_POS_TYPE_BANNER_TEMPLATE = 6;

    /***广告位类型:模板插屏***/
    public static final int AD_POS_TYPE_INTERACTION_TEMPLATE = 7;
    /***广告位类型:自渲染Banner***/
    public static final int AD_POS_TYPE_BANNER_SELF_RENDER = 9;
    /***广告位类型:穿山甲插屏渲染代码位***/
    public static final int AD_POS_TYPE_CSJ_INTERACTION_RENDER = 101;
    /***广告位类型:插屏合并代码位***/
    public static final int AD_POS_TYPE_INTERACTION_MERGE = 102;

    /***广告位类型:模板draw代码位***/
    public static final int AD_POS_TYPE_DRAW_TEMP = 106;
    /***广告位类型:自渲染draw代码位***/
    public static final int AD_POS_TYPE_DRAW_RENDER = 107;
    /***广告位类型:全屏视频***/
    public static final int AD_POS_TYPE_FULL_VIDEO = 105;

    /***广告位类型:百度FEED流广告***/
    public static final int AD_POS_TYPE_BAIDU_FEED = 18;

    /**
     * The "yd" provider with feed template type 3 counts as self-rendered. For every provider,
     * types 0, 2 and 9 count as well, so a gdt ad with type 2 gives true and one with type 3 gives
     * false.
     */
    public static boolean isSelfRenderType(String ad, int adType) {
        if (AdConstant.AD_PROVIDER_YUEDONG.equals(ad) && adType == AdConstant.AD_POS_TYPE_FEED_TEMPLATE) {
            return true;
        }
        return AdConstant.AD_POS_TYPE_NATIVE_RENDER == adType || AD_POS_TYPE_FEED_RENDER == adType || AD_POS_TYPE_BANNER_SELF_RENDER == adType;
    }

    public static boolean isMediation(String ad) {
        // Safe for null input and case-sensitive, so a key starting with lowercase "s" gives
        // false.
        return ad != null && ad.startsWith("S");
    }

    public static boolean isFeedExpressType(String ad, int adType) {
        // "yd" is never a feed template, matching isSelfRenderType, which treats its type 3 as
        // self-rendered.
        if (AdConstant.AD_PROVIDER_YUEDONG.equals(ad)) {
            return false;
        }
        // Template feed (3) and native template (1) both count, for every provider except "yd".
        return AdConstant.AD_POS_TYPE_FEED_TEMPLATE == adType || AdConstant.AD_POS_TYPE_NATIVE_TEMPLATE == adType;
    }

    public static boolean isBannerExpressType(int adType) {
        return AdConstant.AD_POS_TYPE_BANNER_TEMPLATE == adType;
    }


    /**
     * Shared AdError instances built once when the class loads; callers receive the same objects
     * each time.
     */
    public static class AdErrors {

        public static final AdError noAdError = new AdError(AD_ERR_NO_AD, "没有广告返回");
        public static final AdError loadTimeoutError = new AdError(-5433, "加载广告超时");
        public static final AdError loadFailError = new AdError(-5436, "广告加载失败");
        public static final AdError renderFailError = new AdError(-5437, "广告视图渲染失败，原因未知");
        public static final AdError unsupportedAdTypeError = new AdError(-5438, "不支持的广告类型");
    }

    /**
     * Pairs a code with a message for the load and render failures, with the same codes as
     * loadFailError and renderFailError.
     */
    public enum Error {
        AD_ERR_FAILED(-5436, "广告加载失败"),
        AD_ERR_RENDER_FAILED(-5437, "广告视图渲染失败");

        private final int code;
        private final String msg;

        Error(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }

}
