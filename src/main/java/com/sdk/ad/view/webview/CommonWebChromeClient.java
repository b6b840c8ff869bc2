/*
 * Supplies web views with a video poster decoded from the SDK's drawable resources, and passes
 * each non-empty page title to one optional listener set through setReceivedTitleListener.
 */
package com.sdk.ad.view.webview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.adsdk.sdk.R;
import com.sdk.ad.base.util.ContextUtils;

public class CommonWebChromeClient extends WebChromeClient {

    private ITitleListener mTitleListener;

    @Override
    public Bitmap getDefaultVideoPoster() {
        Bitmap defaultVideo = null;
        try {
            defaultVideo = BitmapFactory.decodeResource(ContextUtils.getApplicationContext().getResources(),
                    R.drawable.sdk_video_poster);
        } catch (Exception e) {
            // If decoding the resource throws, the platform's default poster is returned instead.
            defaultVideo = super.getDefaultVideoPoster();
        }
        return defaultVideo;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Null and empty titles are dropped, so the listener only receives text it can show
        // directly.
        if (mTitleListener != null && !TextUtils.isEmpty(title)) {
            mTitleListener.onReceivedTitle(title);
        }
    }

    public void setReceivedTitleListener(ITitleListener titleListener) {
        this.mTitleListener = titleListener;
    }

    public interface ITitleListener {
        void onReceivedTitle(String title);
    }

}
