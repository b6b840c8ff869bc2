/*
 * Stores ad images as files under the adimage folder of FileSdCache, named from the image URL, and
 * deletes files older than outInterval.
 */
package com.evlelio.sdk.base.cache;

import android.graphics.Bitmap;

import com.evlelio.sdk.base.tool.Url;
import com.evlelio.sdk.tool.bitmap.BitmapUtil;
import com.evlelio.sdk.tool.file.FileSdUtil;

import java.io.File;

public class BitmapCache {
	
	//图片缓存文件名标识
	private static final String imgFractalMark = "Fractal";
	//缓存文件超过10天即删除
	private static final long outInterval = 864000000;
	private static String myappPath = "adimage";//不能以File.Separator开始，也不能以File.Separator结尾
	
	public static final Bitmap getBitmapFromCache(String url){
		String fileName = Url.getImageNameFromUrl(url, imgFractalMark);
		byte[] data = FileSdCache.getDataFromSdFile(myappPath, fileName, true);
		return BitmapUtil.readBitmapFromByteArray(data);
	}
	
	/**
	 * Decodes first and writes to disk only if the bytes form a bitmap, so undecodable data is
	 * never cached. Returns the decoded bitmap or null.
	 */
	public static final Bitmap saveBitmapToCache(String url, byte[] data){
		Bitmap bitmap = BitmapUtil.readBitmapFromByteArray(data);
		do {
			if(bitmap == null){
				break;
			}
			
			String fileName = Url.getImageNameFromUrl(url, imgFractalMark);
			FileSdCache.saveDataToSdFile(data, myappPath, fileName);
		} while (false);
		return bitmap;
	}
	
	/**
	 * 清除无效的bitmap缓存
	 */
	public static final void clearUnusedBitmap(){
		long time = System.currentTimeMillis();
		String bitmappath = FileSdCache.getRealPath(myappPath);
		File[] myappFiles = FileSdUtil.listFile(bitmappath);
		// A missing or unreadable folder leaves nothing to scan.
		if(myappFiles != null){
			for (File file : myappFiles) {
				do {
					if(file == null){
						break;
					}
					// Age is measured from the last modification. A file written 11 days ago gives
					// 950,400,000 ms, which is above 864,000,000, so it is deleted.
					long timeTemp = time - file.lastModified();
					boolean isDelete = timeTemp > outInterval;
					if(isDelete){
						FileSdUtil.deleteFile(file);
					}
				} while (false);
			}
		}
	}
}
