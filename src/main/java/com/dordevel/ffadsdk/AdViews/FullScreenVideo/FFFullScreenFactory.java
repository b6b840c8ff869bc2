/*
 * Picks a full-screen ad class from the item's ad type and union sn and creates it through
 * reflection. Failures are logged as warnings and return null. Several union sns share one
 * implementation class.
 */
package com.dordevel.ffadsdk.AdViews.FullScreenVideo;

import android.content.Context;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class FFFullScreenFactory {
    public FFFullScreenFactory() {
    }

    /**
     * Prefix for the simple class names used in getAd. A class must live in this package under
     * that exact name, or the lookup fails with a warning.
     */
    private static String FULLSCREEN_PACKAGE ="com.dordevel.ffadsdk.AdViews.FullScreenVideo.ad";

    /**
     * Needs a public constructor with the parameters (Context, int, String, String,
     * FFItemDataModel, FFFullScreenListener) in that order, and Integer.TYPE matches the primitive
     * int. An exception inside the ad constructor arrives wrapped in InvocationTargetException and
     * is swallowed like the others.
     */
    private static FFFullScreenAd createFullScreenAd(String adClassName, Context con, int curIndex, String appId,
                                                      String posId, FFItemDataModel dataModel, FFFullScreenListener listener) {
        try{
            Class adClass = Class.forName(adClassName);
            Constructor constructor = adClass.getConstructor(
                    new Class[]{Context.class, Integer.TYPE, String.class, String.class, FFItemDataModel.class, FFFullScreenListener.class});
            return (FFFullScreenAd)constructor.newInstance(
                    new Object[]{con, Integer.valueOf(curIndex), appId, posId, dataModel, listener});
        } catch (ClassNotFoundException e) {
            FFAdLogger.w(e.getMessage());
        } catch (NoSuchMethodException e) {
            FFAdLogger.w(e.getMessage());
        } catch (IllegalAccessException e) {
            FFAdLogger.w(e.getMessage());
        } catch (InstantiationException e) {
            FFAdLogger.w(e.getMessage());
        } catch (InvocationTargetException e) {
            FFAdLogger.w(e.getMessage());
        }

        return null;
    }

    public static FFFullScreenAd getAd(Context context, String appId, String adId,
                                     FFItemDataModel itemDataModel, int curIndex, FFFullScreenListener listener) {

        FFFullScreenAd modelAd = null;
        // Types 0 and 2 give the brand ad. For type 1 the union sn decides: "UNION_SIGMOB" builds
        // FFFullScreenSMobAd, "UNION_BAIDU" or "UNION_TOUTIAO" build FFFullScreenCsjAd, and
        // "UNION_MOBVISTA" or "UNION_QQ" build FFFullScreenMovistaAd. Any other type or sn returns
        // null.
        switch (itemDataModel.getAdType()) {
            case 0:
            case 2:
                modelAd = createFullScreenAd(FULLSCREEN_PACKAGE + ".FFFullScreenBrandAd", context, curIndex, appId, adId, itemDataModel, listener);
                break;
            case 1:

                String unionType = itemDataModel.getUnion().getSn();
                switch (unionType) {
                    case "UNION_BAIDU":
                    case "UNION_TOUTIAO":
                        modelAd = createFullScreenAd(FULLSCREEN_PACKAGE + ".FFFullScreenCsjAd", context, curIndex, appId,
                                adId, itemDataModel, listener);
                        break;
                    case "UNION_SIGMOB":
                        modelAd = createFullScreenAd(FULLSCREEN_PACKAGE +".FFFullScreenSMobAd", context, curIndex, appId,
                                adId, itemDataModel, listener);
                        break;
                    case "UNION_MOBVISTA":
                    case "UNION_QQ":
                        modelAd = createFullScreenAd(FULLSCREEN_PACKAGE + ".FFFullScreenMovistaAd", context, curIndex, appId,
                                adId, itemDataModel, listener);
                        break;
                }
            // Case 1 falls through to this break after its inner switch, leaving modelAd as it was
            // set.
            default:
                break;
        }
        return modelAd;
    }
}
