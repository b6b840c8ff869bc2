/*
 * Hosts one SDK feed ad inside a React Native view and reports the ad's rendered size back to the
 * React Native layout node. Attaching posts tryLoadAd, which waits on a global layout listener
 * until the view has a measured width, then loadAd clears the scene's cache, destroys any old ad
 * and starts a new YDFeedAd on the current Activity. The SDK calls back into this class: load
 * success triggers render on the UI thread, and render success inserts the ad view, measures it at
 * the node width and pushes that width and height through UIManagerModule. The released,
 * loadStarted, impressionReported and reload flags gate each step across attach, detach, release
 * and reloadToken changes, and every requestLayout is merged into one posted relayout pass.
 */
package com.example.ad_jhn.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.example.ad_jhn.RNJhnAdModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.sdk.ad.cache.AdCacheData;
import com.sdk.ad.cache.AdCacheManager;
import com.sdk.export.feed.YDFeedAd;
import com.sdk.export.feed.YDFeedAdListener;

import java.util.List;

public class FeedAdView extends FrameLayout implements YDFeedAdListener {

    //当前广告实例
    private YDFeedAd feedAd;

    /**
     * Non-null only while waiting for a width; observeLayout relies on this to avoid adding a
     * second listener.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Starts empty and setSceneId ignores empty values, so it keeps the last non-empty scene id.
     */
    private String sceneId = "";
    private volatile boolean loadStarted = false;         // 是否已发起广告加载
    /**
     * Checked by every SDK callback except onAdClose and onLoadFail, so late callbacks after
     * detach or release do nothing; cleared again on attach.
     */
    private volatile boolean released = false;            // 是否已释放（detach 后）

    /**
     * Ensures at most one layoutRunnable is queued at a time; relayout clears it.
     */
    private boolean layoutPending = false;
    /**
     * Lets only the first onAdShow per load reach JS; reset on reload, release and attach.
     */
    private boolean impressionReported = false;
    /**
     * Starts at Integer.MIN_VALUE, the same as the manager's prop default, so the default token
     * alone is treated as unchanged and triggers no reload.
     */
    private int reloadToken = Integer.MIN_VALUE;
    /**
     * Set when the token changes while released; the next attach consumes it and reloads instead
     * of doing a plain load.
     */
    private boolean reloadPending = false;

    /**
     * Kept as one instance so removeCallbacks can cancel the exact runnable that requestLayout
     * posted.
     */
    private final Runnable layoutRunnable = this::relayout;
    private final ThemedReactContext reactContext;
    /**
     * Holds only the rendered ad view; destroyAd and onRenderSuccess empty it before anything new
     * is added.
     */
    private final FrameLayout adContainer;

    private ReactJhnFeedAdViewManager.EventEmitter eventEmitter;

