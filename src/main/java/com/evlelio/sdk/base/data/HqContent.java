package com.evlelio.sdk.base.data;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.evlelio.sdk.base.orm.OrmJsonObject;
import com.evlelio.sdk.tool.Util;

/**
 * One ad as the server sends it. adViewType: "1" text banner, "2" picture banner, "3" video banner,
 * "4" start-up full screen, "5"/"6" status-bar push, "7" offer wall row, "8" insert, "9"/"10" push
 * dialog / full screen. adClickType: "1" opens adClickUrl1 in a browser, "2" downloads the APK there.
 */
public class HqContent extends OrmJsonObject {
	public String aoid;
	public String adViewType;
	public String adViewUrl1;
	public String adViewUrl2;
	public String adViewUrl3;
	public String adViewParam1;
	public String adViewParam2;
	public String adViewParam3;
	public String adClickType;
	public String adClickUrl1;
	public String adStatUrl1;
	public String adStatUrl2;
	/** "yyyy-MM-dd", the last day a start-up ad may be shown. */
	public String endTime;
	public String appType;
	public String pkgName;
	/** Seconds that a full-screen ad stays. */
	public String showTime;
	/** "cpt" for an ad booked for a period: it stops the banner's polling. */
	public String chargeType;
	/** When the ad was last shown, in ms; 0 = never. */
	public long lastTime;

	public Bitmap adViewPic2;
	public Bitmap adViewPic3;
	private Bitmap adViewPic1;
	private boolean downloading;

	public HqContent() {
	}

	public String getAoid() {
		return aoid;
	}

	public String getAdViewType() {
		return adViewType;
	}

	public String getAdViewUrl1() {
		return adViewUrl1;
	}

	public String getAdViewUrl2() {
		return adViewUrl2;
	}

	public String getAdViewUrl3() {
		return adViewUrl3;
	}

	public String getAdViewParam1() {
		return adViewParam1;
	}

	public String getAdViewParam2() {
		return adViewParam2;
	}

	public String getAdClickType() {
		return adClickType;
	}

	public String getAdClickUrl1() {
		return adClickUrl1;
	}

	public String getAdStatUrl1() {
		return adStatUrl1;
	}

	public String getAdStatUrl2() {
		return adStatUrl2;
	}

	public String getPkgName() {
		return pkgName;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getShowTime() {
		return showTime;
	}

	public String getAppType() {
		return appType;
	}

	public long getLastTime() {
		return lastTime;
	}

	public void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}

	/** The offer-wall points that installing this app earns (adViewParam3). */
	public float getOffer() {
		return Util.stringToFloat(adViewParam3, 0f);
	}

	public Bitmap getAdViewPic1() {
		return adViewPic1;
	}

	public void setAdViewPic1(Bitmap adViewPic1) {
		this.adViewPic1 = adViewPic1;
	}

	public void setAdViewPic2(Bitmap adViewPic2) {
		this.adViewPic2 = adViewPic2;
	}

	public void setAdViewPic3(Bitmap adViewPic3) {
		this.adViewPic3 = adViewPic3;
	}

	public boolean isDownloading() {
		return downloading;
	}

	public void setDownloading(boolean downloading) {
		this.downloading = downloading;
	}

	public boolean isApk() {
		return "2".equals(adClickType);
	}

	public boolean isCptType() {
		return "cpt".equalsIgnoreCase(chargeType);
	}

	/** Whether the content holds what its view type shows. */
	public static boolean isViewContentCorrect(HqContent content) {
		if (content == null || content.adViewType == null) {
			return false;
		}
		boolean bigPicture = Util.isStringBeHttpUrl(content.adViewUrl2) || Util.isStringBeHttpUrl(content.adViewUrl3);
		switch (content.adViewType) {
		case "1":
			return !TextUtils.isEmpty(content.adViewUrl1);
		case "2":
		case "3":
			return Util.isStringBeHttpUrl(content.adViewUrl1);
		case "4":
		case "8":
		case "10":
			return bigPicture;
		case "5":
		case "7":
		case "9":
			return !TextUtils.isEmpty(content.adViewParam1);
		case "6":
			return !TextUtils.isEmpty(content.adViewParam1) && bigPicture;
		default:
			return false;
		}
	}

	/** Whether a click can be carried out: a browser or download address for click type "1" or "2". */
	public static boolean isClickContentCorrect(HqContent content) {
		return content != null && ("1".equals(content.adClickType) || "2".equals(content.adClickType))
				&& Util.isStringBeHttpUrl(content.adClickUrl1);
	}
}
