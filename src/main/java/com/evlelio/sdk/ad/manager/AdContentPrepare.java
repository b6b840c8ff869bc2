/*
 * Loads up to three images for each HqContent in a list. It uses the BitmapCache copy when there
 * is one, and otherwise downloads the bytes over HTTP and stores them through the cache. The
 * constructor keeps the caller's list itself. startPrepareData works through it on the calling
 * thread, one URL after another, and sets the resulting bitmaps on the same content objects the
 * caller holds. downloadBitmap is also public and static, so other code can use it on its own.
 */
package com.evlelio.sdk.ad.manager;

import android.content.Context;
import android.graphics.Bitmap;

import com.evlelio.sdk.base.cache.BitmapCache;
import com.evlelio.sdk.base.data.HqContent;
import com.evlelio.sdk.base.log.LogUtil;
import com.evlelio.sdk.tool.Util;
import com.evlelio.sdk.tool.net.HttpUtil;

import java.util.List;

/** 该类用来实现下载广告和广告资源 */
public class AdContentPrepare {
	private static final String tag = AdContentPrepare.class.getSimpleName();

	private List<HqContent> contents;

	/**
	 * @param contents
	 * @param needDownloadRes
	 *            未使用
	 */
	public AdContentPrepare(List<HqContent> contents, boolean needDownloadRes) {

		this.contents = contents;
	}

	public void startPrepareData(final Context context) {
		// A null context or a null or empty list makes this a no-op, so no content object is
		// touched.
		if (context != null && contents != null && contents.size() > 0) {
			for (int i = 0; i < contents.size(); i++) {
				final HqContent temp = contents.get(i);
				if (null != temp) {
					// A URL that fails the HTTP check is skipped, and that picture field keeps
					// whatever value it already had.
					if (Util.isStringBeHttpUrl(temp.getAdViewUrl1())) {
						Bitmap bitmap = BitmapCache.getBitmapFromCache(temp.getAdViewUrl1());
						// A download happens only on a cache miss. The bitmap set on the content
						// is the one returned by saveBitmapToCache, not one decoded here.
						if (bitmap == null) {
							byte[] data = downloadBitmap(context, temp.getAdViewUrl1());
							bitmap = BitmapCache.saveBitmapToCache(temp.getAdViewUrl1(), data);
						}

						temp.setAdViewPic1(bitmap);

					}
					if (Util.isStringBeHttpUrl(temp.getAdViewUrl2())) {
						Bitmap bitmap = BitmapCache.getBitmapFromCache(temp.getAdViewUrl2());
						if (bitmap == null) {
							byte[] data = downloadBitmap(context, temp.getAdViewUrl2());
							bitmap = BitmapCache.saveBitmapToCache(temp.getAdViewUrl2(), data);
						}
						temp.setAdViewPic2(bitmap);

					}
					if (Util.isStringBeHttpUrl(temp.getAdViewUrl3())) {
						Bitmap bitmap = BitmapCache.getBitmapFromCache(temp.getAdViewUrl3());
						if (bitmap == null) {
							byte[] data = downloadBitmap(context, temp.getAdViewUrl3());
							bitmap = BitmapCache.saveBitmapToCache(temp.getAdViewUrl3(), data);
						}
						temp.setAdViewPic3(bitmap);

					}
				}
			}
		}
	}

	/**
	 * Returns the downloaded bytes. It returns null both for a URL that fails the HTTP check and
	 * for a fetch that yields no data, and it logs the length on success and the URL on failure.
	 */
	public static byte[] downloadBitmap(Context context, String contentUrl) {
		if (Util.isStringBeHttpUrl(contentUrl)) {
			byte[] data = HttpUtil.getData(context, contentUrl);
			if (data != null) {
				LogUtil.d(tag, "download data success for url:", contentUrl, " length=", data.length);
				return data;
			}
		}
		LogUtil.d(tag, "download data failed for url:", contentUrl);

		return null;
	}

}
