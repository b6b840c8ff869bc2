/*
 * Stand-in for the InMobi ad SDK, which can't be had here: only the members that the project calls.
 * A load answers with one plain ad built from the request; a placement id of 0 fails.
 */
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.inmobi.ads.listeners.NativeAdEventListener;

/** A native ad whose primary view is a text naming the placement; shown when attached, tapped = clicked. */
public class InMobiNative {
    private final long placementId;
    private final NativeAdEventListener listener;
    private boolean ready;
    private final Downloader downloader = new Downloader();

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (placementId == 0) {
                    listener.onAdLoadFailed(InMobiNative.this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL, "no ad for placement 0"));
                    return;
                }
                ready = true;
                listener.onAdReceived(InMobiNative.this);
                listener.onAdLoadSucceeded(InMobiNative.this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int width) {
        TextView view = new TextView(context);
        view.setText("InMobi ad " + placementId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(InMobiNative.this);
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdImpressed(InMobiNative.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    public void setDownloaderEnabled(boolean enabled) {
    }

    public Downloader getDownloader() {
        return downloader;
    }

    public void destroy() {
        ready = false;
    }

    public void resume() {
    }

    public void pause() {
    }

    /** The plain ad starts no download: status stays 0 at progress 0. */
    public static class Downloader {
        public int getDownloadStatus() {
            return 0;
        }

        public int getDownloadProgress() {
            return 0;
        }
    }
}
