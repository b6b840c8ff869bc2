/*
 * Registers the native view ReactJzAdView with React Native and creates one instance per JS
 * element. Native events sent under the name "JzAdEvent" reach JS through the element's onEvent
 * prop. The JS command "requestAd" is dispatched by number to the view's requestAd method.
 */
package com.example.ad_jz.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.brirozo.mylib.util.LogUtil;

import java.util.Map;

@ReactModule(name = ReactJzAdViewManager.REACT_CLASS)
public class ReactJzAdViewManager extends SimpleViewManager<ReactJzAdView> {

    private static final String TAG = "ReactNative-jz";
    public static final String REACT_CLASS = "ReactJzAdView";

    @Nullable
    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // A view must emit its event as "JzAdEvent" for the JS onEvent prop to receive it.
        return MapBuilder.of(
                "JzAdEvent", MapBuilder.of("registrationName", "onEvent"));
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected ReactJzAdView createViewInstance(@NonNull ThemedReactContext reactContext) {
        LogUtil.info(TAG, "createViewInstance()");

        return new ReactJzAdView(reactContext, null);
    }

    // JS端可调用的命令序号
    public static final int COMMAND_requestAd = 1;

    // JS端命令名称与序号的映射
    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        // JS sends the number looked up here, so it must match the case in receiveCommand.
        return MapBuilder.of(
                 "requestAd",                             COMMAND_requestAd
        );
    }

    // 根据命令序号执行对应方法
    @Override
    public void receiveCommand(@NonNull ReactJzAdView view, int commandId, @Nullable ReadableArray args) {
        LogUtil.info(TAG, "receiveCommand(): commandId = " + commandId);
        // The args array is not read, and unknown command ids are ignored.
        switch (commandId) {
            case COMMAND_requestAd:
                view.requestAd();
                break;

            default:
                return;
        }
    }
}
