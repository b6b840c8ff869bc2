/*
 * Maps item data to a concrete draw feed ad class by name and creates it through reflection, so
 * the class is found at run time. Any reflection failure is logged as a warning and yields null
 * instead of an exception.
 */
package com.dordevel.ffadsdk.AdViews.DrawVideo;

import android.content.Context;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class FFDrawFeedFactory {
    /**
     * Package prefix joined to the simple class names in getAd. Renaming a class in that package
     * makes the lookup fail with only a warning.
     */
    private static String DRAWFEED_PACKAGE = "com.dordevel.ffadsdk.AdViews.DrawVideo.ad";

    /**
     * The constructor must match exactly (Context, int, String, String, FFItemDataModel,
     * FFDrawFeedListener). Integer.TYPE selects the primitive int parameter, and curIndex is boxed
     * for newInstance. An exception thrown inside the ad's own constructor arrives as
     * InvocationTargetException and is also swallowed.
     */
    private static FFDrawFeedAd createDrawFeedAd(String adClassName, Context con, int curIndex, String appId, String posId,
                                                 FFItemDataModel dataModel, FFDrawFeedListener listener) {
        try {
            Class adClass = Class.forName(adClassName);
            Constructor constructor = adClass.getConstructor(
                    new Class[]{Context.class, Integer.TYPE, String.class, String.class, FFItemDataModel.class, FFDrawFeedListener.class});
            return (FFDrawFeedAd)constructor.newInstance(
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

    public static FFDrawFeedAd getAd(Context context, String appId, String adId, FFItemDataModel itemDataModel,
                                    int curIndex, FFDrawFeedListener listener) {
        FFDrawFeedAd modelAd = null;
        // Types 0 and 2 are the brand ad; type 1 yields an ad only with union sn UNION_TOUTIAO.
        // Every other combination returns null.
        switch (itemDataModel.getAdType()) {
            case 0:
            case 2:
                modelAd = createDrawFeedAd(DRAWFEED_PACKAGE + ".FFDrawFeedBrandAd", context, curIndex, appId, adId,
                        itemDataModel, listener);
                break;
            case 1: {
                String unionType = itemDataModel.getUnion().getSn();
                switch(unionType) {
                    case "UNION_TOUTIAO":
                        modelAd = createDrawFeedAd(DRAWFEED_PACKAGE + ".FFDrawFeedCsjAd", context, curIndex, appId, adId,
                                itemDataModel, listener);
                        break;
                }
            }
            // Case 1 falls through to here after its inner switch. Default does nothing, so
            // modelAd keeps whatever value case 1 set.
            default:
        }

        return modelAd;
    }
}
