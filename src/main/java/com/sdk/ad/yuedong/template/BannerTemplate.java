/*
 * Renders one Bid as a clickable banner. The constructor inflates the layout and fills the image,
 * title, description and action label from the bid's video, banner or feed data, then routes every
 * click to one handler. The first attach posts a one-time onAdShow and registers the event
 * report's auto-reporter. A click on the close view hides the banner, ends show reporting and
 * reports the dislike. Any other click notifies the render listener and the event report, then
 * runs AdClickActionManager. Listeners are set after construction, so onAdShow reaches the render
 * listener only if it was set before the posted runnable runs.
 */
package com.sdk.ad.yuedong.template;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adsdk.sdk.R;
import com.sdk.ad.base.ImageLoader;
import com.sdk.ad.base.util.ContextUtils;
import com.sdk.ad.base.util.LogUtils;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.BannerAd;
import com.sdk.ad.core.NativeAd;
import com.sdk.ad.core.nativead.AdDownloadUtil;
import com.sdk.ad.core.nativead.IAdDownloadListener;
import com.sdk.ad.yuedong.adx.yuedong.AdClickActionManager;
import com.sdk.ad.yuedong.adx.yuedong.response.bean.Bid;
import com.sdk.ad.yuedong.adx.yuedong.response.bean.ResBanner;
import com.sdk.ad.yuedong.adx.yuedong.utils.EventReport;

import java.util.List;