    public FeedAdView(ThemedReactContext reactContext){
        super(reactContext);
        this.reactContext = reactContext;
        adContainer = new FrameLayout(reactContext);
        addView(adContainer,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));

        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }


    //没有宽度就不加载广告
    private void observeLayout(){
        if(layoutListener!=null){
            return;
        }
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Detached before any width arrived: drop the listener without loading.
                if(released){
                    removeLayoutListener();
                    return;
                }
                // The first layout pass with a positive width starts the load; later passes no
                // longer reach here because the listener is removed first.
                if(getMeasuredWidth()>0){
                    removeLayoutListener();
                    tryLoadAd();
                }
            }
        };
        ViewTreeObserver obs = getViewTreeObserver();
        if(obs.isAlive()){
            obs.addOnGlobalLayoutListener(layoutListener);
        }else{
            Log.w("ReactJhnFeedAdView","addGlobalLayoutListenerIfNeeded: observer not alive");
        }
    }

    //清除sceneId对应的缓存广告
    private void clearSceneCache(){
        // Consumes every cached entry listed for the current sceneId; any exception is only
        // logged, so loadAd continues.
        try{
            AdCacheManager cacheManager = AdCacheManager.getInstance();
            List<AdCacheData> cacheList = cacheManager.getAdCacheList(sceneId);
            if(cacheList!=null && !cacheList.isEmpty()){
                for(int i =0 ; i< cacheList.size();i++){
                    AdCacheData data = cacheList.get(i);
                    cacheManager.consumeAdCache(data);
                }
            }
        }catch (Exception e){
            Log.e("ReactJhnFeedAdView","clearSceneCache: error",e);
        }
    }

    //销毁广告，释放内存
    private void destroyAd(){
        // The listener is cleared before destroy so this view is no longer registered for the old
        // ad's callbacks.
        if(feedAd!=null) {
            feedAd.setListener(null);
            feedAd.destroy();
            feedAd = null;
        }
        adContainer.removeAllViews();
        int width = getCurrentNodeWidth();
        // Collapses the node to height 0 while keeping its current width, so an empty slot takes
        // no space.
        pushNodeSize(width,0);
        requestLayout();
    }

    /**
     * getWidth is 0 before the first layout, so the measured width is used then; the result is
     * never negative.
     */
    private int getCurrentNodeWidth(){
        int width = getWidth();
        if(width<=0){
            width = getMeasuredWidth();
        }
        return Math.max(width,0);
    }

    /**
     * Falls back to the React context when no Activity is current; loadAd rejects that because it
     * is not an Activity.
     */
    private Context getValidContext() {
        Activity activity = reactContext.getCurrentActivity();
        return activity != null ? activity : reactContext;
    }

    //再次布局广告
    private void relayout(){
        // Cleared first so a requestLayout raised during this measure and layout schedules another
        // pass.
        layoutPending = false;
        int width = getWidth();
        int height = getHeight();

        // With no width nothing is measured; height 0 becomes UNSPECIFIED so children can report
        // their natural height, e.g. width 1080 and height 0 measures at exactly 1080 wide with
        // free height.
        if(width>0){
            int widthSpec = MeasureSpec.makeMeasureSpec(width,MeasureSpec.EXACTLY);
            int heightSpec;
            if(height>0){
                heightSpec = MeasureSpec.makeMeasureSpec(height,MeasureSpec.EXACTLY);
            }else{
                heightSpec = MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED);
            }
            measure(widthSpec,heightSpec);
            layout(getLeft(),getTop(),getRight(),getBottom());
        }
    }

    //更新rn节点布局
    private void updateNodeSize(int w,int h){
        UIManagerModule uiManager = reactContext.getNativeModule(UIManagerModule.class);
        if(uiManager!=null){
            uiManager.updateNodeSize(getId(),w,h);
        }
    }

    //加载广告
    private void loadAd(){
        // Only logs; loading proceeds even before the SDK reports initialised.
        if(!RNJhnAdModule.hasInit()) {
            Log.w("ReactJhnFeedAdView","SDK not initialized yet");
        }

        // Old cache and ad go first, which also pushes height 0, before the new ad is created.
        clearSceneCache();
        destroyAd();
        Log.w("ReactJhnFeedAdView","Clear cache and destroy ad internal");

        Context ctx = getValidContext();
        // Returns with loadStarted still true, so another attempt needs a reloadToken change or a
        // release followed by re-attach.
        if(ctx==null||!(ctx instanceof Activity)){
            Log.w("ReactJhnFeedAdView", "activity not ready");
            return;
        }

        Activity act = (Activity) ctx;
        feedAd = new YDFeedAd(act,sceneId);
        feedAd.setListener(this);
        feedAd.loadAd();
    }

    /**
     * Resets the load flags and posts tryLoadAd, which again waits for a width before loading.
     */
    private void reloadAd(){
        destroyAd();
        loadStarted = false;
        impressionReported = false;
        post(this::tryLoadAd);
    }

    private void removeLayoutListener(){
        if(layoutListener!=null){
            ViewTreeObserver obs = getViewTreeObserver();
            if(obs.isAlive()){
                obs.removeOnGlobalLayoutListener(layoutListener);
            }
            layoutListener = null;
        }
    }

    //展示广告
    private void showAd(){
        // Runs later via runOnUiThread, so the ad may have been destroyed or the view released
        // meanwhile.
        if(feedAd == null||released) return;
        Context ctx = getValidContext();
        if(ctx == null) return;
        Log.w("ReactJhnFeedAdView","showAd start render");
        feedAd.render(ctx);
    }

    //尝试加载广告
    private void tryLoadAd(){
        if(released) return;
        if(loadStarted) return;

        // No width yet: wait for a layout pass rather than load an ad that cannot be sized.
        if(getMeasuredWidth()<=0){
            observeLayout();
            return;
        }

        // Set before loading so another posted tryLoadAd, from attach or the layout listener, is
        // ignored.
        loadStarted = true;
        removeLayoutListener();
        loadAd();
    }

    /**
     * Measures the ad at the node width with free height, e.g. width 1080 and natural height 600
     * pushes 1080 by 600 to the node.
     */
    private void updateAdSize(View adView) {
        int width = getCurrentNodeWidth();
        // With no width the only retry is the requested layout; the ad height is not pushed.
        if (width <= 0) {
            Log.w("ReactJhnFeedAdView", "updateAdSizeToRN: width still 0, skip");
            requestLayout();
            return;
        }

        // ✅ 用 RN 宽度重新测量广告
        adView.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        );

        int height = adView.getMeasuredHeight();
        Log.w("ReactJhnFeedAdView", "updateAdSizeToRN: adHeight=" + height);

        // Height not known yet: a one-shot listener on the ad view retries after its next layout.
        if (height <= 0) {
            adView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            if (!released) updateAdSize(adView);
                        }
                    });
            requestLayout();
            return;
        }

        // ✅ 强制 FeedAdView 节点保持这个高度
        pushNodeSize(width, height);

        // 🔥 关键：触发整棵树重新布局
        requestLayout();
    }

    /**
     * Negative sizes are clamped to 0; the node update runs on the native modules queue thread,
     * and scheduling failures are logged.
     */
    private void pushNodeSize(int width, int height) {
        try {
            final int finalWidth = Math.max(width, 0);
            final int finalHeight = Math.max(height, 0);
            reactContext.runOnNativeModulesQueueThread(
                    () -> updateNodeSize(finalWidth, finalHeight)
            );
        } catch (Exception e) {
            Log.e("ReactJhnFeedAdView", "updateNodeSizeToRN: failed to update node size", e);
        }
    }

    /**
     * Full teardown: unlike detach it destroys the ad and resets all load state, so re-attaching
     * starts a fresh load.
     */
    public void release(){
        released = true;
        removeCallbacks(layoutRunnable);
        layoutPending = false;
        removeLayoutListener();

        destroyAd();
        loadStarted = false;
        impressionReported = false;
        // Back to the default, so any non-default token set afterwards counts as a change.
        reloadToken = Integer.MIN_VALUE;
        reloadPending = false;
    }

    @Override
    public void onAdClick() {
        if(released) return;
        if(eventEmitter!=null)
            eventEmitter.emitAdClick();
    }

    @Override
    public void onAdClose() {
        Log.d("ReactJhnFeedAdView", "onAdClose: triggered");
        // eventEmitter 为 null 时也要销毁广告
        if(eventEmitter!=null) {
            eventEmitter.emitAdClose();
        }
        destroyAd();
    }

    @Override
    public void onAdShow() {
        if(released) return;
        // The flag is set only when an emitter exists, so a show seen without an emitter can still
        // be reported later.
        if(!impressionReported){
            if(eventEmitter!=null) {
                impressionReported = true;
                eventEmitter.emitAdShow();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A deferred reload wins over a plain load; the plain tryLoadAd does nothing when
        // loadStarted survived a detach, keeping the existing ad.
        released = false;
        impressionReported = false;
        if(reloadPending){
            reloadPending = false;
            reloadAd();
            return;
        }
        post(this::tryLoadAd);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops layout work only; the ad, loadStarted and reloadToken are kept for a later
        // re-attach.
        super.onDetachedFromWindow();
        released = true;
        removeCallbacks(layoutRunnable);
        layoutPending = false;
        removeLayoutListener();

    }

    @Override
    public void onLoadFail(int code, String msg) {
        Log.e("ReactJhnFeedAdView", "onLoadFail: code=" + code + " msg=" + msg);
        // No retry: the failure goes to JS and loadStarted stays true.
        if(eventEmitter!=null) {
            eventEmitter.emitAdLoadFail(code, msg);
        }
    }

    @Override
    public void onLoadSuccess() {
        // Success is emitted first, then rendering is scheduled only while the Activity exists and
        // is not finishing.
        if (released) return;

        if (eventEmitter != null) eventEmitter.emitAdLoadSuccess();

        Activity act = reactContext.getCurrentActivity();
        if (act != null && !act.isFinishing()) {
            act.runOnUiThread(this::showAd);
        }
    }

    @Override
    public void onRenderFail(View adView) {
        Log.e("ReactJhnFeedAdView", "onRenderFail");
    }

    @Override
    public void onRenderSuccess(View adView) {
        // Replaces any earlier ad view; WRAP_CONTENT lets updateAdSize read the ad's own height.
        if(adView == null||released){
            return;
        }
        adContainer.removeAllViews();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        adContainer.addView(adView,params);
        updateAdSize(adView);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        if(!layoutPending){
            layoutPending = true;
            post(layoutRunnable);
        }
    }

    public void setEventEmitter(ReactJhnFeedAdViewManager.EventEmitter emitter) {
        this.eventEmitter = emitter;
    }

    /**
     * Same token does nothing; while released the reload waits for attach; otherwise it reloads
     * only if a load started or an ad exists, e.g. token 1 set before the first load is just
     * stored.
     */
    public void setReloadToken(int token){
        if(token == reloadToken) return;
        reloadToken = token;
        if(released) {
            reloadPending = true;
            return;
        }
        if(loadStarted || feedAd!=null){
            reloadAd();
        }
    }

    public void setSceneId(String sceneid) {
        // Null or empty values keep the old id, and changing the id does not reload on its own.
        if(!TextUtils.isEmpty(sceneid)) {
            this.sceneId = sceneid;
        }
    }
}
