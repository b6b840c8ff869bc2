/*
 * Same cache pattern as FileCache, but rooted in a .hqsb folder on external storage instead of the
 * internal cache. The root is built once with a trailing separator and stored statically. Reads
 * and writes join it with a folder name through Util.string and delegate to FileSdUtil.
 */
package com.evlelio.sdk.base.cache;

import android.os.Environment;
import android.text.TextUtils;

import com.evlelio.sdk.tool.Util;
import com.evlelio.sdk.tool.file.FileSdUtil;

import java.io.File;

/**
 * sd卡上的缓存文件管理
 *
 */
public class FileSdCache {
	
	private static String myappPath;//缓存根目录,以File.separator结尾
	
	public static final byte[] getDataFromSdFile(String folderName, String fileName, boolean isAllCache){
		byte[] data = null;
		do {
			// Empty names give null without any file access.
			if(TextUtils.isEmpty(folderName) || TextUtils.isEmpty(fileName)){
				break;
			}
			boolean init = initMyappPath();
			if(!init){
				break;
			}
			data = FileSdUtil.getDataFromFile(Util.string(myappPath, folderName), fileName, isAllCache);
		} while (false);
		return data;
	}
	
	public static final boolean saveDataToSdFile(byte[] data, String folderName, String fileName){
		boolean isSucess = false;
		do {
			if(TextUtils.isEmpty(folderName) || TextUtils.isEmpty(fileName)){
				break;
			}
			boolean init = initMyappPath();
			if(!init){
				break;
			}
			isSucess = FileSdUtil.saveDataToFile(data, Util.string(myappPath, folderName), fileName);
		} while (false);
		return isSucess;
	}
	
	/**
	 * Unlike the read and write methods, this one accepts an empty or null pathName.
	 */
	public static final String getRealPath(String pathName){
		String realPath = null;
		do {
			boolean is = initMyappPath();
			if(!is){
				break;
			}
			realPath = Util.string(myappPath, pathName);
		} while (false);
		return realPath;
	}
	
	//初始化用于缓存数据的根目录
	private static final boolean initMyappPath(){
		// Never set to false, so initialization always reports success and the checks in callers
		// never stop them.
		boolean isFile = true;
		do {
			if(myappPath != null){
				break;
			}
			myappPath = Environment.getExternalStorageDirectory().getPath();
			// Avoids a doubled separator when the storage path already ends with one.
			if(!myappPath.endsWith(File.separator)){
				myappPath = Util.string(myappPath, File.separator);
			}
			myappPath = Util.string(myappPath, ".hqsb", File.separator);
		} while (false);
		return isFile;
	}
}
