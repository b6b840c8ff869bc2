/*
 * Builds a small-image ad view. onViewInit binds the image, description and ad-source views.
 * onDataBind refreshes the cached ad data, runs the base binding, sizes and loads the image, then
 * fills the source badge, title and description. The image width follows the ad's aspect ratio at
 * a 60dp height, and the source badge changes with the ad's logo resource name.
 */
package com.sdk.ad.view.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adsdk.sdk.R;
import com.sdk.ad.base.ImageLoader;
import com.sdk.ad.base.util.DensityUtils;
import com.sdk.ad.base.util.ScreenUtil;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.NativeAd;
import com.sdk.ad.core.nativead.NativeAdData;
import com.sdk.ad.view.template.base.BaseTemplate;

public class SmallImgTemplate14 extends BaseTemplate {

    /**
     * Cached ad data, read again in onDataBind before the base binding runs.
     */
    private NativeAdData mNativeAd;

    private ImageView imageView;

    private TextView mAdSource;
    /**
     * Hides the inherited mDescTextView, so the view found in onViewInit is reached only through
     * this class's field.
     */
    private TextView mDescTextView;
    private ImageView mAdSourceImg;
    private RelativeLayout mAdSourceLayout;
    
    public SmallImgTemplate14(Context context, NativeAd nativeAd, AdSourceConfigBase config) {
        super(nativeAd, context, config);
        // Also read in onDataBind. setupAdSource, the title and setupDes do nothing when it is null.
        mNativeAd = nativeAd.getNativeAdData();
    }

    @Override
    public boolean isAddPadding() {
        return false;
    }


    @Override
    public int getLayoutId() {
        return R.layout.sdk_small_img_template_14;
    }

    @Override
    public int getImageWidth() {
        // Fixed 108dp; at density 3.0 this is 324px.
        return (int) (ScreenUtil.getDeviceDensity()*108.0);
    }

    @Override
    public void onViewInit() {

        mVideoContainer = (FrameLayout) findViewById(R.id.h);
        imageView = (ImageView) findViewById(R.id.c);
        mDescTextView = (TextView) findViewById(R.id.a);
        mAdSource = (TextView) findViewById(R.id.e);
        mAdSourceImg = (ImageView) findViewById(R.id.r);
        mAdSourceLayout = (RelativeLayout) findViewById(R.id.f);
    }

    /**
     * 绑定广告数据
     */

    @Override
    public void onDataBind() {

        mNativeAd = nativeAd.getNativeAdData();
        super.onDataBind();
        setupAdImage();

        //设置广告来源
        setupAdSource();

        if (mNativeAd !=null){
            title.setText(mNativeAd.getTitle());
        }

        setupDes();
    }

    @Override
    public void setupAdSource() {
        if (mNativeAd == null){
            return;
        }
        // INVISIBLE keeps the badge's space in the layout. The second branch only loads the logo
        // image and leaves the badge's visibility and text as they are.
        if ("gdt_ad_logo".equals(mNativeAd.getAdLogoResName())) {
            mAdSourceLayout.setVisibility(View.INVISIBLE);
        } else if ("baidu_ad_logo".equals(mNativeAd.getAdLogoResName())) {
            String imgUrl = mNativeAd.getAdLogoUrl();
            ImageLoader.getInstance().setImageByUrl(mAdSourceImg, imgUrl);
        } else {
            mAdSourceLayout.setVisibility(View.VISIBLE);
            mAdSource.setText(mNativeAd.getAdSource());
            String imgUrl = mNativeAd.getAdLogoUrl();
            ImageLoader.getInstance().setImageByUrl(mAdSourceImg, imgUrl);
        }

    }

    //设置广告图片
    private void setupAdImage() {
        try {
            //设置广告图片
            int imgWidth = nativeAd.getNativeAdData().getImageWidth();
            int imgHeight = nativeAd.getNativeAdData().getImageHeight();
            int imgViewWidth = 0;
            if (imgHeight > 0) {
                // Scales the width to a 60dp height. A 1280x720 image at density 3.0 gives 1280 *
                // 180 / 720 = 320px. A height of 0 or less keeps the layout width.
                imgViewWidth = imgWidth * DensityUtils.dip2px(60f) / imgHeight;//按60dp高度等比计算宽度
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.width = imgViewWidth;
                imageView.setLayoutParams(layoutParams);
            }
            // Throws on an empty image list. The catch below swallows that, as well as missing ad
            // data or a parent that is not a RelativeLayout.
            String imgUrl = nativeAd.getNativeAdData().getImageList().get(0);
            ImageLoader.getInstance().setImageByUrl(imageView, imgUrl);
        } catch (Throwable e) {

        }

    }

    /**
     * 描述为空时用应用名显示
     */
    private void setupDes() {
        if (mNativeAd != null) {
            String desc = mNativeAd.getDesc();
            if (TextUtils.isEmpty(desc)) {
                // The fallback name is read from the inherited nativeAdData, not from mNativeAd.
                desc = nativeAdData.getMiitAppName();
            }
            mDescTextView.setText(desc);
        }
    }

}
