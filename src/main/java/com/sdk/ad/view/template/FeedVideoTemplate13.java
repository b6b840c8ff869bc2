/*
 * Builds a feed ad view that plays a video. onViewInit binds the video container, poster,
 * disclosure and promote views, shows the cover image as a poster, and registers a video listener
 * on the ad. The listener hides the poster once playback starts and restores it with the cover
 * image on error. On completion it reveals the promote view and rocks its icon through a
 * shake/reshake animator pair. App ads with privacy and function URLs also get a tappable
 * disclosure line, and the description falls back to the app name.
 */
package com.sdk.ad.view.template;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.adsdk.sdk.R;
import com.sdk.ad.base.ImageLoader;
import com.sdk.ad.base.util.DensityUtils;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.NativeAd;
import com.sdk.ad.core.nativead.YDAdVideoListener;
import com.sdk.ad.view.template.base.BaseTemplate;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedVideoTemplate13 extends BaseTemplate {

    private ImageView mPoster;
    private TextView privacyTv;

    private View mPromoteView;
    private ImageView mIvPromote;

    /**
     * Clickable span for one disclosure word. mType is its match order: 0 opens the function
     * description URL, 1 the permission URL and any higher value the privacy URL.
     */
    public class CustomClickableSpan extends ClickableSpan {

        private int mType;
        private Context context;

        public CustomClickableSpan(int type, Context context) {
            this.mType = type;
            this.context = context;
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
                // An empty permission URL makes the tap do nothing. The function and privacy URLs
                // were required non-empty before any span was built.
                uri = TextUtils.isEmpty(permissionUrl) ? null : Uri.parse(permissionUrl);
            } else {
                uri = Uri.parse(nativeAdData.getMiitPrivacyUrl());
            }

            if (uri != null) {
                intent.setData(uri);
                context.startActivity(intent);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // No underline, and the privacy link colour resource for the span text.
            ds.setUnderlineText(false);
            ds.setColor(ContextCompat.getColor(context,R.color.sdk_privacy_link));
        }
    }

    public FeedVideoTemplate13(Context context, NativeAd nativeAd, AdSourceConfigBase adSource) {
        super(nativeAd, context, adSource);
    }


    @Override
    public int getLayoutId() {
        return R.layout.sdk_feed_video_template_13;
    }

    @Override
    public int getMainImageId() {
        return R.id.s;
    }

    @Override
    public int getMediaViewIdId() {
        // This id is the same container that onViewInit stores in mVideoContainer.
        return R.id.h;
    }

    @Override
    public void onViewInit() {

        mVideoContainer = (FrameLayout) findViewById(R.id.h);
        mPoster = (ImageView) findViewById(R.id.s);
        privacyTv = (TextView) findViewById(R.id.F);
        mDescTextView = (TextView) findViewById(R.id.a);
        mPromoteView = findViewById(R.id.G);
        mIvPromote = (ImageView) findViewById(R.id.H);

        // Registered before the poster is loaded; each callback null-checks the view it touches.
        nativeAd.setVideoListener(new YDAdVideoListener() {
            @Override
            public void onVideoStarted() {
                if (mPoster != null) {
                    // Playback now fills the area, so the poster is removed from layout.
                    mPoster.setVisibility(GONE);
                }
            }

            @Override
            public void onVideoError() {
                if (mPoster != null) {
                    mPoster.setVisibility(VISIBLE);
                    // On failure the cover image is shown again in place of the video.
                    String coverImage = nativeAd.getNativeAdData().getVideoCoverImage();
                    ImageLoader.getInstance().setImageByUrl(mPoster, coverImage);
                }

            }


            @Override
            public void onVideoCompleted() {
                if (mPromoteView!=null) {
                    try {
                        // A one-element array, so the anonymous listener can count completed
                        // cycles.
                        final int[] shakeCount = {0};
                        mPromoteView.setVisibility(VISIBLE);
                        Animator shake = shake(mIvPromote);
                        final Animator reshake = reshake(mIvPromote);
                        // When shake ends it starts reshake. When reshake ends it counts one cycle
                        // and restarts shake while fewer than 5 cycles are done. That gives 5
                        // cycles of 250ms + 250ms, about 2.5 seconds, ending with the icon at
                        // rest.
                        shake.addListener(new AnimatorListenerAdapter() {

                            @Override
                            public void onAnimationEnd(Animator animation) {

                                super.onAnimationEnd(animation);
                                reshake.start();
                            }
                        });
                        reshake.addListener(new AnimatorListenerAdapter() {

                            @Override
                            public void onAnimationEnd(Animator animation) {

                                super.onAnimationEnd(animation);
                                shakeCount[0]++;
                                if (shakeCount[0] < 5) {
                                    shake.start();
                                }
                            }
                        });

                        shake.start();
                    }catch (Exception e){

                    }
                }
            }
        });


        // The cover is shown up front so the area is filled until onVideoStarted hides it.
        if (mPoster != null) {

            mPoster.setVisibility(VISIBLE);
            String coverImage = nativeAd.getNativeAdData().getVideoCoverImage();
            ImageLoader.getInstance().setImageByUrl(mPoster, coverImage);
        }

        boolean isShowPrivacyTv = false;

        // The line needs an app ad with both privacy and function URLs; the permission URL is
        // optional.
        if (nativeAd.getNativeAdData() != null && nativeAd.getNativeAdData().isAppAd()) {
            String url1 = nativeAd.getNativeAdData().getMiitPrivacyUrl();
            String url2 = nativeAd.getNativeAdData().getMiitFunctionDescUrl();

            if (!TextUtils.isEmpty(url1) && !TextUtils.isEmpty(url2)) {
                isShowPrivacyTv = true;
            }
        }

        if (isShowPrivacyTv) {
            privacyTv.setVisibility(View.VISIBLE);
            String appName = nativeAdData.getMiitAppName();
            // Name, author and version each get an empty fallback when null.
            if (appName == null) {
                appName = "";
            }
            // Only the fullwidth bars before the last three words match the pattern below; the bar
            // before the version word is an ASCII one.
            String privacyText = appName + " " + (nativeAdData.getMiitAuthorName() == null ? "" : nativeAdData.getMiitAuthorName()) + "|版本" + (nativeAdData.getMiitVersionName() == null ? "" : nativeAdData.getMiitVersionName()) + "｜功能｜权限｜隐私";
            SpannableString spannableString = new SpannableString(privacyText);
            // Each match is a run of fullwidth bars plus the CJK ideographs that follow.
            Pattern mPattern = Pattern.compile("[｜]+[\\u4e00-\\u9fa5]{0,}", Pattern.CASE_INSENSITIVE);
            Matcher mMatcher = mPattern.matcher(privacyText);
            int start = 0;
            int number = 0;
            // Spans are numbered in match order, so function, permission and privacy get 0, 1 and
            // 2 when the name, author and version hold no fullwidth bar followed by ideographs.
            // start minus the group length gives each match's start.
            while (mMatcher.find(start)) {
                start = mMatcher.end();
                String groupStr = mMatcher.group();
                CustomClickableSpan mClickableSpan = new CustomClickableSpan(number,getContext());
                spannableString.setSpan(mClickableSpan, start - groupStr.length(), start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                number++;
            }

            // Needed for the spans to receive taps.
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

    /**
     * Tilts the view 10 degrees counterclockwise while moving it 9.5dp left and 9.5dp up, all
     * together over 250ms.
     */
    private Animator shake(View animateView) {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(animateView, "rotation", 0, -10);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(animateView, "translationX", 0f, -DensityUtils.dip2px(9.5f));
        ObjectAnimator translationY = ObjectAnimator.ofFloat(animateView, "translationY", 0f, -DensityUtils.dip2px(9.5f));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(250);
        animatorSet.playTogether(rotation, translationX, translationY);
        return animatorSet;
    }

    /**
     * Mirror of shake: runs the same three properties from the tilted, offset pose back to zero in
     * 250ms, so each shake/reshake pair returns the view to rest.
     */
    private Animator reshake(View animateView) {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(animateView, "rotation", -10, 0);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(animateView, "translationX", -DensityUtils.dip2px(9.5f), 0);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(animateView, "translationY", -DensityUtils.dip2px(9.5f), 0);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(250);
        animatorSet.playTogether(rotation, translationX, translationY);
        return animatorSet;
    }


}
