/*
 * Reads and writes byte files under a hidden folder in the app's internal cache directory. The
 * root path is built once from the first non-null Context and kept in a static field. Every later
 * call uses that root, whatever context is passed.
 */
package com.evlelio.sdk.base.cache;

import android.content.Context;
import android.text.TextUtils;

import com.evlelio.sdk.tool.file.FileUtil;

import java.io.File;

/**
 * 本地内部存储缓存
 *
 */
public class FileCache {
	
	private static String myappPath;//不能以File.Seperator开始，也不能File.Seperator结尾
	
	public static final byte[] getDataFromFile(Context context, String folderName, String fileName, boolean isAllCache){
		byte[] data = null;
		do {
			// Empty folder or file names return null without touching storage.
			if(TextUtils.isEmpty(folderName) || TextUtils.isEmpty(fileName)){
				break;
			}
			boolean init = initMyappPath(context);
			if(!init){
				break;
			}
			data = FileUtil.getDataFromFile(myappPath + folderName, fileName, isAllCache);
		} while (false);
		return data;
	}
	
	public static final boolean saveDataToFile(Context context, byte[] data, String folderName, String fileName){
		boolean isSucess = false;
		do {
			if(TextUtils.isEmpty(folderName) || TextUtils.isEmpty(fileName)){
				break;
			}
			boolean init = initMyappPath(context);
			if(!init){
				break;
			}
			isSucess = FileUtil.saveDataToFile(data, myappPath + folderName, fileName);
		} while (false);
		return isSucess;
	}
	
	/**
	 * Returns null only while the root is unset and context is null. pathName itself is not
	 * checked.
	 */
	public static final String getRealPath(Context context, String pathName){
		String realPath = null;
		do {
			boolean is = initMyappPath(context);
			if(!is){
				break;
			}
			realPath = myappPath + pathName;
		} while (false);
		return realPath;
	}
	
	//初始化存放广告信息的路径
	private static final boolean initMyappPath(Context context){
		boolean isFile = true;
		do {
			// Once the root is built, later contexts, including null, are ignored.
			if(myappPath != null){
				break;
			}
			// While there is no root yet, a null context makes every public method fail: it yields
			// null data, false, or a null path.
			if(context == null){
				isFile = false;
				break;
			}
			myappPath = context.getCacheDir().getPath();
			if(!myappPath.endsWith(File.separator)){
				myappPath = myappPath + File.separator;
			}
			myappPath = myappPath + ".hqsb";
		} while (false);
		return isFile;
	}
}
