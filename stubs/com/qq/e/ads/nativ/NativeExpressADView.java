/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e), which can't be had here: only the members that the
 * project calls. A load answers with one plain ad built from the request; an empty slot id fails.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.constants.AdPatternType;

/** One native express ad: render() lays out its text; shown when attached, tapped = clicked. */
public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD ad;
    private final String title;
    private final AdData data;
    private NativeExpressMediaListener mediaListener;
    private boolean exposed;

    NativeExpressADView(Context context, NativeExpressAD ad, String title, boolean video) {
        super(context);
        this.ad = ad;
        this.title = title;
        this.data = new AdData(video ? AdPatternType.NATIVE_VIDEO : AdPatternType.NATIVE_2IMAGE_2TEXT);
    }

    public int getECPM() {
        return 100;
    }

    public void render() {
        removeAllViews();
        TextView text = new TextView(getContext());
        text.setText(title);
        addView(text);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.listener.onADClicked(NativeExpressADView.this);
                ad.listener.onADLeftApplication(NativeExpressADView.this);
            }
        });
        ad.listener.onRenderSuccess(this);
        if (mediaListener != null && data.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            mediaListener.onVideoInit(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed && getChildCount() > 0) {
            exposed = true;
            ad.listener.onADExposure(this);
        }
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
        this.mediaListener = listener;
    }

    public AdData getBoundData() {
        return data;
    }

    public void destroy() {
        removeAllViews();
    }

    /** What the ad is: its pattern, and no media files in this plain ad. */
    public static class AdData {
        private final int patternType;

        AdData(int patternType) {
            this.patternType = patternType;
        }

        public int getAdPatternType() {
            return patternType;
        }

        public String getVideoUrl() {
            return "";
        }

        public String getImgUrl() {
            return "";
        }
    }
}
