/*
 * Wraps the ad server's HTTP endpoints in RxJava Observables. Each request method returns an
 * Observable whose create lambda runs a blocking Retrofit call when subscribed. The subscriber
 * then gets one result and completion, or an error. Two adapters share one endpoint: one decodes
 * responses into AD objects, and the other uses StringConverter to return raw JSON text for native
 * ads. The static size fields must be set before subscribing, because every request sends them as
 * the ad size.
 */
package coti.com.adsdklibrary;

import android.os.Build;

import retrofit.RestAdapter;

import rx.Observable;
import rx.Subscriber;

public class ApiManager {

    /**
     * Banner size sent as "WxH" by requestAD. While unset, both are 0, which gives "0x0".
     */
    static int adWidth;
    static int adHeight;

    /**
     * Size sent by both native requests, set separately from the banner size.
     */
    static int nativeWidth;
    static int nativeHeight;

    /**
     * Created lazily by getInstance. All request logic is static, so the instance carries no
     * state.
     */
    private static ApiManager instance = null;

    private static final RestAdapter adRestAdapter = new RestAdapter.Builder()
            .setEndpoint("http://ads.example")
            .setLogLevel(RestAdapter.LogLevel.FULL)
            .build();

    private static final AdService adService = adRestAdapter.create(AdService.class);

    private static final RestAdapter stringRestAdapter = new RestAdapter.Builder()
            .setEndpoint("http://ads.example")
            .setLogLevel(RestAdapter.LogLevel.FULL)
            .setConverter(new StringConverter())
            .build();

    /**
     * Built on the StringConverter adapter so that native responses stay as unparsed JSON text.
     */
    private static final NativeAdService nativeService = stringRestAdapter.create(NativeAdService.class);


    /**
     * Requests with an empty app id and type. Unlike requestAd, it skips the numeric check on the
     * app id.
     */
    static Observable<AD> loadDefaultAd() {
        return Observable.create((Subscriber<? super AD> subscriber) -> emitDefaultAd(subscriber));
    }

    /**
     * Emits no items, only completion after the impression call returns, or an error if it throws.
     */
    static Observable<Void> postImpression(String adid) {
        return Observable.create((Subscriber<? super Void> subscriber) -> sendImpression( adid ,subscriber));
    }

    static Observable<AD> requestAd(String appId, String type) {
        return Observable.create((Subscriber<? super AD> subscriber) -> emitAd(appId, type, subscriber));
    }

    static Observable<String> requestAdJson(String appId, String type) {
        return Observable.create((Subscriber<? super String> subscriber) -> emitNativeAd(appId, type, subscriber));
    }

    static Observable<String> requestAdsJson(String appId, String type) {
        return Observable.create((Subscriber<? super String> subscriber) -> emitMultiNativeAd(appId, type, subscriber));
    }

    private static void emitDefaultAd(Subscriber subscriber) {
        try {
            String nullApp = "";
            String nullType = "";
            subscriber.onNext(requestAD(nullApp, nullType));
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    static void emitAd(String appId, String type, Subscriber subscriber){
        try {
            // Parses only to validate the id. A non-numeric or null app id, e.g. "abc", throws
            // NumberFormatException, which the catch turns into onError before any network call.
            Integer.parseInt(appId);
            subscriber.onNext(requestAD(appId, type));
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    private static void sendImpression(String adid, Subscriber subscriber){
        try { 
            requestImpression(adid);
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    static void emitNativeAd(String appId, String type, Subscriber subscriber){
        try {
            Integer.parseInt(appId);
            subscriber.onNext(requestNativeAD(appId, type));
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    /**
     * Unlike emitNativeAd, this does not check that the app id is numeric before making the
     * request.
     */
    static void emitMultiNativeAd(String appId, String type, Subscriber subscriber) {
        try {
            subscriber.onNext(requestMultiNativeAD(appId, type));
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    private static AD requestAD(String appId, String type) {
        String token = "YOUR_AD_TOKEN";
        // Banner requests take their size from adWidth and adHeight, and the caller's type string
        // is sent as the channel.
        String adSize = adWidth + "x" + adHeight;
        String DEID = "33x44";
        String brand = Build.BRAND;
        String model = Build.MODEL;
        String os = "androidx";
        String timestamp = getTimestamp();
        String channel = type;

        return adService.requestAD("mob", token, adSize, DEID, appId, brand, model, os, timestamp, channel);
    }

    private static void requestImpression(String Adid) {
        adService.requestImpression(Adid, getTimestamp());
    }

    private static String requestNativeAD(String appId, String type) {
        String token = "YOUR_AD_TOKEN";
        // Native requests take their size from nativeWidth and nativeHeight rather than the banner
        // fields.
        String adSize = nativeWidth + "x" + nativeHeight;
        String DEID = "33x44";
        String brand = Build.BRAND;
        String model = Build.MODEL;
        String os = "androidx";
        String timestamp = getTimestamp();
        String channel = type;

        return nativeService.requestNativeAD("mob", token, adSize, DEID, appId, brand, model, os, timestamp, channel);
    }

    private static String requestMultiNativeAD(String appId, String type) {
        String token = "YOUR_AD_TOKEN";
        String adSize = nativeWidth + "x" + nativeHeight;
        String DEID = "33x44";
        String brand = Build.BRAND;
        String model = Build.MODEL;
        String os = "androidx";
        String timestamp = getTimestamp();
        String channel = type;

        return nativeService.requestMultiNativeAD("mob", token, adSize, DEID, appId, brand, model, os, timestamp, channel);
    }

    private static String getTimestamp() {
        // Seconds since the epoch as a decimal string. Integer division drops the milliseconds, so
        // 5999 ms gives "5".
        return ((Long) (System.currentTimeMillis() / 1000)).toString();
    }

    public static ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }
}
