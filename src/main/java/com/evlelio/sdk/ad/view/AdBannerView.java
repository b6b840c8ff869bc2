/*
 * Displays one banner ad in a RelativeLayout that holds a text view, an image view and a close
 * button, all built in init. receiveAdContent checks the incoming HqContent, reports receipt or a
 * show failure to AdStatusListenerHelper, stores the ad in ftadContent and posts
 * receive_adview_initbyad to receiveHandler. initByAdContent reads ftadContent back, shows the
 * text or the picture with a random entry animation, queues a display-stat task and reports the
 * show. Whether the close button is wanted is kept in its tag, so setShowCloseButton can be called
 * before any ad arrives.
 */
package com.evlelio.sdk.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlelio.sdk.ad.AdStatusListenerHelper;
import com.evlelio.sdk.ad.click.AdClickViewHelper;
import com.evlelio.sdk.ad.data.AdRequest;
import com.evlelio.sdk.ad.data.AdShowState;
import com.evlelio.sdk.ad.task.AdTaskProcesser;
import com.evlelio.sdk.ad.tool.AdAnim;
import com.evlelio.sdk.ad.tool.AdTool;
import com.evlelio.sdk.base.data.HqContent;
import com.evlelio.sdk.base.task.Task;

import java.util.Random;

/**
 * The banner: a text link ("1") or a picture ("2", "3") that the AdManager hands it, with an
 * optional close button. A click goes through AdClickViewHelper.
 */
public class AdBannerView extends AdView {
	/**
	 * getCanReceiveAdType returns this same array instance on every call, so a caller that changes
	 * it changes what the banner accepts.
	 */
	private static final String[] canReceiveTypes = { "1", "2", "3" };
	// Set in init, which AdView's constructor calls before this class's field initializers run.
	private TextView text;
	private ImageView picture;
	private ImageView close;

	public AdBannerView(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context, AttributeSet attrs) {
		text = new TextView(context);
		text.setTextColor(Color.WHITE);
		text.setGravity(Gravity.CENTER);
		text.setVisibility(View.GONE);
		// Both content views fill the width and wrap their height, and both start GONE;
		// initByAdContent makes one of them VISIBLE and hides the other.
		addView(text, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		picture = new ImageView(context);
		picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
		picture.setAdjustViewBounds(true);
		picture.setVisibility(View.GONE);
		addView(picture, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		// One listener serves both content views. It does nothing until an ad is stored, and it
		// reports a click only when AdClickViewHelper says it handled the event.
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ftadContent != null && AdClickViewHelper.processAdContentClickEvent(AdBannerView.this, ftadContent, null)) {
					AdStatusListenerHelper.onClick(getAdIdentify());
				}
			}
		};
		text.setOnClickListener(click);
		picture.setOnClickListener(click);
		close = new ImageView(context);
		close.setImageBitmap(AdTool.createCloseButton(context));
		close.setVisibility(View.GONE);
		// Closing hides the whole banner, stops its manager when one is attached, and then reports
		// the close.
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setVisibility(View.GONE);
				if (getAdManager() != null) {
					getAdManager().stop();
				}
				AdStatusListenerHelper.onAdClosed(getAdIdentify());
			}
		});
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(close, closeParams);
		// The tag starts FALSE, so the button stays hidden until setShowCloseButton(true) is
		// called.
		close.setTag(Boolean.FALSE);
	}

	public void setShowCloseButton(boolean show) {
		close.setTag(show);
		// Before an ad is stored, only the tag changes; initByAdContent applies it when the ad is
		// shown, so the button never appears over an empty banner.
		if (ftadContent != null) {
			close.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public boolean canReceiveAd() {
		return isViewShow();
	}

	@Override
	public String[] getCanReceiveAdType() {
		return canReceiveTypes;
	}

	/** Shows the content, whose picture SdkRequest has fetched, on the view's thread. */
	@Override
	public void receiveAdContent(Object content) {
		// Content that is not an HqContent, or content that arrives while the view can't take an
		// ad, is dropped without any listener call.
		if (!(content instanceof HqContent) || !canReceiveAd()) {
			return;
		}
		final HqContent ad = (HqContent) content;
		// Receipt is reported before the checks, so a bad ad produces both a receive-success event
		// and a show-failed event.
		AdStatusListenerHelper.onReceiveAdSuccess(getAdIdentify());
		if (!HqContent.isViewContentCorrect(ad)) {
			AdStatusListenerHelper.onShowAdFailed(getAdIdentify(), AdShowState.ad_content_error);
			return;
		}
		// Every type except text needs its first picture already loaded. For example, type "2"
		// with adViewPic1 null fails as resource_down_error, and ftadContent keeps the previous
		// ad.
		if (!"1".equals(ad.getAdViewType()) && ad.getAdViewPic1() == null) {
			AdStatusListenerHelper.onShowAdFailed(getAdIdentify(), AdShowState.resource_down_error);
			return;
		}
		ftadContent = ad;
		receiveHandler.sendEmptyMessage(receive_adview_initbyad);
	}

	@Override
	protected void initByAdContent() {
		HqContent ad = ftadContent;
		if (ad == null) {
			return;
		}
		View shown;
		if ("1".equals(ad.getAdViewType())) {
			text.setText(ad.getAdViewUrl1());
			picture.setVisibility(View.GONE);
			shown = text;
		} else {
			picture.setImageBitmap(ad.getAdViewPic1());
			text.setVisibility(View.GONE);
			shown = picture;
		}
		shown.setVisibility(View.VISIBLE);
		// Boolean.TRUE.equals also treats a missing tag or a non-Boolean tag as hidden.
		close.setVisibility(Boolean.TRUE.equals(close.getTag()) ? View.VISIBLE : View.GONE);
		// nextInt(6) yields an index from 0 to 5; when that index gives no animation, the view is
		// shown without one.
		Animation in = AdAnim.getInAnimation(new Random().nextInt(6));
		if (in != null) {
			shown.startAnimation(in);
		}
		String pid = getAdManager() != null ? getAdManager().getPublisherId() : null;
		// The stat task goes to adStatUrl1 and carries the manager's publisher id, or null when no
		// manager is attached.
		AdTaskProcesser.tryToProcessTask(getContext(), new Task("2", ad.getAdStatUrl1(), AdRequest.getPublisherIdParams(pid), 0));
		AdStatusListenerHelper.onShowAdSuccess(getAdIdentify());
	}
}
