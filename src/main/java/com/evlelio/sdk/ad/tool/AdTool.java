/*
 * Helpers for ad UI. They blend a base color into one of two fixed color tables, and they load
 * close-button images from the ad assets folder, scaled to a tenth of the shorter screen side.
 */
package com.evlelio.sdk.ad.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.evlelio.sdk.tool.bitmap.BitmapUtil;
import com.evlelio.sdk.tool.device.DeviceUtil;

public class AdTool {

	/**
	 * Each output entry averages every ARGB channel of baseColor with the table entry, dropping
	 * any fraction: base red 200 and table red 101 give (200 + 101) / 2 = 150. Alpha is averaged
	 * the same way, so a fully transparent base roughly halves the table's alpha.
	 */
	public static int[] resetBasicColors(int baseColor) {
		int[] colors = new int[basicColors.length];
		for (int i = 0; i < colors.length; ++i) {
			colors[i] = basicColors[i];
			int aX = Color.alpha(baseColor);
			int rX = Color.red(baseColor);
			int gX = Color.green(baseColor);
			int bX = Color.blue(baseColor);
			int aY = Color.alpha(colors[i]);
			int rY = Color.red(colors[i]);
			int gY = Color.green(colors[i]);
			int bY = Color.blue(colors[i]);
			int rA = (aX + aY) / 2;
			int rR = (rX + rY) / 2;
			int rG = (gX + gY) / 2;
			int rB = (bX + bY) / 2;
			colors[i] = Color.argb(rA, rR, rG, rB);
		}
		return colors;
	}

	/**
	 * Applies the same blend as resetBasicColors to bkgColors; the result has the table's length
	 * and the table itself is not changed.
	 */
	public static int[] resetBkgColors(int baseColor) {
		int[] colors = new int[bkgColors.length];
		for (int i = 0; i < colors.length; ++i) {
			colors[i] = bkgColors[i];
			int aX = Color.alpha(baseColor);
			int rX = Color.red(baseColor);
			int gX = Color.green(baseColor);
			int bX = Color.blue(baseColor);
			int aY = Color.alpha(colors[i]);
			int rY = Color.red(colors[i]);
			int gY = Color.green(colors[i]);
			int bY = Color.blue(colors[i]);
			int rA = (aX + aY) / 2;
			int rR = (rX + rY) / 2;
			int rG = (gX + gY) / 2;
			int rB = (bX + bY) / 2;
			colors[i] = Color.argb(rA, rR, rG, rB);
		}
		return colors;
	}

	public static final Bitmap createCloseButton(Context context) {
		return createImageView(context, "ad_close_banner.png");
	}

	public static final Bitmap createCloseButton2(Context context) {
		return createImageView(context, "ad_close_fullscreen.png");
	}	

	/**
	 * Returns null for a null context, an empty file name or an asset that cannot be read. On a
	 * 1080 by 1920 screen the target is 1080 / 10 = 108 pixels square. Only the width is compared,
	 * so an image that is already 108 pixels wide is returned as loaded.
	 */
	private static final Bitmap createImageView(Context context, String assetFileName) {
		if (context == null)
			return null;
		if (TextUtils.isEmpty(assetFileName))
			return null;
		int width = DeviceUtil.getScreenWidth(context);
		int height = DeviceUtil.getScreenHeight(context);
		int size = Math.min(width, height) / 10;
		Bitmap bitmap = BitmapUtil.readBitmapFromAssets(context,
				"ad", assetFileName);
		if (bitmap == null)
			return null;
		if (bitmap.getWidth() != size) {
			Bitmap scaled = BitmapUtil.scaleBitmapToFillRect(
					bitmap, size, size, false);
			return scaled;
		}
		return bitmap;
	}

	private static final int[] basicColors = new int[] {
			// #FFA0A0A0 #FF888888 #FF777777 #FF666666 #FF555555 #FF444444
			// #FF333333 #FF222222 #FF111111
			-6250336, -7829368, -8947849, -10066330, -11184811,
			-12303292, -13421773, -14540254, -15658735,
			-16777216, -16777216, -16777216, -16777216, -16777216, -16777216, -16777216 };

	private static final int[] bkgColors = new int[] {
			-6250336, -7829368, -8947849, -10066330, -11184811,
			-12303292, -13421773, -14540254, -15658735, -16777216, -16777216,
			-16777216, -16777216, -16777216, -16777216, -16777216 };

}
