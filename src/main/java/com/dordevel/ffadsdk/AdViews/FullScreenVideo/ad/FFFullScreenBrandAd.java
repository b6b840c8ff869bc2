/*
 * Loads a full-screen video ad from the ad JSON in adData.getCode(), downloads the video from the
 * first "data" entry through HttpUtils, and keeps the local file path. showAd hands that path, the
 * entry's JSON and this instance's uuid to FFJumpUtil, which starts the player. The player reports
 * back through local broadcasts with the action "FFFullScreenVideoAd", and the receiver turns
 * their numeric callback codes into exposure, click, completion, close, error and skip events.
 * showAd does nothing until the download has finished and set videoPath, so loadAd must run and
 * complete first.
 */
package com.dordevel.ffadsdk.AdViews.FullScreenVideo.ad;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dordevel.ffadsdk.AdViews.FullScreenVideo.FFFullScreenAd;
import com.dordevel.ffadsdk.AdViews.FullScreenVideo.FFFullScreenListener;
import com.dordevel.ffadsdk.AdViews.FullScreenVideo.FFFullScreenVideoAd;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdClickMgr;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdDownMgr;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.dordevel.ffadsdk.Common.Model.FFAdClickModel;
import com.dordevel.ffadsdk.Common.network.HttpUtils;
import com.dordevel.ffadsdk.Common.network.callback.HttpCallbackModelListener;
import com.dordevel.ffadsdk.ui.FFJumpUtil;

import java.io.File;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Full-screen video ad built from the SDK's own ad JSON. The video file is downloaded first, then
 * played through FFJumpUtil, which reports back through local broadcasts.
 */
public class FFFullScreenBrandAd extends FFFullScreenAd {

    /**
     * Random per instance and passed to the player, so the receiver can ignore broadcasts that
     * belong to other ad instances' players.
     */
    private String uuid = UUID.randomUUID().toString();
    /**
     * Set only by the download's onFinish, so it stays null until the file exists or if the
     * download fails.
     */
    private String videoPath;
    private BroadcastReceiver receiver;

    /**
     * First element of the ad JSON's "data" array; its JSON string is what the player receives.
     */
    private JSONObject data;

    /**
     * Built from the whole ad JSON in loadAd; while it is null, a click broadcast is only reported
     * and opens nothing.
     */
    private FFAdClickModel clickModel;


    public FFFullScreenBrandAd(Context context, int index, String appId, String adId, FFItemDataModel adData, FFFullScreenListener listener) {
        super(context, index, appId, adId, adData, listener);
    }

    /**
     * Creates and registers the receiver only while the field is null, so repeated showAd calls do
     * not add duplicate receivers.
     */
    private void registerReceiver() {
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String receivedUuid = intent.getStringExtra("uuid");
                    // A missing uuid extra gives null, and equals then returns false, so such
                    // broadcasts are dropped.
                    if (uuid.equals(receivedUuid)) {
                        // A missing "callback" extra yields -1, which falls to the default branch
                        // and is ignored.
                        int status = intent.getIntExtra("callback", -1);
                        switch (status) {
                            case 1:
                                adExposure();
                                callOnAdShow();
                                break;
                            case 2:
                                callAdClick();
                                adClick();
                                if (clickModel != null) {
                                    // Turns the no-Wi-Fi alert flag off only for the duration of
                                    // this click call, then sets it back to true.
                                    FFAdDownMgr.getInstance().setAlertNoWifi(false);
                                    FFAdClickMgr.getInstance().click(FFFullScreenBrandAd.this.context, clickModel);
                                    FFAdDownMgr.getInstance().setAlertNoWifi(true);
                                }
                                break;
                            case 3:
                                callOnVideoComplete();
                                break;
                            case 4:
                                // Unregistering on close stops any later broadcast for this uuid
                                // from firing callbacks.
                                callAdClose();
                                unRegisterReceiver();
                                break;
                            case 5:
                                // A playback failure in the player is reported as error 10016.
                                adError(new FFAdError(10016, "play video failed!"));
                                break;
                            case 6:
                                callAdSkip();
                                break;
                            default:
                                break;
                        }
                    }
                }
            };
            // LocalBroadcastManager delivers only in-process broadcasts, and the filter passes
            // only the "FFFullScreenVideoAd" action.
            LocalBroadcastManager.getInstance(context)
                    .registerReceiver(receiver, new IntentFilter("FFFullScreenVideoAd"));
        }
    }

    private void unRegisterReceiver() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }

    @Override
    protected void destroy() {
        super.destroy();
        // Unregisters after the base destroy so the receiver does not outlive the ad.
        unRegisterReceiver();
    }

    @Override
    protected void loadAd() {
        super.loadAd();
        try {
            // getJSONArray and getJSONObject throw JSONException when a key is missing, which
            // lands in the catch below as error 10009.
            JSONObject adJson = new JSONObject(adData.getCode());
            data = adJson.getJSONArray("data").getJSONObject(0);
            JSONObject videoObj = data.getJSONObject("video");
            clickModel = new FFAdClickModel(adJson);
            // optString returns an empty string when "url" is absent, so the isEmpty check below
            // covers that case too.
            String url = videoObj == null ? null : videoObj.optString("url");
            if (TextUtils.isEmpty(url)) {
                adError(false, new FFAdError(10015, "downloadurl is empty"));
                return;
            }
            // If this URL is already downloading, report a load error and return.
            if (HttpUtils.isDownloading(url)) {
                adError(new FFAdError(10015, "video is downloading"));
                return;
            }
            // The download is asynchronous; one of its two callbacks runs later and either reports
            // an error or stores the file path.
            HttpUtils.doGetAdVideo(context, url, null,
                    new HttpCallbackModelListener<File>() {
                        @Override
                        public void onError(Exception ex) {
                            adError(new FFAdError(10015, ex.getMessage()));
                        }

                        @Override
                        public void onFinish(File result) {
                            if (result == null) {
                                adError(new FFAdError(10015, "download failed"));
                                return;
                            }
                            videoPath = result.getAbsolutePath();
                            // Signals that the video file is on disk and showAd can now play it.
                            callOnFullScreenVideoCache();
                        }
                    });
            // Load success is reported as soon as the download has started, before the file
            // exists; readiness to play is signalled separately by the cache callback.
            adLoadSuccess();
            callAdLoaded();
        } catch (JSONException e) {
            adError(new FFAdError(10009, "模版解析失败"));
        }
    }

    @Override
    protected void showAd(Activity activity, FFFullScreenVideoAd.ScreenVideoAdInteractionListener adListener) {
        super.showAd(activity, adListener);
        // While the download is still running or has failed, showAd returns without any callback.
        if (videoPath != null) {
            if (data != null) {
                // Registered before the player is launched so the first exposure broadcast cannot
                // arrive before a receiver exists.
                registerReceiver();
                // Style "H_FULL_SCREEN" gives mode 2 and every other style gives mode 1; the
                // player receives this value.
                int screenMode = "H_FULL_SCREEN".equals(adData.getStyle()) ? 2 : 1;
                FFJumpUtil.jumpFullScreenVideo(context, videoPath, data.toString(),
                        adData.getIconText(), uuid, screenMode);
            } else {
                adError(false, new FFAdError(10009, "模版解析失败"));
            }
        }
    }
}