public class BannerTemplate extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "BannerTemplate";
    
    private LinearLayout contentLayout;
    private ImageView bannerImage;
    private TextView bannerTitle;
    private TextView bannerDesc;
    private Button actionButton;
    private TextView closeButton;
    
    private AdSourceConfigBase config;
    private BannerAd.ExpressRenderListener renderListener;
    private NativeAd.DislikeInteractionCallback dislikeCallback;
    
    private EventReport eventReport;
    private Bid bid;
    /**
     * Compared in onClick to tell the close view apart from every other clickable view.
     */
    private int dislikeViewId;
    /**
     * Makes the show callback and auto-reporter registration run at most once per instance, even
     * if the view is detached and attached again.
     */
    private boolean adShown = false;
    
    public BannerTemplate(Context context, Bid bid, AdSourceConfigBase config, EventReport eventReport) {
        super(context);
        this.bid = bid;
        this.config = config;
        this.eventReport = eventReport;
        // Views must be looked up before bindData writes into them.
        initTemplateView(context);
        bindData();
    }
    
    private void initTemplateView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this as parent but not attached, so the root gets layout params generated
        // for a RelativeLayout before being added explicitly.
        View rootView = inflater.inflate(R.layout.sdk_banner_template, this, false);
        addView(rootView);
        initViews();
    }
    
    private void initViews() {
        bannerImage = findViewById(R.id.o);
        bannerTitle = findViewById(R.id.p);
        bannerDesc = findViewById(R.id.n);
        actionButton = findViewById(R.id.k);
        closeButton = findViewById(R.id.l);
        contentLayout = findViewById(R.id.m);
        
        // The template itself and each wired child all report to onClick, where only the view
        // whose id equals dislikeViewId counts as close.
        setOnClickListener(this);
        bannerImage.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        
        dislikeViewId = closeButton.getId();
    }
    
    private void bindData() {
        // Without a bid the layout keeps its inflated defaults and none of the getters run.
        if (bid == null) {
            LogUtils.d(TAG, "bindData: bid is null");
            return;
        }
        
        String imageUrl = getImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance().setImageByUrl(bannerImage, imageUrl);
        }
        
        String title = getTitle();
        if (!TextUtils.isEmpty(title)) {
            bannerTitle.setText(title);
        }
        
        String desc = getDesc();
        if (!TextUtils.isEmpty(desc)) {
            bannerDesc.setText(desc);
            // An empty description hides the row with GONE so it takes no space.
            bannerDesc.setVisibility(VISIBLE);
        } else {
            bannerDesc.setVisibility(GONE);
        }
        
        String actionText = getActionText();
        // getActionText always returns a label, so no emptiness check is needed here.
        actionButton.setText(actionText);
        
        LogUtils.d(TAG, "bindData: title=" + title + ", desc=" + desc + ", imageUrl=" + imageUrl);
    }
    
    private String getTitle() {
        // Video ad text wins; if the bid has video but empty text, the else-if still tries the
        // feed title, and the fixed default is the last fallback.
        if (bid.hasVideo() && !TextUtils.isEmpty(bid.getVideo().getAd_text())) {
            return bid.getVideo().getAd_text();
        } else if (bid.getFeed() != null) {
            if (!TextUtils.isEmpty(bid.getFeed().getTitle())) {
                return bid.getFeed().getTitle();
            }
        }
        return "广告";
    }
    
    private String getDesc() {
        // Same priority as getTitle but falls back to an empty string, which bindData turns into a
        // hidden description.
        if (bid.hasVideo() && !TextUtils.isEmpty(bid.getVideo().getAd_description())) {
            return bid.getVideo().getAd_description();
        } else if (bid.getFeed() != null) {
            if (!TextUtils.isEmpty(bid.getFeed().getDesc())) {
                return bid.getFeed().getDesc();
            }
        }
        return "";
    }
    
    private String getImageUrl() {
        // Tried in order: video cover, banner image, then the first feed image; that first image's
        // URL may itself be null or empty, which bindData's emptiness check absorbs.
        if (bid.hasVideo() && !TextUtils.isEmpty(bid.getVideo().getCover_url())) {
            return bid.getVideo().getCover_url();
        } else if (bid.getBanner() != null && !TextUtils.isEmpty(bid.getBanner().getIurl())) {
            return bid.getBanner().getIurl();
        } else if (bid.getFeed() != null && bid.getFeed().getImgs() != null) {
            List<ResBanner> imgs = bid.getFeed().getImgs();
            if (imgs.size() > 0 && imgs.get(0) != null) {
                return imgs.get(0).getIurl();
            }
        }
        return "";
    }
    
    private String getActionText() {
        if (bid.isDownloadAppAd()) {
            return "下载";
        } else {
            return "查看详情";
        }
    }
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.d(TAG, "onAttachedToWindow");
        
        // 广告展示回调
        post(new Runnable() {
            @Override
            public void run() {
                if (!adShown) {
                    adShown = true;
                    if (renderListener != null) {
                        renderListener.onAdShow();
                    }
                    
                    if (eventReport != null) {
                        // The auto-reporter gets both this view and the action button.
                        eventReport.registerAutoReporter(BannerTemplate.this, actionButton);
                    }
                    
                    LogUtils.d(TAG, "onAdShow triggered");
                }
            }
        });
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.d(TAG, "onDetachedFromWindow");
        destroy();
    }
    
    @Override
    public void onClick(View v) {
        // Every click not on the close view, including the root and the image, counts as an ad
        // click.
        if (v.getId() == dislikeViewId) {
            onCloseButtonClicked();
        } else {
            onAdClicked();
        }
    }
    
    private void onAdClicked() {
        LogUtils.d(TAG, "onAdClicked");
        if (renderListener != null) {
            renderListener.onAdClick();
        }
        
        if (eventReport != null) {
            // The click state is set before clickAd(0) reports the click.
            eventReport.setClickRes();
            eventReport.clickAd(0);
        }
        
        // 处理点击行为
        AdClickActionManager actionManager = new AdClickActionManager(bid, eventReport);
        actionManager.doAction(ContextUtils.getApplicationContext(), new IAdDownloadListener() {
            @Override
            public void onDownloadStart() {
            }
            
            @Override
            public void onDownloadProgress(int i) {
            }
            
            @Override
            public void onDownloadPaused() {
            }
            
            @Override
            public void onDownloadFailed(Bundle bundle) {
            }
            
            @Override
            public void onDownloadFinished() {
            }
            
            @Override
            public void onApkInstalled(String s, Bundle bundle) {
            }
            
            @Override
            public void onDownloadContinued() {
            }
            
            @Override
            public void onDownloadCanceled() {
            }
            
            @Override
            public void onUpdateDownloadBtnText(String text) {
                // Of all the download callbacks only this one does anything, handing the text and
                // this listener to AdDownloadUtil.
                AdDownloadUtil.dispatchApkInstalled(this, text);
            }
        });
    }
    
    private void onCloseButtonClicked() {
        LogUtils.d(TAG, "onCloseButtonClicked");
        // Hiding keeps the view attached, so endShow runs here and again through destroy when the
        // view later detaches.
        setVisibility(GONE);
        
        if (eventReport != null) {
            eventReport.endShow();
        }
        
        if (dislikeCallback != null) {
            dislikeCallback.onSelected(0, "close");
        }
    }
    
    /**
     * Called from onDetachedFromWindow and open to hosts; each call forwards to endShow with no
     * guard against repeats.
     */
    public void destroy() {
        if (eventReport != null) {
            eventReport.endShow();
        }
    }
    
    public void setRenderListener(BannerAd.ExpressRenderListener listener) {
        this.renderListener = listener;
    }
    
    public void setDislikeCallback(NativeAd.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
        // Passing null leaves the close view's current visibility unchanged.
        if (callback != null && closeButton != null) {
            closeButton.setVisibility(VISIBLE);
        }
    }
}
