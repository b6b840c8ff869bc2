/*
 * Loads and shows a full-screen splash ad from the ByteDance open ad SDK behind the app's SplashAd
 * interface. loadAd requests an ad sized to the screen width and six sevenths of the screen
 * height. On success it stores the CSJSplashAd, records a bidding price for bidding GroMore
 * configs, and notifies loadListener. showSplashView then attaches a listener that forwards click,
 * close and show events to interactiveListener, and places the SDK's splash view in the given
 * container. Until a load has succeeded, showSplashView returns without doing anything.
 */
package com.sdk.ad.gromore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.sdk.ad.base.bean.AdExtraInfo;
import com.sdk.ad.base.util.DensityUtils;
import com.sdk.ad.base.util.LogUtils;
import com.sdk.ad.base.util.UIUtils;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.AdBaseUtils;
import com.sdk.ad.core.SplashAd;
import com.sdk.ad.gromore.cpm.SplashCpm;

public class GroMoreSplashAdAdapter implements SplashAd {
	private Context context;
	private AdSourceConfigBase config;
	private SplashAdLoadListener loadListener;

	private CSJSplashAd mCsjSplashAd;
	public GroMoreSplashAdAdapter(Context context,AdSourceConfigBase config, SplashAdLoadListener loadListener) {
		this.context = context;
		this.config  =  config;
		this.loadListener = loadListener;
	}

	@Override
	public AdSourceConfigBase getAdConfig() {
		return config;
	}

	
	/**
	 * Set only when a bidding config has provider "gromore". Any positive value overrides every
	 * other price source.
	 */
	private float mBidingPrice;	 //use for bid
	@Override
	public float getECpm() {
		if (mBidingPrice > 0) {
			return mBidingPrice;
		}

		float ecpm = 0.0f;
		if (mCsjSplashAd != null) {
			try {
				ecpm = (float) mCsjSplashAd.getMediaExtraInfo().get("price");
			} catch (Exception e) {
				ecpm = 0.0f;
			}
		}
		if (ecpm <= 0) {
			ecpm = config.getECpm();
		}
		return ecpm;
	}

	@Override
	public AdExtraInfo getAdExtraInfo() {
		return AdBaseUtils.getAdExtraInfo(this);
	}

	@Override
	public boolean isReady() {
		return AdBaseUtils.isAdReady(this);
	}

	@Override
	public void destroy() {

	}

	@Override
	public void loadAd() {
		AdSlot.Builder builder = new AdSlot.Builder()
				.setCodeId(config.getCodeId())
				.setSupportDeepLink(config.isSupportDeepLink());
		// The express size is in dp and the image size in pixels, and both use six sevenths of the
		// screen height. For example, a 2400-pixel screen height gives an image height of (int)
		// 2057.14, which is 2057.
		float expressViewWidth = DensityUtils.getScreenWidthDp(context);
		int imgWidth=DensityUtils.getScreenWidthInPx(context);
		int imgHeight=DensityUtils.getScreenHeight(context);
		float expressViewHeight = DensityUtils.px2dip(context, imgHeight)*6.0f/7.0f;
		builder.setExpressViewAcceptedSize(expressViewWidth, expressViewHeight);
		builder.setImageAcceptedSize(imgWidth, (int) (imgHeight*6 / (float) 7));
		AdSlot adSlot = builder.build();
		TTAdManager ttAdManager = TTAdSdk.getAdManager();
		TTAdNative ttAdNative = ttAdManager.createAdNative(context);
		// The 5000 passed after the listener is the SDK's load timeout in milliseconds.
		ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
			@Override public void onSplashLoadFail(CSJAdError error) {
				if (loadListener != null) {
					loadListener.onSplashLoadFail(error.getCode(), error.getMsg());
				}
			}
			@Override public void onSplashLoadSuccess(CSJSplashAd splashAd) {
				mCsjSplashAd  =  splashAd;
				if (config.isBidding() && "gromore".equals(config.getAdProvider())) {
					mBidingPrice = SplashCpm.getSplashCpm(mCsjSplashAd, config.getAdPosType());
					LogUtils.d("[GroMore]getSplashEcpm mBidingPrice=" + mBidingPrice);
				}
				if (loadListener != null) {
					loadListener.onSplashLoadSuccess(GroMoreSplashAdAdapter.this);
				}
			}
			// Render results are ignored. Success is reported to loadListener as soon as the ad
			// loads.
			@Override public void onSplashRenderFail(CSJSplashAd splashAd, CSJAdError error) { }
			@Override public void onSplashRenderSuccess(CSJSplashAd splashAd) { }
		}, 5000);
	}


	private SplashAdInteractiveListener interactiveListener;
	@Override
	public void setSplashAdListener(SplashAdInteractiveListener listener) {
		this.interactiveListener = listener;
	}

	@Override
	public void showSplashView(ViewGroup adContainer) {
		if(mCsjSplashAd == null){
			return;
		}
		// The event listener is attached only at show time, so no click, show or close events are
		// forwarded before showSplashView runs.
		mCsjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
			@Override
			public void onSplashAdClick(CSJSplashAd splashAd) {
				if (interactiveListener != null) {
					interactiveListener.onSplashAdClick(GroMoreSplashAdAdapter.this);
				}
			}

			@Override
			public void onSplashAdClose(CSJSplashAd splashAd, int closeType) {
				if (interactiveListener != null) {
					interactiveListener.onSplashAdClose(GroMoreSplashAdAdapter.this, closeType);
				}
			}

			@Override
			public void onSplashAdShow(CSJSplashAd splashAd) {
				if (interactiveListener != null) {
					interactiveListener.onSplashAdShow(GroMoreSplashAdAdapter.this);
				}
			}
		});
		View splashView = mCsjSplashAd.getSplashView();
		// Android's addView throws if the view still has a parent, so the splash view goes through
		// UIUtils.removeFromParent first. The container is then cleared, leaving the splash view
		// as its only child.
		UIUtils.removeFromParent(splashView);
		adContainer.removeAllViews();
		adContainer.addView(splashView);
	}
}
