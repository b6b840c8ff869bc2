/*
 * Lays out a video ad with a cover poster, title, description and ad source strip, all filled from
 * the ad's NativeAdData. The base constructor inflates the layout, calls onViewInit to look up
 * this template's views, and then calls onDataBind. onDataBind runs the base binding, then the
 * video listener, source strip, title and description set here. Those hooks run inside the super
 * constructor, and the fields they assign have no initializers, so their values survive after this
 * constructor body runs.
 */
package com.sdk.ad.view.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adsdk.sdk.R;
import com.sdk.ad.base.ImageLoader;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.NativeAd;
import com.sdk.ad.core.nativead.NativeAdData;
import com.sdk.ad.core.nativead.YDAdVideoListener;
import com.sdk.ad.view.template.base.BaseTemplate;

public class VideoTemplate14 extends BaseTemplate {


    private NativeAdData mNativeAd;
    private ImageView mPoster;
    /**
     * Hides the base class field of the same name; onViewInit assigns only this one.
     */
    private TextView mDescTextView;
    private RelativeLayout mAdSourceLayout;
    private TextView mAdSource;
    private ImageView mAdSourceImg;
    private View mMediaView;

    public VideoTemplate14(Context context, NativeAd nativeAd, AdSourceConfigBase adSourceConfigBase) {
        super(nativeAd, context, adSourceConfigBase);
        // The base constructor already runs onViewInit() and onDataBind(); onDataBind() sets this
        // field itself when it is still null, so the first bind is complete.
        mNativeAd = nativeAd.getNativeAdData();
    }

    @Override
    public boolean isAddPadding() {
        // Returning false makes the base initView leave the inflated layout without the padding
        // dimens.
        return false;
    }

    private void setupDes() {
        // 描述
        if (mNativeAd != null) {
            String desc = mNativeAd.getDesc();
            // 为空时使用应用名称
            if (TextUtils.isEmpty(desc)) {
                // The fallback app name is read from the base class's nativeAdData, not from
                // mNativeAd.
                desc = nativeAdData.getMiitAppName();
            }
            mDescTextView.setText(desc);
        }


    }

    private void setupMediaView() {
        // 视频

        String videoCoverImage = "";
        if (mNativeAd != null) {
            videoCoverImage = mNativeAd.getVideoCoverImage();
        }

        // Copied to a final local so the anonymous listener can capture it for reloading on error.
        final String finalImgUrl = videoCoverImage;
        nativeAd.setVideoListener(new YDAdVideoListener() {
            @Override
            public void onVideoCompleted() {

            }

            @Override
            public void onVideoError() {
                // On playback error the poster comes back with its cover image loaded again, so
                // the slot is not left blank.
                if (mPoster != null) {
                    mPoster.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().setImageByUrl(mPoster, finalImgUrl);
                }
            }

            @Override
            public void onVideoStarted() {
                // Once playback starts, the poster is taken out of the layout so the video shows.
                if (mPoster != null) {
                    mPoster.setVisibility(View.GONE);
                }
            }
        });

        if (mPoster != null) {
            // The poster shows the cover before any listener event arrives.
            mPoster.setVisibility(VISIBLE);
            ImageLoader.getInstance().setImageByUrl(mPoster, videoCoverImage);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ad_video_template_14;
    }

    @Override
    public int getMainImageId() {
        return R.id.ad_main_image;
    }

    @Override
    public int getMediaViewIdId() {
        // The base class finds this id and casts it to FrameLayout for bindAdViews, so the
        // container in the layout must be a FrameLayout.
        return R.id.ad_video_container;
    }


    @Override
    public void onDataBind() {
        if (mNativeAd == null) {
            mNativeAd = nativeAd.getNativeAdData();
        }
        // The base binding also calls setupAdSource, which reaches the override below, so the
        // source strip is set up twice per bind.
        super.onDataBind();

        // 视频媒体
        setupMediaView();

        // 广告来源
        setupAdSource();

        // 标题
        if (mNativeAd != null) {
            // The base skips empty titles, but this sets the title even when it is empty.
            title.setText(mNativeAd.getTitle());
        }

        // 描述
        setupDes();
    }

    @Override
    public void onViewInit() {
        // Set here because base onDataBind runs afterwards and uses mVideoContainer for the small
        // screen height change.
        mVideoContainer = findViewById(R.id.ad_video_container);
        mPoster = (ImageView) findViewById(R.id.ad_main_image);
        mDescTextView = (TextView) findViewById(R.id.ad_desc);
        mAdSource = (TextView) findViewById(R.id.ad_source);
        mAdSourceImg = (ImageView) findViewById(R.id.ad_source_img);
        mAdSourceLayout = (RelativeLayout) findViewById(R.id.ad_source_layout);
    }

    @Override
    public void setupAdSource() {
        if (mNativeAd == null) {
            return;
        }

        // For the gdt logo the layout turns INVISIBLE and keeps its space. For the baidu logo only
        // the logo image is loaded, and the layout's visibility and source text stay as they were.
        // Any other name shows the layout with the source text and logo.
        if ("gdt_ad_logo".equals(mNativeAd.getAdLogoResName())) {
            // 如果是优量汇Logo的话，直接隐藏掉我们自己的
            mAdSourceLayout.setVisibility(INVISIBLE);
        } else if ("baidu_ad_logo".equals(mNativeAd.getAdLogoResName())) {
            String logoUrl = mNativeAd.getAdLogoUrl();
            ImageLoader.getInstance().setImageByUrl(mAdSourceImg, logoUrl);
        } else {

            mAdSourceLayout.setVisibility(VISIBLE);

            // 广告来源
            String adSource = mNativeAd.getAdSource();
            mAdSource.setText(adSource);

            // 广告logo
            String logoUrl = mNativeAd.getAdLogoUrl();
            ImageLoader.getInstance().setImageByUrl(mAdSourceImg, logoUrl);
        }
    }


}
