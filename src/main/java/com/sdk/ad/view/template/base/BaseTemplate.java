/*
 * Base RelativeLayout for native ad templates: it inflates a subclass layout, binds ad data to the
 * common views, and hands those views to NativeAd for clicks and tracking. Construction runs
 * initView, which inflates getLayoutId() and finds the shared views. It then calls the subclass
 * hooks onViewInit and onDataBind in that order, so these hooks run before any subclass
 * constructor body. onDataBind registers this view as the download listener, and the download
 * callbacks then rewrite the download button text. Attaching to a window registers lifecycle
 * callbacks for the host Activity, and detaching or destroying that Activity removes them.
 */
package com.sdk.ad.view.template.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adsdk.sdk.R;
import com.sdk.ad.base.ImageLoader;
import com.sdk.ad.base.util.AndroidUtilsCompat;
import com.sdk.ad.base.util.DensityUtils;
import com.sdk.ad.base.util.ScreenUtil;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.NativeAd;
import com.sdk.ad.core.nativead.AdDownloadUtil;
import com.sdk.ad.core.nativead.IAdDownloadListener;
import com.sdk.ad.core.nativead.NativeAdData;
import com.sdk.ad.core.nativead.ViewIdBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class BaseTemplate extends RelativeLayout implements IAdDownloadListener{


    /**
     * Views passed to NativeAd as clickable; onDataBind appends this view and the download button.
     */
    private List<View> clickViews = new ArrayList<View>();// 可以点击的view
    private View mAdView;// 广告的view
    public NativeAdData nativeAdData;
    public AdSourceConfigBase config;
    public NativeAd nativeAd;
    // 标题
    public TextView title;
    // 简介(描述)
    public TextView mDescTextView;
    // 广告来源
    public TextView adSource;
    // 下载应用 Button
    public TextView downloadBtn;
    public ImageView dislike;
    // 广告logo
    public ImageView adLogo;
    // 视频容器
    public FrameLayout mVideoContainer;
    /**
     * Activity found at attach time. The lifecycle callback compares against it and unregistering
     * needs it, so it is cleared only after unregistering.
     */
    private Activity mAttachAty; // 被添加View 的Activity

    public boolean isADActivityResume = false;
    public boolean isAttachAtyDestory = false;

    /**
     * Returns the context when it is an Activity, otherwise delegates the lookup to
     * AndroidUtilsCompat.getActivity. registerAtyLifecycleCallback releases the ad when the result
     * is null.
     */
    public Activity getActivity() {
        if (getContext() instanceof Activity) {
            return (Activity) getContext();
        }
        return AndroidUtilsCompat.getActivity(this);
    }

    private Application.ActivityLifecycleCallbacks mAtyLifecycleCallback = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // The callback is registered on the Application, so it sees every Activity; only the
            // attached one is acted on.
            if (activity == mAttachAty) {
                isAttachAtyDestory = false;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == mAttachAty) {
                isAttachAtyDestory = true;
                // While isADActivityResume is false, destroying the host Activity triggers
                // releaseAd, which unregisters and removes this view from its parent.
                if (!isADActivityResume) {
                    releaseAd();
                }
            }
        }
    };

    public BaseTemplate(NativeAd ad, Context context, AdSourceConfigBase config) {
        super(context);
        nativeAd = ad;
        nativeAdData = ad.getNativeAdData();
        this.config = config;

        // Subclass hooks are called from here, inside the constructor. Subclass fields assigned in
        // those hooks must not have initializers, or the initializers would overwrite them
        // afterwards.
        initView();
    }


    public Context getResContent() {
        return getContext();

    }


    /**
     * Routed through getResContent so strings and dimens come from the same context used for
     * inflation; overriding getResContent changes both.
     */
    @Override
    public Resources getResources() {
        return getResContent().getResources();
    }

    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(getResContent());
        // Inflated with this as parent so layout params apply, but not attached; it is then added
        // as the single child.
        mAdView = inflater.inflate(getLayoutId(), this, false);
        addView(mAdView);

        int leftRight = getResContent().getResources().getDimensionPixelOffset(R.dimen.ad_padding_horizontal);
        int topBottom = getResContent().getResources().getDimensionPixelOffset(R.dimen.ad_padding_vertical);
        if (isAddPadding()) {
            mAdView.setPadding(leftRight, topBottom, leftRight, topBottom);
        }

        // These ids are optional in a layout, and a missing one leaves its field null. Title,
        // download button and logo are null-checked before binding.
        title = (TextView) findViewById(R.id.ad_title);
        adSource = (TextView) findViewById(R.id.ad_source);
        downloadBtn = (TextView) findViewById(R.id.ad_download_btn);
        dislike = (ImageView) findViewById(R.id.ad_dislike);
        adLogo = (ImageView) findViewById(R.id.ad_logo);

        // onViewInit runs first so subclass views, such as the video container, exist when
        // onDataBind reads them.
        onViewInit();
        onDataBind();
    }

    // 初始化控件
    public abstract void onViewInit();

    public void onDataBind() {
        if (this.title != null && !TextUtils.isEmpty(this.nativeAdData.getTitle())) {
            this.title.setText(this.nativeAdData.getTitle());
        }
        // 适配小屏幕
        int width = ScreenUtil.getWidth();

        // When ScreenUtil reports a width of 480 or less, the title becomes 13 dp with no extra
        // line spacing (add 0, multiplier 1). The video container is also set to 146 dp high.
        if (width <= 480) {
            if (this.title != null) {
                this.title.setLineSpacing(0 , 1);
                this.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            }

            if (this.mVideoContainer != null) {
                ViewGroup.LayoutParams mVideoParams = this.mVideoContainer.getLayoutParams();
                if (mVideoParams != null) {
                    mVideoParams.height = DensityUtils.dip2px(146);
                    this.mVideoContainer.setLayoutParams(mVideoParams);
                }
            }
        }

        setupAdSource();
        setCreativeText();
        setAdLogo(this.adLogo);
        // bindAdViewIds and bindAdViews both receive this list, so it must be filled before either
        // call.
        this.clickViews.add(this);
        if (this.downloadBtn != null) {
            this.clickViews.add(downloadBtn);
        }
        bindAdViewIds();
        View mediaView = this.findViewById(getMediaViewIdId());

        // The media view is found by getMediaViewIdId(). With the default of -1 (View.NO_ID),
        // findViewById returns null, so templates without video pass null.
        nativeAd.bindAdViews(this, (FrameLayout) mediaView, this.clickViews, dislike);
        // From here on, download events reach the callbacks at the end of this class, which
        // rewrite the downloadBtn text.
        this.nativeAd.setAdDownloadListener(this);
    }

    private void bindAdViewIds() {
        ViewIdBinder viewIdBinder;

        ViewGroup adContainer;
        // Ids are resolved within the inflated root when it is a ViewGroup, otherwise within this
        // view.
        if (this.mAdView instanceof ViewGroup) {
            adContainer = (ViewGroup) this.mAdView;
        } else {
            adContainer = this;
        }
        // Maps each ad element to its view id. The main image and media view ids come from
        // subclass overrides, and the shake view is passed as an extra keyed shake_id.
        viewIdBinder = new ViewIdBinder.Builder(getLayoutId(), adContainer)
                .titleId(R.id.ad_title)
                .iconImageId(R.id.ad_icon)
                .sourceId(R.id.ad_source)
                .logoLayoutId(R.id.ad_logo)
                .mainImageId(getMainImageId())
                .mediaViewIdId(getMediaViewIdId())
                .callToActionId(R.id.ad_download_btn)
                .addExtra("shake_id", R.id.ad_shake)
                .build();
        this.nativeAd.bindAdViewIds(viewIdBinder, this, (FrameLayout) findViewById(getMediaViewIdId()), this.clickViews,
                dislike);
    }

    private void setAdLogo(ImageView imageView) {
        // 动态设置广告logo的状态，这里采用动态资源引进方式
        String adName = this.nativeAdData.getAdLogoResName();

        if (!TextUtils.isEmpty(adName) && imageView != null) {
            if (TextUtils.equals(adName, "gdt_ad_logo")) {
                // 广点通的Logo不在这里设置
            } else {
                String pkgName = this.getContext().getPackageName();
                // Looks up a drawable by full name in the app package; for example, baidu_ad_logo
                // becomes <package>:drawable/baidu_ad_logo. A result of 0 means no such drawable,
                // so the view is hidden.
                int logoId = getResContent().getResources().getIdentifier(pkgName + ":drawable/" + adName, null,
                        null);

                if (logoId != 0) {
                    imageView.setImageResource(logoId);
                    imageView.setVisibility(VISIBLE);
                } else {
                    imageView.setVisibility(GONE);
                }

                // The URL image is loaded even if the view was just hidden. The view is then
                // made visible.
                if (!TextUtils.isEmpty(nativeAdData.getAdLogoUrl())) {
                    imageView.setVisibility(VISIBLE);
                    ImageLoader.getInstance().setImageByUrl(imageView, nativeAdData.getAdLogoUrl());
                }
            }
        }
    }

    private void setCreativeText() {
        String creativeText = nativeAdData.getCreativeText();
        if (downloadBtn != null) {

            if (!TextUtils.isEmpty(creativeText)) {
                downloadBtn.setText(creativeText);
                downloadBtn.setVisibility(VISIBLE);
            } else {
                // INVISIBLE keeps the button's space, so the layout does not shift when there is
                // no creative text.
                downloadBtn.setVisibility(INVISIBLE);
            }

        }
    }

    public boolean isAddPadding() {
        return true;
    }

    public abstract int getLayoutId();

    public int getMainImageId() {
        return 0;
    }

    public int getMediaViewIdId() {
        return -1;
    }

    public int getImageWidth() {
        return 0;
    }

    public boolean resetLogoSize() {
        return true;
    }

    /**
     * In the gdt logo case the source text is left untouched, and an empty source falls back to
     * the ad_default_source string.
     */
    public void setupAdSource() {
        if (adSource != null) {
            // 适配优量汇Logo
            if ("gdt_ad_logo".equals(nativeAdData.getAdLogoResName())) {
                return;
            }

            String source = nativeAdData.getAdSource();

            if (TextUtils.isEmpty(source)) {
                source = getResources().getString(R.string.ad_default_source);
            }
            adSource.setText(source);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration happens on every attach, and the Activity is looked up again each time.
        registerAtyLifecycleCallback();


    }

    // 如果有Activity状态时，一旦Activity销毁时取消AdView
    public void registerAtyLifecycleCallback() {
        mAttachAty = getActivity();
        // A missing or finishing Activity means the ad has no live host, so it is released at
        // once.
        if (mAttachAty != null && (!mAttachAty.isFinishing())) {
            mAttachAty.getApplication().registerActivityLifecycleCallbacks(mAtyLifecycleCallback);
        } else {
            releaseAd();
        }
    }

    /**
     * Order matters: unregistering reads mAttachAty, so it is nulled last. If the view is
     * attached, removing it from the parent also detaches it, which calls
     * unregisterAtyLifecycleCallback again.
     */
    public void releaseAd() {
        /* 取消注册 */
        unregisterAtyLifecycleCallback();

        /* 在父View中移除 */
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        mAttachAty = null;
    }

    public void unregisterAtyLifecycleCallback() {
        if (mAtyLifecycleCallback != null && mAttachAty != null) {
            mAttachAty.getApplication().unregisterActivityLifecycleCallbacks(mAtyLifecycleCallback);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onAttachedToWindow, so a reattached view registers again.
        unregisterAtyLifecycleCallback();


    }



    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        // Regaining focus resets the button to the creative text and replaces any download status
        // text the callbacks set.
        if (hasWindowFocus) {
            // 获取焦点后需要修改一下按钮状态
            setCreativeText();
        }
    }

    public String getAdLogoResNmae() {
        if (nativeAdData != null) {
            return nativeAdData.getAdLogoResName();
        }
        return "";
    }

    @Override
    public void onDownloadStart() {
         // Each download callback replaces the whole button text with a status string; canceling
         // shows the same text as starting.
         downloadBtn.setText(getResources().getText(R.string.ad_download_start));
    }

    @Override
    public void onDownloadProgress(int progress) {
        // Progress is shown as a percentage; for example, 42 becomes 42%.
        downloadBtn.setText(String.format(Locale.getDefault(), "%d%%", progress));
    }

    @Override
    public void onDownloadPaused() {
        downloadBtn.setText(getResources().getText(R.string.ad_download_paused));
    }

    @Override
    public void onDownloadCanceled() {
         downloadBtn.setText(getResources().getText(R.string.ad_download_start));
    }

    @Override
    public void onDownloadFinished() {
        downloadBtn.setText(getResources().getText(R.string.ad_download_finished));
    }

    @Override
    public void onDownloadFailed(Bundle bundle) {
        downloadBtn.setText(getResources().getText(R.string.ad_download_failed));
    }

    @Override
    public void onDownloadContinued() {
        downloadBtn.setText(getResources().getText(R.string.ad_download_continued));
    }

    @Override
    public void onApkInstalled(String appName, Bundle bundle) {
        downloadBtn.setText(getResources().getText(R.string.ad_apk_installed));
    }

    @Override
    public void onUpdateDownloadBtnText(String text) {
        // Text updates go to AdDownloadUtil.dispatchApkInstalled with this view instead of being
        // set directly on the button.
        AdDownloadUtil.dispatchApkInstalled(this, text);
    }

}
