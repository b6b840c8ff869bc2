/*
 * Wraps one feed ad from the ByteDance open ad SDK behind the app's NativeAd interface. loadAd
 * asks TTAdSdk for a single feed ad, keeps the first result in feedAd, computes a bidding price
 * when the config is bidding, and then reports to loadListener. Once the load has succeeded,
 * bindAdViewIds registers the caller's views with the SDK, keeps the root for render and wires the
 * dislike view. Click and show events are passed on to interactiveListener. getNativeAdData and
 * bindAdViewIds dereference feedAd without a null check, so they must only run after
 * onNativeAdLoad has fired.
 */
package com.sdk.ad.gromore;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.sdk.ad.AdConstant;
import com.sdk.ad.base.bean.AdExtraInfo;
import com.sdk.ad.base.util.DensityUtils;
import com.sdk.ad.base.util.LogUtils;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.AdBaseUtils;
import com.sdk.ad.core.NativeAd;
import com.sdk.ad.core.NativeAdUtils;
import com.sdk.ad.core.nativead.IAdDownloadListener;
import com.sdk.ad.core.nativead.NativeAdData;
import com.sdk.ad.core.nativead.ViewIdBinder;
import com.sdk.ad.core.nativead.YDAdVideoListener;
import com.sdk.ad.gromore.cpm.NativeAdCpmFinder;

import java.util.ArrayList;
import java.util.List;

public class GroMoreNativeAdAdapter implements NativeAd {
	private Context context;
	private AdSourceConfigBase config;
	private NativeAdListener loadListener;

	/**
	 * Stays null until onFeedAdLoad receives a non-empty list. The binding, data and eCPM methods
	 * all read it.
	 */
	private TTFeedAd feedAd;
	private DislikeInteractionCallback dislikeInteractionCallback;
	private IAdDownloadListener downloadListener;
	public GroMoreNativeAdAdapter(Context context, AdSourceConfigBase config, NativeAdListener loadListener) {
		this.context  =  context;
		this.config = config;
		this.loadListener = loadListener;
	}

