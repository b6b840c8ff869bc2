/*
 * Builds a feed ad view around one large image. onViewInit binds the layout views and loads the
 * first image URL. It arms a shake view when the config allows it. For app ads that have both
 * privacy and function URLs, it also writes a tappable disclosure line. getImageWidth sizes the
 * image from the screen width minus a 30dp margin, and getLayoutId and getMainImageId tell the
 * base class which layout and image view to use. The ad data and config fields come from the base
 * class, and the inner span reads the same ad data when tapped.
 */
package com.sdk.ad.view.template;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.adsdk.sdk.R;
import com.sdk.ad.base.ImageLoader;
import com.sdk.ad.base.util.DensityUtils;
import com.sdk.ad.base.util.ScreenUtil;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.NativeAd;
import com.sdk.ad.view.template.base.BaseTemplate;
import com.sdk.ad.view.template.shake.GdtClickParams;
import com.sdk.ad.view.template.shake.ShakeUtils;
import com.sdk.ad.view.template.shake.ShakeView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedBigImageTemplate13 extends BaseTemplate {

    private ImageView imageView;

    private TextView privacyTv;
    private ShakeView mShakeView;
    
    /**
     * Clickable span for one disclosure word. mType is its match order in the text: 0 opens the
     * function description URL, 1 the permission URL and any other value the privacy URL.
     */
    public class CustomClickableSpan extends ClickableSpan {

        private int mType;
        private Context context;

        public CustomClickableSpan(int type,Context context) {
            this.mType = type;
            this.context =context;
        }

        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri;
            if (mType == 0) {
                uri = Uri.parse(nativeAdData.getMiitFunctionDescUrl());
            } else if (mType == 1) {
                String permissionUrl = nativeAdData.getMiitPermissionUrl();
                // The permission URL is not required for the line to show, so an empty one makes
                // the tap do nothing. The function and privacy URLs were checked non-empty before
                // the spans were built.
                uri = TextUtils.isEmpty(permissionUrl) ? null : Uri.parse(permissionUrl);
            } else {
                uri = Uri.parse(nativeAdData.getMiitPrivacyUrl());
            }

            if (uri != null) {
                intent.setData(uri);
                // NEW_TASK lets startActivity run from a context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Drops the default link underline and applies the privacy link colour resource
            // instead.
            ds.setUnderlineText(false);
            ds.setColor(ContextCompat.getColor(context,R.color.sdk_privacy_link));
        }
    }

    public FeedBigImageTemplate13(Context context, NativeAd nativeAd, AdSourceConfigBase adSource) {
        super(nativeAd, context, adSource);
    }

    @Override
    public boolean isAddPadding() {
        return false;
    }


    @Override
    public int getLayoutId() {
        return R.layout.sdk_feed_big_image_template_13;
    }

    @Override
    public int getImageWidth() {

        int screenwidth = 0;

        int orientation = ScreenUtil.getOrientation();

        // In landscape the height reading is used in place of the width.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE){
            screenwidth = ScreenUtil.getHeight();
        }else {
            screenwidth = ScreenUtil.getWidth();
        }
        // Subtracts a 30dp margin. At density 3.0 and a 1080px width, this returns 1080 - 90 =
        // 990px.
        return (int) (screenwidth - (30.0 * ScreenUtil.getDeviceDensity()));
    }

    @Override
    public int getMainImageId() {
        return R.id.c;
    }

    private void initShakeView() {
        // Only reached when the config enables shaking; the view is then made visible and given
        // the configured speed.
        mShakeView = (ShakeView) findViewById(R.id.X);
        mShakeView.setVisibility(View.VISIBLE);
        mShakeView.setShakeSpeed(config.getShakeSpeed());
        mShakeView.setInteractionListener(new ShakeView.InteractionListener() {
            @Override
            public boolean isIgnoreTouch(MotionEvent event) {

                return true;
            }

            @Override
            public void onClick(GdtClickParams clickParams, boolean performClick) {

                if (performClick) {
                    Rect mRect = new Rect();
                    // Moves the visible part of this view into parent coordinates. It keeps the
                    // visible width and height and places them at getLeft/getTop. For example,
                    // left 20, top 100 and a 300x200 visible area give (20, 100, 320, 300).
                    getLocalVisibleRect(mRect);
                    mRect.set(getLeft(), getTop(), mRect.width() + getLeft(), mRect.height() + getTop());
                    // The synthetic click gesture is dispatched on this template within that
                    // rectangle.
                    ShakeUtils.performSplashViewClickGesture(FeedBigImageTemplate13.this, mRect);
                }
            }
        }, true);


    }

    @Override
    public void onViewInit() {

        imageView = (ImageView) findViewById(R.id.c);
        privacyTv = (TextView) findViewById(R.id.F);
        mDescTextView = (TextView) findViewById(R.id.a);

        if (config != null && config.isShakeEnable()){
            initShakeView();
        }

        ViewGroup.LayoutParams mLayoutParams = imageView.getLayoutParams();

        int mImageWidth = nativeAdData.getImageWidth();
        int mImageHeight = nativeAdData.getImageHeight();

        // Portrait images (narrower than tall) are shown with CENTER_INSIDE so the whole image
        // fits without cropping.
        if (mImageWidth < mImageHeight) {

            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        // Only the first image URL is used; an empty list leaves the view without an image.
        if (nativeAdData.getImageList().size() > 0) {
            String url = nativeAdData.getImageList().get(0);
            ImageLoader.getInstance().setImageByUrl(imageView, url);

        }

        String adLogoResName = getAdLogoResNmae();
        if (!TextUtils.isEmpty(adLogoResName)) {
            if (adSource != null) {

                // For this logo name, the separate source view is hidden and the logo is resized
                // to 16dp high, content-wide and with no left margin. The cast requires the logo's
                // parent to be a RelativeLayout.
                if (TextUtils.equals(adLogoResName, "gdt_ad_logo")) {

                    adSource.setVisibility(View.GONE);

                    RelativeLayout.LayoutParams mLayoutParams1 = (RelativeLayout.LayoutParams) adLogo.getLayoutParams();
                    mLayoutParams1.height = DensityUtils.dip2px(16f);
                    mLayoutParams1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mLayoutParams1.leftMargin = 0;
                    adLogo.setLayoutParams(mLayoutParams1);
                }
            }
        }

        boolean isShowPrivacyTv = false;

        // The disclosure line needs an app ad with both privacy and function URLs; otherwise the
        // view is hidden.
        if (nativeAdData != null && nativeAdData.isAppAd()) {

            String url1 = nativeAdData.getMiitPrivacyUrl();
            String url2 = nativeAdData.getMiitFunctionDescUrl();
            if (!TextUtils.isEmpty(url1) && !TextUtils.isEmpty(url2)) {
                isShowPrivacyTv = true;
            }
        }

        if (isShowPrivacyTv) {
            privacyTv.setVisibility(View.VISIBLE);
            String appName = nativeAdData.getMiitAppName();
            // Name, author and version each get an empty fallback when null.
            if (appName == null){
                appName = "";
            }
            // The text ends with three fullwidth-bar words for function, permission and privacy.
            // The bar before the version word is an ASCII bar, so the pattern below does not match
            // it.
            String privacyText = appName + " " + (nativeAdData.getMiitAuthorName() == null ? "" : nativeAdData.getMiitAuthorName()) + "|版本" + (nativeAdData.getMiitVersionName() == null ? "" : nativeAdData.getMiitVersionName())+"｜功能｜权限｜隐私";
            SpannableString spannableString = new SpannableString(privacyText);
            // Matches a run of fullwidth bars followed by any run of CJK ideographs, so each match
            // covers a bar plus the word after it.
            Pattern mPattern = Pattern.compile("[｜]+[\\u4e00-\\u9fa5]{0,}", Pattern.CASE_INSENSITIVE);
            Matcher mMatcher = mPattern.matcher(privacyText);
            int start = 0;
            int number = 0;
            // Spans are indexed in match order across the whole text. The three trailing words
            // therefore get 0, 1 and 2 only when the name, author and version hold no fullwidth
            // bar followed by ideographs.
            while (mMatcher.find(start)) {
                // find(start) resets and searches from the previous match end, and start minus the
                // group length recovers the match start.
                start = mMatcher.end();
                String groupStr = mMatcher.group();
                CustomClickableSpan mClickableSpan = new CustomClickableSpan(number,getContext());
                spannableString.setSpan(mClickableSpan, start - groupStr.length(), start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                number++;
            }

            // LinkMovementMethod is what makes the spans receive taps.
            privacyTv.setMovementMethod(LinkMovementMethod.getInstance());
            privacyTv.setText(spannableString);
        } else {
            privacyTv.setVisibility(View.GONE);
        }

        setupDes();
    }

    /**
     * 描述为空时用应用名显示
     */
    private void setupDes() {
        String desc = nativeAdData.getDesc();
        // If the app name is also null, setText shows empty text.
        if (TextUtils.isEmpty(desc)) {
            desc = nativeAdData.getMiitAppName();
        }
        mDescTextView.setText(desc);
    }

}
