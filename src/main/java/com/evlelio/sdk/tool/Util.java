package com.evlelio.sdk.tool;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.evlelio.sdk.tool.log.LogHelper;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Util {

	private static final String tag = Util.class.getSimpleName();
	
	/**
	 * Splits on the literal separator, not a regex as String.split does, and keeps empty pieces.
	 * "a,,b" with "," gives ["a","","b"], "a," gives ["a",""], and text without the separator
	 * gives a one-element array. value must be non-null.
	 */
	public static final String[] split(String value,String separator){
		ArrayList<String> lists = new ArrayList<String>();
		int i = value.indexOf(separator);
		while(i >= 0){
			lists.add(value.substring(0, i));
			value = value.substring(i+separator.length());
			i = value.indexOf(separator);
		}
		lists.add(value);
		if(lists.size() > 0){
			String[] strings = new String[lists.size()];
			int count = lists.size();
			for(int m=0; m<count;m++){
				strings[m] = lists.get(m);
			}
			return strings;
		}
		return null;
	}
	
	/**
	 * Any NumberFormatException, including one from null input, returns def, so ("12x", 7) gives
	 * 7.
	 */
	public static final int stringToInt(String str,int def){
		int result = def;
		
		try{
			result = Integer.parseInt(str);
		}catch(NumberFormatException e){
			
		}

		return result;
	}
	
	/**
	 * Parses in the given radix, so ("ff", 16, 0) gives 255 and ("fg", 16, 0) gives 0.
	 */
	public static final int stringToInt(String str,int radix,int def){
		int result = def;
		
		try{
			result = Integer.parseInt(str,radix);
		}catch(NumberFormatException e){
			
		}

		return result;
	}
	
	/**
	 * Text that Float.parseFloat rejects with NumberFormatException yields def.
	 */
	public static final float stringToFloat(String str,float def){
		float result = def;
		
		try{
			result = Float.parseFloat(str);
		}catch(NumberFormatException e){
			
		}
		return result;
	}
	
	/**
	 * Returns 0, the same value getIdentifier gives for an unknown name, when context is null or
	 * type or name is empty.
	 */
	public static final int getResourcesId(Context context,String type,String name){
		if (context != null && 
				!TextUtils.isEmpty(type) && 
				!TextUtils.isEmpty(name)) {
			Resources resources = context.getResources();
			return resources.getIdentifier(name, type, context.getPackageName());
		}
		return 0;
	}
	
	/**
	 * A null args array yields "". Null elements are skipped, so string("a", null, 3) gives "a3".
	 */
	public static final String string(Object... args){
		if (args != null) {
			StringBuffer str = new StringBuffer();
			for (Object object : args) {
				if (object != null) {
					if (object instanceof String) {
						str.append((String)object);
					}else{
						str.append(String.valueOf(object));
					}
				}
			}
			return str.toString();
		}
		return "";
	}
	
	/**
	 * Returns null for null input, or if the UTF-8 charset is reported unsupported.
	 */
	public final static String byteToString(byte[] b) {
		String value = null;
		if (b != null) {
			try {
				value = new String(b,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				LogHelper.w(tag,e);
			}
		}
		return value;
	}

	/**
	 * Builds a new yyyy-MM-dd formatter on each call, using the default time zone. It returns null
	 * only if the formatter cannot be constructed.
	 */
	public static final String getNowDateStringDay(){
		Date date = new Date();
		SimpleDateFormat simpleDateFormat = null;
		try {
			simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		} catch (Exception e) {
			LogHelper.d(tag, e);
		}
		return simpleDateFormat != null ? simpleDateFormat.format(date) : null;
	}
	
	/**
	 * Same as the day variant but down to seconds, with every field separated by hyphens.
	 */
	public static final String getNowDateStringSecond(){
		Date date = new Date();
		SimpleDateFormat simpleDateFormat = null;
		try {
			simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		} catch (Exception e) {
			LogHelper.d(tag, e);
		}
		return simpleDateFormat != null ? simpleDateFormat.format(date) : null;
	}
	
	/**
	 * Checks the permission against this app's own package. A null context, permission, package
	 * name or PackageManager all give false.
	 */
	public static boolean isPermissonGranted(Context context, String permission) {
		boolean result = false;
		if (context != null && permission != null) {
			String packageName = context.getPackageName();
			if (packageName != null) {
				PackageManager packageManager = context.getPackageManager();
				result = (packageManager != null && packageManager
						.checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED);
			}
		}
		return result;
	}
	
	public static final boolean isStringBeHttpUrl(String value){
		return value != null && value.startsWith("http://");
	}
}
