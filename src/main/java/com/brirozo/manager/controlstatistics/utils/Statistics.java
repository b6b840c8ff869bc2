/*
 * Collects device, app and network facts for statistics through static helpers. Many of them read
 * the Context stored by init, so init must run first; without it those calls throw a
 * NullPointerException or, where exceptions are caught, fall back to defaults. init also fixes a
 * per-session random UUID and a start timestamp in public static fields that other code can read.
 * The singleton from getInstance carries only the home-quit flag, and every other member is
 * static. The remaining helpers check for empty strings, URL-encode, build MD5 hex digests, apply
 * ^U escaping and format times.
 */
package com.brirozo.manager.controlstatistics.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.UUID;

public class Statistics {
	/**
	 * Created lazily by getInstance on first use; it holds only the isHomeQuit flag.
	 */
	private static Statistics instance = null;

	/**
	 * Set only by init; the no-argument helpers below reach their system services, resources and
	 * package data through it.
	 */
	public static Context mCONTEXT;
	
	public static String UDID;

	/**
	 * Regenerated on every init call, so each initialization yields a fresh random identifier.
	 */
	public static String STR_UUID;
	
	/**
	 * Milliseconds since the epoch at init time, kept as a decimal string.
	 */
	public static String VISIT_START_TIME;
	
	private boolean isHomeQuit;

	private Statistics() {
	}

	public static Statistics getInstance() {
		if (instance == null) {
			instance = new Statistics();
		}
		return instance;
	}

	/**
	 * Overwrites all four static fields each time; calling it again replaces the context and
	 * resets the UUID and start time.
	 */
	public static void init(Context context, String uDID) {
		mCONTEXT = context;
		UDID = uDID;
		STR_UUID = UUID.randomUUID().toString();
		VISIT_START_TIME = System.currentTimeMillis() + "";
	}
	
	public boolean isHomeQuit() {
		return isHomeQuit;
	}

	public void setHomeQuit(boolean homeQuit) {
		isHomeQuit = homeQuit;
	}

