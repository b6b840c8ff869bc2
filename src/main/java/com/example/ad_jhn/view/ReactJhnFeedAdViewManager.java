/*
 * Registers FeedAdView with React Native under ReactJhnFeedAdView, maps the sceneId and
 * reloadToken props onto it and declares five direct events. createViewInstance gives each view
 * its own EventEmitter, which the view calls from its SDK callbacks to send events to JS.
 * onDropViewInstance releases the view before the base class drops it.
 */
package com.example.ad_jhn.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.Map;

public class ReactJhnFeedAdViewManager extends SimpleViewManager<FeedAdView> {

    public static final String REACT_CLASS = "ReactJhnFeedAdView";

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Each event's registration name equals the name passed to receiveEvent, so the JS handler
        // prop uses that same name.
        return MapBuilder.<String, Object>builder()
                .put("onAdLoadSuccess",MapBuilder.of("registrationName","onAdLoadSuccess"))
                .put("onAdLoadFail",MapBuilder.of("registrationName","onAdLoadFail"))
                .put("onAdShow",MapBuilder.of("registrationName","onAdShow"))
                .put("onAdClick",MapBuilder.of("registrationName","onAdClick"))
                .put("onAdClose",MapBuilder.of("registrationName","onAdClose"))
                .build();
    }

    /**
     * The default matches FeedAdView's initial token, so a view without this prop never reloads
     * from it.
     */
    @ReactProp(name = "reloadToken", defaultInt = Integer.MIN_VALUE)
    public void setReloadToken(@NonNull FeedAdView view, int token) {
        view.setReloadToken(token);
    }

    /**
     * Null or empty ids are ignored by the view.
     */
    @ReactProp(name = "sceneId")
    public void setSceneId(@NonNull FeedAdView view, String sceneid) {
        view.setSceneId(sceneid);
    }

    @Override
    protected FeedAdView createViewInstance(@NonNull ThemedReactContext reactContext) {
        FeedAdView view = new FeedAdView(reactContext);
        view.setEventEmitter(new EventEmitter(reactContext,view));
        return view;
    }

    @Override
    public void onDropViewInstance(@NonNull FeedAdView view) {
        // Release runs before the base drop so the ad is destroyed and its callbacks are ignored.
        view.release();   // 👈 只释放
        super.onDropViewInstance(view);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    /**
     * Sends each event to the JS component whose tag equals the view's id; only load failure
     * carries a payload.
     */
    public static class EventEmitter {
        private final ThemedReactContext reactContext;
        private final FeedAdView feedAdView;

        public EventEmitter(ThemedReactContext reactContext, FeedAdView feedAdView) {
            this.reactContext = reactContext;
            this.feedAdView = feedAdView;
        }

        public void emitAdClick(){
            WritableMap event = Arguments.createMap();
            reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(feedAdView.getId(),"onAdClick",event);
        }

        public void emitAdClose(){
            WritableMap event = Arguments.createMap();
            reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(feedAdView.getId(),"onAdClose",event);
        }

        public void emitAdShow(){
            WritableMap event = Arguments.createMap();
            reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(feedAdView.getId(),"onAdShow",event);
        }

        /**
         * The payload's code and message come straight from the SDK's onLoadFail.
         */
        public void emitAdLoadFail(int code,String msg){
            WritableMap event = Arguments.createMap();
            event.putInt("code",code);
            event.putString("message",msg);
            reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(feedAdView.getId(),"onAdLoadFail",event);
        }

        public void emitAdLoadSuccess(){
            WritableMap event = Arguments.createMap();
            reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(feedAdView.getId(),"onAdLoadSuccess",event);
        }
    }
};
