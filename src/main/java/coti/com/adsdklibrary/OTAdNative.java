/*
 * Loads native ads as parsed JSON maps from the backend and returns them as OTAdNative objects
 * along with the raw response text, delivered on the main thread. A single ad starts when the
 * constructor calls loadNative: the response is parsed by getMapOf, which also saves the raw text
 * in the inherited json field, and is then checked for result "1" and stored in adMap. Several ads
 * start with the static requestNativeAds, which keeps the raw array in the static lastJson and the
 * caller's context in contextRef until clearCache runs. The impression methods read token and
 * third-party URLs from adMap, so they need adMap to be set first.
 */
package coti.com.adsdklibrary;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 系統原生廣告class,直接附加廣告的json物件
 */
@NBSInstrumented
public class OTAdNative extends OTAdView {

    /** native顯示時有需要把json給對方的, 所以存下來 */
    private static String lastJson = "";

    /**
     * Static, so it holds the context of the most recent multi request. toNatives reads it to
     * build each ad, and clearCache nulls it. The WeakReference does not keep the caller's context
     * alive.
     */
    private static WeakReference<Context> contextRef;
    /**
     * Parsed response for this one ad. The keys read are "result", "content", "token", "tpm_url1"
     * and "tpm_url2". It stays null until onAdLoaded runs or the map constructor sets it.
     */
    private Map<String, Object> adMap;

    /**
     * 建構子，指定廣告位id與回呼
     *
     * @param context
     * @param adSpaceId
     * @param callback
     */
    public OTAdNative(Context context, String adSpaceId, OTAdNativeCallback callback) {
        // OTAdView(Context) only builds the frame and the sign view and makes no request, so
        // loadNative is the only load this instance performs.
        super(context);
        loadNative(adSpaceId, callback);
    }


