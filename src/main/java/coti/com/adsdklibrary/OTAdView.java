/*
 * Base RelativeLayout for the ads: it builds a full-size frame and a hidden corner ad sign, then
 * either fetches an image or text ad and shows it, or fetches the ad as JSON for an
 * OTAdJsonCallback. The image path defers loadImageAd with post so the view's size can be read. It
 * then adds an ImageView, requests an AD, caches it by adId and renders it with Picasso. Once the
 * image is in place it sends an impression, calls the third-party URLs, starts a 3-second timer
 * and calls onSuccess. The text path rejects results other than "1" and sets the text directly. A
 * click opens the click URL and cancels the timer, so onTime does not follow onClick.
 */
package coti.com.adsdklibrary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 共用廣告class
 */
@NBSInstrumented
public class OTAdView extends RelativeLayout {

    /**
     * Accepted values for the adType argument. With any other string the constructor requests
     * nothing and never calls back.
     */
    public static final String ADTYPE_IMAGE = "image";
    public static final String ADTYPE_TEXT = "text";

    /**
     * Set to ADTYPE_TEXT or ADTYPE_IMAGE when the matching child view is created.
     */
    protected String adType;
    /**
     * Holds one instance's ads, keyed by ad id; showCachedAd looks an ad up by the adId field.
     */
    protected HashMap<String, AD> adCache = new HashMap<>();

    /**
     * Set only by the OTAdCallback constructors; the JSON constructors leave it null.
     */
    protected String adId;
    protected RelativeLayout frame;
    protected ImageView imageView;
    protected TextView textView;
    protected ImageView signView;
    /** native顯示時有需要把json給對方的, 所以存下來 */
    protected String json = "";


    /**
     * Subscription of the pending 3-second timeout; cancelTimer unsubscribes it and clears it.
     */
    private Subscription timer;
    /**
     * Static, so the sign image is decoded at most once for all views while it stays non-null.
     */
    public static Bitmap sBitmapAdSign;
    /**
     * Set only on the text path, by showAd; image ads are passed as arguments and kept in adCache
     * instead.
     */
    protected AD ad;

    /**
     * 建構子
     *
     * @param context
     */
    public OTAdView(Context context) {
        // Only builds the frame and the sign view; subclasses such as OTAdNative start their own
        // request.
        super(context);
        prepareBasicFrame(context);
    }

    /**
     * 建構子，影像文效
     *
     * @param context    系統Context
     * @param callback   回呼
     */
    public OTAdView(Context context, String adId, OTAdCallback callback) {
        super(context);

        prepareBasicFrame(context);

        this.adId = adId;
        showImageAd(context, adId, callback);
    }

    public OTAdView(Context context, String adId, OTAdJsonCallback callback) {
        super(context);
        prepareBasicFrame(context);
        // Always asks for ADTYPE_IMAGE and does not set adId.
        requestJsonAd(context, adId, ADTYPE_IMAGE, callback);
    }

    public OTAdView(Context context, String adId, String adType, OTAdCallback callback) {
        super(context);

        prepareBasicFrame(context);

        this.adId = adId;
        // The string comparison means an adType that matches neither constant leaves the view
        // empty, with no request and no callback.
        if(adType.equals(ADTYPE_IMAGE)) {
            showImageAd(context, adId, callback);
        } else if(adType.equals(ADTYPE_TEXT)) {
            showTextAd(context, adId, callback);
        }

    }

    public OTAdView(Context context, String adSpaceId, String adType, OTAdJsonCallback callback) {
        super(context);
        prepareBasicFrame(context);
        requestJsonAd(context, adSpaceId, adType, callback);
    }

    /**
     * 顯示文字廣告
     *
     * @param context
     * @param adId
     * @param callback
     */
    private void showTextAd(final Context context, final String adId, final OTAdCallback callback) {
        // Forces the view to fill its parent before the text view and the load are set up.
        setFullSize();
        setupTextView(context);
        //等待view的同步, 加上一次Runnable
        post(new Runnable() {
            @Override
            public void run() {
                // Running from post puts the load on a later main-thread pass, after the view has
                // had a chance to be laid out, so getWidth and getHeight in loadTextAd can be
                // non-zero.
                loadTextAd(context, adId, callback);
            }
        });
    }

