/*
 * Picks and constructs the reward video subclass for an ad's data by reflection. getAd maps the ad
 * type, and for union ads the union's sn, to a class name under the ad subpackage.
 * createRewardVideoAd then loads that class by name and calls its six-argument constructor. Any
 * reflection failure is logged as a warning and gives null, as does an unknown type or sn, so
 * callers must handle a null result.
 */
package com.dordevel.ffadsdk.AdViews.RewardVideo;

import android.content.Context;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.lang.reflect.InvocationTargetException;

class FFRewardVideoFactory {
    /**
     * Class names are appended with a leading dot, so this value must not end in a dot.
     */
    private static String REWARDVIDEO_PACKAGE = "com.dordevel.ffadsdk.AdViews.RewardVideo.ad";


    /**
     * The target class needs a public constructor taking exactly (Context, int, String, String,
     * FFItemDataModel, FFRewardVideoListener). Otherwise getConstructor throws
     * NoSuchMethodException and the result is null.
     */
    private static FFRewardVideoAd createRewardVideoAd(
            String className,
            Context context,
            int curIndex,
            String appId,
            String adId,
            FFItemDataModel adData,
            FFRewardVideoListener rewardVideoListener
    ) {

        try {
            // curIndex is boxed to Integer for newInstance, and reflection unwraps it for the
            // int.class parameter.
            return (FFRewardVideoAd) Class.forName(className).getConstructor(
                    Context.class,
                    int.class,
                    String.class,
                    String.class,
                    FFItemDataModel.class,
                    FFRewardVideoListener.class
            ).newInstance(
                    context,
                    curIndex,
                    appId,
                    adId,
                    adData,
                    rewardVideoListener
            );
        } catch (ClassNotFoundException e) {
            FFAdLogger.w(e.getMessage());
        } catch (NoSuchMethodException e) {
            FFAdLogger.w(e.getMessage());
        } catch (IllegalAccessException e) {
            FFAdLogger.w(e.getMessage());
        } catch (InstantiationException e) {
            FFAdLogger.w(e.getMessage());
        } catch (InvocationTargetException e) {
            // InvocationTargetException wraps an exception thrown inside the subclass constructor
            // itself, for example from its super call.
            FFAdLogger.w(e.getMessage());
        }

        // Reached only after one of the caught reflection exceptions has been logged.
        return null;
    }


    public static FFRewardVideoAd getAd(
            Context context,
            String appId,
            String adId,
            FFItemDataModel adData,
            int curIndex,
            FFRewardVideoListener rewardVideoListener
    ) {
        // Types 0 and 2 both build the brand class, type 1 switches on the union's sn, and any
        // other type falls through to null. Example: adType 1 with sn "UNION_QQ" builds the class
        // named REWARDVIDEO_PACKAGE + ".FFRewardVideoGdtAd".
        switch (adData.getAdType()) {
            case 0://品牌广告
            case 2:
                return createRewardVideoAd(
                        REWARDVIDEO_PACKAGE + ".FFRewardVideoBrandAd",
                        context,
                        curIndex,
                        appId,
                        adId,
                        adData,
                        rewardVideoListener
                );
            case 1://联盟广告
                // An sn matching none of the five cases breaks out to return null. A null sn
                // throws NullPointerException, because Java switches on String call hashCode.
                switch (adData.getUnion().getSn()) {
                    case "UNION_TOUTIAO":
                        return createRewardVideoAd(
                                REWARDVIDEO_PACKAGE + ".FFRewardVideoCsjAd",
                                context,
                                curIndex,
                                appId,
                                adId,
                                adData,
                                rewardVideoListener
                        );
                    case "UNION_QQ":
                        return createRewardVideoAd(
                                REWARDVIDEO_PACKAGE + ".FFRewardVideoGdtAd",
                                context,
                                curIndex,
                                appId,
                                adId,
                                adData,
                                rewardVideoListener
                        );
                    case "UNION_BAIDU":
                        return createRewardVideoAd(
                                REWARDVIDEO_PACKAGE + ".FFRewardVideoBaiduAd",
                                context,
                                curIndex,
                                appId,
                                adId,
                                adData,
                                rewardVideoListener
                        );
                    case "UNION_SIGMOB":
                        return createRewardVideoAd(
                                REWARDVIDEO_PACKAGE + ".FFRewardVideoSMobAd",
                                context,
                                curIndex,
                                appId,
                                adId,
                                adData,
                                rewardVideoListener
                        );
                    // This case leads to FFRewardVideoMvistaAd, the Mintegral-backed subclass.
                    case "UNION_MOBVISTA":
                        return createRewardVideoAd(
                                REWARDVIDEO_PACKAGE + ".FFRewardVideoMvistaAd",
                                context,
                                curIndex,
                                appId,
                                adId,
                                adData,
                                rewardVideoListener
                        );
                }
                break;
        }
        return null;
    }

}