    /**
     * 載入廣告，返回OTAdNative
     *
     * @param adSpaceId
     * @param callback
     */
    private void loadNative(String adSpaceId, OTAdNativeCallback callback) {
        // With a null callback no request is made at all.
        if(callback != null) {
            ApiManager.requestAdJson(adSpaceId, "json") //呼叫後台
                    .subscribeOn(Schedulers.io()) //以下接收結果時在main thread
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Func1<String, Map<String, Object>>() { //將string轉成map
                        @Override
                        public Map<String, Object> call(String s) {
                            // Besides parsing, getMapOf copies a non-empty response into the
                            // inherited json field; getWholeJson and reportError later return that
                            // field.
                            return getMapOf(s);
                        }
                    })
                    .filter(new Func1<Map<String, Object>, Boolean>() {
                        @Override
                        public Boolean call(Map<String, Object> adMap) {
                            // A response whose result is not "1" is turned into an error here,
                            // so onError is called for it.
                            if(!isResultOk(adMap)) {
                                // Throwing inside filter sends the stream to the error action.
                                // This exception carries no message, so handleError reports the
                                // default text "Unknown error: -9001".
                                throw new IllegalStateException();
                            }
                            return true;
                        }
                    })
                    .subscribe(new Action1<Map<String, Object>>() { //依廣告回應成功失敗結果，call回呼
                        @Override
                        public void call(Map<String, Object> adMap) {
                            onAdLoaded(callback, adMap);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            handleError(callback, throwable);
                        }
                    }, new Action0() {
                        @Override
                        public void call() {
                            onCompleted();
                        }
                    });

        }
    }

    static void onCompleted() { }

    /**
     * A map with no "result" key makes get return null, and the equals call then throws a
     * NullPointerException; inside the filter that also ends in handleError.
     */
    private static Boolean isResultOk(Map<String, Object> adMap) {
        return adMap.get("result").equals("1");
    }

    private void onAdLoaded(OTAdNativeCallback callback, Map<String, Object> map) {
        adMap = map;
        // The listener gets this instance and the full raw response, not only the "content" part
        // that getJson returns.
        callback.onGetNative(this, getWholeJson());
    }

    private void handleError(OTAdNativeCallback callback, Throwable throwable) {
        reportError(callback, throwable, "-9001");
    }

    /**
     * The second argument is the raw response when one arrived and "No call api" otherwise. For
     * example, a connection exception with the message "timeout" and no response gives
     * onError("timeout", "No call api").
     */
    private void reportError(OTAdNativeCallback callback, Throwable throwable, String code) {
        final String defaultMsg = "Unknown error: "+code;
        String errorMsg = throwable.getMessage();
        errorMsg = (errorMsg == null || errorMsg.equals(""))? defaultMsg: errorMsg;
        callback.onError(errorMsg, !json.equals("")? json: "No call api");
    }

    public String getJson() {
        // Returns only the "content" sub-map, turned back into text by AdUtils. It needs adMap to
        // be set.
        return AdUtils.transMapToString((Map) adMap.get("content"));
    }

    /**
     * 發送此廣告的曝光通知
     */
    public void invokeImpression() {
        Object tokenObj = adMap.get("token");
        String token = tokenObj != null? tokenObj.toString(): null;
        // When the token is missing or empty nothing is posted, and the third-party URLs are
        // skipped as well because loadTpmUrls is called only inside this branch.
        if(token != null && !token.equals("")) {
            ApiManager.postImpression(token)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            onImpressionResult(aVoid);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            onImpressionError(throwable);
                        }
                    }, new Action0() {
                        @Override
                        public void call() {
                            onImpressionCompleted();
                        }
                    });
            // Runs straight after the impression subscription, not after it finishes, so both
            // kinds of request are in flight at the same time.
            loadTpmUrls();
        }
    }

    /**
     * These empty actions end the subscriptions; because an error action is supplied, a failed
     * post stops here silently instead of RxJava raising it.
     */
    static void onImpressionError(Throwable throwable) { }

    static void onImpressionCompleted() { }

    static void onImpressionResult(Void aVoid) { }

    /**
     * 發送其他廣告平台的曝光通知
     */
    private void loadTpmUrls() {
        Object tpmUrl1Value = adMap.get("tpm_url1");
        if(tpmUrl1Value == null) {
            return;
        }
        String tpmUrl1 = adMap.get("tpm_url1").toString();
        // tpm_url2 is tried only when tpm_url1 is present and non-empty.
        if(tpmUrl1 != null && !tpmUrl1.equals("")) {
            // getHttpObserver runs a blocking GET on the io thread, and its body goes only to the
            // empty logApiResult.
            getHttpObserver(tpmUrl1).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            logApiResult(s);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            logException(throwable);
                        }
                    }, new Action0() {
                        @Override
                        public void call() {
                            logFinished();
                        }
                    });

            Object tpmUrl2Value = adMap.get("tpm_url2");
            String tpmUrl2 = tpmUrl2Value != null? tpmUrl2Value.toString(): null;
            if(tpmUrl2 != null && !tpmUrl2.equals("")) {
                getHttpObserver(tpmUrl2).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                logApiResult(s);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                logException(throwable);
                            }
                        }, new Action0() {
                            @Override
                            public void call() {
                                logFinished();
                            }
                        });

            }

        }
    }

    static void logFinished() { }

    static void logException(Throwable throwable) { }

    static void logApiResult(String s) { }


    /**
     * Sends the given string straight to ApiManager.postImpression, the same call the instance
     * method makes with a token. Null or empty input is ignored.
     */
    public static void invokeImpression(final String impressionUrl) {
        if(impressionUrl != null && !impressionUrl.equals("")) {
            sendImpression(impressionUrl);
        }
    }

    public static void invokeImpressions(List<String> impressionUrls) {
        if(impressionUrls == null || impressionUrls.size() == 0) {
            return;
        }
        for(String url: impressionUrls) {
            // Unlike invokeImpression(String), elements are not checked for null or empty; each
            // one goes straight to sendImpression.
            sendImpression(url);
        }
    }

    /**
     * 針對傳入的url進行直接曝光
     *
     * @param url
     */
    private static void sendImpression(final String url) {
        Log.d("OTAdNative", url);
        ApiManager.postImpression(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onVoidResult(aVoid);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onVoidError(throwable);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        onVoidCompleted();
                    }
                });

    }

    static void onVoidCompleted() { }

    static void onVoidError(Throwable throwable) { }

    static void onVoidResult(Void aVoid) { }


    /**
     * A null context or callback, or a null or empty id list, returns without calling back.
     */
    public static void requestNativeAds(Context context, List<String> adSpaceIds, final OTAdMultiNativeCallback callback) {
        //多型態廣告的呼叫
        if(context == null || callback == null) {
            return;
        }
        if(adSpaceIds == null || adSpaceIds.size() == 0) {
            return;
        }
        try {
            for(String adSpaceId: adSpaceIds) {
                // The result is discarded because this only checks the format. The first id that
                // is not an integer, such as "x" in ["12","x"], reports the parse exception's
                // message together with "No call Api", and no request is made.
                Integer.parseInt(adSpaceId);
            }
        } catch(Exception e) {
            callback.onError(e.getMessage(), "No call Api"); //未呼叫後台
            return;
        }

        // For example, ["12","34","56"] becomes "12*34*56".
        StringBuffer concat = joinIds(adSpaceIds);

        final WeakReference<Context> requestContextRef = new WeakReference<>(context);
        // Set before the request so the context is available when the response arrives.
        contextRef = requestContextRef;
        ApiManager.getInstance().requestAdsJson(concat.toString(), "json") //呼叫後台
                .subscribeOn(Schedulers.io()) //以下在main thread接收廣告結果
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<String, List<Map>>() {
                    @Override
                    public List<Map> call(String s) {
                        // This step and toNatives run on the main thread, because observeOn comes
                        // before both map steps.
                        return parseJson(s);
                    }
                })
                .map(new Func1<List<Map>, List<OTAdNative>>() {
                    @Override
                    public List<OTAdNative> call(List<Map> maps) {
                        // The static field is written again here because clearCache, run by the
                        // finallyDo of any multi request, may have nulled it. The reference
                        // captured by this request is the one toNatives will use.
                        contextRef = requestContextRef;
                        return toNatives(maps);
                    }
                })
                .finallyDo(new Action0() {
                    @Override
                    public void call() {
                        // finallyDo runs after the subscriber has received the terminal event, so
                        // onMultiLoaded and reportMultiError still see lastJson before it is
                        // cleared.
                        clearCache();
                    }
                })
                .subscribe(new Action1<List<OTAdNative>>() {
                    @Override
                    public void call(List<OTAdNative> list) {
                        onMultiLoaded(callback, list);
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {
                        handleMultiError(callback, throwable);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        onCompleted();
                    }
                });
    }

    private static void handleMultiError(OTAdMultiNativeCallback callback, Throwable throwable) {
        reportMultiError(callback, throwable, "-9002");
    }

    private static void reportMultiError(OTAdMultiNativeCallback callback, Throwable throwable, String code) {
        final String defaultMsg = "Unknown error: "+code;
        String errorMsg = throwable.getMessage();
        errorMsg = (errorMsg == null || errorMsg.equals(""))? defaultMsg: errorMsg;
        // Falls back to "No call api" when no response text was saved; the default message carries
        // code -9002.
        callback.onError(errorMsg, !lastJson.equals("")? lastJson: "No call api");
    }

    private static void onMultiLoaded(OTAdMultiNativeCallback callback, List<OTAdNative> list) {
        // The listener receives its own String holding the raw text, not the static field itself.
        callback.onGetNatives(list, new String(lastJson));
    }

    /**
     * Entries whose result is not "1", including entries with no result, are dropped. For results
     * "1","0","1" the list holds two ads, and an empty list is still delivered to onGetNatives.
     */
    private static List<OTAdNative> toNatives(List<Map> maps) {
        List<OTAdNative> ads = new ArrayList<>();
        for(Map map: maps) {
            Object result = map.get("result");
            if(result != null && result.equals("1")) {
                ads.add(new OTAdNative(contextRef.get(), map));
            }
        }
        return ads;
    }

    /**
     * Makes no request. The json field stays "", so getWholeJson returns "" for ads built this
     * way.
     */
    public OTAdNative(Context context, Map<String, Object> map) {
        super(context);
        adMap = map;
    }

    static List<Map> parseJson(String adsJson) {
        if(adsJson != null && !adsJson.equals("")) {
            // Saved before parsing, so when parsing fails, onError still receives the raw text.
            lastJson = adsJson;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<Map>>(){}.getType();
        // Parsing into raw Maps lets Gson pick the value types. Only a string "1" passes the
        // result checks, because a JSON number would become a Double.
        return (List<Map>) NBSGsonInstrumentation.fromJson(gson, adsJson, type);
    }

    private static StringBuffer joinIds(List<String> adSpaceIds) {
        StringBuffer sbf = new StringBuffer();
        for(int i = 0; i < adSpaceIds.size(); i++) {
            sbf.append(adSpaceIds.get(i));
            // Adds the separator after every id except the last.
            if(adSpaceIds.size() - 1 > i) {
                //只在非最後一個時加入分隔符
                sbf.append("*");
            }

        }
        return sbf;
    }

    private String getWholeJson() {
        return json;
    }

    static void clearCache() {
        // Resets both static fields, so the next multi request starts without a context or saved
        // text.
        contextRef = null;
        lastJson = "";
    }
}