    /**
     * 校正尺寸, 一定為全螢幕
     */
    private void setFullSize() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void setupTextView(Context context) {
        adType = ADTYPE_TEXT;
        textView = new TextView(context);
        //textSize的設定
        textView.setTextSize(30);
        //outer size wrap_content
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        //RelativeLayout 選擇置中位置
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setLayoutParams(layoutParams);
        // The text view goes inside the frame, centred by its rule, and the frame is below the
        // sign view.
        frame.addView(textView);
    }

    /**
     * 設定可讀的超時時間
     *
     * @param sec
     * @param callback
     */
    private void scheduleTimeout(long sec, final OTAdCallback callback) {
        // Observable.timer emits once after sec seconds; onTimeout then calls onTime on the main
        // thread.
        timer = Observable.timer(sec, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long timeout) {
                        onTimeout(callback, timeout);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onTimeoutError(throwable);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        onTimeoutComplete();
                    }
                });
    }


    /**
     * 架設圖片廣告
     *
     * @param context
     * @param adId
     * @param callback
     */
    private void showImageAd(final Context context, final String adId, final OTAdCallback callback) {
        //先開空板, 第一次使用後有cache, 再貼上
        setFullSize();

        //等待view的同步, 加上一次Runnable
        post(new Runnable() {
            @Override
            public void run() {
                loadImageAd(context, adId, callback);
            }
        });
    }

    /**
     * 載入ImageView，並異步發送廣告需求
     *
     * @param context
     * @param adId
     * @param callback
     */
    final void loadImageAd(Context context, String adId, OTAdCallback callback) {
        // Writes the laid-out size into static ApiManager fields before the request, so the view
        // that loads last sets the values.
        ApiManager.adWidth = getWidth();
        ApiManager.adHeight = getHeight();
        // The ImageView gets the exact pixel size measured at this moment.
        addImageView(context, getWidth(), getHeight());
        requestImageAd(context, adId, callback);
    }

    final void loadTextAd(Context context, String adId, OTAdCallback callback) {
        ApiManager.adWidth = getWidth();
        ApiManager.adHeight = getHeight();
        requestTextAd(context, adId, callback);
    }

    private void requestTextAd(final Context context, String adId, final OTAdCallback callback) {
        // Non-"1" results are turned into an error by the filter, so onError is called for them.
        ApiManager.requestAd(adId, "text")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<AD, Boolean>() {
                    // Unlike the image path, this filter turns any result other than "1" into an
                    // error, which reaches handleTextError with code -9004.
                    @Override
                    public Boolean call(AD ad) {
                        if(!isAdResultOk(ad)) {
                            throw new IllegalStateException();
                        }
                        return true;
                    }
                })
                .subscribe(new Action1<AD>() {
                    @Override
                    public void call(AD ad) {
                        showAd(context, callback, ad);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleTextError(callback, throwable);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        onAdCompleted();
                    }
                });

    }

    /**
     * With no ad nothing is bound: no text, no timer and no click listener.
     */
    private void bindAd(final Context context, final OTAdCallback callback) {
        if(ad == null) {
            return;
        }

        textView.setText(ad.getContent());
        //資料設定完成, timeout計時開始
        scheduleTimeout(3, callback);
        // The listener is on this whole view, so a tap anywhere on the ad counts as a click.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onTextClick(context, callback, view);
            }
        });
    }

    /**
     * The click URL opens even with a null callback; only the timer cancel and onClick depend on
     * the callback.
     */
    private void onTextClick(Context context, OTAdCallback callback, View view) {
        openClickUrl(context, ad);
        //直接停止timeout的執行
        if(callback != null) {
            cancelTimer();
            callback.onClick();
        }
    }

    private void addImageView(Context context, int width, int height) {
        adType = ADTYPE_IMAGE;
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // addView gives the child default RelativeLayout params, so getLayoutParams below returns
        // an object that can be cast and resized.
        frame.addView(imageView);

        LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * No result filter here: every AD delivered is cached and rendered, and stream errors report
     * code -9003.
     */
    private void requestImageAd(final Context context, final String adId, final OTAdCallback callback) {
        ApiManager.getInstance().requestAd(adId, "image")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AD>() {
                    @Override
                    public void call(AD ad) {
                        cacheAndShow(adId, context, callback, ad);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleImageError(callback, throwable);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        onAdShowCompleted();
                    }
                });
    }

    /**
     * 執行HTTP GET並將結果交給subscriber
     *
     * @param url
     * @param subscriber
     */
    private void fetchHttp(final String url, Subscriber<? super String> subscriber) {
        try {
            // executeHttpGet returns null instead of throwing, so a failed GET emits null and then
            // completes, and the error path runs only if the subscriber itself throws.
            subscriber.onNext(executeHttpGet(url));
            subscriber.onCompleted();
        } catch(Exception e) {
            subscriber.onError(e);
        }
    }



    /**
     * 套用取得的文字廣告並送出曝光
     *
     * @param context
     * @param callback
     * @param ad
     */
    private void showAd(Context context, OTAdCallback callback, AD ad) {
        // Assigned before bindAd because bindAd reads this.ad rather than the argument. onSuccess
        // comes only after the impression and tracking requests have been started.
        this.ad = ad;
        bindAd(context, callback);
        setIsShowAdSign(ad);

        sendImpression(ad);
        trackTpm(ad);
        if(callback != null) {
            callback.onSuccess();
        }
    }

    protected void sendImpression(AD ad) {
        // Posts the ad's token; the result is passed to the empty handlers.
        ApiManager.getInstance().postImpression(ad.getToken())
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
    }

    private void trackTpm(AD ad) {
        // The two URLs are independent: each one that is non-empty gets its own GET, and the
        // response goes only to the empty logSuccess.
        if(ad.getTpm_url1() != null && !ad.getTpm_url1().equals("")) {
            getHttpObserver(ad.getTpm_url1()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            logSuccess(s);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            logFailure(throwable);
                        }
                    }, new Action0() {
                        @Override
                        public void call() {
                            logComplete();
                        }
                    });
        }

        if(ad.getTpm_url2() != null && !ad.getTpm_url2().equals("")) {
            getHttpObserver(ad.getTpm_url2()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            logSuccess(s);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            logFailure(throwable);
                        }
                    }, new Action0() {
                        @Override
                        public void call() {
                            logComplete();
                        }
                    });
        }
    }

    private static void logComplete() { }

    private static void logFailure(Throwable throwable) { }

    private static void logSuccess(String s) { }

    private static Boolean isAdResultOk(AD ad) {
        // A null result throws a NullPointerException, which inside the filter also reaches
        // handleTextError.
        return ad.getResult().equals("1");
    }

    private void cancelTimer() {
        // After the timer has fired and completed, its subscription is already unsubscribed, so
        // this does nothing.
        if(timer != null && !timer.isUnsubscribed()) {
            timer.unsubscribe();
            timer = null;
        }
    }

    private static void onAdShowCompleted() {}

    private void handleImageError(final OTAdCallback callback, final Throwable throwable) {
        reportError(callback, throwable, "-9003");
    }

    private void handleTextError(final OTAdCallback callback, final Throwable throwable) {
        reportError(callback, throwable, "-9004");
    }

    /**
     * With a null callback the error is dropped. A throwable without a message, with code -9003,
     * becomes "Unknown error: -9003".
     */
    private void reportError(final OTAdCallback callback, final Throwable throwable, final String code) {
        final String defaultMsg = "Unknown error: "+code;

        String errorMsg = throwable.getMessage();
        errorMsg = (errorMsg == null || errorMsg.equals(""))? defaultMsg: errorMsg;
        if(callback != null) {
            callback.onError(errorMsg);
        }
    }

    private static void onAdCompleted() { }

    private static void onImpressionResult(Void aVoid) { }

    private static void onImpressionError(Throwable throwable) { }

    private static void onImpressionCompleted() { }

    private void cacheAndShow(String adId, Context context, OTAdCallback callback, AD ad) {
        adCache.put(adId, ad);
        // showCachedAd reads the cache by the adId field, which matches the argument because both
        // constructors that reach here set it first.
        showCachedAd(context, callback);

        setIsShowAdSign(ad);
    }

    /**
     * set to show ad sign
     * @param ad
     */
    public void setIsShowAdSign(AD ad) {
        try {
            // The null-safe comparison shows the sign only for the exact string "1". Any
            // exception, such as from a null ad, is printed and the sign is left as it was.
            boolean isSignVisible = ("1".equals(ad.getAd_pos_sign()));
            setIsShowAdSign(isSignVisible);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    protected void showCachedAd(Context context, OTAdCallback callback) {
        AD ad = adCache.get(adId);
        // When nothing is cached under adId, no rendering happens and the callback is not called.
        if(ad != null) {
            renderAd(context, ad, callback);
        }
    }

    /**
     * 顯示廣告圖片
     *
     * @param context
     * @param ad
     * @param callback
     */
    protected void renderAd(final Context context, AD ad, final OTAdCallback callback) {
        // fit() makes Picasso wait until imageView is measured and then scale the image to it;
        // centerCrop trims whatever does not fit.
        Picasso.with(context)
                .load(ad.getContent())
                .fit()
                .noFade()
                .centerCrop()
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        // The impression, tracking, timer and onSuccess all wait for the image to
                        // be in the view, so a failed load produces none of them.
                        sendImpression(ad);
                        trackTpm(ad);
                        scheduleTimeout(3, callback);
                        if(callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onError() {
                        if(callback != null) {
                            callback.onError("Loading image failed w/ Picasso");
                        }
                    }
                });
        // The listener is set at once, before the image finishes loading.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onAdClick(context, ad, callback, view);
            }
        });
    }

    private void onAdClick(Context context, AD ad, OTAdCallback callback, View view) {
        openClickUrl(context, ad);
        if(callback != null) {
            // Cancelling first stops a pending timeout from calling onTime after the click.
            cancelTimer();
            callback.onClick();
        }
    }

    /**
     * opens ad's click url with a Intent
     *
     * @param context
     * @param ad
     */
    private void openClickUrl(Context context, AD ad) {
        // The query carries the ad token and the current time in seconds.
        Uri uri = Uri.parse("http://ads.example/pub/click?token="+ad.getToken()+
                "&timestamp="+getTimestamp());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    private String getTimestamp() {
        // Integer division drops the milliseconds; for example, 5123 ms gives "5".
        return ((Long) (System.currentTimeMillis()/1000)).toString();
    }


    /**
     * 非Rx的httpGet, 已經在backgroung執行
     *
     * @param url 網址
     * @return 回應結果, null-無效網址或異常
     */
    public String executeHttpGet(String url) {
        InputStreamReader isr = null;
        HttpURLConnection conn = null;
        try {
            // Blocks the calling thread, so it is used only through getHttpObserver subscribed on
            // the io scheduler.
            conn = (HttpURLConnection) NBSInstrumentation.openConnection(new URL(url).openConnection());
            isr = new InputStreamReader(conn.getInputStream());
            BufferedReader reader = new BufferedReader(isr);
            StringBuffer sbf = new StringBuffer();
            String data;
            while((data = reader.readLine()) != null) {
                // readLine drops line breaks, so a body "a\nb" comes back as "ab".
                sbf.append(data);
            }
            return sbf.toString();
        } catch(Exception e) {
            return null;
        } finally{
            if(conn != null) {
                conn.disconnect();
            }

            if(isr != null) {
                try {
                    isr.close();
                } catch(IOException e) {
                }
            }
        }
    }


    public Observable<String> getHttpObserver(final String url) {
        // Cold: each subscription runs a new GET on the thread it was subscribed on.
        Observable<String> observer = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                fetchHttp(url, subscriber);
            }
        });
        return observer;
    }

    protected void requestJsonAd(Context context, String adSpaceId, String adType, final OTAdJsonCallback callback) {
        // A null callback means no request is made.
        if(callback != null) {
            ApiManager.requestAdJson(adSpaceId, adType) //呼叫後台
                    .subscribeOn(Schedulers.io()) //以下接收結果時在main thread
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Func1<String, Map<String, Object>>() { //將string轉成map
                        @Override
                        public Map<String, Object> call(String s) {
                            return getMapOf(s);
                        }
                    })
                    .filter(new Func1<Map<String, Object>, Boolean>() {
                        @Override
                        public Boolean call(Map<String, Object> map) {
                            // A result other than "1" is turned into an error here, so
                            // onError is called for it.
                            if(!isMapResultOk(map)) {
                                // Results other than "1" reach handleJsonError with code -9006.
                                throw new IllegalStateException();
                            }
                            return true;
                        }
                    })
                    .subscribe(new Action1<Map<String, Object>>() { //依廣告回應成功失敗結果，call回呼
                        @Override
                        public void call(Map<String, Object> map) {
                            onJsonAd(callback, map);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            handleJsonError(callback, throwable);
                        }
                    }, new Action0() {
                        @Override
                        public void call() {
                            onJsonGetComplete();
                        }
                    });

        }

    }

    static void onJsonGetComplete() { }

    private static Boolean isMapResultOk(Map map) {
        return map.get("result").equals("1");
    }

    private void handleJsonError(final OTAdJsonCallback callback, final Throwable throwable) {
        reportJsonError(callback, throwable, "-9006");
    }

    private void reportJsonError(final OTAdJsonCallback callback, final Throwable throwable, final String code) {
        final String defaultMsg = "Unknown error: "+code;

        String errorMsg = throwable.getMessage();
        errorMsg = (errorMsg == null || errorMsg.equals(""))? defaultMsg: errorMsg;
        // The second argument is always "No call api", even when a response arrived.
        callback.onError(errorMsg, "No call api");
    }

    private static void onJsonAd(OTAdJsonCallback callback, Map map) {
        // The listener receives the parsed map serialized again by AdUtils, not the raw response
        // text.
        callback.onGetAdJson(AdUtils.transMapToString(map));
    }

    /**
     * json經AdUtils的解析，轉成map丟出
     *
     * @param json
     * @return
     */
    public Map<String, Object> getMapOf(String json) {
        // A null or empty response leaves the previous json in place but is still passed to
        // AdUtils.parse.
        if(json != null && !json.equals("")) {
            this.json = json;
        }
        return AdUtils.parse(json);
    }

    public void prepareBasicFrame(Context context) {
        // The null check lets this be called more than once without adding a second frame;
        // addSignView has its own guard.
        if(frame == null) {
            frame = new RelativeLayout(context);
            addView(frame);

            // The frame's default params exist only after addView, which is why they are fetched
            // and widened to MATCH_PARENT here.
            LayoutParams layoutParams = (LayoutParams) frame.getLayoutParams();
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.MATCH_PARENT;
            frame.setLayoutParams(layoutParams);
        }
        addSignView(getContext());
    }

    private void addSignView(Context context) {
        if(signView == null) {
            signView = new ImageView(context);
            //直接使用本地資源的廣告標誌
            Bitmap bitmapAdSign = loadSignBitmap(context);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // The sign scales with the shorter screen side. For example, 1080 gives 1080*185/2560
            // = 78 px wide, and a 100x50 bitmap then gives 78*50/100 = 39 px high, using integer
            // division.
            int MIN = Math.min(dm.widthPixels, dm.heightPixels);
            int SIGN_WIDTH;
            int SIGN_HEIGHT;
            if (bitmapAdSign != null) {
                signView.setImageBitmap(bitmapAdSign);
                signView.setScaleType(ImageView.ScaleType.FIT_XY);

                SIGN_WIDTH = (MIN * 185) / 2560;
                SIGN_HEIGHT = (SIGN_WIDTH * bitmapAdSign.getHeight()) / bitmapAdSign.getWidth();
            } else {
                // Without a bitmap the sizes stay 0, so the default params set by addView are
                // kept.
                SIGN_WIDTH = 0;
                SIGN_HEIGHT = 0;
            }

            // Hidden until setIsShowAdSign(true), which callers pass based on the ad's sign field.
            signView.setVisibility(View.GONE);

            // Added to this view after the frame, so it is drawn above the ad.
            addView(signView);

            LayoutParams layoutParams = (LayoutParams) signView.getLayoutParams();
            if (SIGN_WIDTH > 0) {
                layoutParams.width = SIGN_WIDTH;
                layoutParams.height = SIGN_HEIGHT;
            }
            // Pixel margins that keep the sign 10 px from the top-right corner.
            layoutParams.rightMargin = 10;
            layoutParams.topMargin = 10;
            layoutParams.addRule(ALIGN_PARENT_RIGHT);
            signView.setLayoutParams(layoutParams);
        }
    }

    private Bitmap loadSignBitmap(Context context) {
        // Decodes the asset only while the static bitmap is null; after a failure the field stays
        // null and the next call tries again.
        if (sBitmapAdSign == null) {
            synchronized (this) {
                if (sBitmapAdSign == null) {
                    InputStream is = null;
                    try {
                        is = context.getAssets().open("ad_sign_mobile.png");
                        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeStream(is);
                        sBitmapAdSign = bitmap;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                }
            }

        }

        return sBitmapAdSign;
    }


    public void setIsShowAdSign(boolean isShowAdSign) {
        // Before prepareBasicFrame has created the sign view this does nothing.
        if(signView != null) {
            signView.setVisibility(isShowAdSign ? View.VISIBLE : View.GONE);
        }
    }

    protected void setTextSize(final float textSize) {
        // Only valid on text ads, where setupTextView has created textView.
        textView.setTextSize(textSize);
    }



    private static void onTimeoutComplete() { }

    private static void onTimeoutError(Throwable throwable) { }

    /**
     * The Long is the timer's single emitted value and is ignored; only onTime is called, and only
     * with a non-null callback.
     */
    private static void onTimeout(OTAdCallback callback, Long timeout) {
        if(callback != null) {
            callback.onTime();
        }
    }


}
