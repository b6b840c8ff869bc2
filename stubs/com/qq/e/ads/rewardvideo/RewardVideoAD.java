/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e), which can't be had here: only the members that the
 * project calls. A load answers with one plain ad built from the request; an empty slot id fails.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

/** One plain rewarded video for the slot; showing it plays to the end, rewards and closes. */
public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onError(new AdError(5004, "no ad for an empty slot id"));
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public int getECPM() {
        return loaded ? 100 : -1;
    }

    public void showAD() {
        showAD(null);
    }

    public void showAD(Activity activity) {
        if (!loaded) {
            return;
        }
        listener.onADShow();
        listener.onADExpose();
        listener.onVideoComplete();
        Map<String, Object> reward = new HashMap<>();
        reward.put("transId", "reward-" + posId);
        listener.onReward(reward);
        listener.onADClose();
    }
}
