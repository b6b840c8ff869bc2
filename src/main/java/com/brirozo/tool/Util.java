/*
 * Encodes a bitmap as PNG bytes and can recycle the bitmap afterwards.
 */
package com.brirozo.tool;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helper for the WeChat share thumbnail.
 */
public class Util {

	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (needRecycle) {
			// This runs after compressing, so the bytes are complete, but the bitmap cannot be
			// drawn afterwards.
			bmp.recycle();
		}
		return out.toByteArray();
	}
}
