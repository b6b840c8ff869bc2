/*
 * Process-wide mutable ad settings held as static fields. reset clears only the two
 * start-full-screen flags and leaves the mode switches, animation types and strPID unchanged.
 */
package com.evlelio.sdk.ad;

import com.evlelio.sdk.ad.data.AdClickAnimType;
import com.evlelio.sdk.ad.data.AdShowAnimType;
import com.evlelio.sdk.base.log.LogUtil;

public class AdConfig {
	// 当前sdk版本
	public final static String sdkVersion = "4.0.0";
	/**
	 * Fallback publisher id, used by AdClickViewHelper when the ad manager supplies none.
	 */
	public static String strPID;
	private final static String tag = AdConfig.class.getSimpleName();
	// 是否需要插屏广告
	public static boolean needInsertAd = false;
	// 是否需要开屏广告
	public static boolean needStartAd = false;
	public static boolean hasShowStartFullScreen = false;
	public static boolean hasReceiveStartFullScreen = false;
	// 开关标识，判断是否使用测试模式
	public static boolean testMode = false;
	public static boolean isAutoStartManager = true;
	public static AdClickAnimType clickAnimType = AdClickAnimType.anim_random;
	public static AdShowAnimType showAnimType = AdShowAnimType.anim_random;

	public final static void reset() {
		hasShowStartFullScreen = false;
		hasReceiveStartFullScreen = false;
		LogUtil.d(tag, "adconfig init");
	}

}
