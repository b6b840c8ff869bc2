/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), which can't be had here: only the
 * members that the project calls. A load answers with one plain ad built from the request (its slot
 * id); an empty slot id fails through the error callback.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeManager {
    private final Context context;
    private final String slot;

    public BaiduNativeManager(Context context, String slot) {
        this.context = context;
        this.slot = slot;
    }

    public void loadExpressAd(RequestParameters params, ExpressAdListener listener) {
        Ads.post(() -> {
            if (Ads.empty(slot)) {
                listener.onNoAd(1040001, "no ad for an empty slot id");
                return;
            }
            List<ExpressResponse> list = new ArrayList<>();
            list.add(new ExpressResponse(context, slot));
            listener.onNativeLoad(list);
        });
    }

    public void loadFeedAd(RequestParameters params, FeedAdListener listener) {
        Ads.post(() -> {
            if (Ads.empty(slot)) {
                listener.onNoAd(1040001, "no ad for an empty slot id");
                return;
            }
            List<NativeResponse> list = new ArrayList<>();
            list.add(new NativeResponse(slot));
            listener.onNativeLoad(list);
        });
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> list);
        void onNoAd(int code, String msg);
        void onNativeFail(int code, String msg);
        void onVideoDownloadSuccess();
        void onVideoDownloadFailed();
        void onLpClosed();
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);
        void onNoAd(int code, String msg);
        void onNativeFail(int code, String msg);
        void onVideoDownloadSuccess();
        void onVideoDownloadFailed();
        void onLpClosed();
    }
}
