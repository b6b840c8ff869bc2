/*
 * Registers ReactJzAdView2 with React Native and creates one view per JS element. The JS grayscale
 * prop is passed straight to the view. The commands "requestAd" (1) and "showAd" (2) map to the
 * view's methods of the same names. Native events named "JzAdEvent2" reach JS through the
 * element's onEvent prop, a different name from the first manager's "JzAdEvent".
 */
package com.example.ad_jz.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.brirozo.mylib.util.LogUtil;

import java.util.Map;

@ReactModule(name = ReactJzAdViewManager2.REACT_CLASS)
public class ReactJzAdViewManager2 extends SimpleViewManager<ReactJzAdView2> {

    private static final String TAG = "ReactNative-jz";
    public static final String REACT_CLASS = "ReactJzAdView2";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected ReactJzAdView2 createViewInstance(ThemedReactContext reactContext) {
        LogUtil.info(TAG, "createViewInstance()");

        return new ReactJzAdView2(reactContext, null);
    }

    /**
     * React Native calls this whenever the grayscale prop is set on the JS element, passing the
     * view instance first.
     */
    @ReactProp(name = "grayscale")
    public void setGrayscale(ReactJzAdView2 videoView, boolean grayscale) {
        videoView.setGrayscale(grayscale);
    }

    @Nullable
    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.of(
                "JzAdEvent2", MapBuilder.of("registrationName", "onEvent"));
    }


    // JS端可调用的命令序号
    public static final int COMMAND_requestAd = 1;
    /**
     * These numbers must match the values in getCommandsMap, since JS sends the number it looks up
     * there.
     */
    public static final int COMMAND_showAd = 2;

    // JS端命令名称与序号的映射
    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        return MapBuilder.of(
                "requestAd",                             COMMAND_requestAd,
                "showAd",                                COMMAND_showAd
        );
    }

    // 根据命令序号执行对应方法
    @Override
    public void receiveCommand(@NonNull ReactJzAdView2 view, int commandId, @Nullable ReadableArray args) {
        LogUtil.info(TAG, "receiveCommand(): commandId = " + commandId);
        // Requesting and showing are separate commands, so JS can trigger them at different times.
        // The args array is not read, and unknown ids are ignored.
        switch (commandId) {
            case COMMAND_requestAd:
                view.requestAd();
                break;

            case COMMAND_showAd:
                view.showAd();
                break;

            default:
                return;
        }
    }
}
