/*
 * Chooses an interstitial class by the item's ad type and, for union items, by the network name,
 * then builds it by reflection through a six-argument constructor. It returns null when no case
 * matches or when reflection fails, and it logs failures only as warnings. getAd takes curIndex
 * after the ids, but the constructor receives it second.
 */
package com.dordevel.ffadsdk.AdViews.Insert;

import android.content.Context;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * 插屏 广告的工厂类
 */

public class FFInsertFactory {
    /**
     * Each class name below is this prefix plus ".", so every implementation has to live in this
     * package.
     */
    private static String INSERT_PACKAGE = "com.dordevel.ffadsdk.AdViews.Insert.ad";

    public static FFInsertAd getAd(final Context context, String appId, String adId, FFItemDataModel itemData, int curIndex, FFInsertListener insertListener) {
        // Type 0 is brand, 1 is union and 2 is DSP; any other value falls through to null.
        switch (itemData.getAdType()) {
            case 0://Brand
                return createDrawFeedAd(INSERT_PACKAGE + ".FFInsertBrandAd", context, curIndex, appId, adId, itemData, insertListener);
            case 1://Union
                String unionName = itemData.getUnion().getSn();
                // A switch on a null String throws NullPointerException, so a union item with no
                // sn fails here instead of returning null.
                switch (unionName) {
                    case "UNION_TOUTIAO"://穿山甲
                        return createDrawFeedAd(INSERT_PACKAGE + ".FFInsertCsjAd", context, curIndex, appId, adId, itemData, insertListener);
                    case "UNION_QQ"://广点通
                        return createDrawFeedAd(INSERT_PACKAGE + ".FFInsertGdtAd", context, curIndex, appId, adId, itemData, insertListener);
                    case "UNION_BAIDU"://百度
                        return createDrawFeedAd(INSERT_PACKAGE + ".FFInsertBaiduAd", context, curIndex, appId, adId, itemData, insertListener);
                }
                // An unrecognised union name leaves the switch and returns null.
                break;
            case 2://Dsp
                return createDrawFeedAd(INSERT_PACKAGE + ".FFInsertDspAd", context, curIndex, appId, adId, itemData, insertListener);
        }
        return null;
    }


    private static FFInsertAd createDrawFeedAd(String className, Context context, int curLoadIndex, String appId, String adId, FFItemDataModel itemData, FFInsertListener insertListener) {
        try {
            Class ftAdMgr = Class.forName(className);
            // getConstructor finds only a public constructor with exactly these parameter types in
            // this order.
            Constructor constructor = ftAdMgr.getConstructor(Context.class, int.class, String.class, String.class, FFItemDataModel.class, FFInsertListener.class);
            return (FFInsertAd) constructor.newInstance(context, curLoadIndex, appId, adId, itemData, insertListener);
        } catch (ClassNotFoundException e) {
            FFAdLogger.w(e.getMessage());
        } catch (NoSuchMethodException e) {
            FFAdLogger.w(e.getMessage());
        } catch (IllegalAccessException e) {
            FFAdLogger.w(e.getMessage());
        } catch (InstantiationException e) {
            FFAdLogger.w(e.getMessage());
        } catch (InvocationTargetException e) {
            // Any exception thrown inside the constructor arrives wrapped in
            // InvocationTargetException. A ClassCastException from the cast above is not caught.
            FFAdLogger.w(e.getMessage());
        }
        return null;
    }

}
