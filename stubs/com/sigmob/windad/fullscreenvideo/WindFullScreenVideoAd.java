/*
 * Stand-in for the Sigmob ad SDK (com.sigmob.windad), which can't be had here: only the members that
 * the project calls. A load answers with one plain ad built from the request; an empty slot id fails.
 */
package com.sigmob.windad.fullscreenvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sigmob.windad.WindAdError;

import java.util.HashSet;
import java.util.Set;

/** Full-screen video: the plain ad is a dialog naming the slot; tapped = clicked, dismissed = played to the end. */
public class WindFullScreenVideoAd {
    private static final WindFullScreenVideoAd SHARED = new WindFullScreenVideoAd();
    private final Set<String> ready = new HashSet<>();
    private WindFullScreenVideoAdListener listener;

    public static WindFullScreenVideoAd sharedInstance() {
        return SHARED;
    }

    public void setWindFullScreenVideoAdListener(WindFullScreenVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean loadAd(final WindFullScreenAdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String id = request.getPlacementId();
                if (TextUtils.isEmpty(id)) {
                    listener.onFullScreenVideoAdLoadError(WindAdError.ERROR_SIGMOB_PLACEMENTID_EMPTY, id);
                    return;
                }
                ready.add(id);
                listener.onFullScreenVideoAdPreLoadSuccess(id);
                listener.onFullScreenVideoAdLoadSuccess(id);
            }
        });
        return true;
    }

    public boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public boolean show(Activity activity, WindFullScreenAdRequest request) {
        final String id = request.getPlacementId();
        if (!ready.remove(id)) return false;
        final WindFullScreenVideoAdListener current = listener;
        TextView text = new TextView(activity);
        text.setText("Sigmob video " + id);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                current.onFullScreenVideoAdClicked(id);
            }
        });
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(text);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                current.onFullScreenVideoAdPlayEnd(id);
                current.onFullScreenVideoAdClosed(id);
            }
        });
        dialog.show();
        current.onFullScreenVideoAdPlayStart(id);
        return true;
    }
}
