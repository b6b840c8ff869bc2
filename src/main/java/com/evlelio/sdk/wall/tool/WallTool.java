/*
 * Static checks and helpers for the wall SDK: whether the host app is set up, whether a publisher
 * id is configured, and how a downloaded APK is named locally.
 */
package com.evlelio.sdk.wall.tool;

import android.content.Context;
import android.text.TextUtils;

import com.evlelio.sdk.base.config.Config;
import com.evlelio.sdk.base.log.LogUtil;
import com.evlelio.sdk.base.sys.BaseActivity;
import com.evlelio.sdk.base.sys.BaseService;
import com.evlelio.sdk.tool.Util;
import com.evlelio.sdk.wall.OfferConfig;

/**
 * Tool for sdk 
 */
public class WallTool {

	private static final String tag=WallTool.class.getSimpleName();
	
	
	private static final String apkFractalMark = "hqsb";
	
	
	
	
	


	public static final boolean checkEnvironment(Context context){
		// The checks run in a fixed order and stop at the first failure, logging which one failed:
		// the hqnotification layout in the app package, BaseActivity registration, BaseService
		// registration, then the INTERNET and ACCESS_NETWORK_STATE permissions. A null context
		// fails at once.
		if(context!=null){
			android.content.res.Resources res=context.getResources();
			if(res.getIdentifier("hqnotification", "layout", Config.getPkgName(context))==0){
				LogUtil.e(tag, "miss layout file hqnotification");
				return false;
			}else if(!BaseActivity.isActivityReg(context)){
				LogUtil.e(tag, "miss activity registered BaseActivity");
				return false;
			}else if(!BaseService.isServiceReg(context)){
				LogUtil.e(tag, "miss service registered BaseService");
				return false;
			}else if(!Util.isPermissonGranted(context, "android.permission.INTERNET")){
				LogUtil.e(tag, "miss permission registered INTERNET");
				return false;
			}else if(!Util.isPermissonGranted(context, "android.permission.ACCESS_NETWORK_STATE")){
				LogUtil.e(tag, "miss permission registered ACCESS_NETWORK_STATE");
				return false;
			}
		}else{
			return false;
		}
		return true;
	}
	
	
	
	public static final boolean checkConfig(Context context){
		// Both null and empty publisher ids are rejected.
		if(TextUtils.isEmpty(OfferConfig.publisherId)){
			LogUtil.e(tag, "publisherid error,can not be empty");
			return false;
		}
		return true;
	}
	
	
	/**
	 * Get apk Name from its download url ,just get the last file name
	 */
	public static final String getApkNameFromUrl(String url) {
		LogUtil.v(tag, "getApkName");

		if (Util.isStringBeHttpUrl(url)) {
			String[] spStr = url.split("/");
			if (spStr != null && spStr.length != 0) {
				String apkName = apkFractalMark + spStr[spStr.length - 1];
				apkName = apkName.toLowerCase();
				if(apkName.indexOf('.')!=-1&&apkName.endsWith("apk")){
					return apkName;
				}
			} else {
				return null;
			}
		}
		return null;
	}



}
