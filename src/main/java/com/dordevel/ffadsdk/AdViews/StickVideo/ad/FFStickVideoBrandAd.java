/*
 * Builds a stick-video ad from JSON config without a third-party SDK and shows its image at 16:9.
 * loadAd parses the JSON into a click model plus an image URL and title. Its finally block then
 * either fills the view and reports the load, or reports an error. render later places a clickable
 * image whose clicks go to FFAdClickMgr with the parsed click model. imageUrl, title and
 * clickModel are the state the two methods share.
 */
package com.dordevel.ffadsdk.AdViews.StickVideo.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dordevel.ffadsdk.AdViews.StickVideo.FFStickVideoAd;
import com.dordevel.ffadsdk.AdViews.StickVideo.FFStickVideoListener;
import com.dordevel.ffadsdk.Common.Downloader.FFAdBitmap;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdClickMgr;
import com.dordevel.ffadsdk.Common.Util.FFAdCheckShow;
import com.dordevel.ffadsdk.Common.Util.FFAdiTools;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.dordevel.ffadsdk.Common.Model.FFAdClickModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Self-served brand ad parsed from the JSON in adData.getCode(). The "content" of the last row with type
 * 0 becomes the image.
 */
public class FFStickVideoBrandAd extends FFStickVideoAd {

    /**
     * Empty strings, not null, mark a missing image or title; both loadAd and render test
     * imageUrl.isEmpty().
     */
    private String imageUrl = "";
    private String title = "";
    private FFAdClickModel clickModel;

    public FFStickVideoBrandAd(Context context, int index, String appId, String adId,
                               FFItemDataModel config, FFStickVideoListener listener) {
        super(context, index, appId, adId, config, listener);
    }

    @Override
    protected void destroy() {
        super.destroy();
    }

    @Override
    protected void loadAd() {
        super.loadAd();
        try {
            JSONObject json = new JSONObject(adData.getCode());
            // The click model is built from the whole JSON object before the rows are read.
            clickModel = new FFAdClickModel(json);

            // A missing or non-array "data" throws JSONException, which is handled below.
            JSONArray rows = json.getJSONArray("data");

            final String adSrcDesc = adData.getStyle();
            final List<String> createUrlR = new ArrayList<>();

            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.optJSONObject(i);

                // Type 1 rows set the title and other types are ignored; a later row of the same
                // type overwrites an earlier one.
                final int type = row.optInt("type");
                if (type == 0) {

                    imageUrl = row.optString("content");
                } else if (type == 1) {
                    title = row.optString("content");
                }

            }
        } catch (JSONException e) {
            // Clearing clickModel makes the finally block skip both branches, so this is the only
            // error reported.
            clickModel = null;
            adError(new FFAdError(10009, "自渲染出错"));
        } finally {
            // Runs after both the normal path and the catch. For example, a "data" array holding
            // only a type 1 row leaves imageUrl empty, so control falls to the branch below.
            if (clickModel != null && !imageUrl.isEmpty()) {
                createAdView();
                // The source label comes from the config's icon text, while the title came from
                // the JSON.
                stickVideoView.setSource(adData.getIconText());
                stickVideoView.setImage(imageUrl);
                stickVideoView.setDetailText(title);
                adLoadSuccess();
                callAdLoaded();
            } else if (clickModel != null && !hasNextAd) {
                // Without an image the last source reports an error; an earlier one is left to its
                // error timer, which then tries the next source.
                adError(new FFAdError(10009, "自渲染出错"));
            }
        }
    }

    private View getAdView() {
        // Uses the same 16:9 sizing as render's layout listener: device width * 9 / 16, e.g. 1440
        // px gives 810 px.
        if (!imageUrl.isEmpty()) {
            ImageView imageView = new ImageView(context);
            RelativeLayout.LayoutParams detailParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            detailParams.topMargin = 0;
            detailParams.leftMargin = 0;
            detailParams.height = FFAdiTools.getDeviceWidth(context) * 9 / 16;
            imageView.setLayoutParams(detailParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            new FFAdBitmap(imageView).execute(imageUrl);
            return imageView;
        }
        return null;

    }

    public void render() {
        // Nothing is rendered unless loadAd parsed a click model and a non-empty image URL.
        if (clickModel == null) return;
        if (imageUrl.isEmpty()) return;
        final View adView = getAdView();
        if (adView != null) {
            stickVideoView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    adView.getLayoutParams().height = (right - left) * 9 / 16;
                }
            });
            stickVideoView.removeAllViews();
            stickVideoView.addView(adView);
            // Exposure is reported only when FFAdCheckShow signals the view shown.
            FFAdCheckShow.registerViewForInteraction(context, stickVideoView, new com.dordevel.ffadsdk.FFCore.layout.FFAdView.IFFAdViewShow() {
                @Override
                public void adShow() {
                    adExposure();
                    callAdExposure();
                }

                @Override
                public void adClose() {

                }
            });
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adClick();
                    callAdClick();
                    // After the click is reported, FFAdClickMgr acts on the parsed click model.
                    FFAdClickMgr.getInstance().click(context, clickModel);
                }
            });
        }


    }
}
