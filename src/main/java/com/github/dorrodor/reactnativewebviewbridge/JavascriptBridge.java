/*
 * Lets a WebView page call into native code and forwards each call to the React Native JavaScript
 * side. showAndroid only shows a toast. Every other method marked with JavascriptInterface builds
 * a fresh map holding a "message" string, and some also a "contain" string from the page. It emits
 * that map through the RCTDeviceEventEmitter module under the single event name
 * "webViewBridgeMessage". Listeners therefore tell actions apart only by the message value.
 */
package com.github.dorrodor.reactnativewebviewbridge;

import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

class JavascriptBridge {
    /**
     * React context serving both as the Android Context for toasts and as the route to the
     * JavaScript event emitter. It must stay usable for as long as the page can call in.
     */
    private ReactContext context;

    public JavascriptBridge(ReactContext context) {
        this.context = context;
    }


    /**
     * webview 测试方法
     */
    @JavascriptInterface
    public void showAndroid() {
        // Shows a short native toast and sends nothing to React Native.
        Toast.makeText(context, "webview调用了你", Toast.LENGTH_SHORT).show();
    }

    /**
     * 评论中，更多分享按钮调用方法
     */
    @JavascriptInterface
    public void moreShare() {
        Log.d("i", "moreShare: ");
        // Emits message "ShareMore" with no "contain" key. The React listener matches on that
        // exact string.
        WritableMap responseMap = Arguments.createMap();
        responseMap.putString("message", "ShareMore");
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("webViewBridgeMessage", responseMap);
    }

    /**
     * 评论中，微博分享按钮调用方法
     */
    @JavascriptInterface
    public void weiboShare() {
        Log.d("i", "weiboShare: ");
        WritableMap responseMap = Arguments.createMap();
        // The value sent for this button is "ShareSinaWeibo".
        responseMap.putString("message", "ShareSinaWeibo");
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("webViewBridgeMessage", responseMap);
    }

    /**
     * 评论中，微信朋友圈分享按钮调用方法
     */
    @JavascriptInterface
    public void weChatSession() {
        Log.d("i", "weChatSession: ");
        WritableMap responseMap = Arguments.createMap();
        // The value sent here is "ShareWechatTimeline", while weChatFriends sends
        // "ShareWechatSession". Listeners match on these values, not on the method names.
        responseMap.putString("message","ShareWechatTimeline");
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("webViewBridgeMessage", responseMap);
    }

    /**
     * 评论中，微信分享按钮调用方法
     */
    @JavascriptInterface
    public void weChatFriends() {
        Log.d("i", "weChatFriends: ");
        WritableMap responseMap = Arguments.createMap();
        responseMap.putString("message","ShareWechatSession");
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("webViewBridgeMessage", responseMap);
    }

    /**
     * 评论中，评论加载更多调用方法
     */
    @JavascriptInterface
    public void commentLoadMore() {
        Log.d("i", "commentLoadMore: ");
        WritableMap responseMap = Arguments.createMap();
        // Carries no payload, so the listener decides itself what to load next.
        responseMap.putString("message", "commentLoadMore");
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("webViewBridgeMessage", responseMap);
    }


    /**
     * webview调用：隐藏导航栏，附带内容
     */
    @JavascriptInterface
    public boolean hideNav(String contain) {
        // Logs the page-supplied text, then sends it as "contain" alongside message "hideNav". The
        // page gets true back once emit returns.
        Log.d("i", "hideNav: " + contain);
        WritableMap responseMap = Arguments.createMap();
        responseMap.putString("message", "hideNav");
        responseMap.putString("contain", contain);
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("webViewBridgeMessage", responseMap);
        return true;
    }

    /**
     * webview 调用 隐藏导航栏
     */
    @JavascriptInterface
    public void hideNav() {
        // Unlike the one-argument overload, this version also shows a toast and sends no "contain"
        // key. Listeners handling "hideNav" must allow that key to be absent.
        Toast.makeText(context, "hideNav", Toast.LENGTH_SHORT).show();
        Log.d("i", "hideNav: ");
        WritableMap responseMap = Arguments.createMap();
        responseMap.putString("message", "hideNav");
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("webViewBridgeMessage", responseMap);
    }

    /**
     * 评论中，回复调用方法，传入回复内容
     */
    @JavascriptInterface
    public void replay(String contain) {
        // The log line omits the reply text; only the emitted map carries it under "contain".
        Log.d("i", "replay: ");
        WritableMap responseMap = Arguments.createMap();
        responseMap.putString("message","replay");
        responseMap.putString("contain", contain);
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("webViewBridgeMessage", responseMap);
    }

    /**
     * 评论中，复制按钮调用方法 ,传入复制内容
     */
    @JavascriptInterface
    public void copy(String contain) {
        Log.d("i", "copy: ");
        WritableMap responseMap = Arguments.createMap();
        responseMap.putString("message","copy");
        responseMap.putString("contain", contain);
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("webViewBridgeMessage", responseMap);
    }

    /**
     * 评论中，点击支持按钮调用方法
     */
    @JavascriptInterface
    public void support(String contain) {
        // The page's text for the supported item travels under "contain" with message "support".
        Log.d("i", "support: ");
        WritableMap responseMap = Arguments.createMap();
        responseMap.putString("message", "support");
        responseMap.putString("contain", contain);
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("webViewBridgeMessage", responseMap);
    }

    /**
     * 评论中，打赏按钮调用方法
     */
    @JavascriptInterface
    public void appreciate(String contain) {
        Log.d("i", "appreciate: ");
        WritableMap responseMap = Arguments.createMap();
        responseMap.putString("message","appreciate");
        responseMap.putString("contain",contain);
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("webViewBridgeMessage", responseMap);
    }

    /**
     * 评论中，发送 appreciate 消息并返回 true
     */
    @JavascriptInterface
    public boolean hasAppreciated(String contain) {
        Log.d("i", "hasAppreciated: ");
        WritableMap responseMap = Arguments.createMap();
        // Emits exactly the same "appreciate" message as appreciate(), so the listener cannot tell
        // the two calls apart.
        responseMap.putString("message", "appreciate");
        responseMap.putString("contain", contain);
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("webViewBridgeMessage", responseMap);
        return true;
    }

    /**
     * webview 转发消息
     */
    @JavascriptInterface
    public void send(String message) {
        Log.d("i", "send: ");
        WritableMap responseMap = Arguments.createMap();
        // The page chooses the message value itself, so listeners may receive strings outside the
        // fixed set used by the other methods. No "contain" key is added.
        responseMap.putString("message", message);
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("webViewBridgeMessage", responseMap);
    }


}