	@Override
	public void bindAdViewIds(ViewIdBinder idBinder, ViewGroup adLayoutRoot, FrameLayout adLogoRoot, List<View> clickViews, View dislikeView) {
		// Maps each ViewIdBinder id onto the mediation binder, which is passed as the last
		// argument of registerViewForInteraction so the SDK can find those views in the inflated
		// layout.
		MediationViewBinder binder = new MediationViewBinder.Builder(idBinder.layoutId)
				.titleId(idBinder.titleId)
				.descriptionTextId(idBinder.decriptionTextId)
				.mainImageId(idBinder.mainImageId)
				.iconImageId(idBinder.iconImageId)
				.callToActionId(idBinder.callToActionId)
				.sourceId(idBinder.sourceId)
				.logoLayoutId(idBinder.logoLayoutId)
				.mediaViewIdId(idBinder.mediaViewId)
				.groupImage1Id(idBinder.groupImage1Id)
				.groupImage2Id(idBinder.groupImage2Id)
				.groupImage3Id(idBinder.groupImage3Id)
				.addExtras(idBinder.extras)
				.build();
		// Assigned before the Activity check, so render returns the root even when registration is
		// skipped.
		adView  =  adLayoutRoot;

		// Registration and the dislike dialog both need an Activity. With any other context, no
		// views are registered and the dislike view gets no click handler.
		if (adLayoutRoot.getContext() instanceof Activity) {
			// clickViews is passed as both the click list and the creative click list, and both
			// click callbacks report the same onAdClick.
			feedAd.registerViewForInteraction((Activity) adLayoutRoot.getContext(),
					idBinder.layoutInflateView, clickViews, clickViews, null, new TTNativeAd.AdInteractionListener() {
						@Override
						public void onAdClicked(View view, TTNativeAd ttNativeAd) {
							if (interactiveListener != null) {
								interactiveListener.onAdClick();
							}
						}
						@Override
						public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
							if (interactiveListener != null) {
								interactiveListener.onAdClick();
							}
						}
						@Override
						public void onAdShow(TTNativeAd ttNativeAd) {
							if (interactiveListener != null) {
								interactiveListener.onAdShow();
							}
						}
					},binder);

			// Runs only inside the Activity branch, which guarantees the cast of adView's context
			// in bindDislike holds.
			bindDislike(dislikeView);
		}
	}

	/**
	 * On click, if the mediation manager reports dislike support, the SDK dialog is shown and its
	 * cancel, select and show events are relayed. Otherwise a selection at position -1 with an
	 * empty value is reported at once.
	 */
	private void bindDislike(View dislikeView) {
		dislikeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (feedAd.getMediationManager().hasDislike()) {
					TTAdDislike ttAdDislike = feedAd.getDislikeDialog((Activity) adView.getContext());
					ttAdDislike.showDislikeDialog();
					ttAdDislike.setDislikeInteractionCallback(new com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback() {

						@Override
						public void onCancel() {
							if (GroMoreNativeAdAdapter.this.dislikeInteractionCallback != null) {
								GroMoreNativeAdAdapter.this.dislikeInteractionCallback.onCancel();
							}
						}

						@Override
						public void onSelected(int position, String value, boolean enforce) {
							if (GroMoreNativeAdAdapter.this.dislikeInteractionCallback != null) {
								GroMoreNativeAdAdapter.this.dislikeInteractionCallback.onSelected(position, value);
							}
						}

						@Override
						public void onShow() {
							if (GroMoreNativeAdAdapter.this.dislikeInteractionCallback != null) {
								GroMoreNativeAdAdapter.this.dislikeInteractionCallback.onShow();
							}
						}
					});
				} else {
					if (GroMoreNativeAdAdapter.this.dislikeInteractionCallback != null) {
						GroMoreNativeAdAdapter.this.dislikeInteractionCallback.onSelected(-1, "");
					}
				}
			}
		});
	}

	@Override
	public void bindAdViews(ViewGroup adLayoutRoot , FrameLayout adLogoRoot, List<View> clickViews, View dislikeView) {

	}

	@Override
	public void destroy() {
		// Does nothing if no ad has been loaded yet.
		if (feedAd != null) {
			feedAd.destroy();
		}
	}

	@Override
	public AdSourceConfigBase getAdConfig() {
		return config;
	}

	/**
	 * Stays 0 until a bidding-config load completes, so getECpm returns 0 for a bidding ad queried
	 * before that point.
	 */
	private float mBiddingCpm;
	@Override
	public float getECpm() {
		float ecpm = 0.0f;
		if (config.isBidding()) {
			ecpm = mBiddingCpm;
		} else {
			if (feedAd != null) {
				try {
					ecpm = (Float) feedAd.getMediaExtraInfo().get("price");
				} catch (Exception e) {
					ecpm = 0.0f;
				}
			}
			if (ecpm <= 0) {
				ecpm = config.getECpm();
			}
		}
		return ecpm;
	}

	@Override
	public NativeAdData getNativeAdData() {
		// The returned view reads feedAd on every call instead of copying values, so every getter
		// except the two logo constants needs a loaded ad.
		return new NativeAdData() {
			@Override
			public String getAdSource() {
				return feedAd.getSource();
			}

			@Override
			public String getAdStyle() {
				// Image modes 5 and 15 are reported as video style, and all other modes as big
				// picture.
				if (feedAd.getImageMode() == 5
						|| feedAd.getImageMode() == 15) {
					return AdConstant.AD_STYLE_VIDEO;
				} else {
					return AdConstant.AD_STYLE_BIG_PIC;
				}
			}

			@Override
			public String getCreativeText() {
				String text = "";
				// Interaction types 2, 3 and 5 get the first label. Every other type, including 4,
				// which isAppAd treats as an app ad, gets the second label.
				switch (feedAd.getInteractionType()){
					case 2:
					case 3:
					case 5:
						text = "浏览";
						break;
					default:
						text = "下载";
						break;
				}
				return text;
			}

			@Override
			public String getDesc() {
				return feedAd.getDescription();
			}

			@Override
			public String getIconUrl() {
				return feedAd.getIcon().getImageUrl();
			}

			@Override
			public int getImageHeight() {
				// Height comes from the first image only, and is 0 when the list is null or empty.
				// getImageWidth follows the same rule.
				if (feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()) {
					return feedAd.getImageList().get(0).getHeight();
				}
				return 0;
			}

			@Override
			public List<String> getImageList() {
				// Never returns null. A null SDK list yields an empty list.
				List<String> ads = new ArrayList<>();
				if (feedAd.getImageList() == null) {
					return ads;
				}
				for (TTImage ttImage : feedAd.getImageList()) {
					LogUtils.d("[GroMore] getImageList ttImage "+ ttImage.getImageUrl());
					ads.add(ttImage.getImageUrl());
				}
				return ads;
			}

			@Override
			public int getImageWidth() {
				if (feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()) {
					return feedAd.getImageList().get(0).getWidth();
				}
				return 0;
			}

			@Override
			public String getMiitAppName() {
				// Each compliance getter returns an empty string when the SDK has no compliance
				// info.
				if (feedAd.getComplianceInfo() != null) {
					return feedAd.getComplianceInfo().getAppName();
				}
				return "";
			}

			@Override
			public String getMiitAuthorName() {
				if (feedAd.getComplianceInfo() != null) {
					return feedAd.getComplianceInfo().getDeveloperName();
				}
				return "";
			}

			@Override
			public String getMiitFunctionDescUrl() {
				if (feedAd.getComplianceInfo() != null) {
					return feedAd.getComplianceInfo().getFunctionDescUrl();
				}
				return "";
			}

			@Override
			public String getMiitPermissionUrl() {
				if (feedAd.getComplianceInfo() != null) {
					return feedAd.getComplianceInfo().getPermissionUrl();
				}
				return "";
			}

			@Override
			public String getMiitPrivacyUrl() {
				if (feedAd.getComplianceInfo() != null) {
					return feedAd.getComplianceInfo().getPrivacyUrl();
				}
				return "";
			}

			@Override
			public String getMiitVersionName() {
				if (feedAd.getComplianceInfo() != null) {
					return feedAd.getComplianceInfo().getAppVersion();
				}
				return "";
			}

			@Override
			public String getTitle() {
				return feedAd.getTitle();
			}

			@Override
			public String getVideoCoverImage() {
				// Falls back in order: a valid video cover URL, then the first image URL, then an
				// empty string.
				TTImage mainImg = feedAd.getVideoCoverImage();
				if (mainImg != null && mainImg.isValid()) {
					return mainImg.getImageUrl();
				} else if (getImageList().size() > 0) {
					return getImageList().get(0);
				}
				return "";
			}

			@Override
			public boolean isAppAd() {
				return feedAd.getInteractionType() == 4;
			}

			@Override
			public String getAdLogoResName() {
				// Both logo values are fixed: a local resource name and an empty URL.
				return "tt_ad_logo_small";
			}

			@Override
			public String getAdLogoUrl() {
				return "";
			}
		};
	}

	@Override
	public AdExtraInfo getAdExtraInfo() {
		return AdBaseUtils.getAdExtraInfo(this);
	}

	@Override
	public boolean isReady() {
		return AdBaseUtils.isAdReady(this);
	}

	/**
	 * Set only by bindAdViewIds, so render returns null until binding has run.
	 */
	private View adView;
	@Override
	public void loadAd() {
		int adWidth = 0;
		if (config.getAdWidth() > 0) {
			adWidth = config.getAdWidth();
		}
		// The height defaults to 320 unless the config gives a positive value. For example, an ad
		// height of 0 passes 320 to dip2px, and 250 passes 250. The requested width is always the
		// screen width in pixels.
		int adHeight = 320;
		if (config.getAdHeight() > 0) {
			adHeight = config.getAdHeight();
		}
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(config.getCodeId())
				.setImageAcceptedSize(DensityUtils.getScreenWidthInPx(context), DensityUtils.dip2px(adHeight))
				.setAdCount(1)
				.build();

		TTAdManager ttAdManager = TTAdSdk.getAdManager();
		TTAdNative adNativeSdk = ttAdManager.createAdNative(context);
		adNativeSdk.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
			@Override public void onError(int code, String message) {
				if (loadListener != null) {
					loadListener.onError(code, message);
				}
			}
			// A null or empty list is reported as AD_ERR_FAILED. Each load callback therefore ends
			// in either onError or onNativeAdLoad.
			@Override public void onFeedAdLoad(List<TTFeedAd> ads) {
				if (ads != null && ads.size() > 0) {
					feedAd  =  ads.get(0);
					if (feedAd.getImageList() != null) {
						for (TTImage ttImage : feedAd.getImageList()) {
							LogUtils.d("[GroMore] ttImage "+ ttImage.getImageUrl());
						}
					}
					// The bidding price is computed once here, from the loaded ad, before the
					// listener is told. A listener that calls getECpm from onNativeAdLoad already
					// sees it.
					if (GroMoreNativeAdAdapter.this.config.isBidding()) {
						GroMoreNativeAdAdapter.this.mBiddingCpm = NativeAdCpmFinder.getNativeCpm(feedAd, GroMoreNativeAdAdapter.this.config.getAdPosType());
					}
					if (loadListener != null) {
						loadListener.onNativeAdLoad(GroMoreNativeAdAdapter.this);
					}
				} else {
					if (loadListener != null) {
						loadListener.onError(AdConstant.Error.AD_ERR_FAILED.getCode(), AdConstant.Error.AD_ERR_FAILED.getMsg());
					}
				}
			}
		});
	}

	@Override
	public void setDislikeCallback(DislikeInteractionCallback callback) {
		this.dislikeInteractionCallback = callback;
	}

	@Override
	public void setVideoListener(YDAdVideoListener videoListener) {
		NativeAdUtils.setVideoListener(this,videoListener);
	}

	@Override
	public View render() {
		return adView;
	}

	/**
	 * Read when the SDK fires click or show events rather than when views are bound, so it can be
	 * set after bindAdViewIds.
	 */
	private NativeAdInteractiveListener interactiveListener;
	@Override
	public void setNativeAdListener(NativeAdInteractiveListener listener) {
		this.interactiveListener  =  listener;
	}

	@Override
	public void setAdDownloadListener(IAdDownloadListener adDownloadListener) {
		this.downloadListener = adDownloadListener;
	}
}
