/*
 * Stand-in for the Sigmob ad SDK (com.sigmob.windad), which can't be had here: only the members that
 * the project calls. A load answers with one plain ad built from the request; an empty slot id fails.
 */
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sigmob.windad.WindAdError;

/** Loads and shows at once: a text naming the slot in the container for 5 s; tapped = clicked. */
public class WindSplashAD {
    static final long SHOW_MILLIS = 5000;

    public WindSplashAD(Activity activity, final ViewGroup container, final WindSplashAdRequest request, final WindSplashADListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(request.placementId)) {
                    listener.onSplashAdFailToPresent(WindAdError.ERROR_SIGMOB_PLACEMENTID_EMPTY, request.placementId);
                    return;
                }
                final TextView text = new TextView(container.getContext());
                text.setText("Sigmob splash " + request.placementId);
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onSplashAdClicked();
                    }
                });
                container.addView(text);
                listener.onSplashAdSuccessPresentScreen();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(text);
                        listener.onSplashClosed();
                    }
                }, SHOW_MILLIS);
            }
        });
    }
}
