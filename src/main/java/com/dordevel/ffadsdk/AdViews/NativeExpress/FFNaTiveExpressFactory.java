/*
 * Maps an ad record to a concrete native-express ad object and builds that object by reflection.
 * getAd chooses a class name under the ad subpackage from the ad type and, for type 1, from the
 * union source string. createNativeExpressAd then looks up that class's six-argument constructor
 * and invokes it. A reflection error is logged and also ends in null.
 */
package com.dordevel.ffadsdk.AdViews.NativeExpress;

import android.content.Context;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

class FFNaTiveExpressFactory {
    /**
     * Base package that each class-name suffix below is appended to, so every concrete ad class
     * must sit directly in it.
     */
    private static String NATIVEEXPRESS_PACKAGE = "com.dordevel.ffadsdk.AdViews.NativeExpress.ad";


    /**
     * Returns null for any adData.getAdType() value not listed, and for any case-1 source string not
     * listed. Callers must handle null.
     */
    public static FFNativeExpressAd getAd(Context context, String appId, String pid, FFItemDataModel adData, int ctrlId, FFNativeExpressListener listener) {
        switch (adData.getAdType()) {
            case 0:
                return createNativeExpressAd(NATIVEEXPRESS_PACKAGE + ".FFNativeExpressBrandAd", context, ctrlId, appId, pid, adData, listener);
            case 1:
                // Type 1 reads getUnion() without a null check, so a type-1 record must carry a
                // union.
                switch (adData.getUnion().getSn()) {
                    case "UNION_TOUTIAO":
                        return createNativeExpressAd(NATIVEEXPRESS_PACKAGE + ".FFNativeExpressCsjAd", context, ctrlId, appId, pid, adData, listener);
                    case "UNION_QQ":
                        return createNativeExpressAd(NATIVEEXPRESS_PACKAGE + ".FFNativeExpressGdtAd", context, ctrlId, appId, pid, adData, listener);
                    case "UNION_BAIDU":
                        return createNativeExpressAd(NATIVEEXPRESS_PACKAGE + ".FFNativeExpressBaiduAd", context, ctrlId, appId, pid, adData, listener);
                    case "UNION_INMOBI":
                        return createNativeExpressAd(NATIVEEXPRESS_PACKAGE + ".FFNativeExpressInmobiAd", context, ctrlId, appId, pid, adData, listener);
                    default:
                        return null;
                }
            case 2:
                return createNativeExpressAd(NATIVEEXPRESS_PACKAGE + ".FFNativeExpressDspAd", context, ctrlId, appId, pid, adData, listener);
        }
        return null;
    }


    /**
     * Shared by every branch of getAd, so any new ad class must offer exactly the constructor
     * shape looked up here.
     */
    private static FFNativeExpressAd createNativeExpressAd(String className, Context context, int ctrlId, String appId, String pid, FFItemDataModel adData, FFNativeExpressListener listener) {
        try {
            Class<?> className_cla = Class.forName(className);
            // Integer.TYPE selects a primitive int parameter, not Integer, and the parameter order
            // must match the target constructor exactly, or NoSuchMethodException is raised.
            Constructor<?> adclass_c = className_cla.getConstructor(new Class[]{Context.class, Integer.TYPE, String.class, String.class, FFItemDataModel.class, FFNativeExpressListener.class});
            // ctrlId is boxed into the Object array and unboxed by reflection; the cast is not
            // inside any catch below, so a class not extending FFNativeExpressAd throws
            // ClassCastException to the caller.
            return (FFNativeExpressAd) adclass_c.newInstance(new Object[]{context, ctrlId, appId, pid, adData, listener});

        } catch (ClassNotFoundException e) {
            // Each reflection failure is only logged as a warning; an exception thrown inside the
            // constructor itself arrives wrapped as InvocationTargetException.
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
        // Reached only after one of the caught exceptions.
        return null;
    }
}