	/**
	 * 判断是否有网络
	 * 
	 * @return boolean
	 */
	public static synchronized boolean isNetworkConnected() {
		// Starts false and becomes true if any network reported by the connectivity service is
		// CONNECTED; a missing service or a null array leaves it false.
		boolean netstate = false;
		ConnectivityManager connectivity = (ConnectivityManager) mCONTEXT
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						netstate = true;
					}
				}
			}
		}
		return netstate;
	}

	/**
	 * 获取版本名
	 * 
	 * @return String
	 */
	public static String getCurrentVersionName() {
		// Returned unchanged if the package lookup throws.
		String versionName = "1.0.0";
		try {
			PackageManager pm = mCONTEXT.getPackageManager();
			PackageInfo info = pm.getPackageInfo(mCONTEXT.getPackageName(), 0);
			versionName = info.versionName;
		} catch (Exception e) {
		}
		return versionName;
	}

	/**
	 * 获取版本号
	 * 
	 * @return int
	 */
	public static int getCurrentVersionCode() {
		// Fallback kept when the package lookup throws.
		int versionCode = 1;
		try {
			PackageManager pm = mCONTEXT.getPackageManager();
			PackageInfo info = pm.getPackageInfo(mCONTEXT.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (Exception e) {
		}
		return versionCode;
	}

	/**
	 * 获取IMSI
	 * 
	 * @return String
	 */
	public static String getIMSI() {
		// Unlike the version getters, nothing is caught here, so a failure from the telephony
		// service reaches the caller, and the subscriber id itself may be null.
		TelephonyManager telephonyManager = (TelephonyManager) mCONTEXT
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getSubscriberId();
	}

	/*
	 * 获取系统版本号信息
	 */
	public static String getOSVersion() {
		// Fallback kept if reading the release string throws.
		String OSVersion = "0";
		try {
			OSVersion = android.os.Build.VERSION.RELEASE;
		} catch (Exception e) {
		}
		return OSVersion;
	}

	/**
	 * 获取当前WiFi连接的mac地址
	 * 
	 * @param appContext
	 *            使用应用程序的Context对象
	 * @return mac地址
	 */
	public static String getLocalMacAddress(Context appContext) {
		// Uses the passed context rather than mCONTEXT, and checks neither the manager nor the
		// connection info for null.
		WifiManager wifiMgr = (WifiManager) appContext
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
		return wifiInfo.getMacAddress();
	}

	/**
	 * 获取厂商
	 * 
	 * @return String
	 */
	public static String getDeviceProduct() {
		String device_product = "";
		try {
			// The manufacturer is URL-encoded, so a space comes back as '+'; any failure yields an
			// empty string.
			device_product = encodeURL(Build.MANUFACTURER);
		} catch (Exception e) {
		}
		return device_product;
	}
	
	/**
	 * Returns "" for null and returns the input unchanged if UTF-8 encoding throws; for example "A
	 * B&C" becomes "A+B%26C".
	 */
	public static String encodeURL(String urlString) {
        if (urlString == null) {
            return "";
        }
        try {
            urlString = URLEncoder.encode(urlString, "UTF-8");
        } catch (Exception e) {
        }
        return urlString;
    }

	/**
	 * 获取屏宽
	 * 
	 * @return float
	 */
	public static float getScreenWidth() {
		// The integer pixel width is widened to float; it comes from the same metrics as
		// getScreenHeight and getDensity.
		DisplayMetrics dm = Statistics.getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * 获取屏高
	 * 
	 * @return float
	 */
	public static float getScreenHeight() {
		DisplayMetrics dm = Statistics.getDisplayMetrics();
		return dm.heightPixels;
	}

	/**
	 * 显示器件属性
	 * 
	 * @return DisplayMetrics
	 */
	public static DisplayMetrics getDisplayMetrics() {
		DisplayMetrics dm = mCONTEXT.getResources().getDisplayMetrics();

		return dm;
	}

	/**
	 * 判断此字符串是否为空
	 * 
	 * @param str
	 *            传入的字符串
	 * @return boolean
	 */
	public static boolean isEmptyStr(String str) {
		// Null or zero length counts as empty at once. Otherwise the trimmed text is empty when
		// blank or exactly "null" or "NULL", so "  null " is empty but "Null" is not.
		if (TextUtils.isEmpty(str)) {
			return true;
		}
		str = str.trim();
		if (str.equals(" ") || str.equals("") || "NULL".equals(str)
				|| "null".equals(str)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断此字符串是否不为空
	 * 
	 * @param
	 *            str 传入的字符串
	 * @return boolean
	 */
	public static boolean isNoEmptyStr(String str) {
		return !isEmptyStr(str);
	}

	/**
	 * 返回一条信息的md5摘要
	 * 
	 * @param source
	 *            待计算的信息
	 * @return String
	 */
	public static String getMD5(byte[] source) {
		// Stays null, and null is returned, if the MD5 algorithm is unavailable or hashing throws.
		String s = null;
		char hexDigits[] = { // 用来将字节转换成 16 进制表示的字符
		'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
				'e', 'f' };
		try {
			java.security.MessageDigest md = java.security.MessageDigest
					.getInstance("MD5");
			// Each byte is sign-extended to int before >>> 4, and the & 0xf mask drops the
			// extended bits. Byte 0xAB (-85) therefore gives 0xA and 0xB, written "ab", so a
			// non-null result is always 32 lowercase hex characters.
			md.update(source);
			// MD5 的计算结果是一个 128 位的长整数，用字节表示就是 16 个字节
			byte tmp[] = md.digest();
			// 每个字节用 16 进制表示的话，使用两个字符，所以表示成 16
			// 进制需要 32 个字符
			char str[] = new char[16 * 2];
			// 表示转换结果中对应的字符位置
			int k = 0;
			// 从第一个字节开始，对 MD5 的每一个字节转换成 16 进制字符的转换
			for (int i = 0; i < 16; i++) {
				// 取第 i 个字节
				byte byte0 = tmp[i];
				// 取字节中高 4 位的数字转换
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				// 取字节中低 4 位的数字转换
				str[k++] = hexDigits[byte0 & 0xf];
			}
			s = new String(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * 获取国家iso码
	 * 
	 * @param context
	 * @return String
	 */
	public static String getIsoCCName(Context context) {
		// Returns the SIM country code as reported, or "" when that code is null, blank or the
		// text "null".
		String cc_name = "";
		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String iso_cc_name = telManager.getSimCountryIso();
		if (Statistics.isNoEmptyStr(iso_cc_name)) {
			cc_name = iso_cc_name;
		}
		return cc_name;
	}

	/**
	 * 获取运营商mcc
	 * 
	 * @param appContext
	 * @return String
	 */
	public static String getMCCName(Context appContext) {
		String mcc = "";
		TelephonyManager telManager = (TelephonyManager) appContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String IMSI = telManager.getSubscriberId();
		if (IMSI != null && IMSI.length() > 0) {
			try {
				// The first three characters of the subscriber id; an id shorter than three
				// characters throws, the exception is caught, and "" is returned.
				mcc = IMSI.substring(0, 3);
			} catch (Exception e) {
			}
		}
		return mcc;
	}

	/**
	 * 获取运营商mnc
	 * 
	 * @param appContext
	 * @return String
	 */
	public static String getMNCName(Context appContext) {
		String mnc = "";
		TelephonyManager telManager = (TelephonyManager) appContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String IMSI = telManager.getSubscriberId();
		if (IMSI != null && IMSI.length() > 0) {
			try {
				// Takes the characters at positions 3 and 4, so an id starting "46001" gives "01"
				// here and "460" from getMCCName; ids shorter than five characters give "".
				mnc = IMSI.substring(3, 5);
			} catch (Exception e) {
			}
		}
		return mnc;
	}

	/**
	 * 获取网络提供商名称
	 * 
	 * @return String
	 */
	public static String getProvidersName() {
		TelephonyManager telephonyManager = (TelephonyManager) mCONTEXT
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Stays null when the subscriber id exists but matches none of the prefixes below; only a
		// null id gives "".
		String ProvidersName = null;
		// 返回唯一的用户ID;就是这张卡的编号
		String IMSI = telephonyManager.getSubscriberId();
		if (IMSI != null) {
			if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
				ProvidersName = "中国移动";
			} else if (IMSI.startsWith("46001")) {
				ProvidersName = "中国联通";
			} else if (IMSI.startsWith("46003")) {
				ProvidersName = "中国电信";
			}
		} else {
			ProvidersName = "";
		}
		return ProvidersName;
	}

	/**
	 * 获取网络链接类型
	 * 
	 * @return String
	 */
	public static String getNetWorkType() {
		ConnectivityManager connectivityManager = (ConnectivityManager) mCONTEXT
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		int netWorkType = -1;
		if (connectivityManager != null) {
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			if (networkInfo != null) {
				netWorkType = networkInfo.getType();

				// Ethernet is reported as "wifi" as well.
				if (netWorkType == ConnectivityManager.TYPE_WIFI
						|| netWorkType == ConnectivityManager.TYPE_ETHERNET) {
					return "wifi";
				}
				if (netWorkType == ConnectivityManager.TYPE_MOBILE) {
					return "mobile";
				}
			}
		}
		// Reached for other network types and when there is no service or no active network, so
		// this method never reports an offline state.
		return "wifi";
	}

	/**
	 * 获取渠道
	 * 
	 * @return
	 */
	public static String getChannelFromManifest() {
		// Null when the manifest has no meta-data (the resulting NullPointerException is caught)
		// or has no UMENG_CHANNEL entry.
		String channel = null;
		ApplicationInfo appInfo;
		try {
			appInfo = mCONTEXT.getPackageManager().getApplicationInfo(
					mCONTEXT.getPackageName(),
					PackageManager.GET_META_DATA);
			channel = appInfo.metaData.getString("UMENG_CHANNEL");
		} catch (Exception e) {
		}
		return channel;
	}

	/**
	 * 字符串转成 Unicode 字符串
	 * 
	 * @param string
	 * @return
	 */
	public static String toUnicodeString(String string) {
		// Null, empty, blank or "null" input gives "".
		if (isEmptyStr(string))
			return "";
		// A backslash is first put before each double quote. Then every char, ASCII or not,
		// becomes ^U plus four lowercase hex digits: 'A' gives "^U0041" and '"' gives
		// "^U005c^U0022".
		String str_tmp = string.replaceAll("\"", "\\\\\"");
		int cIdx = 0;
		char unicodeC;
		int iUnicode;
		StringBuffer sb = new StringBuffer();
		while (cIdx < str_tmp.length()) {
			unicodeC = str_tmp.charAt(cIdx);
			if (unicodeC < 128) {
				iUnicode = (int) unicodeC;
				sb.append(String.format("^U%04x", iUnicode));
			} else {
				iUnicode = (int) unicodeC;
				sb.append(String.format("^U%04x", iUnicode));
			}
			cIdx++;
		}
		return sb.toString();
	}
	
	/**
	 * Takes seconds, not milliseconds, and multiplies by 1000 before formatting in the device's
	 * default time zone; zero returns "".
	 */
	public static String getFormatNumTime(long format_time_num) {
        String timeString = "";
        if (format_time_num == 0) {
            return timeString;
        }
        Date createDate = new Date(format_time_num * 1000);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        timeString = df.format(createDate);
        return timeString;
    }
	
	/**
     * 获取缩放倍率
     * 
     * @return float
     */
    public static float getDensity() {
        DisplayMetrics dm = getDisplayMetrics();
        return dm.density;
    }
    
    /**
     * Walks every interface and returns the first non-loopback address it meets, which may be IPv4
     * or IPv6 depending on enumeration order. Returns "" when there is none or when enumeration
     * throws SocketException.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return "";
    }
}
