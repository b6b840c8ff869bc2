/*
 * A view that carries a stick video ad, its bound data, a source label and a media listener, and
 * builds its own children. setImage puts a center-cropped cover at the back and passes the URL to
 * FFAdBitmap. setDetailText adds a white caption on a half-transparent black bar along the bottom
 * edge. render works only after setFFAdItem has supplied an ad, and destroy drops that ad so later
 * render calls do nothing.
 */
package com.dordevel.ffadsdk.AdViews.Layout;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevel.ffadsdk.Common.Downloader.FFAdBitmap;

import com.dordevel.ffadsdk.AdViews.StickVideo.FFStickVideoAd;
import com.dordevel.ffadsdk.AdViews.StickVideo.FFStickVideoMediaListener;
import com.dordevel.ffadsdk.Common.Model.FFAdData;
import com.dordevel.ffadsdk.FFCore.layout.FFAdView;

/**
 * 视频贴片 反馈类
 */
public class FFStickVideoExpress extends FFAdView {
    private Context context;
    /**
     * Starts empty, so getSource returns "" rather than null until setSource is called.
     */
    private String source = "";
    private FFStickVideoAd stickVideoAd;
    public FFAdData ffAdData;
    public FFStickVideoMediaListener videoMediaListener;

    public FFStickVideoExpress(Context context) {
        super(context);
        this.context = context;
        // Created here, so getBoundData returns a non-null object unless the public field is
        // reassigned.
        ffAdData = new FFAdData();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    public FFAdData getBoundData() {
        return ffAdData;
    }


    public String getSource() {
        return source;
    }



    public void destroy() {
        this.stickVideoAd = null;
    }

    public void render() {
        if (stickVideoAd != null) {
            stickVideoAd.render();
        }

    }

    /**
     * 设置 播放回调的接口
     * @param videoMediaListener
     */
    public void setVideoMediaListener(FFStickVideoMediaListener videoMediaListener){
        this.videoMediaListener = videoMediaListener;
    }

    /** Shows the cover picture, under anything render adds later. */
    public void setImage(String url) {
        ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Index 0 places the cover behind any children already added. Every call adds another
        // ImageView, so repeated calls stack covers.
        addView(cover, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        new FFAdBitmap(cover).execute(url);
    }

    /** Shows the ad's title at the bottom of the view. */
    public void setDetailText(String text) {
        TextView detail = new TextView(context);
        detail.setText(text);
        detail.setTextColor(Color.WHITE);
        // Alpha 0x80 is 128 of 255, about half opacity, over black.
        detail.setBackgroundColor(0x80000000);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The bottom rule keeps the caption pinned to the bottom edge whatever its height.
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(detail, params);
    }

    public void setSource( String source) {
        this.source = source;
    }

    public void setFFAdItem(FFStickVideoAd stickVideoAd) {
        this.stickVideoAd = stickVideoAd;
    }


}
