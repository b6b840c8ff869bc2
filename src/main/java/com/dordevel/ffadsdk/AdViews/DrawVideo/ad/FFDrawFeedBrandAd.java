/*
 * Builds a brand draw-feed ad from the ad data's JSON code. It parses the payload and passes the
 * first template entry and a click model to a video ad. It then reports either a template parse
 * error or a successful load. The video ad is an anonymous subclass whose
 * registerViewForInteraction wires the caller's views to click reporting and registers the
 * container for show detection, so clicks and exposure pass through the inherited adClick and
 * adExposure before reaching the caller's listener.
 */
package com.dordevel.ffadsdk.AdViews.DrawVideo.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dordevel.ffadsdk.AdViews.DrawVideo.FFDrawFeedAd;
import com.dordevel.ffadsdk.AdViews.DrawVideo.FFDrawFeedListener;
import com.dordevel.ffadsdk.AdViews.DrawVideo.FFDrawVideoAd;
import com.dordevel.ffadsdk.Common.Util.FFAdCheckShow;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.dordevel.ffadsdk.Common.Model.FFAdClickModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FFDrawFeedBrandAd extends FFDrawFeedAd {

    public FFDrawFeedBrandAd(Context context, int index,
                             String appId, String adId,
                             FFItemDataModel adData, FFDrawFeedListener drawFeedListener) {
        super(context, index, appId, adId, adData, drawFeedListener);
    }

    @Override
    protected void loadAd() {
        super.loadAd();
        JSONObject template = null;
        FFAdClickModel clickModel;
        try {
            // A missing "data" key or an empty "data" array also lands in the catch, because
            // getJSONArray and getJSONObject(0) throw JSONException in those cases.
            JSONObject data = new JSONObject(this.adData.getCode());
            JSONArray tempData = data.getJSONArray("data");
            template = tempData.getJSONObject(0);
            clickModel = new FFAdClickModel(data);
        } catch (JSONException e) {
            // Returning here leaves videoAd unassigned and skips the success calls below.
            adError(new FFAdError(10009, "模版解析失败"));
            return;
        }
        JSONObject finalTemplate = template;

        // Only element 0 of the data array becomes the template, while the click model is built
        // from the whole payload.
        videoAd = new FFDrawVideoBrandAd(this.context, finalTemplate, clickModel) {
            @Override
            public void registerViewForInteraction(@NonNull ViewGroup container, @NonNull List<View> clickViews,
                                                   @NonNull List<View> creativeViews, FFDrawVideoAd.FFAdInteractionListener listener) {
                if (clickViews == null || clickViews.isEmpty()) {

                } else {
                    // One listener instance is shared by every click view; adClick runs before
                    // onAdClicked, and the click is still counted when the interaction listener is
                    // null.
                    View.OnClickListener clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            adClick();
                            if (listener != null) {
                                listener.onAdClicked(v, videoAd);
                            }
                        }
                    };
                    for (View view : clickViews) {
                        view.setOnClickListener(clickListener);
                    }
                }

                if (creativeViews == null || creativeViews.isEmpty()) {
                } else {
                    // Creative views follow the same order but report through onAdCreativeClick,
                    // so the caller can tell the two groups of views apart.
                    View.OnClickListener clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            adClick();
                            if (listener != null) {
                                listener.onAdCreativeClick(v, videoAd);
                            }
                        }
                    };
                    for (View view : creativeViews) {
                        view.setOnClickListener(clickListener);
                    }
                }

                // adExposure runs before onAdShow each time FFAdCheckShow fires adShow for the
                // container.
                FFAdCheckShow.registerViewForInteraction(container.getContext(), container,
                        new com.dordevel.ffadsdk.FFCore.layout.FFAdView.IFFAdViewShow() {
                    @Override
                    public void adShow() {
                        adExposure();
                        if (listener != null) {
                            listener.onAdShow(videoAd);
                        }
                    }

                    @Override
                    public void adClose() {
                        //不处理
                    }
                });
            }
        };
        // videoAd is assigned before the load is reported, so code reached from these calls sees
        // the finished ad.
        super.adLoadSuccess();
        super.callDrawFeedAdLoad();
    }
}
